/*
 * Fills one order row from an Order. setOrder sets every view on each call, because RecyclerView
 * reuses holders and leftover state would otherwise show on another order. The two progress bars
 * show payment and shipping progress, and the small labels and icons show locks, reservations,
 * declarations, tags, print and attachment marks. The address line, remark, tax icon and transfer
 * summary come from fields of the same Order. Some choices also read app-wide state from
 * DataManager and AppTypeUtils: the shop count, permissions, print flags and whether the app runs
 * in its foreign mode.
 */
package net.zennelia.admin.module.finance.order;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.ClientAddressInfoBean;
import net.zennelia.lib.core.bean.Order;

public class OrderItemHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressRed;
    public ProgressBar progressBlue;
    public ImageView imgDebt;
    public TextView orderId;
    public TextView timeoutMark;
    public TextView lockMark;
    public TextView relatedMark;
    public TextView reserveMark;
    public TextView reserveComplete;
    public TextView inventoryMark;
    public TextView tvDeclaration;
    public TextView time;
    public TextView customerName;
    public TextView number;
    public TextView totalPrice;
    public LinearLayout tags;
    public TextView shopId;
    public FrescoImageView mIvPrintMark;

    public FrescoImageView mIvPrintMarkTwo;

    public TextView mTvAddressInfo;
    public RadioButton radioButton;

    public TextView mTvRemark;
    public ImageView taxImage;

    public LinearLayout transferOrderSummaryLayout;
    public TextView shopOutTextView;
    public TextView shopInTextView;

    public FrescoImageView mIvAttachMentMark;
    public ImageView imgFrom;

    /**
     * Package-private, unlike the other views, and hidden for transfer orders so the transfer
     * summary can take its place.
     */
    LinearLayout leftDesLayout;

    public OrderItemHolder(View view) {
        super(view);
        progressRed = (ProgressBar) view.findViewById(R.id.progress_red);
        progressBlue = (ProgressBar) view.findViewById(R.id.progress_blue);
        imgDebt = (ImageView) view.findViewById(R.id.img_debt);
        orderId = (TextView) view.findViewById(R.id.order_id);
        timeoutMark = (TextView) view.findViewById(R.id.timeout_mark);
        lockMark = (TextView) view.findViewById(R.id.lock_mark);
        relatedMark = (TextView) view.findViewById(R.id.related_mark);
        reserveMark = (TextView) view.findViewById(R.id.reserve_mark);
        reserveComplete = (TextView) view.findViewById(R.id.reserve_complete);
        inventoryMark = (TextView) view.findViewById(R.id.inventory_mark);
        tvDeclaration = (TextView) view.findViewById(R.id.tv_declaration);
        time = (TextView) view.findViewById(R.id.time);
        customerName = (TextView) view.findViewById(R.id.customer_name);
        mTvRemark = (TextView) view.findViewById(R.id.tv_remark);
        number = (TextView) view.findViewById(R.id.number);
        totalPrice = (TextView) view.findViewById(R.id.total_price);
        tags = (LinearLayout) view.findViewById(R.id.tags);
        shopId = (TextView) view.findViewById(R.id.shop_id);
        mIvPrintMark = (FrescoImageView) view.findViewById(R.id.iv_print_mark);
        mIvPrintMarkTwo = (FrescoImageView) view.findViewById(R.id.iv_print_mark_two);
        mTvAddressInfo = (TextView) view.findViewById(R.id.tv_address_info);
        radioButton = (RadioButton) view.findViewById(R.id.radio);
        taxImage = (ImageView) view.findViewById(R.id.taxImage);
        transferOrderSummaryLayout = (LinearLayout) view.findViewById(R.id.layout_transfer_order_summary);
        shopOutTextView = (TextView) view.findViewById(R.id.tv_shop_out);
        shopInTextView = (TextView) view.findViewById(R.id.tv_shop_in);
        mIvAttachMentMark = (FrescoImageView) view.findViewById(R.id.iv_attachment_mark);
        imgFrom = (ImageView) view.findViewById(R.id.img_from);
        leftDesLayout = (LinearLayout) view.findViewById(R.id.layout_des_left);
    }

    /**
     * Same as the three-argument form, with the customer name shown.
     */
    public void setOrder(Order order, boolean showShopId) {
        setOrder(order, showShopId, false);
    }

    public void setOrder(Order order, boolean showShopId, boolean adminStaffOrder) {
        // The pack quantity is parsed only to test its sign, which picks the colours of both
        // progress bars.
        double quantity = BigDecimalUtils.stringToDoubleNoLimit(order.getOrderQuantityPack());

        // A negative quantity on any type other than 8 switches both bars to the brown/gray
        // drawables. Every other case resets them to red/blue, which a reused holder needs.
        if (quantity < 0 && order.getType() != 8) {
            progressRed.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_brown));
            progressBlue.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_gray));
        } else {
            progressRed.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_red));
            progressBlue.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_blue));
        }


        // Pay status 2 gives 100 and status 0 gives 2. Any other status gives paid/calculated
        // price times 100, with ZERO and ONE passed as the defaults for paid and calculated price.
        // intValue truncates the result, so paid 30 and calculated 120 give 25, and 59.9 gives 59.
        int paidProgress = order.getPayStatus() == 2 ? 100 : (order.getPayStatus() == 0 ? 2 :
                BigDecimalUtils.safeMultiply(BigDecimalUtils.safeDivide(PrecisionStrategyHelper.stringToBigDecimal(order.getPaidPrice(), BigDecimal.ZERO), PrecisionStrategyHelper.stringToBigDecimal(order.getCalcPrice(), BigDecimal.ONE)),
                        BigDecimalUtils.doubleToBigDecimal(Double.valueOf(100.0))).intValue()
        );

        progressRed.setProgress(paidProgress);

        // Shipping status 0 gives 2, status 1 gives 50, and any other value fills the bar.
        progressBlue.setProgress(order.getShippingStatus() == 0 ? 2 : (order.getShippingStatus() == 1 ? 50 : 100));

        orderId.setText(String.format("#%s", order.getNumber()));
        // ctime is in seconds; appending "000" to its text multiplies it by 1000 to get
        // milliseconds, so 12 becomes 12000.
        time.setText(DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));
        // When true, the name comes from the "name" member of the staffInfo JSON instead of the
        // customer name.
        if (adminStaffOrder) {
            customerName.setText(order.getStaffInfo().get("name").getAsString());
        } else {
            customerName.setText(order.getCustomerName());
        }


        // For type 9 the number column counts entries in the posPayment JSON array, and shows 0
        // when that field is null or not an array. Other types show the pack quantity, formatted
        // with the quantity precision.
        if (order.getType() == 9) {
            if (order.getPosPayment() != null && order.getPosPayment().isJsonArray()) {
                number.setText(String.valueOf(order.getPosPayment().getAsJsonArray().size()));
            } else {
                number.setText(String.valueOf(0));
            }
        } else {
            number.setText(PrecisionStrategyHelper.stringToString(order.getOrderQuantityPack(),BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true));
        }


        // Type 9 shows the paid price; all other types show the calculated price. Both use the
        // price precision.
        if (order.getType() == 9) {
            totalPrice.setText(PrecisionStrategyHelper.stringToString(order.getPaidPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        } else {
            totalPrice.setText(PrecisionStrategyHelper.stringToString(order.getCalcPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        }
        // 进销存进货单无查看采购价权限，隐藏金额
        boolean hideTotalPriceCondition = (order.getType() == 2 || order.getType() == 4) && !DataManager.getInstance().getEnvironment().purchaseEnable();
        // INVISIBLE rather than GONE keeps the price's space in the row, so the layout does not
        // shift.
        totalPrice.setVisibility(hideTotalPriceCondition ? View.INVISIBLE : View.VISIBLE);
        lockMark.setVisibility(order.isLocked() ? View.VISIBLE : View.GONE);
        reserveMark.setVisibility(order.getType()==6 ? View.VISIBLE : View.GONE);
        reserveComplete.setVisibility(order.getType()==6 && order.isReserveComplete() ? View.VISIBLE : View.GONE);
        // Only client types 1 and 2 set the reservation label text; for any other client type the
        // text is left as it was.
        if(order.getType()==6){
            if(order.getClientType()==1){
                reserveMark.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_presaleOrder));
            }else if(order.getClientType()==2){
                reserveMark.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bookStatus));
            }
        }
        // Any non-zero reserveId marks the order as related.
        relatedMark.setVisibility(order.getReserveId() == 0 ? View.GONE : View.VISIBLE);
        inventoryMark.setVisibility(order.getType() == 8 ? View.VISIBLE : View.GONE);
        tvDeclaration.setVisibility(order.isCompletelyDeclaration() ? View.VISIBLE : View.GONE);
        // Rebuilds the colour bars from the order's tag string.
        addTagView(tags, order);
        // The id text is written even when hidden, and an order with shop id 0 never shows it.
        shopId.setVisibility(showShopId && order.getShopId() != 0 ? View.VISIBLE : View.GONE);
        shopId.setText(String.valueOf(order.getShopId()));
        showAttachMentMark(order);
        showPrintMark(order);
        showMultiAddress(order);
        String remark = order.getRemark();
        if (TextUtils.isEmpty(remark)) {
            mTvRemark.setVisibility(View.GONE);
        } else {
            mTvRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(LanguageManager.getString("Order_remarked") + ": %s", remark));
        }

        taxImage.setVisibility(AppTypeUtils.isForeign() && order.isVat() ? View.VISIBLE : View.GONE);
        // Transfer orders swap the left description block for the summary showing the sending and
        // receiving shop.
        leftDesLayout.setVisibility(order.isTransferOrder() ? View.GONE : View.VISIBLE);
        transferOrderSummaryLayout.setVisibility(order.isTransferOrder() ? View.VISIBLE : View.GONE);
        // For an incoming transfer this shop's name goes in the "in" slot and the customer name in
        // the "out" slot. An outgoing transfer swaps the two.
        if (order.isTransferOrder()) {
            if (order.isTransferInOrder()) {
                //调入
                shopInTextView.setText(DataManager.getInstance().getShopNameById(order.getShopId()));
                shopOutTextView.setText(order.getCustomerName());
            } else {
                //调出
                shopOutTextView.setText(DataManager.getInstance().getShopNameById(order.getShopId()));
                shopInTextView.setText(order.getCustomerName());
            }
        }
    }

    /**
     * Shows the attachment icon only when showAttachmentTag is exactly 1; any other value hides
     * it.
     */
    private void showAttachMentMark(Order order) {

        if (order.getShowAttachmentTag() == 1) {
            Uri uriAttachMentRes = Uri.parse("res:///2131624141");
            mIvAttachMentMark.loadView(uriAttachMentRes);
            mIvAttachMentMark.setVisibility(View.VISIBLE);
        } else {
            mIvAttachMentMark.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the print marks from app mode, app-wide print settings and the order's printed flags.
     */
    private void showPrintMark(Order order) {
        // In foreign mode there are two independent marks, each needing both its DataManager tag
        // and the matching order flag.
        if (AppTypeUtils.isForeign()) {
            //海外
            boolean invoicePrintedEnable = DataManager.getInstance().getInvoicePrintTag() && order.isInvoicePrinted();
            boolean pickPrintedEnable = DataManager.getInstance().getPickPrintTag() && order.isDistributionPrinted();
            if (invoicePrintedEnable) {
                mIvPrintMark.setVisibility(View.VISIBLE);
                Uri uriPrinted = Uri.parse("res:///2131624211");
                mIvPrintMark.loadView(uriPrinted);
            } else {
                mIvPrintMark.setVisibility(View.GONE);
            }

            if (pickPrintedEnable) {
                mIvPrintMarkTwo.setVisibility(View.VISIBLE);
                Uri uriInvoicePrinted = Uri.parse("res:///2131624226");
                mIvPrintMarkTwo.loadView(uriInvoicePrinted);
            } else {
                mIvPrintMarkTwo.setVisibility(View.GONE);
            }
        } else {
            //本地
            boolean plugin = DataManager.getInstance().isLocalPluginEnable(30001);
            if (plugin) {
                mIvPrintMark.setVisibility(View.VISIBLE);
                Uri uriInvoicePrinted = Uri.parse(order.isPrinted() ? "res:///2131624230" : "res:///2131624288");
                mIvPrintMark.loadView(uriInvoicePrinted);
            } else {
                mIvPrintMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 仅对类型 1~4 的单据显示地址信息
     *
     * @param order
     */
    public void showMultiAddress(Order order) {
        // For types 1 to 4 the line is always visible, even when its text ends up empty. Every
        // other type hides it.
        switch (order.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                mTvAddressInfo.setVisibility(View.VISIBLE);
                ClientAddressInfoBean clientAddressInfoBean = order.getClientAddressInfoBean();
                StringBuilder stringBuilder = new StringBuilder();
                // The text is built only when the bean exists and has a non-empty address;
                // otherwise an empty string is set. Null parts become empty, so a null company,
                // phone "123" and address "A St" give " 123 A St".
                if (clientAddressInfoBean != null && !TextUtils.isEmpty(clientAddressInfoBean.getAddress())) {
                    stringBuilder.append(clientAddressInfoBean.getCompanyName() == null ? "" : clientAddressInfoBean.getCompanyName());
                    stringBuilder.append(" ");
                    stringBuilder.append(clientAddressInfoBean.getPhone() == null ? "" : clientAddressInfoBean.getPhone());
                    stringBuilder.append(" ");
                    stringBuilder.append(clientAddressInfoBean.getAddress() == null ? "" : clientAddressInfoBean.getAddress());
                }
                mTvAddressInfo.setText(stringBuilder.toString());
                break;

            default:
                mTvAddressInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置标签
     *
     * @param container
     * @param order
     */
    public void addTagView(LinearLayout container, Order order) {
        // A null container or order leaves the tag row as it was.
        if (container == null || order == null) {
            return;
        }
        Context context = container.getContext();
        String tags = order.getTag();
        // Old bars are removed first, so a reused holder never adds to the previous order's tags.
        container.removeAllViews();
        if (TextUtils.isEmpty(tags)) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // split drops trailing empty pieces but keeps inner ones. So "3,,5" gives three bars, the
        // middle one in the default colour.
        List<String> newStr = Arrays.asList(tags.split(","));
        for (int i = 0; i < newStr.size(); i++) {
            // 目前暂时只做显示最多16个标签
            if (i >= 16) {
                return;
            }
            String tag = newStr.get(i);
            View tagView = new View(context);
            // Each bar is 16dp by 4dp with a 4dp left margin, converted to pixels for this
            // context's density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 16.0F), DensityUtil
                    .dip2px(context, 4.0F));
            params.setMargins(DensityUtil.dip2px(context, 4.0F), 0, 0, 0);
            tagView.setLayoutParams(params);
            int colorId = getTagColor(tag);
            tagView.setBackgroundColor(context.getResources().getColor(colorId));
            container.addView(tagView);
        }
    }

    /**
     * Maps a tag to a colour resource by exact text match. "1" to "15" get their own colours;
     * anything else, including " 3" or "", gets tag_default.
     */
    private int getTagColor(String tag) {
        int colorId;
        switch (tag) {
            case "1":
                colorId = R.color.tag_1;
                break;
            case "2":
                colorId = R.color.tag_2;
                break;
            case "3":
                colorId = R.color.tag_3;
                break;
            case "4":
                colorId = R.color.tag_4;
                break;
            case "5":
                colorId = R.color.tag_5;
                break;
            case "6":
                colorId = R.color.tag_6;
                break;
            case "7":
                colorId = R.color.tag_7;
                break;
            case "8":
                colorId = R.color.tag_8;
                break;
            case "9":
                colorId = R.color.tag_9;
                break;
            case "10":
                colorId = R.color.tag_10;
                break;
            case "11":
                colorId = R.color.tag_11;
                break;
            case "12":
                colorId = R.color.tag_12;
                break;
            case "13":
                colorId = R.color.tag_13;
                break;
            case "14":
                colorId = R.color.tag_14;
                break;
            case "15":
                colorId = R.color.tag_15;
                break;
            default:
                colorId = R.color.tag_default;
                break;
        }
        return colorId;
    }
}
