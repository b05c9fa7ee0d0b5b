/*
 * Lists the customer's unpaid orders inside CheckoutActivity, lets the user tick them and reports
 * the selection back. onViewCreated asks the presenter for unpaid orders, and
 * onGetUnPaidOrdersSuccess stores them and rebuilds the adapter's item list through
 * BusinessDataUtil. Each item click runs updateButton, which shows the adapter's consumed amount
 * and tells the activity whether anything is selected. The activity reads the selection with
 * getChooseData and resets it with updateUI.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.presenter.ChooseBillPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class ChooseBillFragment extends MvpBaseFragment<ChooseBillPresenter> implements ChooseBillPresenter.ChooseBillView {

    @BindView(R.id.listView)
    PinnedSectionListView listView;
    @BindView(R.id.balance_debt)
    TextView balanceDebt;
    @BindView(R.id.bill_sort)
    TextView billSort;
    private UnPaidAdapter unPaidAdapter;
    /**
     * Order for the next rebuild; updateData flips it after each build, so alternate sort taps
     * reverse the list.
     */
    private boolean newToOld = true;
    private List<UnPaidAdapter.UnPaidItem> unPaidItemList;
    private List<UnPaidOrder> unPaidOrderList;
    private CheckoutActivity checkOutActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_bill;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be CheckoutActivity; any other host makes this cast throw.
        checkOutActivity = ((CheckoutActivity) getContext());
        mPresenter.getUnpaidOrders(checkOutActivity.mCustomer.getId(), true);
        unPaidItemList = new ArrayList<>();
        unPaidAdapter = new UnPaidAdapter(unPaidItemList, getContext());
        listView.setAdapter(unPaidAdapter);

        RxView.clicks(billSort)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Sorting is skipped before the orders arrive or when there is at most one
                    // order.
                    if (unPaidOrderList == null || unPaidOrderList.size() <= 1) {
                        return;
                    }
                    updateData();
                });

        unPaidAdapter.setTypeAndListener(false, new UnPaidAdapter.ItemClickListener() {
            @Override
            public void itemClick() {
                updateButton();
            }
        });

        balanceDebt.setText(PrecisionStrategyHelper.bigDecimalToString(unPaidAdapter.mMoneyConsumed, PrecisionAndStrategy.getPRICE()));
    }

    private void updateButton() {
        balanceDebt.setText(PrecisionStrategyHelper.bigDecimalToString(unPaidAdapter.mMoneyConsumed, PrecisionAndStrategy.getPRICE()));
        // The activity is told a bill is chosen only when the consumed amount is above zero.
        checkOutActivity.chooseBill(unPaidAdapter.mMoneyConsumed.compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    public void onCommitSuccess(String cashId) {
    }

    @Override
    public void cashStatementSuccess() {

    }

    @Override
    public void batchPaySuccess() {

    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> mUnPaidOrders) {
        unPaidOrderList = mUnPaidOrders;
        updateData();
    }

    private void updateData() {
        billSort.setText(newToOld ? R.string.Option_money_newDaoJiu : R.string.Option_money_jiuDaoNew);
        // The label shows the order being built now; the flag flips afterwards so the next tap
        // builds the reverse.
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld);
        unPaidAdapter.notifyDataSetChanged();
        newToOld = !newToOld;
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(getActivity());
    }

    /* Clears all selections and rebuilds the list */
    public void updateUI() {
        for (UnPaidOrder order : unPaidOrderList) {
            order.setChecked(false);
        }
        // Flipping first undoes the flip left by the last updateData, so the list is rebuilt in
        // the order last shown, e.g. built newest-first leaves false, flipped back to true.
        newToOld = !newToOld;
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld);
        unPaidAdapter.notifyDataSetChanged();
        unPaidAdapter.initData();
        updateButton();
    }


    /**
     * Returns the unpaid total of the ticked orders and their ids in brackets, e.g. orders 12
     * (total 120.5, paid 20) and 15 (total 30, paid 0) give "130.50" and "[12,15]".
     */
    public Tuple2<String, String> getChooseData() {
        BigDecimal result = BigDecimal.ZERO;
        StringBuilder stringBuilder = new StringBuilder("[");
        for (UnPaidOrder order : unPaidOrderList) {
            if (order.isChecked()) {
                result = result.add(BigDecimal.valueOf(order.getTotal_price()).subtract(BigDecimal.valueOf(order.getPaid_price())));
                stringBuilder.append(order.getId());
                stringBuilder.append(",");
            }
        }
        // Cutting the last character removes the trailing comma; with nothing ticked it removes
        // the "[" instead, leaving just "]".
        String orders = stringBuilder.toString().substring(0, stringBuilder.length() - 1) + "]";
        return new Tuple2<>(result.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), orders);
    }
}
