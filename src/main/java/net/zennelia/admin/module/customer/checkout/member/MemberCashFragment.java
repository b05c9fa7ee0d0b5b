/*
 * A checkout screen that lets a cashier split a member's bill across payment methods, take a
 * rounding discount, and collect or refund an aggregate payment. All state lives in the host
 * activity's session. Each amount change goes through setPayment, which writes to the activity and
 * then redraws the list and totals. Aggregate payments and refunds run through the PayManager
 * singleton. That singleton is configured in initAggregateCashConfig, and its listeners call back
 * into dealPaySuccess or updateAggregateView, which then asks the activity to refresh its own
 * views.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayCommonConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;
import com.solriro.zennelia.pay.utils.IPUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ZenneliaInterceptor;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.ToZeroViewHolder;
import net.zennelia.admin.module.customer.adapter.CheckoutAdapter;
import net.zennelia.admin.module.flutter.methodHander.TrackAction;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.AggregatePayView;
import net.zennelia.admin.widget.keybaord.PopKeyBoardWindow;
import net.zennelia.lib.core.bean.Payment;

/**
 * Reads and writes the host activity's fields directly (mSession, mDebt, mMoney, mUnPaid,
 * mDKToolbar), so it only works inside MemberSystemCheckoutActivity.
 */
public class MemberCashFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_to_zero_price)
    TextView toZero;
    @BindView(R.id.tozero_layout)
    View toZeroLayout;
    @BindView(R.id.label_to_zero)
    TextView labelToZero;
    @BindView(R.id.aggregate_pay_layout)
    RelativeLayout payLayout;
    @BindView(R.id.aggregate_pay)
    AggregatePayView payView;
    @BindView(R.id.total_cashier)
    TextView totalCashier;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * The discount subtracted from mMoney to give the cashier total. It is reset to zero by
     * updateUI, and on the custom-entry path it is capped at the absolute value of the debt.
     */
    public BigDecimal toZeroPrice = BigDecimal.ZERO;
    private CheckoutAdapter adapter;
    private MemberSystemCheckoutActivity checkOutActivity;
    @BindView(R.id.customer_unpaid_amount)
    TextView mUnpaidAmount;
    /**
     * The last selection index confirmed in the discount dialog. It is kept across openings and
     * passed to scissorsAnimate so the dialog reopens on the earlier choice.
     */
    private int index = 7;

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted anywhere else. It must run
        // first because every init step below reads checkOutActivity.
        checkOutActivity = (MemberSystemCheckoutActivity) getContext();
        initAggregate();
        initAggregateCashConfig();
        // The adapter is built on the session's own payments and pays lists, so changes made by
        // setPayment appear once notifyDataSetChanged runs.
        adapter = new CheckoutAdapter(mContext, checkOutActivity.mSession.getPayments(), checkOutActivity.mSession.getPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        labelToZero.setText(getString(R.string.order_dropPrice) + ":");
        // throttleFirst drops repeat taps within 500 ms. The dialog opens only while debt is above
        // zero, so a settled or overpaid bill cannot be discounted.
        RxView.clicks(toZeroLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (checkOutActivity.mDebt.compareTo(BigDecimal.ZERO) <= 0) {
                return;
            }
            showPriceToZero();
        });
        // The cashier total shows zero until the first setPayment call recomputes it.
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, new PrecisionAndStrategy(1, 13)));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, new PrecisionAndStrategy(1, 13)));
    }

    private void showPriceToZero() {
        View view = View.inflate(getContext(), R.layout.alert_price_to_zero, null);
        ToZeroViewHolder mHolder = new ToZeroViewHolder(view);
        // The debt is rounded half-up to two places before it is shown, for example 12.345 becomes
        // 12.35.
        mHolder.setPrice(checkOutActivity.mDebt.setScale(2, BigDecimal.ROUND_HALF_UP));
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (dialog1, which) -> onConfirm(mHolder))
                .show();
        // Editing swaps the preset dialog for the keypad popup, which takes a free discount amount
        // instead of a kept price.
        mHolder.setOnEditClickListener(v -> {
            dialog.dismiss();

            PopKeyBoardWindow window = new PopKeyBoardWindow(mContext);
            window.getMoneyView().setTitle(getString(R.string.Client_customDropMoney));
            window.getKeyboardView().setMinusDotVisibility(false, true);
            EditText editText = window.getMoneyView().getEditText();
            window.getMoneyView().setOnConfirmListener(isVertical -> {
                toZeroPrice = BigDecimal.ZERO;
                try {
                    // Unparsable text, including an empty field, leaves the discount at zero.
                    toZeroPrice = new BigDecimal(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The discount is capped at the debt's absolute value, so a debt of 8.50 with 10
                // typed gives 8.50.
                if (toZeroPrice.compareTo(checkOutActivity.mDebt.abs()) > 0) {
                    toZeroPrice = checkOutActivity.mDebt.abs();
                }
                toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, new PrecisionAndStrategy(1, 13)));
                // The discount is written into the last entry of the session's pays list, which
                // this fragment uses as the discount slot.
                setPayment(checkOutActivity.mSession.getPays().size() - 1, toZeroPrice);
                window.dismiss();
            });
            window.show(checkOutActivity.mDKToolbar);
        });
        // These calls run after the dialog is shown. The programmatic click on btnClear fires the
        // holder's clear handler every time the dialog opens.
        mHolder.scissorsAnimate(7, index);
        mHolder.updateView();
        mHolder.btnClear.performClick();
    }

    private void onConfirm(ToZeroViewHolder holder) {
        index = holder.getSelectedIndex();
        BigDecimal toZeroPrice = holder.getPrice();
        // The holder gives back the price the customer still pays, and the discount is the
        // difference: a debt of 128.60 with 128.00 kept gives a discount of 0.60. The local
        // variable shadows the field, so the field is set through this.
        this.toZeroPrice = checkOutActivity.mDebt.subtract(toZeroPrice);
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(this.toZeroPrice, new PrecisionAndStrategy(1, 13)));

        setPayment(checkOutActivity.mSession.getPays().size() - 1, this.toZeroPrice);
    }


    @SuppressLint("CheckResult")
    private void initAggregate() {
        // This refresh also calls checkOutActivity.updateUI, so checkOutActivity must already be
        // assigned.
        updateAggregateView();
        boolean aggVisible = checkOutActivity.mSession.aggregateEnable();
        payView.setVisibility(aggVisible ? View.VISIBLE : View.GONE);
        payView.setonRefundClickListener(view ->
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.Product_hotAleart)
                        .setMessage(R.string.Client_refudCashier_des)
                        .setNegativeButton(R.string.Cancel, null)
                        .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                            // The refund targets the pay stored by dealPaySuccess, and the company
                            // account is sent as the phone. The outcome arrives through the
                            // RefundResultListener set in initAggregateCashConfig.
                            RefundPayRequest request = new RefundPayRequest();
                            request.setPhone(DataManager.getInstance().getEnvironment().company_account);
                            request.setPay_id(String.valueOf(checkOutActivity.mSession.getRefundPay().getId()));
                            PayManager.getInstance().startRefund(checkOutActivity, request);
                        })
                        .show());
        RxView.clicks(payView).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Once a nonzero aggregate amount is recorded, taps are ignored until a refund clears
            // it, which stops a second aggregate payment.
            if (checkOutActivity.mSession.getAggregatePayed().compareTo(BigDecimal.ZERO) != 0) {
                return;
            }
            AggregatePayRequest request = new AggregatePayRequest();
            request.setClient_id(String.valueOf(checkOutActivity.mCustomer.getId()));
            request.setMode("batch_pay");
            QrCodeContentRequest request3 = new QrCodeContentRequest();
            request3.setClientId(String.valueOf(checkOutActivity.mCustomer.getId()));
            request3.setMode("batch_pay");
            // The device's own IP address is sent as the merchant host alongside the customer id
            // in batch_pay mode.
            request3.setMerchant_host(IPUtils.getIpAddress(mContext));
            PayManager.getInstance().startPay(checkOutActivity, request, request3);
        });
    }

    private void initAggregateCashConfig() {
        // When aggregate pay is disabled, PayManager is left unconfigured; initAggregate also
        // hides the pay view in that case.
        if (!checkOutActivity.mSession.aggregateEnable()) {
            return;
        }
        int bgColor = ResourceUtil.getColor(R.color.gray_nav_bar);
        PayCommonConfig payCommonConfig = new PayCommonConfig.Builder()
                .setToolBarDrawable(new ColorDrawable(bgColor))
                .setToolBarTitleTextColor(ResourceUtil.getColor(R.color.white))
                .setInterceptor(new ZenneliaInterceptor())
                .setLeftBackIconRes(R.mipmap.toolbar_ic_back)
                .create();
        boolean wechat = checkOutActivity.mSession.hasAggregateByType(3);
        boolean ali = checkOutActivity.mSession.hasAggregateByType(2);
        // The pay type comes from the session's two flags: wechat only gives 1, ali only gives 2,
        // and both or neither gives 3.
        int type = 3;
        if (wechat && !ali) {
            type = 1;
        } else if (ali && !wechat) {
            type = 2;
        }
        PayCashConfig payCashConfig = new PayCashConfig.Builder()
                .setDefParams(new ParamsBuilder().build())
                .setUrl(DataManager.getInstance().getBaseDomain())
                .setEnableEdit(true)
                .setEnableScan(true)
                .setDefParams((HashMap) new ParamsBuilder().build())
                .setPayType(type)
                .setAggregatePayResultListener(new AggregatePayResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> payBaseResponse) {
                        // Payments made through either flow land in dealPaySuccess, so the session
                        // is updated the same way in both.
                        dealPaySuccess(payBaseResponse.getResult());
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        toast(s);
                    }
                })
                .setAggregatePayCodeResultListener(new AggregatePayCodeResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> payBaseResponse) {
                        dealPaySuccess(payBaseResponse.getResult());
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        toast(s);
                    }
                })
                .setRefundResultListener(new RefundResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse payBaseResponse) {
                        // On a successful refund, the stored pay and the recorded aggregate amount
                        // are cleared, then the pay view and the activity totals are redrawn.
                        checkOutActivity.mSession.setRefundPay(null);
                        checkOutActivity.mSession.clearAggregatePayMoney();
                        updateAggregateView();
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // A failure that arrives with an empty message is dropped silently instead
                        // of showing a blank toast.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        toast(s);
                    }
                })
                .setStatisticsListener(new StatisticsListener() {
                    @Override
                    public void scan() {
                        // Only the scanner event is reported to the Flutter tracking handler.
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.CASH_GET_QRCODE_BY_SCANNER);
                    }
                })
                .create();
        // The common config goes on the instance returned by init, and the cash config is set
        // afterwards, so both are in place before any startPay or startRefund call.
        PayManager.getInstance().init(App.getContext(),1).setPayCommonConfig(payCommonConfig);
        PayManager.getInstance().setPayCashConfig(payCashConfig);
    }

    private void dealPaySuccess(AggregatePay response) {
        // Only pay type 1 is remapped, to 2 or 3 depending on the payment id; for example, type 1
        // with payment_id -11 becomes 2. Other types pass through unchanged, and the resulting
        // type selects the session bucket.
        if (response.getPayType() == 1) {
            response.setPayType(response.getPayment_id() == -11 ? 2 : 3);
        }
        checkOutActivity.mSession.setRefundPay(response);
        checkOutActivity.mSession.setAggregateMoneyByType(response.getPayType(), response.getPayMoney(), response.getId());
        updateAggregateView();
    }

    /**
     * Resets the discount to zero and writes zero into the discount slot, which recomputes every
     * total shown.
     */
    public void updateUI() {
        toZeroPrice = BigDecimal.ZERO;
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, new PrecisionAndStrategy(1, 13)));
        setPayment(checkOutActivity.mSession.getPays().size() - 1, toZeroPrice);
    }

    /**
     * Redraws the aggregate amount and the visibility of the refund and channel buttons from the
     * session, then has the activity refresh its own views.
     */
    private void updateAggregateView() {
        payView.setPayMoney(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mSession.getAggregatePayed(), new PrecisionAndStrategy(1, 13)));
        payView.setRefundVisibility(checkOutActivity.mSession.refundEnable() ? View.VISIBLE : View.GONE);
        payView.setAlipayVisibility(checkOutActivity.mSession.aliPayEnable() ? View.VISIBLE : View.GONE);
        payView.setWechatVisibility(checkOutActivity.mSession.wechatEnable() ? View.VISIBLE : View.GONE);
        checkOutActivity.updateUI();
    }

    /**
     * position indexes the session's payments and pays lists in parallel, so both lists must stay
     * the same length and order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Payment payment = checkOutActivity.mSession.getPayments().get(position);
        final BigDecimal price = checkOutActivity.mSession.getPays().get(position).price;

        PopKeyBoardWindow window = new PopKeyBoardWindow(mContext);
        window.getMoneyView().setTitle(payment.getName());
        final EditText editText = window.getMoneyView().getEditText();
        // A zero amount leaves the field empty. A nonzero amount is prefilled and fully selected,
        // so typing replaces it.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            editText.setHint(price.toString());
            editText.setText(price.toString());
            editText.setSelection(0, price.toString().length());
        }
        window.getMoneyView().setOnConfirmListener(isVertical -> {
            String result = editText.getText().toString();

            CharSequence hintStr = editText.getHint();
            double hintMoney = 0;
            // The hint is used only if it is all digits. A hint of "20" applies 20 when the field
            // is cleared, but "12.50" fails isDigitsOnly, so clearing it changes nothing.
            if (!TextUtils.isEmpty(hintStr) && TextUtils.isDigitsOnly(hintStr)) {
                hintMoney = Double.valueOf(hintStr.toString());
            }
            if (result.isEmpty() && hintMoney != 0) {
                setPayment(position, new BigDecimal(editText.getHint().toString()));
            } else if (!result.isEmpty()) {
                // Input starting with a dot, such as ".5", is stored as zero.
                if (result.startsWith(".")) {
                    setPayment(position, BigDecimal.ZERO);
                } else {
                    // Text BigDecimal cannot parse is logged and skipped. The window still closes.
                    try {
                        setPayment(position, new BigDecimal(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            window.dismiss();
        });
        window.show(checkOutActivity.mDKToolbar);
    }


    /**
     * The activity applies the amount first, and the totals are read afterwards. The cashier total
     * is mMoney minus the discount, for example 100 minus 0.60 shows 99.40.
     */
    private void setPayment(int index, BigDecimal decimal) {
        checkOutActivity.setPayment(index, decimal);
        adapter.notifyDataSetChanged();
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mMoney.subtract(toZeroPrice), new PrecisionAndStrategy(1, 13)));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, new PrecisionAndStrategy(1, 13)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_member_system;
    }

}
