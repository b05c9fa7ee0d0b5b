/*
 * Row holder whose constructor lets ButterKnife bind the text views with ids tv_1 and tv_2 from
 * the row view, so callers can set their text right after construction.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class TotalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;


    public TotalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
