/*
 * Row holder for a totals row with three text cells, which ButterKnife binds from tv_1, tv_2 and
 * tv_3 when the holder is built.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class GoodsItemTotalHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_1)
    public TextView textView1;
    @BindView(R.id.tv_2)
    public TextView textView2;
    @BindView(R.id.tv_3)
    public TextView textView3;

    public GoodsItemTotalHolder(View itemView) {
        super(itemView);
        // Throws if the row view lacks any of the three ids.
        ButterKnife.bind(this, itemView);
    }
}
