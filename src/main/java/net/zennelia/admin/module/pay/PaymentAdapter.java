/*
 * Lists Pay options in a RecyclerView. Each row shows the option's name and price, and tapping a
 * row hands that Pay object to the hosting CashierActivity. The adapter keeps the caller's list by
 * reference, so changes to that list show up only after the adapter is notified.
 */
package net.zennelia.admin.module.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.lib.core.bean.Pay;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    private final List<Pay> arr;
    private  CashierActivity mCashierActivity;

    /**
     * The context is cast to CashierActivity, so building this adapter from any other context
     * throws ClassCastException.
     */
    public PaymentAdapter(Context context, List<Pay> getData) {
        arr = getData;
        mCashierActivity=(CashierActivity)context;
    }

    @NonNull
    @Override
    public PaymentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_payment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentAdapter.ViewHolder holder, int position) {
        Pay item = arr.get(position);
        holder.tvPaymentName.setText(item.getPayment_name());
        // getPrice() must not return null here, because toString() is called on it directly.
        holder.tvPaymentPrice.setText(item.getPrice().toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener captures this row's Pay item, so a tap reports the item that
                // was bound last to this holder.
                mCashierActivity.onPaymentClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    /**
     * Both TextViews are filled in by ButterKnife.bind from the ids in item_payment.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_payment_name)
        TextView tvPaymentName;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position and onCreateViewHolder runs once for each distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
