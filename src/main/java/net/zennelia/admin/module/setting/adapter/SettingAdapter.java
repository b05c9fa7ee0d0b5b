/*
 * Turns a list of Integer row codes 0–13 into switch rows, each tied to one display option of a
 * shared TemplateDetailBean. Each bind sets the row's label and switch from the bean, and each
 * toggle writes 1 or 0 back into it at once. getItemView sends every row to dealCheckViewHolder,
 * which clears the old switch listener before setting the checked state. Some toggles redraw the
 * list: the debt row reveals its two mode choices, and rows 8 and 9 are kept opposite to each
 * other. Only row 6 also reports to the optional OnSwitchClickListener.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.ArrayList;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.lib.core.bean.TemplateDetailBean;

public class SettingAdapter extends MBaseAdapter<Integer, SettingAdapter.CheckViewHolder> {
    private OnSwitchClickListener mListener;
    /**
     * Changed in place by every switch and mode choice; the adapter keeps no copy of the options.
     */
    private TemplateDetailBean mInfo;

    /**
     * info must not be null, since every bind reads it.
     */
    public SettingAdapter(Context context, ArrayList<Integer> datas, TemplateDetailBean info) {
        super(datas, context, R.layout.item_print_template_setting);
        this.mInfo = info;
    }

    @Override
    public CheckViewHolder getHolder(View v, int viewType) {
        return new CheckViewHolder(v);
    }

    @Override
    public void getItemView(@NonNull CheckViewHolder holder, Integer item) {

        // The list value is the row code that picks the option, not a position.
        dealCheckViewHolder(holder, item);
    }

    /**
     * The simple and detail layouts and their check images are only used by row 2.
     */
    class CheckViewHolder extends BaseViewHolder {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.switcher)
        SwitchCompat switcher;
        @BindView(R.id.iv_check_simple)
        ImageView simpleImageView;
        @BindView(R.id.layout_debt_simple)
        RelativeLayout simpleLayout;
        @BindView(R.id.iv_check_detail)
        ImageView detailImageView;
        @BindView(R.id.layout_debt_detail)
        RelativeLayout detailLayout;

        public CheckViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void dealCheckViewHolder(CheckViewHolder holder, Integer item) {
        // setChecked fires any attached listener. Clearing it first stops a recycled holder from
        // writing this row's value into its previous option. For example, a holder that showed row
        // 0 and is rebound to row 1 would otherwise call setDisplayPayment.
        holder.switcher.setOnCheckedChangeListener(null);
        // Computed on every bind but only read by row 6.
        boolean isDisplayLine = mInfo.isDisplayLine() == 1 ? true : false;
        // Both debt sub-rows start hidden, so a holder recycled from row 2 does not show them
        // under another option.
        holder.simpleLayout.setVisibility(View.GONE);
        holder.detailLayout.setVisibility(View.GONE);
        switch (item) {
            case 0:
                // The label is the "show" text joined directly to the option name, with no
                // separator.
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_payWay)));
                holder.switcher.setChecked(mInfo.isDisplayPayment() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayPayment(isChecked ? 1 : 0));
                break;
            case 1:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_distributionMode)));
                holder.switcher.setChecked(mInfo.isDisplayDelivery() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayDelivery(isChecked ? 1 : 0));
                break;
            case 2:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_totalArrears)));
                boolean displayDebt = mInfo.isDisplayDebt() == 1;
                holder.switcher.setChecked(displayDebt);
                // The debt toggle redraws because the sub-rows' visibility is read from the bean
                // only at bind time.
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayDebt(isChecked ? 1 : 0);
                    notifyDataSetChanged();
                });
                // 1: simple debt mode, 2: detailed debt mode
                holder.simpleImageView.setVisibility(1 == mInfo.getReceiptDebtMode() ? View.VISIBLE : View.GONE);
                // The mode choices appear only while debt display is on.
                holder.simpleLayout.setVisibility(displayDebt ? View.VISIBLE : View.GONE);
                holder.simpleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks simple mode and redraws so the check image moves. With mode 2,
                        // simple is hidden and detail is shown; any other value shows neither.
                        mInfo.setReceiptDebtMode(1);
                        notifyDataSetChanged();
                    }
                });
                holder.detailImageView.setVisibility(2 == mInfo.getReceiptDebtMode() ? View.VISIBLE : View.GONE);
                holder.detailLayout.setVisibility(displayDebt ? View.VISIBLE : View.GONE);
                holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks detailed mode and redraws so the check image moves to this choice.
                        mInfo.setReceiptDebtMode(2);
                        notifyDataSetChanged();
                    }
                });
                break;
            case 3:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_clientMsg)));
                holder.switcher.setChecked(mInfo.isDisplayClientInfo() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayClientInfo(isChecked ? 1 : 0));
                break;
            case 4:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_showNoDiscountPrice));
                holder.switcher.setChecked(mInfo.isDisplayPrePrice() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayPrePrice(isChecked ? 1 : 0));
                break;
            case 5:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_showZero));
                holder.switcher.setChecked(mInfo.isDisplayZero() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayZero(isChecked ? 1 : 0));
                break;
            case 6:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_showLine));
                holder.switcher.setChecked(isDisplayLine);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayLine(isChecked ? 1 : 0);
                    if (mListener != null) {
                        // Passes the row code 6, not the adapter position.
                        mListener.onSwitchClick(6, isChecked);
                    }
                });
                break;
            case 7:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_showGoodsRemark));
                holder.switcher.setChecked(mInfo.isDisplayGoodsRemark() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayGoodsRemark(isChecked ? 1 : 0));
                break;
            case 8:
                // This label comes straight from the string resource instead of through
                // ConstantKeyManager.
                holder.text.setText(R.string.Order_SplitWithItemRef);
                holder.switcher.setChecked(mInfo.isDisplayItemRefLine() == 1);
                // Rows 8 and 9 are kept opposite. With item-ref 0 and SKU 1, turning row 8 on
                // gives item-ref 1 and SKU 0, and the redraw shows row 9 off.
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mInfo.setDisplayItemRefLine(isChecked ? 1 : 0);
                    mInfo.setDisplaySkuLine(isChecked ? 0 : 1);
                    notifyDataSetChanged();
                });
                break;
            case 9:
                holder.text.setText(R.string.Order_SplitWithSKU);
                holder.switcher.setChecked(mInfo.isDisplaySkuLine() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Mirror of row 8: turning SKU splitting on turns item-ref splitting off, and
                    // turning it off turns item-ref back on.
                    mInfo.setDisplayItemRefLine(isChecked ? 0 : 1);
                    mInfo.setDisplaySkuLine(isChecked ? 1 : 0);
                    notifyDataSetChanged();
                });
                break;
            case 10:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.goods_discount_total)));
                holder.switcher.setChecked(mInfo.isDisplayGoodsDiscountTotal() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayGoodsDiscountTotal(isChecked ? 1 : 0));
                break;
            case 11:
                holder.text.setText(String.format("%s%s", ConstantKeyManager.INSTANCE.getKeyText(R.string.show), ConstantKeyManager.INSTANCE.getKeyText(R.string.upward_round)));
                holder.switcher.setChecked(mInfo.isDisplayUpwardRound() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayUpwardRound(isChecked ? 1 : 0));
                break;
            case 12:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.ticket_show_capital_total));
                holder.switcher.setChecked(mInfo.isDisplayPriceInWords() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayPriceInWords(isChecked ? 1 : 0));
                break;
            case 13:
                holder.text.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_productSincereNumber));
                holder.switcher.setChecked(mInfo.isDisplayItemRefQuantity() == 1);
                holder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> mInfo.setDisplayItemRefQuantity(isChecked ? 1 : 0));
                break;
            // Unknown codes leave the label and checked state from the holder's last use. The
            // listener was already cleared above, so the switch changes nothing.
            default:
                break;
        }
    }

    /**
     * The position argument carries the row code; only code 6 is reported.
     */
    public interface OnSwitchClickListener {/**
     * 切换开关
     *
     * @param position  条目类型
     * @param isChecked 是否选中
     */
        void onSwitchClick(int position, boolean isChecked);
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void setListener(OnSwitchClickListener listener) {
        this.mListener = listener;
    }
}
