/*
 * Collects payment against a customer's or supplier's outstanding debt for one or more orders or a
 * statement, split over several payment methods plus an optional drop-price amount. onCreate reads
 * the debt and order ids from the Intent, builds a CheckoutSession whose payments and pays lists
 * back the ListView, and wires the drop-price row and the toolbar confirm button. Every amount
 * edit, whether from a list row's keyboard or the drop-price dialogs, goes through setPayment,
 * which writes into the session's pays list and refreshes the totals and the confirm button.
 * Confirming shows a summary dialog and hands the merged pays to the presenter, whose success
 * callbacks set RESULT_OK and finish.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.ToZeroViewHolder;
import net.zennelia.admin.module.customer.adapter.CheckoutAdapter;
import net.zennelia.admin.module.customer.presenter.ChooseBillPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.widget.keybaord.PopKeyBoardWindow;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class ChooseBillCashActivity extends MvpBaseActivity<ChooseBillPresenter> implements
        AdapterView.OnItemClickListener, ChooseBillPresenter.ChooseBillView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.bill_debt_price)
    TextView billDebtPrice;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_to_zero_price)
    TextView toZero;
    @BindView(R.id.tozero_layout)
    View toZeroLayout;
    @BindView(R.id.label_to_zero)
    TextView labelToZero;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.customer_unpaid_amount)
    TextView mUnpaidAmount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.total_cashier)
    TextView totalCashier;

    /**
     * Drop-price amount set by the preset dialog in onConfirm; the custom keyboard path writes its
     * amount into the pays list but not into this field.
     */
    public BigDecimal toZeroPrice = BigDecimal.ZERO;
    private CheckoutAdapter adapter;
    /**
     * Payment methods and, at the same positions, the amount entered for each; the last pays entry
     * is where both drop-price paths write their amount.
     */
    private CheckoutSession mSession;
    private boolean selectAll;
    private long clientId;
    /**
     * Comma-separated order ids; the confirm message counts orders by splitting on commas, so
     * "3,7,9" counts as 3.
     */
    private String orderIds;
    private boolean fromStatement;
    private String statementId;
    /**
     * Total owed, parsed from TOTAL_DEBT; the paid, unpaid and remaining figures and the confirm
     * check are all measured against it.
     */
    private BigDecimal mDebt;
    private String remark;
    private String tag;
    private boolean isSupplier;
    private String mShopId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bill_cash;
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            fromStatement = getIntent().getBooleanExtra("FROM_STATEMENT", false);
            selectAll = getIntent().getBooleanExtra("SELECT_ALL", false);
            String value = getIntent().getStringExtra("TOTAL_DEBT");
            mDebt = new BigDecimal(value);

            orderIds = getIntent().getStringExtra("ORDER_IDS");
            // Falls back to 1 when the extra is absent.
            clientId = getIntent().getLongExtra("customer_id", 1L);
            statementId = getIntent().getStringExtra("STATEMENT_ID");
            isSupplier = getIntent().getBooleanExtra("is_supplier", false);//是否是供应商
            // Tag, remark and shop id are read only for the order path, since commitStatement
            // takes none of them.
            if (!fromStatement) {
                tag = getIntent().getStringExtra("TAG");
                remark = getIntent().getStringExtra("REMARK");
                mShopId = getIntent().getStringExtra("shop_id");
            }

        }

        tvType.setText(fromStatement ? R.string.Cash_noPayPrice : R.string.Cash_orderReverseDebt);
        billDebtPrice.setText(PrecisionStrategyHelper.bigDecimalToString(mDebt, PrecisionAndStrategy.getPRICE()));

        mSession = CheckoutSession.getNewInstance();
        mSession.initSupportPaymentList(null);

        adapter = new CheckoutAdapter(mContext, mSession.getPayments(), mSession.getPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        labelToZero.setText(getString(R.string.order_dropPrice) + ":");
        // The icon reflects the permission, and the click handler checks the same flag again on
        // each tap, so a locked row opens nothing.
        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice()) {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit_d_price_icon), null, null, null);
        } else {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.lock_d_price_icon), null, null, null);
        }

        // throttleFirst drops further taps within 500 ms, so a double tap opens a single dialog.
        RxView.clicks(toZeroLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice()) {
                        showPriceToZero();
                    }
                });

        RxView.clicks(mDKToolbar.getMTvRight())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void accept(Object o) throws Exception {
                        String[] orders = orderIds.split(",");
                        // Statement path fills the order count and the total paid; order path
                        // fills %s1 with the debt, %s2 with paid minus debt and %s3 with the
                        // count, e.g. debt 100 and paid 120 give %s2 = 20.
                        String msg = fromStatement ? String.format(getString(R.string.statement_cash_and_continue), String.valueOf
                                (orders.length), PrecisionStrategyHelper.bigDecimalToString(mSession.getPayed(), PrecisionAndStrategy.getPRICE()))
                                : getString(R.string.Option_money_reverseEntryAleart)
                                .replace("%s1", PrecisionStrategyHelper.bigDecimalToString(mDebt, PrecisionAndStrategy.getPRICE()))
                                .replace("%s2", PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mSession.getPayed(), mDebt), PrecisionAndStrategy.getPRICE()))
                                .replace("%s3", String.valueOf(orders.length));
                        new AlertDialog.Builder(ChooseBillCashActivity.this).setMessage(msg)
                                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {

                                    // The choice of presenter call follows FROM_STATEMENT; both
                                    // send the merged pays converted by getPayData.
                                    if (fromStatement) {
                                        mPresenter.commitStatement(clientId, mPresenter.getPayData(mSession.getMergePays()), orderIds, selectAll, statementId);
                                    } else {
                                        mPresenter.Commit(mShopId ,clientId, mPresenter.getPayData(mSession.getMergePays()), orderIds, tag, remark);
                                    }

                                }).setNegativeButton(R.string.Cancel, null)
                                .show();
                    }
                });

        // Confirm starts disabled; only setPayment turns it on, once the paid total reaches the
        // debt.
        mDKToolbar.setRightTextEnable(false);

        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE()));
        tvTotal.setText(isSupplier ? R.string.Cash_totalPay : R.string.Cash_totalCash);
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE()));
    }

    private void showPriceToZero() {
        View content = View.inflate(this, R.layout.alert_price_to_zero, null);
        final ToZeroViewHolder toZeroViewHolder = new ToZeroViewHolder(content);
        // The dialog starts from the debt rounded half-up to two decimals, e.g. 100.375 becomes
        // 100.38.
        toZeroViewHolder.setPrice(mDebt.setScale(2, RoundingMode.HALF_UP));
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setView(content)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                    onConfirm(toZeroViewHolder);
                })
                .show();

        // Choosing a custom amount closes the preset dialog and opens the money keyboard in its
        // place.
        toZeroViewHolder.setOnEditClickListener(v -> {
            mDialog.dismiss();
            PopKeyBoardWindow window = new PopKeyBoardWindow(mContext);
            window.getMoneyView().setTitle(getString(R.string.Client_customDropMoney));
            window.getKeyboardView().setMinusDotVisibility(false, true);
            EditText editText = window.getMoneyView().getEditText();
            window.getMoneyView().setOnConfirmListener(v1 -> {
                // Input that cannot be parsed leaves 0, which clears any drop price already set.
                BigDecimal number = BigDecimal.ZERO;
                try {
                    number = new BigDecimal(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The amount is capped at the absolute debt, e.g. 150 entered against a debt of
                // 100 becomes 100.
                if (number.compareTo(mDebt.abs()) > 0) {
                    number = mDebt.abs();
                }
                toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(number, PrecisionAndStrategy.getPRICE()));
                setPayment(mSession.getPays().size() - 1, number);
                window.dismiss();
            });
            window.show(mDKToolbar);
        });
        // index carries the selection made at the last confirm into the next opening of the
        // dialog.
        toZeroViewHolder.scissorsAnimate(7, index);
        toZeroViewHolder.updateView();
    }

    /**
     * Selection index of the preset dialog, updated on each confirm; it starts at 7.
     */
    private int index = 7;

    private void onConfirm(ToZeroViewHolder toZeroViewHolder) {
        index = toZeroViewHolder.getSelectedIndex();
        BigDecimal price = toZeroViewHolder.getPrice();
        // Drop price is the unrounded debt minus the chosen price, e.g. 100.37 - 100.00 = 0.37,
        // shown as "-0.37".
        toZeroPrice = mDebt.subtract(price);
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, PrecisionAndStrategy.getPRICE()));
        setPayment(mSession.getPays().size() - 1, toZeroPrice);
    }

    /**
     * Single path for changing an amount: stores it at the given pays position, then redraws the
     * list and recomputes every total from the session.
     */
    private void setPayment(int index, BigDecimal price) {
        mSession.getPays().get(index).setPrice(price);
        adapter.notifyDataSetChanged();
        // Confirm is enabled only when the paid total is at least the debt, e.g. debt 100 with
        // 99.99 paid stays disabled.
        mDKToolbar.setRightTextEnable(mSession.getPayed().compareTo(mDebt) >= 0);
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(mSession.getPayedExcludeZero(), PrecisionAndStrategy.getPRICE()));
        // Unpaid is debt minus paid and goes negative when overpaid, e.g. debt 100 and paid 120
        // show -20.
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mDebt, mSession.getPayed()), PrecisionAndStrategy.getPRICE()));
    }

    @Override
    public void onCommitSuccess(String cashId) {
        toast(R.string.bill_pay_success);
        Intent intent = new Intent();
        intent.putExtra("DOC_ID", cashId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void cashStatementSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void batchPaySuccess() {

    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> mUnPaidOrders) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes both payments and pays, so the two lists must stay aligned.
        Payment payment = mSession.getPayments().get(position);
        BigDecimal price = mSession.getPays().get(position).price;
        PopKeyBoardWindow window = new PopKeyBoardWindow(mContext);
        window.getMoneyView().setTitle(payment.getName());
        EditText editText = window.getMoneyView().getEditText();
        // A row with an amount is prefilled with it; an empty row is prefilled with what is still
        // owed.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            editText.setHint(price.toString());
            editText.setText(price.toString());
            editText.setSelection(0, price.toString().length());
        } else {
            BigDecimal remain = BigDecimalUtils.safeSubtract(mDebt, mSession.getPayed());// 余款
            // Prefill happens only when nothing is overpaid, e.g. debt 200 with 150 paid prefills
            // 50; if overpaid the box starts empty.
            if (BigDecimalUtils.moreEqualZero(remain)) {
                editText.setHint(remain.toString());
                editText.setText(remain.toString());
                editText.setSelection(0, remain.toString().length());
            }

        }
        window.getMoneyView().setOnConfirmListener(v -> {
            String strPrice = editText.getText().toString();
            CharSequence hintPrice = editText.getHint();
            double hint =0;
            // The hint counts only if it is all digits: "50" gives 50, while "50.5" fails
            // isDigitsOnly and leaves 0.
            if(!TextUtils.isEmpty(hintPrice) && TextUtils.isDigitsOnly(hintPrice)){
                hint = Double.valueOf(hintPrice.toString());
            }

            // Clearing the box with a usable hint confirms the hint amount; clearing it with no
            // usable hint changes nothing.
            if (strPrice.isEmpty() && hint != 0) {
                setPayment(position, new BigDecimal(editText.getHint().toString()));
            } else if (!strPrice.isEmpty()) {
                // Input starting with a dot is stored as 0.
                if (strPrice.startsWith(".")) {
                    setPayment(position, BigDecimal.ZERO);
                } else {
                    // If parsing fails the amount stays as it was, and the keyboard still closes.
                    try {
                        setPayment(position, new BigDecimal(strPrice));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            window.dismiss();
        });
        window.show(mDKToolbar);
    }
}
