/*
 * Shows a statement's header totals and a paged order list, lets the user pick unpaid orders, and
 * sends that pick to a cash screen. A refresh calls the presenter's load, and loadSuccess then
 * fills the header and replaces the list. A pull-up calls more only while the last response was
 * not the final page, and moreSuccess appends the next page. The adapter's all-select mode and its
 * check map together define the pick: updateSelectNum counts it and getCheckData turns it into an
 * amount and an id list. A bottom sheet offers remark editing, delete, print and share, each
 * routed to the presenter or a Flutter screen.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.CustomerStatementAdapter;
import net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity;
import net.zennelia.admin.module.customer.presenter.StatementOrderPresenter;
import net.zennelia.admin.module.customer.presenter.StatementOrderView;
import net.zennelia.admin.module.flutter.base.OrderType;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.NumberFormatUtils;
import com.solriro.zennelia.common.utils.SpanUtils;
import com.solriro.zennelia.common.utils.SystemUtils;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StatementGetResponse;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.constant.Request;

/**
 * Implements StatementOrderView so the presenter can report load, more, remark, delete and print
 * results, and handles bottom sheet options itself.
 */
public class StatementOrderActivity extends MvpBaseActivity<StatementOrderPresenter> implements StatementOrderView, BottomSheet.OnOptionClickListener {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar toolbar;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unShip)
    TextView tvUnShip;
    @BindView(R.id.tv_unpaid)
    TextView tvUnpaid;
    @BindView(R.id.unpaid_Layout)
    RelativeLayout unpaidLayout;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.select_all)
    CheckBox checkBox;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.generate_bills)
    TextView generateBills;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh_container)
    RefreshContainer mRefreshContainer;

    /**
     * Backing list shared with the adapter; loadSuccess clears and refills it, moreSuccess appends
     * to it, and each change is followed by notifyDataSetChanged in notifyData.
     */
    private List<Order> data = new ArrayList<>();

    private CustomerStatementAdapter statementAdapter;
    /**
     * Starts true, so a pull-up before the first load only closes the indicator; notifyData sets
     * it from is_last == 1.
     */
    private boolean isLast = true;
    private int totalNum = 0; // 后台返回订单总数
    private int totalUnPaidNum = 0; // 后台返回，未付款订单总数
    private BigDecimal totalUnPaid = BigDecimal.ZERO; // 后台返回，未付款订单总金额
    /**
     * Count shown under the list: in all-select mode it is totalUnPaidNum minus the check map
     * size, otherwise the map size.
     */
    private int selectNum = 0;
    private String orderNumber;
    private String orderId;
    /**
     * Last loaded remark, used to prefill the edit dialog.
     */
    private String remark;
    /**
     * Customer id string from the last load, parsed for the cash screen.
     */
    private String client_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statement_order;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderId is passed to every presenter call and Flutter jump, while orderNumber only
        // titles the toolbar.
        orderId = getIntent().getStringExtra("DOC_ID");
        orderNumber = getIntent().getStringExtra("DOC_NUMBER");

        // initView must run before updateSelectNum and the click subscription, because it creates
        // the adapter those calls read.
        initView();
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.startRefresh();
        updateSelectNum();

        // Only the first click in each 300 ms window gets through. The click flips the adapter's
        // all-select mode instead of reading the box state, then recounts.
        RxView.clicks(checkBox)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    statementAdapter.setAllSelect(!statementAdapter.isAllSelect());
                    updateSelectNum();
                });
    }


    @SuppressLint("CheckResult")
    private void initView() {
        initToolBar();

        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                fresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Once the last response was final, the pull-up is closed at once and no request
                // is sent.
                if (!isLast) {
                    loadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        initList();

        // The button is enabled only while updateSelectNum counts more than zero picked; taps are
        // throttled to one per 300 ms.
        RxView.clicks(generateBills)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(o -> toCash());

    }

    /**
     * Starts ChooseBillCashActivity for a result. SELECT_ALL carries the mode, because in
     * all-select mode ORDER_IDS holds the orders left out and TOTAL_DEBT is already the net
     * amount.
     */
    private void toCash() {
        Intent intent = new Intent(this, ChooseBillCashActivity.class);
        intent.putExtra("FROM_STATEMENT", true);
        Tuple2<String, String> doubleStringTuple2 = getCheckData();
        intent.putExtra("TOTAL_DEBT", doubleStringTuple2._1);
        intent.putExtra("ORDER_IDS", doubleStringTuple2._2);
        intent.putExtra("SELECT_ALL", statementAdapter.isAllSelect());
        // client_id is set only by loadSuccess; 1L is the fallback handed to strToLong.
        intent.putExtra("customer_id", NumberFormatUtils.strToLong(client_id, 1L));
        intent.putExtra("STATEMENT_ID", orderId);
        startActivityForResult(intent, Request.CASH);
    }

    /**
     * 判断ID列表JSON是否为空，解析失败也视为空
     */
    private boolean checkIdsIsNull(String statementId) {
        try {
            List<String> strings = GsonUtils.getInstance().jsonToBean(statementId, new TypeToken<List<String>>() {
            }.getType());
            return strings == null || strings.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取用户选中的未付款金额与订单ID String
     */
    private Tuple2<String, String> getCheckData() {
        // Sums the map values as BigDecimal and writes the keys unquoted and comma-separated, in
        // the map's iteration order. Example: a=10.5 and b=4.5 give 15.0 and "[a,b]", while an
        // empty map gives 0 and "[]".
        BigDecimal totalDebt = BigDecimal.ZERO;
        StringBuilder idStrBuilder = new StringBuilder("[");
        for (Map.Entry<String, Double> stringDoubleEntry : statementAdapter.getCheckMap().entrySet()) {
            // BigDecimal.valueOf(double) goes through the double's canonical string, so 0.1 stays
            // 0.1 instead of its long binary expansion.
            totalDebt = totalDebt.add(BigDecimal.valueOf(stringDoubleEntry.getValue()));
            idStrBuilder.append(stringDoubleEntry.getKey()).append(",");
        }
        // 去掉末尾逗号；没有选中项时保留 "["
        String idStr = (idStrBuilder.length() > 1
                ? idStrBuilder.substring(0, idStrBuilder.length() - 1)
                : idStrBuilder.toString()) + "]";
        // In all-select mode the map holds the orders left out, so the debt is the backend unpaid
        // total minus their sum: 100 with exclusions worth 15 gives 85.
        if (statementAdapter.isAllSelect()) {
            totalDebt = BigDecimalUtils.safeSubtract(totalUnPaid, totalDebt);
        }
        String totalDebtStr = PrecisionStrategyHelper.bigDecimalToString(totalDebt, PrecisionAndStrategy.getPRICE(), false);
        return new Tuple2<>(totalDebtStr, idStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful cash result, the pick is cleared and the list is reloaded.
        if (requestCode == Request.CASH && resultCode == RESULT_OK) {
            checkBox.setChecked(false);
            statementAdapter.getCheckMap().clear();
            // Zeroing the unpaid count makes updateSelectNum show 0, leave the box unchecked and
            // disable the button in either mode, until the reload's initHead sets it again.
            totalUnPaidNum = 0;
            updateSelectNum();
            mRefreshContainer.startRefresh();
        }
    }

    private void fresh() {
        mPresenter.load(orderId);
    }

    private void loadMore() {
        mPresenter.more(orderId);
    }


    private void initList() {
        statementAdapter = new CustomerStatementAdapter(this, data);
        list.setAdapter(statementAdapter);
        // The adapter's check-change callback recounts the pick, so the count, the select-all box
        // and the button follow each item toggle.
        statementAdapter.setListener(new CustomerStatementAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange() {
                updateSelectNum();
            }
        });
    }

    /**
     * Recounts the pick, highlights the number inside the format_order text, syncs the select-all
     * box and enables the button only for a count above zero.
     */
    private void updateSelectNum() {
        if (statementAdapter.isAllSelect()) {
            selectNum = totalUnPaidNum - statementAdapter.getCheckMap().size();
        } else {
            selectNum = statementAdapter.getCheckMap().size();
        }
        tvSelectNum.setText(
                SpanUtils.setForeground(String.format(
                        getString(R.string.format_order), String.valueOf(selectNum)),
                        String.valueOf(selectNum),
                        ContextCompat.getColor(this, R.color.blue_normal)
                )
        );

        // Counts as fully selected when all-select is on with no exclusions, or when single picks
        // number totalNum; for example, totalNum 3 with three checked ticks the box.
        boolean checkAll = (statementAdapter.isAllSelect() && statementAdapter.getCheckMap().size() == 0) || (!statementAdapter.isAllSelect() && statementAdapter.getCheckMap().size() == totalNum);
        // With no unpaid orders the box is never shown checked, even in all-select mode with an
        // empty map.
        checkAll = totalUnPaidNum != 0 && checkAll;
        checkBox.setChecked(checkAll);

        generateBills.setEnabled(selectNum > 0);
    }

    /**
     * Backend totals arrive as strings, each with zero as the fallback; the counts are cut to int
     * by intValue, so "12.7" becomes 12.
     */
    private void initHead(StatementGetResponse response) {
        totalNum = PrecisionStrategyHelper.stringToBigDecimal(response.getData().getDocs().getTotal().getDoc_nums_total(), BigDecimal.ZERO).intValue();
        // totalUnPaidNum is read from getUnShippedNum and drives the all-select count, the net
        // debt and whether the select-all box is enabled.
        totalUnPaidNum = PrecisionStrategyHelper.stringToBigDecimal(response.getData().getDocs().getTotal().getUnShippedNum(), BigDecimal.ZERO).intValue();
        totalUnPaid = PrecisionStrategyHelper.stringToBigDecimal(response.getData().getDocs().getTotal().getUnpaid_price_total(), BigDecimal.ZERO);

        tvOrderNum.setText(String.valueOf(response.getData().getDocs().getListNum()));
        tvNum.setText(PrecisionStrategyHelper.stringToString(response.getData().getDocs().getTotal().getQuantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        tvPrice.setText(PrecisionStrategyHelper.stringToString(response.getData().getDocs().getTotal().getPrice_total(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));

        tvUnShip.setText(getString(R.string.Order_unShippedShort) + ":" + PrecisionStrategyHelper.stringToString(response.getData().getDocs().getTotal().getUnshipped_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        tvUnpaid.setText(getString(R.string.Order_noPay) + "：" + PrecisionStrategyHelper.bigDecimalToString(totalUnPaid, PrecisionAndStrategy.getPRICE(), true));

        tvShop.setText(getString(R.string.statement_shop) + response.getData().getFilter_shop());
        tvAddress.setText(getString(R.string.statement_address) + response.getData().getFilter_address());
        tvTime.setText(getString(R.string.statement_time) + response.getData().getFilter_time());
        tvRemark.setText(getString(R.string.Order_remarked) + "：" + response.getData().getRemark());
        // The remark row is hidden when the remark is null or empty.
        tvRemark.setVisibility(TextUtils.isEmpty(response.getData().getRemark()) ? View.GONE : View.VISIBLE);
    }

    /***
     * 设置NavigationBar 内容
     */
    private void initToolBar() {
        toolbar.setTitle(String.format("#%s", orderNumber));
        toolbar.setRightIconMoreResource();
        toolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottom();
            }
        });
    }

    /***
     * 底部更多选
     */
    private void showBottom() {
        BottomSheet bottomSheet = new BottomSheet(this, this);
        bottomSheet.show();
    }

    @Override
    public void endPullToRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadmore();
    }

    @Override
    public void onOptionClick(boolean cancel, Option option) {
        // Only item ids 5, 13, 4, 15 and 16 trigger an action, and the cancel flag is not read.
        // Any other id falls through and does nothing.
        switch (option.getItemId()) {
            case 5:
                modifyRemark();
                break;
            case 13:
                orderDelete();
                break;
            case 4:
                print();
                break;
            case 15:
                shareToWeixin();
                break;
            case 16:
                shareToMore();
                break;
        }
    }

    private void print() {
        // Foreign builds print through the presenter, and its result comes back through
        // printMcOrder; other builds open the Flutter print screen with the statement order type.
        if (AppTypeUtils.isForeign()) {
            mPresenter.printMcStatementOrder(orderId);
        } else {
            FlutterJumpHelper.jumpOrderPrint(mContext, orderId, OrderType.STATEMENT.getType());
        }
    }

    private void shareToMore() {
        FlutterJumpHelper.jumpOrderShareMore(mContext, orderId, OrderType.STATEMENT.getType());
    }

    private void shareToWeixin() {
        // Opens the share screen only if the package checked here is installed; otherwise it shows
        // a localized hint toast.
        if (SystemUtils.isAppInstall(mContext, "com.tencent.mm")) {
            FlutterJumpHelper.jumpOrderShareWeChat(mContext, orderId, OrderType.STATEMENT.getType());
        } else {
            ToastUtils.showShort(mContext, LanguageManager.getString("option_installWXTip"));
        }
    }


    private void modifyRemark() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        EditText editText = view.findViewById(R.id.edit_text);
        // The prefilled remark is fully selected on focus, so typing replaces it.
        editText.setSelectAllOnFocus(true);
        editText.setText(remark);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The positive button sends the edited text; setRemarkSuccess then reloads and shows the
        // server message.
        new AlertDialog.Builder(this)
                .setView(view)
                .setMessage(R.string.Order_remarked)
                .setPositiveButton(R.string.Option_QR_sure, (informationDialog, which) -> mPresenter.setRemark(orderId, editText.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The keyboard request is posted 100 ms later so that it runs after the dialog is shown.
        editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
    }

    private void orderDelete() {
        if (mPresenter != null) {
            // On success the presenter calls deleteSuccess, which closes this screen.
            mPresenter.delete(orderId);
        }
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    public void setRemarkSuccess(Response response) {
        fresh();
        ToastUtils.showShort(mContext, response.msg);
    }

    @Override
    public void loadSuccess(@NotNull StatementGetResponse response) {
        if (response != null) {
            initHead(response);
        }
        // Kept for the remark dialog and the cash screen.
        remark = response.getData().getRemark();
        client_id = response.getData().getClient_id();
        // A load replaces the whole list instead of appending, so a refresh drops any pages added
        // by load-more.
        data.clear();
        List<Order> statements = response.getData().getDocs().list;
        data.addAll(statements);
        // is_last equal to 1 marks the final page; any other value keeps pull-up loading enabled.
        notifyData(response.getData().getDocs().is_last == 1);

        // The select-all box can be used only when the header reports unpaid orders.
        checkBox.setEnabled(totalUnPaidNum != 0);
    }

    /**
     * Stores the paging flag that onLoadMore checks, ends both the refresh and load-more
     * indicators, then redraws the list.
     */
    private void notifyData(boolean isLast) {
        this.isLast = isLast;
        endPullToRefresh();
        statementAdapter.notifyDataSetChanged();
    }

    @Override
    public void moreSuccess(@NotNull OrderResponse response) {
        // Appends the next page after the current rows; the header totals and counts stay
        // unchanged.
        List<Order> typeList = response.list;
        data.addAll(typeList);
        notifyData(response.is_last == 1);
    }

    @Override
    public void printMcOrder(@NotNull String msg) {
        showMessage(msg);
    }
}
