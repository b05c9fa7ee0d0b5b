/*
 * Lists a customer's orders on a statement screen as selectable rows and tracks the selection in
 * checkMap, keyed by order id with each order's unpaid amount as value. Selection has two modes:
 * with allSelect off, checkMap holds the ticked orders; with it on, it holds the orders ticked
 * off, so a row shows as checked when allSelect and map membership differ. getView binds a row and
 * decides whether it may be toggled; a tap updates checkMap, redraws every row and notifies the
 * listener. Tapping the right-hand layout opens the order in NWebActivity instead.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.Order;

public class CustomerStatementAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Order> data;
    private OnItemClickListener mListener;
    /**
     * When true every row is checkable, even one with nothing left unpaid.
     */
    private boolean fromSelected;
    private final boolean showShopId;
    /**
     * Values are the unpaid amounts parsed from getUnPaidPrice when the row was tapped; what an
     * entry means depends on allSelect.
     */
    private Map<String, Double> checkMap = new HashMap<>();
    private boolean allSelect = false;

    public CustomerStatementAdapter(Context context, List<Order> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        showShopId = DataManager.getInstance().getShops().size() > 1;
    }

    public void fromSelected(boolean fromSelected) {
        this.fromSelected = fromSelected;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public Map<String, Double> getCheckMap() {
        return checkMap;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        // Switching modes clears checkMap, because its entries mean picked orders in one mode and
        // excluded orders in the other; setting the current mode again changes nothing.
        if (this.allSelect == allSelect) return;
        this.allSelect = allSelect;
        checkMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Order getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view gets a StatementOrder in its tag and a recycled view reuses it, so every
        // field below is rewritten on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statement_order, parent, false);
            convertView.setTag(new StatementOrder(convertView));
        }

        final StatementOrder holder = (StatementOrder) convertView.getTag();
        Order order = getItem(position);
        // With allSelect on, an order absent from checkMap shows as checked and one present as
        // unchecked; with it off, the reverse.
        holder.radioButton.setChecked(allSelect && !checkMap.containsKey(order.id) || !allSelect && checkMap.containsKey(order.id));
        holder.tvId.setText(String.format("#%s", order.getNumber()));
        holder.tvNum.setText(context.getString(R.string.Option_number) + "：" + order.getGoodsQuantity());
        holder.tvPrice.setText(context.getString(R.string.Option_pay_money_colon) + ZenneliaUtil.decimalFormat().format(NumberFormatUtils.strToDou(order.getTotal_price())));
        // Appending "000" multiplies the ctime string by 1000, e.g. "5" becomes 5000, turning
        // seconds into milliseconds; a non-numeric ctime makes parseLong throw.
        holder.tvTime.setText(DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));

        // A positive goods quantity takes the unshipped label, zero or below the not-received
        // label; the unpaid label likewise depends on whether the total price is above zero.
        boolean typeUnShipped = BigDecimalUtils.stringToDoubleNoLimit(order.getGoodsQuantity()) > 0;
        holder.tvUnShip.setText((typeUnShipped ? context.getString(R.string.Order_unShippedShort) : context.getString(R.string.Order_notRecieveShort)) + "：" + order.getUnShippedQuantity());
        boolean typeUnPaid = NumberFormatUtils.strToDou(order.getTotal_price()) > 0;
        holder.tvUnPaid.setText((typeUnPaid ? context.getString(R.string.checkout_unPaid) : context.getString(R.string.Option_money_noRetrun)) + order.getUnPaidPrice());

        // A row may be toggled only if its unpaid amount is above zero, or if fromSelected is set;
        // the radio drawable shows which.
        boolean canChecked = BigDecimalUtils.stringToDoubleNoLimit(order.getUnPaidPrice()) > 0;

        // Any nonzero unshipped quantity or unpaid amount turns that text red, zero leaves it
        // black.
        holder.tvUnShip.setTextColor(ContextCompat.getColor(context, NumberFormatUtils.strToDou(order.getUnShippedQuantity()) != 0 ? R.color.red_normal : R.color.black));
        holder.tvUnPaid.setTextColor(ContextCompat.getColor(context, BigDecimalUtils.stringToDoubleNoLimit(order.getUnPaidPrice()) == 0 ? R.color.black : R.color.red_normal));

        int status;
        if (canChecked || fromSelected) {
            canChecked = true;
            status = R.drawable.radio_button_green;
        } else {
            status = R.mipmap.unenable_circle;
        }
        holder.radioButton.setButtonDrawable(ContextCompat.getDrawable(context, status));
        // canChecked is reassigned above, so it is not effectively final and must be copied before
        // the anonymous listener can capture it.
        final boolean checkable = canChecked;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkable) return;
                // A tap toggles the order's entry; notifyDataSetChanged then rebinds every row, so
                // each radio is recomputed from checkMap and allSelect.
                boolean contain = checkMap.containsKey(order.id);
                if (contain) {
                    checkMap.remove(order.id);
                } else {
                    checkMap.put(order.id, BigDecimalUtils.stringToDoubleNoLimit(order.getUnPaidPrice()));
                    holder.radioButton.setChecked(allSelect && contain || !allSelect && !contain);
                }
                notifyDataSetChanged();

                if (mListener != null) {
                    mListener.onCheckChange();
                }
            }
        });
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler is separate from the row tap and opens the order whether or not the
                // row is checkable.
                context.startActivity(NWebActivity.viewOrder(context, order.getId(), order.getNumber()));
            }
        });
        return convertView;
    }

    /**
     * The new list shows only after the next redraw, and checkMap keeps any ids from the old list.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }

    public interface OnItemClickListener {
        void onCheckChange();
    }

    public static class StatementOrder extends BaseRViewHolder {
        @BindView(R.id.radio)
        RadioButton radioButton;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_unShip)
        TextView tvUnShip;
        @BindView(R.id.tv_unpaid)
        TextView tvUnPaid;
        @BindView(R.id.right_layout)
        LinearLayout rightLayout;

        public StatementOrder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }
}
