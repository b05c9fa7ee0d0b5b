/*
 * Backs a ListView of orders, drawing each row from the item_order layout with the shared
 * OrderItemHolder. Clicks and long clicks go to the hosting context together with the order and
 * its position. That context must implement IOnItemClickListener. Whether rows show the shop id is
 * decided once, from the shop count at construction.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.module.finance.order.OrderItemHolder;
import net.zennelia.lib.core.bean.Order;

public class TradeHistoryDataAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Order> data;
    private final boolean showShopId;
    private final boolean isSupplier;
    private IOnItemClickListener listener;

    public TradeHistoryDataAdapter(Context context, List<Order> data, boolean isSupplier){
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        // Computed once: rows show the shop id only when more than one shop exists at construction
        // time.
        showShopId = DataManager.getInstance().getShops().size() > 1;
        this.isSupplier = isSupplier;
        // The context must implement IOnItemClickListener; otherwise this cast throws
        // ClassCastException.
        listener = (IOnItemClickListener) context;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order,parent,false);
            convertView.setTag(new OrderItemHolder(convertView));
        }
        final OrderItemHolder viewHolder = (OrderItemHolder) convertView.getTag();
        final Order order = getItem(position);
        viewHolder.setOrder(order,showShopId,true);
        // Listeners are reattached on each bind, so a recycled row reports the order and position
        // it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onIClick(view,order,position);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener != null){
                    listener.onILongClick(view,order,position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference only. getCount reads the new list at once, but rows on screen
     * redraw only after notifyDataSetChanged.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }



}
