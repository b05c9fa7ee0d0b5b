package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.zennelia.admin.R;

/**
 * One goods row of a transfer order (item_transfer_order_product): its picture and item ref, then
 * shipped, unshipped and stock.
 */
public class TransferOrderProductItemHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView image;
    TextView itemRef;
    TextView tv1;
    TextView tv2;
    TextView tv3;

    public TransferOrderProductItemHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        itemRef = view.findViewById(R.id.item_ref);
        tv1 = view.findViewById(R.id.tv_1);
        tv2 = view.findViewById(R.id.tv_2);
        tv3 = view.findViewById(R.id.tv_3);
    }
}
