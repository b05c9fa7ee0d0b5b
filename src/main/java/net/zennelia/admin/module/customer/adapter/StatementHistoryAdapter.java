/*
 * Lists past statements in a ListView, one recycled row per Order. getView fills the row's
 * ViewHolder with the number, creation time, covered period, quantity, price and address. A row
 * click opens StatementOrderActivity for that order. The list is held by reference and must not be
 * null, since getCount reads its size directly.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.customer.StatementOrderActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.Order;

/**
 * 历史账单adapter
 */
public class StatementHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Order> list;
    private Context context;

    public StatementHistoryAdapter(Context context, List<Order> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Order getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a holder is created once per inflated view and stored in its tag,
        // then fetched from the tag on every later bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statement_history, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Order item = getItem(position);
        viewHolder.tvId.setText(String.format("#%s", item.getNumber()));
        // Times arrive as seconds; appending 000 to the text multiplies them by 1000 for the
        // millisecond-based DateUtils calls, so 1234 becomes 1234000. A non-numeric value makes
        // parseLong throw.
        viewHolder.tvTime.setText(DateUtils.getTodayInterval(Long.parseLong(item.getCtime() + "000"), AppTypeUtils.isForeign()));
        // The period line joins the formatted start and end times as "start ~ end", each formatted
        // with the foreign-app flag.
        String s = String.format("%s ~ %s", DateUtils.formatDate(Long.parseLong(item.getStime() + "000"), AppTypeUtils.isForeign()), DateUtils.formatDate(Long.parseLong(item.getEtime() + "000"), AppTypeUtils.isForeign()));
        viewHolder.tvDate.setText(s);
        viewHolder.tvNum.setText(item.getQuantity());
        // The price string is parsed as a double, converted to BigDecimal and formatted with the
        // PRICE strategy. A null or non-numeric price throws here.
        viewHolder.tvPrice.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(Double.valueOf(item.getPrice())), PrecisionAndStrategy.getPRICE()));
        viewHolder.tvAddress.setText(TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress());
        // A new listener is attached on each bind, so a recycled row always opens the order it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStatementOrder(item);
            }
        });
        return convertView;
    }

    /**
     * The statement screen receives the order's id and number under the DOC_ID and DOC_NUMBER
     * extras.
     */
    private void toStatementOrder(Order histroemShopEntity){
        Intent intent = new Intent(context, StatementOrderActivity.class);
        intent.putExtra("DOC_ID",histroemShopEntity.getId());
        intent.putExtra("DOC_NUMBER",histroemShopEntity.getNumber());
        context.startActivity(intent);
    }

    public class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }
}
