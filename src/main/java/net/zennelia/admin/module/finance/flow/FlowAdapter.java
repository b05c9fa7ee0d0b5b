/*
 * Binds FinancialFlow rows into a list with an optional multi-select mode and forwards clicks and
 * long clicks to an OnFinancialFlowClickListener. Selection is stored inversely depending on
 * allSelect: when it is false, checkList holds the ids of selected rows; when it is true, it holds
 * the ids of deselected rows, and getShowCheckNum subtracts those from totalUnPaySize. Flows with
 * show == 0 are drawn grey with a strike-through, cannot be toggled and ignore long presses.
 * Leaving multi-select mode clears the ids and unchecks every flow in the shared list.
 */
package net.zennelia.admin.module.finance.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseHeadFooterAdapter;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.FinancialFlow;

import org.jetbrains.annotations.NotNull;

class FlowAdapter extends BaseHeadFooterAdapter<FinancialFlow, FlowItemHolder> implements IBaseGoodsCusAdapter {

    private OnFinancialFlowClickListener listener;
    /**
     * The same list instance handed to the base adapter, so resetData changes the rows being
     * displayed.
     */
    private List<FinancialFlow> flowList;

    public FlowAdapter(Context context, List<FinancialFlow> flowList, OnFinancialFlowClickListener listener) {
        super(context, flowList);
        this.flowList = flowList;
        this.listener = listener;
    }

    private boolean isMultiSelectMode = false;
    private List<String> checkList = new ArrayList<>();

    /**
     * Supplied by the caller; it is read only by getShowCheckNum.
     */
    private int totalUnPaySize;

    public int getTotalUnPaySize() {
        return totalUnPaySize;
    }

    public void setTotalUnPaySize(int totalUnPaySize) {
        this.totalUnPaySize = totalUnPaySize;
    }

    public List<FinancialFlow> getFlowList() {
        return flowList;
    }

    @Override
    public void getItemView(@NonNull final FlowItemHolder holder, @NonNull FinancialFlow flow, int position) {
        // INVISIBLE rather than GONE keeps hidden flows aligned with the selectable rows.
        holder.radioButton.setVisibility(isMultiSelectMode ? (flow.getShow() == 0 ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        // Example: when allSelect is true and id 7 is in checkList, row 7 shows unchecked.
        holder.radioButton.setChecked(allSelect && !checkList.contains(String.valueOf(flow.getId())) ||
                !allSelect && checkList.contains(String.valueOf(flow.getId())));

        holder.flowId.setText(String.format("#%s", flow.getNumber()));
        // ctime is in seconds and is multiplied to milliseconds.
        holder.time.setText(DateUtils.getTodayInterval(flow.getCtime() * 1000L, AppTypeUtils.isForeign()));
        if ("batch_pay".equals(flow.getPay_channel())) {
            holder.image.setImageResource(R.mipmap.combined_pay);
        } else {
            holder.image.setImageResource(R.mipmap.single_pay);
        }

        holder.payName.setText(String.format("%s(%s)",
                flow.getPayment_name(),
                flow.getClient_name()));

        holder.amount.setText(PrecisionStrategyHelper.bigDecimalToString(flow.getPrice(), PrecisionAndStrategy.getPRICE(), true));

        // 不可显示的流水：灰色并加删除线
        if (flow.getShow() == 0) {
            holder.amount.setTextColor(Color.rgb(155, 155, 155));
            // setFlags replaces every paint flag, so both branches must set the flags to stop a
            // recycled holder from keeping the strike-through.
            holder.amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.amount.setTextColor(Color.rgb(0, 122, 255));
            holder.amount.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        String str = flow.getTag();
        if (TextUtils.isEmpty(str)) {
            holder.tags.setVisibility(View.GONE);
        } else {
            holder.tags.setVisibility(View.VISIBLE);
            // tag 形如 1#4，按编号（从 1 起）显示对应的标记
            List<String> strings = Arrays.asList(str.split("#"));
            // With tag "1#4", ++j makes child i stand for number i+1, so children 0 and 3 become
            // visible and the others are hidden.
            int j = 0;
            for (int i = 0; i < holder.tags.getChildCount(); i++) {
                holder.tags.getChildAt(i).setVisibility(strings.contains(String.valueOf(++j)) ? View.VISIBLE : View.GONE);
            }
        }

        if (flow.getPayment_id() == -11) {
            holder.mNetPayIcon.setVisibility(View.VISIBLE);
            holder.mNetPayIcon.setImageResource(R.mipmap.alipay);
        } else if (flow.getPayment_id() == -12) {
            holder.mNetPayIcon.setVisibility(View.VISIBLE);
            holder.mNetPayIcon.setImageResource(R.mipmap.wechat);
        } else {
            holder.mNetPayIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemLongClick(FlowItemHolder holder, FinancialFlow flow, int position) {
        if (isMultiSelectMode) {
            return;
        }
        // Flows paid with the alipay or wechat ids (-11, -12) get no long-press menu.
        if (flow.getPayment_id() == -11 || flow.getPayment_id() == -12) {
            return;
        }
        // 不可显示的流水不响应长按
        if (flow.getShow() == 0) {
            return;
        }
        if (listener != null) {
            listener.onFinancialFlowLongClick(holder.itemView, flow, position);
        }
    }

    @Override
    public FlowItemHolder getHolder(@NonNull View view) {
        return new FlowItemHolder(view);
    }

    @Override
    public void onItemClick(@NonNull FlowItemHolder holder, @NonNull FinancialFlow flow, int position) {
        // Rapid repeat taps are dropped before any selection change or listener call.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (isMultiSelectMode && !(flow.getShow() == 0)) {
            String key = String.valueOf(flow.getId());
            // isSelected is the state before the toggle. Example: allSelect is false and the id is
            // absent, so it is added and the row becomes checked.
            boolean isSelected = checkList.contains(key);
            if (isSelected) {
                checkList.remove(key);
            } else {
                checkList.add(key);
            }
            holder.radioButton.setChecked(allSelect && isSelected ||
                    !allSelect && !isSelected);
        }
        // The listener is called in both modes, including for hidden rows that were not toggled.
        if (listener != null) {
            listener.onFinancialFlowClick(flow, isMultiSelectMode);
        }
    }

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    private boolean allSelect = false;

    @Override
    public void setAllSelect(boolean allSelect) {
        // Returning early avoids clearing selections when the mode is not actually changing.
        if (allSelect == this.allSelect) {
            return;
        }
        this.allSelect = allSelect;
        // The meaning of checkList flips with allSelect, so the old ids are discarded and every
        // row is redrawn.
        checkList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        this.isMultiSelectMode = isMultiSelectMode;
        // Only the data is reset here and no redraw is requested, so the caller must refresh the
        // list to hide the radio buttons.
        if (!this.isMultiSelectMode) {
            checkList.clear();
            resetData();
        }
    }

    private void resetData() {
        for (int i = 0, size = flowList.size(); i < size; i++) {
            flowList.get(i).setChecked(false);
        }
    }

    @Override
    @NotNull
    public List<String> getCheckList() {
        return checkList;
    }

    @Override
    public int getLayoutId() {

        return R.layout.item_pay_flow;
    }


    interface OnFinancialFlowClickListener extends View.OnCreateContextMenuListener {
        void onFinancialFlowClick(FinancialFlow flow, boolean isMultiSelectMode);

        void onFinancialFlowLongClick(View view, FinancialFlow flow, int position);
    }

    /**
     * Example: totalUnPaySize is 20, allSelect is true and 3 ids are excluded, which gives 17.
     */
    public int getShowCheckNum() {
        if (allSelect) {
            return totalUnPaySize - checkList.size();
        } else {
            return checkList.size();
        }
    }
}
