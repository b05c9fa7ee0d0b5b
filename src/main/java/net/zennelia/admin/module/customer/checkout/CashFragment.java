/*
 * Cash checkout screen hosted by CheckoutActivity: a list of payment methods, a drop-price
 * (rounding-off) amount, the cashier total, the unpaid amount, and an optional aggregate QR
 * payment panel. All money state lives on the activity: mSession, mDebt, mMoney and mUnPaid. The
 * fragment writes amounts through checkOutActivity.setPayment and then redraws from the activity's
 * values. The drop price is kept in toZeroPrice and is also written into the last slot of the
 * session's pays list. Aggregate payments are configured on the PayManager singleton, whose
 * callbacks update the session and then this view.
 */
package net.zennelia.admin.module.customer.checkout;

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

public class CashFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv)
    ListView lv;

    @BindView(R.id.tv_to_zero_price)
    TextView toZero;

    @BindView(R.id.label_to_zero)
    TextView labelToZero;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.total_cashier)
    TextView totalCashier;

    @BindView(R.id.customer_unpaid_amount)
    TextView mUnpaidAmount;

    @BindView(R.id.tozero_layout)
    View toZeroLayout;

    @BindView(R.id.aggregate_pay_layout)
    RelativeLayout payLayout;

    @BindView(R.id.aggregate_pay)
    AggregatePayView payView;

    /**
     * Current drop amount. It is subtracted from mMoney for the cashier total and is reset to zero
     * in updateUI.
     */
    public BigDecimal toZeroPrice = BigDecimal.ZERO;

    private CheckoutAdapter adapter;
    private CheckoutActivity checkOutActivity;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash;
    }

    /**
     * Option index last chosen in the drop-price dialog. It starts at 7, is passed to
     * scissorsAnimate, and is updated in onConfirm.
     */
    private int index = 7;

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a CheckoutActivity, or this cast throws. It has to run before
        // initAggregate and the adapter setup, which both read the activity's session.
        checkOutActivity = (CheckoutActivity) getContext();
        initAggregate();
        initAggregateCashConfig();
        // Payments and pays are read by the same position in onItemClick, so the two lists must
        // stay parallel.
        adapter = new CheckoutAdapter(mContext, checkOutActivity.mSession.getPayments(), checkOutActivity.mSession.getPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        labelToZero.setText(getString(R.string.order_dropPrice) + ":");

        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice())
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit_d_price_icon), null, null, null);
        else
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.lock_d_price_icon), null, null, null);

        // throttleFirst drops taps that come within 500 ms of the last accepted one. The dialog
        // opens only when the debt is positive and the environment allows a client cash drop
        // price.
        RxView.clicks(toZeroLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (checkOutActivity.mDebt.compareTo(BigDecimal.ZERO) > 0) {
                        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice())
                            showPriceToZero();
                    }
                });
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE()));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, PrecisionAndStrategy.getPRICE()));
        tvTotal.setText(checkOutActivity.isSupply ? R.string.Cash_totalPay : R.string.Cash_totalCash);
    }

    private void showPriceToZero() {
        View view = View.inflate(getContext(), R.layout.alert_price_to_zero, null);
        ToZeroViewHolder viewHolder = new ToZeroViewHolder(view);
        // The dialog starts from the debt rounded half-up to two decimals, for example 12.345
        // becomes 12.35.
        viewHolder.setPrice(checkOutActivity.mDebt.setScale(2, BigDecimal.ROUND_HALF_UP));
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setView(view)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> onConfirm(viewHolder))
                .show();
        // Choosing edit closes the dialog and opens a keypad instead, where the drop amount is
        // typed directly rather than derived.
        viewHolder.setOnEditClickListener(v -> {
            alertDialog.dismiss();

            PopKeyBoardWindow popKeyBoardWindow = new PopKeyBoardWindow(mContext);
            popKeyBoardWindow.getMoneyView().setTitle(getString(R.string.Client_customDropMoney));
            popKeyBoardWindow.getKeyboardView().setMinusDotVisibility(false, true);
            EditText editText = popKeyBoardWindow.getMoneyView().getEditText();
            popKeyBoardWindow.getMoneyView().setOnConfirmListener(v1 -> {
                BigDecimal price = BigDecimal.ZERO;
                // Input that cannot be parsed leaves price at zero, which clears the drop.
                try {
                    price = new BigDecimal(editText.getText().toString());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                // The drop is capped at the absolute debt: with a debt of 50, an entry of 80
                // becomes 50.
                if (price.compareTo(checkOutActivity.mDebt.abs()) > 0) {
                    price = checkOutActivity.mDebt.abs();
                }
                toZeroPrice = price;
                toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(price, PrecisionAndStrategy.getPRICE()));
                // The drop always goes into the last pays slot.
                int index = checkOutActivity.mSession.getPays().size() - 1;
                setPayment(index, price);
                popKeyBoardWindow.dismiss();
            });
            popKeyBoardWindow.show(checkOutActivity.mDKToolbar);
        });
        // Starts the option animation at the index chosen last time (field index), out of 7.
        viewHolder.scissorsAnimate(7, index);
        viewHolder.updateView();
        viewHolder.btnClear.performClick();
    }

    /**
     * The holder's price is the amount to keep, so the drop is the debt minus it. For example, a
     * debt of 103.50 with a kept price of 100 gives a toZeroPrice of 3.50.
     */
    private void onConfirm(ToZeroViewHolder viewHolder) {
        index = viewHolder.getSelectedIndex();
        BigDecimal price_Processed = viewHolder.getPrice();
        toZeroPrice = checkOutActivity.mDebt.subtract(price_Processed);
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, PrecisionAndStrategy.getPRICE()));
        // This local index is the last pays position, not the dialog option index saved just
        // above.
        int index = checkOutActivity.mSession.getPays().size() - 1;
        setPayment(index, toZeroPrice);
    }

    @SuppressLint("CheckResult")
    private void initAggregate() {
        // Draws the panel from the session before the listeners are attached.
        updateAggregateView();

        boolean enable = checkOutActivity.mSession.aggregateEnable();
        payView.setVisibility(enable ? View.VISIBLE : View.GONE);

        // Refund sends the company account and the id of the session's current refund pay.
        // Completion is reported through the RefundResultListener set in initAggregateCashConfig.
        payView.setonRefundClickListener(view -> new AlertDialog.Builder(mContext)
                .setTitle(R.string.Product_hotAleart)
                .setMessage(R.string.Client_refudCashier_des)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (dialogInterface, i) -> {
                    RefundPayRequest refundPayRequest = new RefundPayRequest();
                    refundPayRequest.setPhone(DataManager.getInstance().getEnvironment().company_account);
                    refundPayRequest.setPay_id(String.valueOf(checkOutActivity.mSession.getRefundPay().getId()));
                    PayManager.getInstance().startRefund(checkOutActivity, refundPayRequest);
                }).show());
        RxView.clicks(payView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // A new aggregate payment can start only while the aggregate paid amount is
                    // exactly zero. Once a payment succeeds, further taps are ignored until a
                    // refund clears the amount.
                    if (checkOutActivity.mSession.getAggregatePayed().compareTo(BigDecimal.ZERO) != 0) {
                        return;
                    }
                    AggregatePayRequest request = new AggregatePayRequest();
                    request.setClient_id(String.valueOf(checkOutActivity.mCustomer.getId()));
                    // The pay request and the QR request both carry the customer id and the
                    // batch_pay mode. The QR request also gets the device's IP address as the
                    // merchant host.
                    request.setMode("batch_pay");
                    QrCodeContentRequest qrcodeRequest = new QrCodeContentRequest();
                    qrcodeRequest.setClientId(String.valueOf(checkOutActivity.mCustomer.getId()));
                    qrcodeRequest.setMode("batch_pay");
                    qrcodeRequest.setMerchant_host(IPUtils.getIpAddress(mContext));
                    PayManager.getInstance().startPay(checkOutActivity, request, qrcodeRequest);
                });
    }

    private void initAggregateCashConfig() {
        // With aggregate payment disabled, PayManager is left unconfigured here, and the panel is
        // hidden by initAggregate.
        if (!checkOutActivity.mSession.aggregateEnable()) {
            return;
        }
        int toolbarColor = ResourceUtil.getColor(R.color.gray_nav_bar);
        PayCommonConfig payCommonConfig = new PayCommonConfig.Builder()
                .setToolBarDrawable(new ColorDrawable(toolbarColor))
                .setToolBarTitleTextColor(ResourceUtil.getColor(R.color.white))
                .setInterceptor(new ZenneliaInterceptor())
                .setLeftBackIconRes(R.mipmap.toolbar_ic_back)
                .create();

        // Session type 3 maps to pay type 1 and session type 2 maps to pay type 2.
        boolean allianceState = checkOutActivity.mSession.hasAggregateByType(3);
        boolean swPayState = checkOutActivity.mSession.hasAggregateByType(2);
        // Only one channel available selects that channel's pay type; otherwise both (3)
        int payType = 3;
        if (allianceState && !swPayState) {
            payType = 1;
        } else if (swPayState && !allianceState) {
            payType = 2;
        }

        PayCashConfig payCashConfig = new PayCashConfig.Builder()
                .setDefParams(new ParamsBuilder().build())
                .setUrl(DataManager.getInstance().getBaseDomain())
                .setEnableEdit(true)
                .setEnableScan(true)
                .setDefParams((HashMap) new ParamsBuilder().build())
                .setPayType(payType)
                .setAggregatePayResultListener(new AggregatePayResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        // Both the plain and the code-based success paths go through
                        // dealPaySuccess, so the session is updated the same way for each.
                        dealPaySuccess(response.getResult());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        toast(msg);
                    }
                })
                .setAggregatePayCodeResultListener(new AggregatePayCodeResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        dealPaySuccess(response.getResult());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        toast(msg);
                    }
                })
                .setRefundResultListener(new RefundResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse response) {
                        // A successful refund drops the stored refund pay and all aggregate
                        // amounts. The panel then shows zero, and new payments are allowed again.
                        checkOutActivity.mSession.setRefundPay(null);
                        checkOutActivity.mSession.clearAggregatePayMoney();
                        updateAggregateView();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) toast(msg);
                    }
                })
                .setStatisticsListener(new StatisticsListener() {
                    @Override
                    public void scan() {
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler
                                .invokeMethodEventTrack(TrackAction.CASH_GET_QRCODE_BY_SCANNER);

                    }
                })
                .create();
        // PayManager is initialised with the application context before both configs are applied.
        PayManager.getInstance().init(App.getContext(), 1).setPayCommonConfig(payCommonConfig);
        PayManager.getInstance().setPayCashConfig(payCashConfig);
    }

    private void dealPaySuccess(AggregatePay response) {
        // A result of pay type 1 is re-typed to 2 when payment_id is -11 and to 3 otherwise. Any
        // other pay type is kept, and setAggregateMoneyByType is then keyed on that value.
        if (response.getPayType() == 1) {
            response.setPayType(response.getPayment_id() == -11 ? 2 : 3);
        }
        // The latest success becomes the payment that the refund button acts on.
        checkOutActivity.mSession.setRefundPay(response);
        checkOutActivity.mSession.setAggregateMoneyByType(response.getPayType(), response.getPayMoney(), response.getId());
        updateAggregateView();
    }

    /**
     * Refreshes the amount and the refund, Alipay and WeChat buttons from the session, then lets
     * the activity recompute its totals.
     */
    private void updateAggregateView() {
        payView.setPayMoney(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mSession.getAggregatePayed(), PrecisionAndStrategy.getPRICE()));
        payView.setRefundVisibility(checkOutActivity.mSession.refundEnable() ? View.VISIBLE : View.GONE);
        payView.setAlipayVisibility(checkOutActivity.mSession.aliPayEnable() ? View.VISIBLE : View.GONE);
        payView.setWechatVisibility(checkOutActivity.mSession.wechatEnable() ? View.VISIBLE : View.GONE);
        checkOutActivity.updateUI();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Payment payment = checkOutActivity.mSession.getPayments().get(position);
        BigDecimal price = checkOutActivity.mSession.getPays().get(position).price;

        PopKeyBoardWindow popKeyBoardWindow = new PopKeyBoardWindow(mContext);
        popKeyBoardWindow.getMoneyView().setTitle(payment.getName());
        EditText editText = popKeyBoardWindow.getMoneyView().getEditText();
        // A non-zero amount is prefilled and fully selected, so typing replaces it. It is also
        // stored as the hint, which is used when the field is cleared.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            editText.setHint(price.toString());
            editText.setText(price.toString());
            editText.setSelection(0, price.toString().length());
        }
        popKeyBoardWindow.getMoneyView().setOnConfirmListener(v -> {
            String value = editText.getText().toString();
            CharSequence hint = editText.getHint();
            double hintValue = 0;
            // isDigitsOnly rejects a decimal point, so a hint such as 12.5 gives hintValue 0.
            // Clearing the field then leaves the payment unchanged, while a hint of 100 restores
            // 100.
            if (!TextUtils.isEmpty(hint) && TextUtils.isDigitsOnly(hint)) {
                hintValue = Double.valueOf(hint.toString());
            }
            if (value.isEmpty() && hintValue != 0) {
                BigDecimal price1 = new BigDecimal(editText.getHint().toString());
                setPayment(position, price1);
            } else if (!value.isEmpty()) {
                // Input that starts with a dot, such as .5, is stored as zero rather than parsed.
                if (value.startsWith(".")) {
                    setPayment(position, BigDecimal.ZERO);
                } else {
                    // A value that fails to parse is logged and the payment keeps its old amount.
                    // The keypad still closes.
                    try {
                        setPayment(position, new BigDecimal(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            popKeyBoardWindow.dismiss();
        });
        popKeyBoardWindow.show(checkOutActivity.mDKToolbar);
    }

    /**
     * The activity is updated first, so mMoney and mUnPaid are current when the labels are drawn.
     * For example, with mMoney at 200 and toZeroPrice at 3.5, the cashier total shows 196.5.
     */
    private void setPayment(int position, BigDecimal value) {
        checkOutActivity.setPayment(position, value);
        adapter.notifyDataSetChanged();
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mMoney.subtract(toZeroPrice), PrecisionAndStrategy.getPRICE()));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, PrecisionAndStrategy.getPRICE()));
    }

    /**
     * Clears any drop amount, refreshes the drop icon for the current environment, and writes zero
     * into the last pays slot. Through setPayment this also redraws the list and totals.
     */
    public void updateUI() {
        toZeroPrice = BigDecimal.ZERO;
        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice())
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit_d_price_icon), null, null, null);
        else
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.lock_d_price_icon), null, null, null);
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, PrecisionAndStrategy.getPRICE()));
        setPayment(checkOutActivity.mSession.getPays().size() - 1, toZeroPrice);
    }
}
