/*
 * Lists orders in item_order rows with order number, relative time, staff name, pack quantity and
 * total price. Two progress bars show payment and shipping state. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.Order;

public class RelevantOrderDataAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Order> data;

    public RelevantOrderDataAdapter(Context context, List<Order> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Order getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = inflater.inflate(R.layout.item_order, viewGroup,false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        Order item = getItem(i);

        int paid=0;

        //根据付款状态计算付款进度

        if (item.getPayStatus() == 2) {
            // Pay status 2 sets 100 and status 0 sets 2; the bar scales these against the max set
            // in its layout.
            paid=100;
        } else if (item.getPayStatus() == 0) {
            paid=2;
        }else {
            // Any other pay status takes paid price over calc price times 100, truncated by
            // intValue, so paid "30" of "120" gives 25. An unparseable calc price falls back to 1
            // and an unparseable paid price to 0.
            paid=BigDecimalUtils.safeMultiply(BigDecimalUtils.safeDivide(PrecisionStrategyHelper.stringToBigDecimal(item.getPaidPrice(),BigDecimal.ZERO),PrecisionStrategyHelper.stringToBigDecimal(item.getCalcPrice(),BigDecimal.ONE)),BigDecimal.valueOf(100.0)).intValue();
        }

        viewHolder.progressRed.setProgress(paid);

        // Shipping status 0 sets 2, status 1 sets 50, and any other value sets 100.
        viewHolder.progressBlue.setProgress(item.getShippingStatus() == 0 ? 2 : item.getShippingStatus() == 1 ? 50 : 100);
        viewHolder.orderId.setText(String.format("#%s", item.getNumber()));
        // Appending "000" to ctime turns seconds into milliseconds as text before parsing, so
        // "1234" becomes 1234000.
        viewHolder.time.setText(DateUtils.getTodayInterval(Long.parseLong(item.getCtime() + "000"), AppTypeUtils.isForeign()));
        // The staff name is read from the "name" member of the order's staff info JSON.
        viewHolder.customerName.setText(item.getStaffInfo().get("name").getAsString());
        // Pack quantity uses the unit-quantity precision and the total uses the price precision,
        // each falling back to 0 when its string does not parse.
        viewHolder.number.setText(PrecisionStrategyHelper.stringToString(item.getOrderQuantityPack(),BigDecimal.ZERO, PrecisionAndStrategy.getUNIT_QUANTITY(),true));
        viewHolder.totalPrice.setText(PrecisionStrategyHelper.stringToString(item.getCalcPrice(),BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(),true));

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.order_id)
        TextView orderId;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.customer_name)
        TextView customerName;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.total_price)
        TextView totalPrice;
        @BindView(R.id.progress_red)
        ProgressBar progressRed;
        @BindView(R.id.progress_blue)
        ProgressBar progressBlue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
