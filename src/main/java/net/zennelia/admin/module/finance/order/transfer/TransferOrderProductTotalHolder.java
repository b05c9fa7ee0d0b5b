package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;

/**
 * The totals row of a transfer order's goods (item_transfer_order_product_total): shipped,
 * unshipped and stock.
 */
public class TransferOrderProductTotalHolder extends RecyclerView.ViewHolder {
    TextView tv1;
    TextView tv2;
    TextView tv3;

    public TransferOrderProductTotalHolder(View view) {
        super(view);
        tv1 = view.findViewById(R.id.tv_1);
        tv2 = view.findViewById(R.id.tv_2);
        tv3 = view.findViewById(R.id.tv_3);
    }
}
