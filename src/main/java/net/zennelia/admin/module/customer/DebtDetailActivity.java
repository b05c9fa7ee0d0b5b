/*
 * Shows a customer's debt history for a chosen date range, as a list whose header holds a
 * date-range picker and totals. Opening the screen or changing the range starts the
 * pull-to-refresh. Its listener asks the presenter to reload using the client id and the picker's
 * formatted start and end times. The presenter answers through loaded, which replaces the rows and
 * fills the header, and through endPullToRefresh. The toolbar's more icon offers share and print,
 * and printing continues in onActivityResult once a printer is chosen. Tapping a row opens either
 * a payment flow detail or a web view of the order.
 */
package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;

import com.zennelia.multilanguage.utils.MenuStringSetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.presenter.DebtDetailPresenter;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DebtDetailItem;
import net.zennelia.lib.core.bean.DebtDetailResponse;
import net.zennelia.admin.constant.Request;

public class DebtDetailActivity extends MvpBaseActivity<DebtDetailPresenter> implements DebtDetailPresenter.DebtDetailView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh_container)
    RefreshContainer refreshContainer;

    /**
     * Read from the "customer_id" extra and set to -1 when the extra is absent; it is passed to
     * every presenter call.
     */
    private long clientId;
    private TimePickerView timePicker;
    private TextView tvSelectShow, tvTotalOrder, tvTotalCash, tvDebtByDate;
    /**
     * Starts as the list given to the adapter; each load points it at the response's bills, whose
     * contents are also copied into the adapter's list, so row clicks index the same order that is
     * shown.
     */
    private List<DebtDetailItem> debtItems;
    private DebtDetailAdapter debtDetailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientId = getIntent().getLongExtra("customer_id", -1);
        initView();
        // Must come after initView, because the refresh listener and the time picker it reads are
        // set up there.
        refreshContainer.startRefresh();
    }

    private void initView() {
        initListView();
        initToolBar();

        refreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The presenter may not be attached yet, so the refresh is skipped instead of
                // throwing.
                if (mPresenter == null) return;
                mPresenter.refresh(clientId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime());
            }
        });
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        // The whole date range arrives in one request, so paging is turned off.
        refreshContainer.setEnableLoadMore(false);

    }

    private void initToolBar() {
        mDKToolbar.setRightIconMoreResource();
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions();
            }
        });
    }

    /**
     * 分享和打印
     */
    private void moreOptions() {
        PopupMenu popupMenu = new PopupMenu(this, mDKToolbar.getMIvRight());
        popupMenu.inflate(R.menu.goods_history_item);
        // The inflated menu carries a search entry that this screen doesn't use, so it is removed
        // before the titles are set.
        popupMenu.getMenu().removeItem(R.id.action_search);
        // For the foreign app type the share entry is dropped and only the print title is set;
        // otherwise titles are set for both print and share.
        if (AppTypeUtils.isForeign()) {
            popupMenu.getMenu().removeItem(R.id.action_share);
            MenuStringSetHelper.setString(popupMenu.getMenu(), R.string.Order_print);
        } else {
            MenuStringSetHelper.setString(popupMenu.getMenu(), R.string.Order_print, R.string.Menu_share);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_share) {
                    share();
                } else if (itemId == R.id.action_print) {
                    print();
                }
                // Returning false leaves the click unconsumed; the action has already started
                // above.
                return false;
            }
        });
        popupMenu.show();
    }

    private void share() {
        mPresenter.share(clientId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime());
    }

    private void print() {
        // The PRINTER_SN request code is how onActivityResult recognises the printer picker's
        // answer.
        startActivityForResult(new Intent(this, PrinterActivity.class), Request.PRINTER_SN);
    }

    private void initListView() {
        //时间选择器
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_debt_detail_head, list, false);
        timePicker = headerView.findViewById(R.id.time_picker);
        // The picker starts with no start time and the current time as the end; loaded treats an
        // empty formatted start time as a range with no start.
        timePicker.timeInit(null, Calendar.getInstance());
        tvSelectShow = headerView.findViewById(R.id.tv_select_show);
        tvTotalOrder = headerView.findViewById(R.id.tv_total_order_value);
        tvTotalCash = headerView.findViewById(R.id.tv_total_cash_value);
        tvDebtByDate = headerView.findViewById(R.id.tv_debt_by_date);
        list.addHeaderView(headerView);

        // Any new range selection reruns the same refresh path as the first load.
        timePicker.setListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Calendar startTime, Calendar endTime) {
                refreshContainer.startRefresh();
            }
        });
        //账单数据
        debtItems = new ArrayList<>();
        debtDetailAdapter = new DebtDetailAdapter(debtItems, mContext);
        list.setAdapter(debtDetailAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header occupies position 0, so data rows are shifted by one: position 3 maps
                // to debtItems index 2.
                if (position <= 0) {
                    return;//不响应头部
                }
                if (debtItems == null || debtItems.size() <= 0) {
                    return;//防止错误出现
                }
                DebtDetailItem debtDetailItem = debtItems.get(position - 1);
                // "pay" rows are payment records. The flow screen takes the order number as a
                // long, so a value that doesn't parse, such as "A12", is sent as -1.
                if ("pay".equals(debtDetailItem.getType())) {//支付流水
                    Intent intent = new Intent(mContext, FlowDetailActivity.class);
                    long orderNum = -1;
                    try {
                        orderNum = Long.valueOf(debtDetailItem.getOrderNum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("DOC_NUMBER", debtDetailItem.getNumber());
                    intent.putExtra("DOC_ID", orderNum);  //转换成long
                    startActivityForResult(intent, Request.UPDATE);
                } else {//账单
                    Intent intent = NWebActivity.viewOrder(DebtDetailActivity.this.mContext, debtDetailItem.getOrderNum(), debtDetailItem.getNumber());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The printer picker only leads to printing when it returns RESULT_OK; a cancelled picker
        // prints nothing.
        if (resultCode == RESULT_OK && requestCode == Request.PRINTER_SN) {
            if (data == null) { //未返回打印机
                // Without returned data, an empty printer serial number is passed to the
                // presenter.
                mPresenter.print(clientId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), "");
            } else { //使用返回的打印机
                mPresenter.print(clientId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), data.getStringExtra("printer_sn"));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_debt_detail;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void loaded(DebtDetailResponse response) {
        debtItems = response.getBills();
        boolean isSupply = response.isSupply();
        debtDetailAdapter.setIsSupply(isSupply);
        // The adapter's own list is cleared and refilled instead of swapped, so
        // notifyDataSetChanged below redraws the same adapter.
        List<DebtDetailItem> list = debtDetailAdapter.getList();
        list.clear();
        list.addAll(debtItems);
        tvTotalCash.setText(response.cashTotal());
        tvDebtByDate.setText(response.debtAtTime());
        tvTotalOrder.setText(response.totalOrder());

        debtDetailAdapter.notifyDataSetChanged();
        // With no start time, the header shows the cut-off debt text with 0.0. Otherwise it shows
        // the start time and the response's last debt parsed as a float, which stays 0 if the
        // value doesn't parse.
        if (TextUtils.isEmpty(timePicker.getFormatStartTime())) {
            tvSelectShow.setText(String.format(getString(R.string.cut_off_debt), 0.0));
        } else {
            float been_debt = 0;
            try {
                been_debt = Float.valueOf(response.lastDebt());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvSelectShow.setText(String.format(getString(R.string.cut_off_debt1), timePicker.getFormatStartTime(), been_debt));
        }
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    @Override
    public void endPullToRefresh() {
        // Stops the refresh indicator that startRefresh or a pull started.
        refreshContainer.finishRefreshing();
    }
}
