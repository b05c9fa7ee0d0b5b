/*
 * Shows an order's payment breakdown, lets staff enter an amount for each payment method, and
 * sends the result to the server. onCreate parses the order JSON from the intent and creates one
 * Pay row for each configured payment method. It fills those rows from the order's pos_payment
 * entries, but entries with payment_id -11 or -12 go to AggregatePayItemView instead. Amount
 * changes from the dialog and from the aggregate view both end in resetUnpaid, which recomputes
 * the paid sum and the remainder and enables or disables the confirm icon. Confirming builds a
 * pos_payment array and may route through the staff picker first; CashierPresenter's reply then
 * puts that array into the order and returns the order as the activity result.
 */
package net.zennelia.admin.module.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.pay.PayManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.aggregatepay.AggregatePayItemView;
import net.zennelia.admin.widget.common.OnOrderCommonItemClickListener;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.FlowBelongStaff;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.Response;

/**
 * 收银台界面
 */
public class CashierActivity extends MvpBaseActivity<CashierPresenter> implements CashierPresenter.CashierView, AggregatePayItemView.AggregateResultListener {

    /**
     * Id taken from gm.android.admin.R while the other ids come from net.zennelia.admin.R. The
     * generated binding uses the same split.
     */
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_unpaid)
    TextView tvUnpaid;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.label)
    TextView label;

    /**
     * Wrapper around the aggregate-pay row; showBlock toggles its visibility.
     */
    @BindView(R.id.aggre_block_view)
    View mAggreBlockView;
    @BindView(R.id.item_aggregate)
    AggregatePayItemView mItemAggregate;

    /**
     * Visible only when isPluginEnable(222) is true; see initFlowBelongStaff.
     */
    @BindView(R.id.layout_flow_belong_staff)
    OrderCommonItemLayout flowBelongStaffLayout;

    /**
     * Parsed in onCreate and read for id, customer, type and prices; returned with pos_payment
     * replaced once the update succeeds.
     */
    private JsonObject order;
    /**
     * Sum of every Pay row plus the aggregate amount, rebuilt from zero on each resetUnpaid;
     * onPaymentClick and llAggregateClick read it to get the remainder.
     */
    private BigDecimal paidPrice = BigDecimal.ZERO;//已付金额
    /**
     * Truncated to 2 places in onCreate; a negative value means a refund, so display and remainder
     * math use its absolute value.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;//应付金额

    /**
     * One Pay per payment method from DataManager, in the same order; PaymentAdapter shows this
     * same list, so price edits appear after notifyDataSetChanged.
     */
    private List<Pay> arr;
    private InputMethodManager imm;
    private FlowBelongStaff flowBelongStaff;
    /**
     * True when onApplyClick opened the staff picker, so a returned staff choice resumes the
     * submit.
     */
    private boolean isWantToPlaceOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier;
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving slides the screen down; 0 means no entry animation for the screen underneath.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        mItemAggregate.setMAggregatePayResultListener(this);

        // The caller must pass the order as a JSON string under "json"; without it the screen
        // fails at once, with the intent's description in the exception message.
        String json = getIntent().getStringExtra("json");
        if (TextUtils.isEmpty(json)) {
            throw new RuntimeException(getIntent().toString());
        }

        order = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        // ROUND_DOWN truncates, so "12.349" becomes 12.34.
        totalPrice = new BigDecimal(order.get("total_price").getAsString()).setScale(2, BigDecimal.ROUND_DOWN);
        if (AppTypeUtils.isForeign()) { //海外版的总价应该为加税后的总价
            BigDecimal total_vat = BigDecimalUtils.stringToBigdecimal(order.get("total_vat").getAsString(), BigDecimal.ZERO);
            totalPrice = BigDecimalUtils.safeAdd(totalPrice, total_vat);
        }
        // Aggregate pay is offered only for orders of type 1 with a positive total; refunds and
        // zero totals leave it disabled.
        if (order.get("type").getAsInt() == 1) {
            if (totalPrice.compareTo(BigDecimal.ZERO) > 0) {
                mItemAggregate.setAggregatePayEnable(true);
            }
        }

        // Every configured method starts at 0.00, so the list shows every method even when the
        // order holds no payment for it.
        arr = new ArrayList<>();
        for (Payment payment : DataManager.getInstance().getPayments()) {
            Pay pay = new Pay(payment.getId(), payment.getName(), new BigDecimal("0.00"));
            arr.add(pay);
        }

        // Entries with payment_id -11 or -12 go to the aggregate view and show its block. Any
        // other entry sets the price of the Pay with the same payment_id, truncated to 2 places.
        // An entry whose id matches no configured method is dropped, and a repeated id overwrites
        // the earlier price.
        for (JsonElement paymentArr : order.get("pos_payment").getAsJsonArray()) {
            JsonObject payment = paymentArr.getAsJsonObject();

            if (payment.get("payment_id").getAsLong() == -11L) {//支付宝小票（有聚合支付）
                mItemAggregate.initShowAlipay(payment.get("price").getAsString(), payment.get("id").getAsString());
                showBlock(true);
                continue;
            } else if (payment.get("payment_id").getAsLong() == -12L) {//微信小票（有聚合支付）
                mItemAggregate.initShowWechatpay(payment.get("price").getAsString(), payment.get("id").getAsString());
                showBlock(true);
                continue;
            }

            for (Pay pay : arr) {
                if (pay.getPayment_id() == payment.get("payment_id").getAsLong()) {
                    pay.setPrice(new BigDecimal(payment.get("price").getAsString()).setScale(2, BigDecimal.ROUND_DOWN));
                    break;
                }
            }
        }

        // Must run after the loops above, because resetUnpaid inside it reads the Pay prices and
        // the aggregate view's amount.
        initViews();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Aggregate settings are fetched only when the order qualified above; the reply arrives in
        // getAggregatePayResult.
        if (mItemAggregate.getAggregatePayEnable()) {
            mPresenter.getAggrePay();
        }
        initFlowBelongStaff();
    }

    private void initFlowBelongStaff() {
        // Starts with an empty id and name, so no payment_seller_id is sent until a staff member
        // is chosen.
        flowBelongStaff = new FlowBelongStaff("", "");
        if (DataManager.getInstance().isPluginEnable(222)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout.setLeftImageSrc(R.mipmap.img_staff).setTitle(getResources().getString(R.string.cash_ownership))
                    .setMoreVisible(View.VISIBLE)
                    .setContent(flowBelongStaff.getName())
                    .setOnOrderCommonItemClickListener(new OnOrderCommonItemClickListener() {
                        @Override
                        public void onItemClick() {
                            chooseFlowBelongStaff(false);
                        }
                    });
        } else {
            flowBelongStaffLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current staff id and the order id to the picker; the result comes back in
     * onActivityResult under Request.SET_FLOW_BELONG_STAFF.
     */
    private void chooseFlowBelongStaff(boolean isWantToPlaceOrder) {
        this.isWantToPlaceOrder = isWantToPlaceOrder;
        Intent intent = new Intent(mContext, FlowBelongStaffActivity.class);
        intent.putExtra("STAFF_ID", flowBelongStaff.getId());
        intent.putExtra("order_id", order.get("id").getAsString());
        startActivityForResult(intent, Request.SET_FLOW_BELONG_STAFF);
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClick();
            }
        });
    }

    /**
     * When plugin 222 is on, no staff has been chosen and hasPayment is true, this detours to the
     * staff picker and returns; onActivityResult calls back here once a staff choice comes back.
     */
    public void onApplyClick() {
        if (DataManager.getInstance().isPluginEnable(222) && !flowBelongStaff.hasChooseStaff() && hasPayment()) {
            chooseFlowBelongStaff(true);
            return;
        }
        JsonArray array = new JsonArray();
        // Only rows with a positive amount are sent, so zero rows never reach the server.
        for (Pay pay : arr) {
            if (Double.valueOf(pay.getPrice().toString()) > 0) {
                JsonObject payJsonObj = GsonUtils.getInstance().beanToJsonObject(pay);
                payJsonObj.remove("payment_name"); //为了网络请求去掉payment_name字段
                array.add(payJsonObj);
            }
        }
        // At most one aggregate entry is added, and only once it carries an id; Alipay is chosen
        // when both have one.
        if (mItemAggregate.getAliPayJsonObj() != null && mItemAggregate.getAliPayJsonObj().get("id") != null) {//聚合支付-支付宝
            array.add(mItemAggregate.getAliPayJsonObj());
        } else if (mItemAggregate.getWeChatJsonObj() != null && mItemAggregate.getWeChatJsonObj().get("id") != null) {//聚合支付-微信
            array.add(mItemAggregate.getWeChatJsonObj());
        }

        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("id", order.get("id"))
                .put("pos_payment", array);

        if (!TextUtils.isEmpty(flowBelongStaff.getId())) {
            paramsBuilder.put("payment_seller_id", flowBelongStaff.getId());
        }
        // The array goes along unchanged, so the reply can store exactly what was sent.
        mPresenter.paymentUpdate(paramsBuilder.build(), array);
    }

    /**
     * onApplyClick uses this to decide whether a staff choice is needed first; a null or empty
     * list gives false.
     */
    public boolean hasPayment() {
        if (arr == null || arr.size() == 0) {
            return false;
        }
        for (Pay pay : arr) {
            if (BigDecimal.ZERO.equals(pay.getPrice())) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public void paymentUpdateResult(Response response, JsonArray array) {
        order.add("pos_payment", array);
        Intent i = new Intent();
        i.putExtra("json", order.toString());
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void getAggregatePayResult(AggregatePayBean aggregatePayBean) {
        mItemAggregate.dealResponse(aggregatePayBean);
    }

    private void initViews() {
        // An id of 123 shows as "(#123)".
        orderId.setText(String.format("(#%s)", order.get("id").getAsString()));
        // A refund total is shown without its minus sign.
        tvTotalPrice.setText(totalPrice.abs().toString());
        resetUnpaid();
        list.addItemDecoration(new LineDivider(this, LinearLayoutManager.VERTICAL));
        list.setAdapter(new PaymentAdapter(this, arr));
        // Keeps the head layout pinned above the list while the list scrolls.
        StikkyHeaderBuilder.stickTo(list)
                .setHeader(head)
                .build();
    }

    /**
     * Recomputes paid and unpaid from scratch on every call, so repeated calls give the same
     * result. A negative total switches the title and label to refund wording.
     */
    private void resetUnpaid() {
        if (totalPrice.compareTo(BigDecimal.ZERO) < 0) {
            mDKToolbar.setTitle(getString(R.string.Order_paymentRefund));
            label.setText(R.string.Option_money_noRetrun);
        } else {
            mDKToolbar.setTitle(getString(R.string.Option_money_cashier));
            label.setText(getString(R.string.Order_noPay) + ":");
        }

        paidPrice = BigDecimal.ZERO;

        for (Pay pay : arr) {
            paidPrice = paidPrice.add(pay.getPrice());
        }

        paidPrice = paidPrice.add(mItemAggregate.getMAggregateMoney());

        // With a total of 100.00, rows summing to 60.00 and no aggregate amount, the remainder is
        // 40.00: it shows red and confirm stays enabled. With rows summing to 120.00 it is -20.00:
        // green, with confirm disabled. For a refund of -50.00 with 20.00 entered, it is 30.00.
        BigDecimal unPaid = totalPrice.abs().subtract(paidPrice);
        tvUnpaid.setText(unPaid.toString());

        tvUnpaid.setTextColor(getResources().getColor(unPaid.compareTo(BigDecimal.ZERO) > 0 ? R.color.material_redA400 : R.color.material_greenA400));

        mDKToolbar.setRightIconEnable(unPaid.compareTo(BigDecimal.ZERO) >= 0);
    }

    /**
     * Edits one Pay amount in a dialog whose hint shows the current value.
     */
    public void onPaymentClick(final Pay item) {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setSelectAllOnFocus(true);
        editText.setHint(item.getPrice().toString());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        new AlertDialog.Builder(this)
                .setView(view)
                .setMessage(item.getPayment_name())
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Empty input fills in the remainder when there is one. For example, a
                            // total of 100.00 with 60.00 paid sets a 0.00 row to 40.00. When
                            // nothing remains, the row is left unchanged.
                            if (editText.getText().length() == 0) {
                                if (totalPrice.abs().subtract(paidPrice).compareTo(BigDecimal.ZERO) > 0) {
                                    item.setPrice(totalPrice.abs().subtract(paidPrice).setScale(2, BigDecimal.ROUND_DOWN));
                                }
                            } else {
                                // Typed text is parsed as a double and rounded half-up to 2
                                // places, so "12.3" becomes 12.30. Unparsable text is caught below
                                // and leaves the row as it was.
                                double value = Double.parseDouble(editText.getText().toString());
                                BigDecimal bigDecimal = new BigDecimal(value);
                                item.setPrice(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
                            }
                            // The adapter shares arr, so a refresh is enough to show the new
                            // amount before the totals are recomputed.
                            list.getAdapter().notifyDataSetChanged();
                            resetUnpaid();
                        } catch (NumberFormatException e) {
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();

        // Opens the keyboard for the field 100 ms after the dialog is shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared PayManager before the activity is torn down.
        PayManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void resetMoney() {
        resetUnpaid();
    }

    /**
     * 聚合点击事件
     */
    @Override
    public void llAggregateClick() {
        // Aggregate pay needs the order's customer id, so the click does nothing unless there is a
        // customer object with a primitive id. The current remainder is passed as a plain string,
        // such as "40.00".
        JsonElement jsonElement = order.get("customer");
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.get("id") != null && jsonObject.get("id").isJsonPrimitive()) {
                Long customerId = jsonObject.get("id").getAsLong();
                BigDecimal unPaid = totalPrice.abs().subtract(paidPrice);
                mItemAggregate.llAggregatePayClicked(String.valueOf(customerId), unPaid.toPlainString());
            }
        }
    }

    /**
     * 显示/隐藏 聚合支付的条目
     */
    @Override
    public void showBlock(boolean isShow) {
        // Does nothing while the block view is not bound.
        if (mAggreBlockView != null) {
            mAggreBlockView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful staff pick that carries the extra is applied. An empty name leaves the
        // shown text as it was, but the staff id is still stored.
        if (RESULT_OK == resultCode && requestCode == Request.SET_FLOW_BELONG_STAFF && data != null && data.hasExtra("FLOW_BELONG_STAFF")) {
            flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("FLOW_BELONG_STAFF");
            if (!TextUtils.isEmpty(flowBelongStaff.getName())) {
                flowBelongStaffLayout.setContent(flowBelongStaff.getName());
            }
            // Resumes the submit that onApplyClick interrupted.
            if (isWantToPlaceOrder) {
                onApplyClick();
            }
        }
    }
}
