/*
 * Lets the user choose which of a customer's unpaid orders a given amount settles. The amount and
 * checkout details come from the Intent, which takes either a batch-repay path keyed by flow_id or
 * a checkout path. The presenter loads the orders, and the rows are shared with UnPaidAdapter.
 * Orders are checked by hand through the adapter or in bulk by matchOrder, and updateUI shows
 * consumed against remaining money. Confirming sends the checked order ids, ordered by check time,
 * to batchPay or Commit. Success returns a result to the caller and finishes.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.presenter.ChooseBillPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class ChooseBillActivity extends MvpBaseActivity<ChooseBillPresenter> implements ChooseBillPresenter
        .ChooseBillView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.bill_amount)
    TextView mAmount;
    @BindView(R.id.tv_to_zero_price)
    TextView mToZeroAmount;
    @BindView(R.id.bill_person_amount)
    TextView mPersonAmount;
    @BindView(R.id.bill_sys_amount)
    TextView mSysAmount;
    @BindView(R.id.bill_sort)
    TextView mSort;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.listView)
    PinnedSectionListView lv;

    /**
     * Null until the presenter delivers orders; the sort and match handlers return early while it
     * is null or too short.
     */
    @Nullable
    private List<UnPaidOrder> unPaidList;
    /**
     * Row list shared with the adapter, so BusinessDataUtil refills it in place.
     */
    private ArrayList<UnPaidAdapter.UnPaidItem> unPaidItemList;

    private boolean mFromNew2Old = true;
    /**
     * Order applied by the next updateData; it is flipped after each call, so the first load uses
     * false and each sort click alternates.
     */
    private boolean newToOld;
    private long flowId; // 只是用批量还款接口暂存flowId
    /**
     * Checkout details passed unchanged to Commit; empty when the Intent lacks them.
     */
    private String pays = "", tag = "", remark = "";
    /**
     * Round-off amount, shown as a negative line and subtracted from the displayed total.
     */
    private BigDecimal mToZero = BigDecimal.ZERO;
    /**
     * Money to spread over orders; it stays zero if no amount extra is present.
     */
    private BigDecimal mMoney = BigDecimal.ZERO;
    protected Context mContext;
    private String mShopId;
    private int mOriginalColor;
    private UnPaidAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bill;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        if (null != intent) {
            // A flow_id extra selects the batch-repay path, which reads only unpaid_money; the
            // checkout extras are read otherwise.
            if (intent.hasExtra("flow_id")) {
                flowId = intent.getLongExtra("flow_id", 0);
                if (intent.hasExtra("unpaid_money")) {
                    String money = intent.getStringExtra("unpaid_money");
                    // new BigDecimal needs a numeric string here, or construction throws.
                    mMoney =  new BigDecimal(money);
                }
            } else {

                if (intent.hasExtra("CHOOSE_PAY_ORDER")) {
                    String money = intent.getStringExtra("CHOOSE_PAY_ORDER");
                    mMoney = new BigDecimal(money);

                }
                if (intent.hasExtra("TO_ZERO")) {
                    mToZero = new BigDecimal(intent.getStringExtra("TO_ZERO"));
                }
                if (intent.hasExtra("PAYMENTS")) {
                    pays = intent.getStringExtra("PAYMENTS");
                }
                if (intent.hasExtra("TAG")) {
                    tag = intent.getStringExtra("TAG");
                }
                if (intent.hasExtra("REMARK")) {
                    remark = intent.getStringExtra("REMARK");
                }
                if (intent.hasExtra("shop_id")) {
                    mShopId = intent.getStringExtra("shop_id");
                }
            }
        }
        // Captured before any change so that getColor can expose the default text colour.
        mOriginalColor = mAmount.getCurrentTextColor();
        // Defaults to 1 when the extra is absent.
        final long clientId = intent.getLongExtra("customer_id", 1);
        // Results arrive in onGetUnPaidOrdersSuccess.
        mPresenter.getUnpaidOrders(clientId, true);

        RxViewUtils.clicks(mSort, 500).subscribe(new RxConsumer<Object>() {
            @Override
            public void call(Object o) {
                // Sorting needs at least two orders; each click rebuilds the rows in the opposite
                // order.
                if (unPaidList == null || unPaidList.size() <= 1) {
                    return;
                }
                updateData();
            }
        });

        RxViewUtils.clicks(tvMatch, 300).subscribe(new RxConsumer<Object>() {
            @Override
            public void call(Object o) {
                matchOrder();
            }
        });

        RxViewUtils.clicks(mDKToolbar.getMTvRight(), 500).subscribe(new RxConsumer<Object>() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void call(Object o) {
                // Orders checked by the user or by matchOrder.
                final List<UnPaidOrder> checkedList = new ArrayList<UnPaidOrder>();
                for (UnPaidOrder order : unPaidList) {
                    if (order.isChecked()) {
                        checkedList.add(order);
                    }
                }
                // Fills %s1 with the consumed amount, %s2 with the remaining amount and %s3 with
                // the order count; both amounts use the price precision.
                String content = getString(R.string
                        .Option_money_reverseEntryAleart).replace("%s1", PrecisionStrategyHelper
                        .bigDecimalToString(mAdapter.mMoneyConsumed, PrecisionAndStrategy.getPRICE()))
                        .replace("%s2", PrecisionStrategyHelper
                                .bigDecimalToString(mAdapter.mMoneyRemain, PrecisionAndStrategy.getPRICE()))
                        .replace("%s3", String.valueOf(checkedList.size()));

                new AlertDialog.Builder(mContext).setMessage(content).setPositiveButton(R
                        .string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Sends orders in the sequence they were checked, earliest check time
                        // first.
                        Collections.sort(checkedList, new Comparator<UnPaidOrder>() {
                            @Override
                            public int compare(UnPaidOrder unPaidOrder, UnPaidOrder t1) {
                                return (int) (unPaidOrder.getCheckTime() - t1.getCheckTime());
                            }
                        });

                        // Builds a bracketed, comma-separated id list; ids 7 and 9 give [7,9].
                        StringBuilder sb = new StringBuilder("[");
                        for (int i1 = 0, len = checkedList.size(); i1 < len; i1++) {
                            sb.append(checkedList.get(i1).getId());
                            if (i1 == len - 1) {
                                sb.append("]");
                            } else {
                                sb.append(",");
                            }
                        }

                        // A non-zero flowId means the screen was opened for batch repayment.
                        if (flowId != 0) {
                            mPresenter.batchPay(flowId, sb.toString());
                        } else {
                            mPresenter.Commit(mShopId, clientId, pays, sb.toString(), tag, remark);
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null).show();
            }
        });

        unPaidItemList = new ArrayList<>();
        // The adapter receives the money limit, and item clicks only refresh the totals.
        mAdapter = new UnPaidAdapter(unPaidItemList, this);
        mAdapter.setMoney(mMoney);
        mAdapter.setTypeAndListener(true, new UnPaidAdapter.ItemClickListener() {
            @Override
            public void itemClick() {
                updateUI();
            }
        });
        lv.setAdapter(mAdapter);
        // Sets remaining to mMoney minus consumed and draws the totals before any orders load.
        doSetMoney();

    }


    public int getColor() {
        return mOriginalColor;
    }

    private void doSetMoney() {
        mAdapter.mMoneyRemain = mMoney.subtract(mAdapter.mMoneyConsumed);
        updateUI();
    }


    /**
     * With mMoney 100 and mToZero 0.5 the total shows 99.5. Confirm is enabled only when something
     * is consumed, and the match label switches to cancel under the same condition.
     */
    private void updateUI() {
        BigDecimal money = mAdapter.mMoneyConsumed;
        mAmount.setText(PrecisionStrategyHelper
                .bigDecimalToString(BigDecimalUtils.safeSubtract(mMoney, mToZero), PrecisionAndStrategy.getPRICE()));
        mToZeroAmount.setText("-" + PrecisionStrategyHelper
                .bigDecimalToString(mToZero, PrecisionAndStrategy.getPRICE()));
        mPersonAmount.setText(PrecisionStrategyHelper
                .bigDecimalToString(money, PrecisionAndStrategy.getPRICE()));
        mSysAmount.setText(PrecisionStrategyHelper
                .bigDecimalToString(mAdapter.mMoneyRemain, PrecisionAndStrategy.getPRICE()));
        mDKToolbar.setRightTextEnable(money.compareTo(BigDecimal.ZERO) > 0);
        tvMatch.setText(money.compareTo(BigDecimal.ZERO) > 0 ? R.string.Option_money_cancelMatch : R.string
                .Option_money_autoMatch);
    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> result) {
        this.unPaidList = result;
        updateData();
    }

    private void updateData() {
        // The label names the order being applied in this call.
        mSort.setText(newToOld ? R.string.Option_money_newDaoJiu : R.string.Option_money_jiuDaoNew);
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidList, newToOld);
        mAdapter.notifyDataSetChanged();
        newToOld = !newToOld;
    }

    @Override
    public void onCommitSuccess(String docId) {
        Toast.makeText(this, R.string.bill_pay_success, Toast
                .LENGTH_LONG).show();
        Intent data = new Intent();
        data.putExtra("DOC_ID", docId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void batchPaySuccess() {
        Toast.makeText(this, R.string.bill_pay_success, Toast
                .LENGTH_LONG).show();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    @Override
    public void cashStatementSuccess() {

    }

    /**
     * True when the last matchOrder filled orders, false when it only cleared them.
     */
    private boolean isMatch = false;

    /**
     * Works as a toggle: with nothing consumed it auto-fills orders, and otherwise it only clears
     * the checks. Every checked order first has its current payment taken back out of its paid
     * price.
     */
    private void matchOrder() {
        if (unPaidList == null || unPaidList.size() < 1)
            return;
        if (unPaidItemList == null || unPaidItemList.size() < 1)
            return;
        isMatch = mAdapter.mMoneyConsumed.compareTo(BigDecimal.ZERO) <= 0;
        BigDecimal currentCheckMoney = BigDecimal.ZERO;
        for (UnPaidAdapter.UnPaidItem item : unPaidItemList) {
            UnPaidOrder unPaidOrder = item.unPaidOrder;
            if (unPaidOrder.isChecked()) {
                unPaidOrder.setChecked(false);
                unPaidOrder.setPaid_price(unPaidOrder.getPaid_price() - unPaidOrder.getCurrentPaid());
                unPaidOrder.setCurrentPaid(0);
            }
        }
        if (isMatch) {
            // Rows are filled in list order and non-order rows are skipped. With mMoney 100 and
            // amounts owed of 30, 50 and 40, the first two are paid in full for a running sum of
            // 80. The third overshoots to 120, so it gets 100 minus 80, which is 20, and the loop
            // stops.
            for (UnPaidAdapter.UnPaidItem item : unPaidItemList) {
                UnPaidOrder unPaidOrder = item.unPaidOrder;
                // type 1: 未付款单据项
                if (item.type == 1) {
                    // Amount still owed on this order.
                    final BigDecimal totalPrice = BigDecimal.valueOf(unPaidOrder.getTotal_price() - unPaidOrder
                            .getPaid_price());
                    currentCheckMoney = currentCheckMoney.add(totalPrice);
                    int compareToMoney = mMoney.compareTo(currentCheckMoney);
                    if (compareToMoney < 0) {
                        unPaidOrder.setChecked(true);
                        unPaidOrder.setCurrentPaid((mMoney.subtract(currentCheckMoney.subtract(totalPrice))).doubleValue());
                        unPaidOrder.setPaid_price(unPaidOrder.getPaid_price() + unPaidOrder.getCurrentPaid());
                        currentCheckMoney = mMoney;
                        break;
                    } else {
                        unPaidOrder.setChecked(true);
                        // Full settlement, rounded half-up to two decimals.
                        unPaidOrder.setCurrentPaid(totalPrice.setScale(2, BigDecimal
                                .ROUND_HALF_UP).doubleValue());
                        unPaidOrder.setPaid_price(unPaidOrder.getPaid_price() + unPaidOrder.getCurrentPaid());
                        // An exact match uses up all the money, so stop.
                        if (compareToMoney == 0) {
                            break;
                        }
                    }
                }
            }
        }
        tvMatch.setText(isMatch ? R.string.Option_money_cancelMatch : R.string.Option_money_autoMatch);
        mAdapter.notifyDataSetChanged();
        // Consumed becomes the filled sum, or zero after clearing.
        mAdapter.setMoneyConsumed(currentCheckMoney);
        updateUI();
    }
}
