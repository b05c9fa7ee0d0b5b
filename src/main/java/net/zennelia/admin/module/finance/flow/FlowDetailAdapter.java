/*
 * Renders one FinancialFlow as a short RecyclerView list: a detail row at position 0 and a
 * source-order row at 1. When the flow shows checkout recharge, it adds a linked-order title row
 * at 2, plus one row per pay_doc entry while that section is expanded. getItemViewType maps each
 * position to a row type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * sends it to the binder for that type. All binders read the shared data field. Clicking the title
 * flips showLinkOrder and redraws, which changes getItemCount. The title binder also reports the
 * amount not yet written off to an optional listener.
 */
package net.zennelia.admin.module.finance.flow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowPayOrder;

public class FlowDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DETAIL = 0;
    /**
     * FROM_ORDER is 1 and LINK_ORDER_TITLE is 2, matching the fixed positions that getItemViewType
     * assigns.
     */
    private static final int FROM_ORDER = 1;
    //关联订单标题
    private static final int LINK_ORDER_TITLE = 2;
    //关联订单
    private static final int LINK_ORDER = 3;
    /**
     * Read by every binder and by getItemCount. setData replaces it without notifying the adapter,
     * so the caller must refresh the list for the change to show.
     */
    private FinancialFlow data;
    /**
     * Starts collapsed. Only the title row's click flips it, and getItemCount reads it to decide
     * whether the pay_doc rows exist.
     */
    private boolean showLinkOrder = false;
    private LayoutInflater inflater;
    private OnFinancialFlowClickListener listener;
    /**
     * Keyed by the tag id as a string, so the pieces split from a flow's tag string can be looked
     * up directly.
     */
    private Map<String, Tag> tagMap = new HashMap<>();
    /**
     * Holds color resources only for ids "1" to "15". Any other id has no entry.
     */
    private Map<String, Integer> tagColorMap = new HashMap<>();
    private Context context;
    //未被销毁的钱回调
    private OnNotDestroyMoneyListener onNotDestroyMoneyListener;


    /**
     * Both maps are filled once here, so order tags that DataManager gains later are not resolved
     * by this adapter instance.
     */
    FlowDetailAdapter(Context context, FinancialFlow data, OnFinancialFlowClickListener listener) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;

        for (Tag tag : DataManager.getInstance().getOrderTags()) {
            tagMap.put(String.valueOf(tag.getId()), tag);
        }

        tagColorMap.put("1", R.color.tag_1);
        tagColorMap.put("2", R.color.tag_2);
        tagColorMap.put("3", R.color.tag_3);
        tagColorMap.put("4", R.color.tag_4);
        tagColorMap.put("5", R.color.tag_5);
        tagColorMap.put("6", R.color.tag_6);
        tagColorMap.put("7", R.color.tag_7);
        tagColorMap.put("8", R.color.tag_8);
        tagColorMap.put("9", R.color.tag_9);
        tagColorMap.put("10", R.color.tag_10);
        tagColorMap.put("11", R.color.tag_11);
        tagColorMap.put("12", R.color.tag_12);
        tagColorMap.put("13", R.color.tag_13);
        tagColorMap.put("14", R.color.tag_14);
        tagColorMap.put("15", R.color.tag_15);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // FROM_ORDER and LINK_ORDER inflate the same layout but use different holders. The
        // linked-order holder binds only the two text views.
        switch (viewType) {
            case DETAIL:
                return new ViewHolderDetail(inflater.inflate(R.layout.item_flow_detail_1, viewGroup, false));
            case FROM_ORDER:
                return new ViewHolderFromOrder(inflater.inflate(R.layout.item_flow_detail_2, viewGroup, false));
            case LINK_ORDER_TITLE:
                return new ViewHolderLinkOrderTitle(inflater.inflate(R.layout.item_flow_detail_3, viewGroup, false));
            case LINK_ORDER:
                return new ViewHolderLinkOrder(inflater.inflate(R.layout.item_flow_detail_2, viewGroup, false));
            default:
                // getItemViewType only returns the four handled types, so this branch is reached
                // only if that mapping changes.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder that
        // onCreateViewHolder created for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case DETAIL:
                bindDetailViewHolder((ViewHolderDetail) viewHolder);
                break;

            case FROM_ORDER:
                bindFromOrderViewHolder((ViewHolderFromOrder) viewHolder);
                break;

            case LINK_ORDER_TITLE:
                bindLinkOrderTitleViewHolder((ViewHolderLinkOrderTitle) viewHolder);
                break;

            case LINK_ORDER:
                // Only this binder needs the position, because it selects which pay_doc entry to
                // show.
                bindLinkOrderViewHolder((ViewHolderLinkOrder) viewHolder, position);
                break;

            default:
                throw new IllegalArgumentException();
        }
    }

    private void bindDetailViewHolder(ViewHolderDetail viewHolder) {
        // A payment id of -1 switches both the title and the payment name to balance wording.
        boolean isOriginBalance = data.getPayment_id() == -1;
        // Only the batch_pay channel uses the combined icon and can show the origin-balance title.
        // Every other channel shows the arrears title, whatever the payment id.
        if ("batch_pay".equals(data.getPay_channel())) {
            viewHolder.imgPayMode.setImageResource(R.mipmap.combined_pay);
            viewHolder.titlePayMode.setText(isOriginBalance ? R.string.public_origin_balance : R.string.Option_money_mergePay);
        } else {
            viewHolder.imgPayMode.setImageResource(R.mipmap.single_pay);
            viewHolder.titlePayMode.setText(R.string.Client_arrears_orderArrears);
        }
        viewHolder.customerName.setText(data.getClient_name());
        viewHolder.price.setText(PrecisionStrategyHelper.bigDecimalToString(data.getPrice(), PrecisionAndStrategy.getPRICE(), true));
        String staffName = data.getStaff_name();
        // A non-empty seller name replaces the staff name in the account line. The creation line
        // below still shows the staff name.
        if (!TextUtils.isEmpty(data.getSellerName())) {
            staffName = data.getSellerName();
        }
        viewHolder.info1.setText(String.format(context.getString(R.string.into_account_cash), data.getShop_name(), staffName));
        // createTime is multiplied by 1000L into long milliseconds. For example, 2 seconds becomes
        // 2000 ms.
        viewHolder.info2.setText(String.format(context.getString(R.string.format_create), DateUtils.getTodayInterval(data.getCreateTime() * 1000L, AppTypeUtils.isForeign()), data.getStaff_name()));

        // The happened-time row appears only when ctime is set and differs from the creation time.
        // Otherwise the row is hidden, so a recycled holder does not keep an old value.
        if (data.getCtime() > 0 && data.getCreateTime() != data.getCtime()) {
            viewHolder.tvHTime.setText(DateUtils.getTodayInterval(data.getCtime() * 1000L, AppTypeUtils.isForeign()) + " " + context.getString(R.string.System_happend));
            viewHolder.hTimeLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hTimeLayout.setVisibility(View.GONE);
        }
        // Payment ids -11 and -12 share the aggregate-payment label and differ only in icon.
        // setBounds is required because setCompoundDrawables draws with the bounds the drawable
        // already has.
        if (data.getPayment_id() == -11) {
            viewHolder.mPayment.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_AggregatePayment));
            Drawable drawable = ResourceUtil.getDrawable(R.mipmap.alipay);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.payName.setCompoundDrawables(drawable, null, null, null);
            viewHolder.payName.setCompoundDrawablePadding((int) ResourceUtil.getDimen(R.dimen.dp8));
        }else if (data.getPayment_id() == -12){
            viewHolder.mPayment.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_AggregatePayment));
            Drawable drawable = ResourceUtil.getDrawable(R.mipmap.wechat);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.payName.setCompoundDrawables(drawable, null, null, null);
            viewHolder.payName.setCompoundDrawablePadding((int) ResourceUtil.getDimen(R.dimen.dp8));
        } else {
            viewHolder.mPayment.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_payWay));
        }

        String payName = data.getPayment_name();
        // For the balance case the server's payment name is ignored. Type 9 picks the
        // early-balance text, and any other type picks the data-archive text.
        if (isOriginBalance) {
            payName = context.getString(data.getType() == 9 ?
                    R.string.public_early_balance :
                    R.string.Option_dataArchive);
        }
        viewHolder.payName.setText(payName);

        // An empty or null remark hides the whole remark block instead of showing an empty line.
        if (TextUtils.isEmpty(data.getRemark())) {
            viewHolder.remarkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.remark.setText(data.getRemark());
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
        }
        String orderTag = data.getTag();
        if (TextUtils.isEmpty(orderTag)) {
            viewHolder.tags.setVisibility(View.GONE);
        } else {
            viewHolder.tags.setVisibility(View.VISIBLE);
            // String.split keeps a leading empty piece. For example, "#3#7" gives ["", "3", "7"],
            // and the loop below reduces this to ["3", "7"].
            String[] tags = orderTag.split("#");
            List<String> tagsList = new ArrayList<>(Arrays.asList(tags));
            for (Iterator<String> iterator = tagsList.iterator(); iterator.hasNext(); ) {
                if (TextUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }
            // The container is cleared before each bind so that rebinding does not add duplicate
            // tag views.
            viewHolder.tags.removeAllViews();
            for (String tagId : tagsList) {
                Tag tag = tagMap.get(tagId);
                // Ids with no matching order tag are skipped silently.
                if (tag == null) {
                    continue;
                }
                View view_tag = inflater.inflate(R.layout.item_flow_tag, viewHolder.tags, false);
                View image = view_tag.findViewById(R.id.image);
                TextView title = (TextView) view_tag.findViewById(R.id.title);
                try {
                    // For an id outside 1 to 15, get returns null and unboxing it throws a
                    // NullPointerException, which the catch absorbs.
                    image.setBackgroundResource(tagColorMap.get(tagId));
                } catch (Exception e) {
                    // tags without a known color keep the default background
                }
                title.setText(tag.getDesc());
                viewHolder.tags.addView(view_tag);
            }
        }
    }

    private void bindFromOrderViewHolder(ViewHolderFromOrder viewHolder) {
        // The spacer is set visible on every bind, even when the content below it is hidden.
        viewHolder.space.setVisibility(View.VISIBLE);
        final FinancialFlow.FromDoc fromDoc = data.getFromDoc();

        // Without a source document the row's content is hidden and its click listener is cleared.
        if (fromDoc == null) {
            viewHolder.mLLFromOrder.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        viewHolder.mLLFromOrder.setVisibility(View.VISIBLE);

        viewHolder.tvLeft.setText(R.string.Order_sourceOrderID);
        // The document number is shown with a leading "#". For example, 1024 becomes "#1024".
        viewHolder.tvRight.setText(String.format("#%s", fromDoc.getNumber()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromDoc is final, so the click handler opens the order from the document
                // captured at bind time.
                context.startActivity(NWebActivity.viewOrder(context, fromDoc.getId(), fromDoc.getNumber()));
            }
        });
    }

    private void bindLinkOrderTitleViewHolder(ViewHolderLinkOrderTitle viewHolder) {
        // A null flow is reported to crash reporting and the row is left unbound, instead of
        // throwing later on getUsed_price.
        if (data == null) {
            CrashReportUtil.recErrorMsg(new RuntimeException("bindLinkOrderTitleViewHolder data is null"));
            return;
        }
        viewHolder.space.setVisibility(View.VISIBLE);
        //被销毁的钱
        BigDecimal destoryedPrice = data.getUsed_price();
        //未被销毁的钱 = 差额 - 被销毁的
        BigDecimal notDestoryedPrice = data.getPrice().abs().subtract(destoryedPrice);
        int destoryedOrder = data.getPay_doc().size();

        // The callback fires on every bind of this row, and only for batch payments, so a listener
        // may get the same values more than once.
        if (onNotDestroyMoneyListener != null && data.isBatchPay()) {
            onNotDestroyMoneyListener.notDestroyMoneyCallback(notDestoryedPrice, data.getId(), data.getClient_id());
        }
        // Both amounts are cut to two decimals toward zero, not rounded. For example, 12.349 shows
        // as 12.34.
        viewHolder.mTvDestoryedOrder.setText(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.some_order), destoryedOrder, destoryedPrice.setScale(2, BigDecimal.ROUND_DOWN).toString()));
        viewHolder.mTvNotDestoryedOrder.setText(notDestoryedPrice.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkOrder = !showLinkOrder;
                // A full refresh is needed because the item count changes: linked-order rows
                // appear or disappear after position 2.
                notifyDataSetChanged();
            }
        });
    }

    private void bindLinkOrderViewHolder(ViewHolderLinkOrder viewHolder, int position) {
        // Position 3 maps to pay_doc index 0, position 4 to index 1, and so on, matching the rows
        // that getItemCount adds.
        final FinancialFlowPayOrder payOrder = data.getPay_doc().get(position - LINK_ORDER);
        // The paid amount uses the app's price precision strategy, like the detail row's price.
        viewHolder.tvLeft.setText(PrecisionStrategyHelper.bigDecimalToString(payOrder.getThisPaidPrice(), PrecisionAndStrategy.getPRICE()));
        viewHolder.tvRight.setText(String.format("#%s", payOrder.getNumber()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric order id is converted to a string to match the viewOrder call used
                // for the source document.
                context.startActivity(NWebActivity.viewOrder(context, String.valueOf(payOrder.getId()), payOrder.getNumber()));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Without checkout recharge there are only two rows, so the title row and its callback
        // never appear. Expanded, a flow with 2 pay docs gives 3 + 2 = 5 rows.
        if (data.isShowCheckoutRecharge()) {
            if (showLinkOrder) {
                //1个标题 + 收款单个数
                return 2 + (data.getPay_doc().size() + 1);
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    public void setData(FinancialFlow data) {
        this.data = data;
    }

    public FinancialFlow getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 3 up is a linked-order row. Those positions exist only when
        // showLinkOrder is true.
        switch (position) {
            case 0:
                return DETAIL;

            case 1:
                return FROM_ORDER;

            case 2:
                return LINK_ORDER_TITLE;

            default:
                return LINK_ORDER;
        }
    }

    /**
     * May be set to null. The title binder checks for null before calling it.
     */
    public void setOnNotDestroyMoneyListener(OnNotDestroyMoneyListener onNotDestroyMoneyListener) {
        this.onNotDestroyMoneyListener = onNotDestroyMoneyListener;
    }

    /**
     * Because it extends OnCreateContextMenuListener, an implementer must also supply
     * onCreateContextMenu.
     */
    interface OnFinancialFlowClickListener extends View.OnCreateContextMenuListener {
        void onFinancialFlowClick(FinancialFlow flow);
    }

    public interface OnNotDestroyMoneyListener {
        /**
         * Receives the absolute price minus the used price, unrounded, together with the flow id
         * and the client id.
         */
        void notDestroyMoneyCallback(BigDecimal notDestroyMoney, long flowId, long clientId);
    }

    // ------------------------------------------------------------------------
    // ViewHolder
    // ------------------------------------------------------------------------

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the detail row's views, bound by ButterKnife from item_flow_detail_1.
     */
    static class ViewHolderDetail extends RecyclerView.ViewHolder {

        @BindView(R.id.img_pay_mode)
        ImageView imgPayMode;
        @BindView(R.id.title_pay_mode)
        TextView titlePayMode;
        @BindView(R.id.customer_name)
        TextView customerName;
        @BindView(R.id.info_1)
        TextView info1;
        @BindView(R.id.info_2)
        TextView info2;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.pay_name)
        TextView payName;
        @BindView(R.id.payment)
        TextView mPayment;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.remark_layout)
        View remarkLayout;
        @BindView(R.id.htime_layout)
        RelativeLayout hTimeLayout;
        @BindView(R.id.tv_htime)
        TextView tvHTime;
        @BindView(R.id.tags)
        LinearLayout tags;

        ViewHolderDetail(View view) {
            super(view);
            // The bind call fills the annotated fields. It must run before any binder reads them,
            // or they stay null.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the source-order row. mLLFromOrder wraps the content that is hidden when there is
     * no source document.
     */
    static class ViewHolderFromOrder extends RecyclerView.ViewHolder {

        @BindView(R.id.space)
        Space space;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.ll_from_order)
        LinearLayout mLLFromOrder;

        ViewHolderFromOrder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the linked-order title, showing the written-off summary and the remaining amount.
     */
    static class ViewHolderLinkOrderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.space)
        Space space;
        @BindView(R.id.tv_destoryed_order)
        TextView mTvDestoryedOrder;
        @BindView(R.id.tv_not_destoryed_order)
        TextView mTvNotDestoryedOrder;

        ViewHolderLinkOrderTitle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one linked order, reusing the source-order layout's left and right text views for
     * amount and number.
     */
    static class ViewHolderLinkOrder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;

        ViewHolderLinkOrder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
