/*
 * Binds a list of orders into rows and runs a multi-select mode over them. checkList holds order
 * ids, and its meaning depends on allSelect: with allSelect off it lists the chosen orders, and
 * with it on it lists the orders left out of "everything". onItemClick and getItemView both
 * compute a row's tick from that pair of fields, and getShowCheckNum turns the same pair into a
 * count. Clicks and long clicks go to the OnOrderClickListener. Long clicks are dropped in
 * multi-select mode and for orders that must not be edited.
 */
package net.zennelia.admin.module.finance.order;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseHeadFooterAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;

public class OrderAdapter extends BaseHeadFooterAdapter<Order, OrderItemHolder> implements IBaseGoodsCusAdapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;

    private boolean showShopId;
    private OnOrderClickListener listener;
    private boolean isMultiSelectMode = false;
    /**
     * Order ids, never positions: chosen ids while allSelect is false, and excluded ids while it
     * is true.
     */
    private List<String> checkList = new ArrayList<>();
    private boolean allSelect = false;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Count of all orders behind select-all, set by the caller. It can be larger than the loaded
     * list, and only getShowCheckNum reads it.
     */
    private int totalNum;

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    @Override
    public void setAllSelect(boolean allSelect) {
        // Re-sending the current value keeps the existing checkList, so repeated calls do not wipe
        // the user's picks.
        if (allSelect == this.allSelect) {
            return;
        }
        this.allSelect = allSelect;
        // The list's meaning flips with allSelect, so it has to be emptied; notifyDataSetChanged
        // then rebinds every row with the new ticks.
        checkList.clear();
        notifyDataSetChanged();
    }

    public void resetShowShopId() {
        // The shop id label shows only when more than one shop is known. It stays false until this
        // method is called.
        showShopId = DataManager.getInstance().getShops().size() > 1;
    }

    public void setFromTradeHistory(boolean fromTradeHistory) {
        this.tradeHistory = fromTradeHistory;
    }

    /**
     * Passed to OrderItemHolder.setOrder as its third argument, which switches the name column to
     * the staff name.
     */
    private boolean tradeHistory = false;

    public interface OnOrderClickListener extends View.OnCreateContextMenuListener {
        void onLongClick(View itemView, Order order, int position);

        void onOrderClick(Order order, boolean isMultiSelectMode);
    }

    @Override
    protected boolean useLongClick() {
        return true;
    }

    public OrderAdapter(Context context, List<Order> orders, OnOrderClickListener clickListener) {
        super(context, orders);
        this.listener = clickListener;
        // Keeps the same list object given to the superclass, so getOrders and resetData work on
        // the rows the adapter shows.
        this.orders = orders;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order;
    }

    @Override
    public OrderItemHolder getHolder(@NonNull View view) {
        return new OrderItemHolder(view);
    }

    /**
     * 长按，子类有机会继续处理长按事件
     *
     * @param currentOrderItemHolder
     * @param currentOrder
     * @param currentPosition
     */
    @Override
    protected void onItemLongClick(OrderItemHolder currentOrderItemHolder, Order currentOrder, int currentPosition) {
        // In multi-select mode a long click does nothing, so the context menu cannot open while
        // rows are being picked.
        if (isMultiSelectMode) {
            return;
        }
        if (currentOrder.getType() == 8 || currentOrder.isCompletelyDeclaration()) {
            //如果该订单是报仓单据则不允许弹出删除菜单，如果该订单已完初申报通过或已完成申报则也不允许编辑
            return;
        }
        if (listener != null) {
            listener.onLongClick(currentOrderItemHolder.itemView, currentOrder, currentPosition);
        }
    }

    @Override
    public void onItemClick(@NonNull OrderItemHolder holder, @NonNull Order currentOrder, int currentPosition) {
        // A fast repeat tap is ignored entirely, so it neither toggles the selection twice nor
        // fires the listener twice.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (isMultiSelectMode) {
            boolean contains = checkList.contains(currentOrder.getId());
            if (contains) {
                checkList.remove(currentOrder.getId());
            } else {
                checkList.add(currentOrder.getId());
            }
            // contains was read before the toggle, so the tick equals allSelect XOR the new
            // membership. For example, with allSelect true and the id not yet listed, the id is
            // added as an exclusion and the tick is cleared. This matches the rule in getItemView.
            holder.radioButton.setChecked(allSelect && contains || !allSelect && !contains);
        }
        if (listener != null) {
            listener.onOrderClick(currentOrder, isMultiSelectMode);
        }
    }

    @Override
    public void getItemView(@NonNull OrderItemHolder orderItemHolder, @NonNull Order currentOrder, int currentPosition) {
        orderItemHolder.radioButton.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        // The tick is allSelect XOR membership. With allSelect off, listed ids are ticked; with it
        // on, listed ids are unticked.
        orderItemHolder.radioButton.setChecked((allSelect && !checkList.contains(currentOrder.getId())) || (!allSelect && checkList.contains(currentOrder.getId())));
        orderItemHolder.setOrder(currentOrder, showShopId, tradeHistory);
        orderItemHolder.imgFrom.setVisibility(currentOrder.isMicroStoreOrder() && AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
    }

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public void setMultiSelectMode(boolean multiSelectMode) {
        this.isMultiSelectMode = multiSelectMode;
        // Leaving the mode discards the picks and clears each Order's own checked flag.
        if (!isMultiSelectMode) {
            checkList.clear();
            resetData();
        }
    }

    @NotNull
    @Override
    public List<String> getCheckList() {
        return checkList;
    }

    public int getShowCheckNum() {
        if (allSelect) {
            // In select-all mode the list holds exclusions, so for example totalNum 20 with 3
            // excluded ids gives 17.
            return totalNum - checkList.size();
        } else {
            return checkList.size();
        }
    }

    private void resetData() {
        for (Order order : orders) {
            order.setChecked(false);
        }
    }
}
