/*
 * Shows a customer's or supplier's debt history as a paged list with the current and initial debt,
 * driven by DebtHistoryPresenter through the DebtHistoryView callbacks. onCreate reads the shop
 * id, customer id and supplier flag from the intent, builds the views, and starts a first load 100
 * ms later through onRefresh. The presenter answers with onLoad to replace the list and totals,
 * onMore to append a page, and onDataDelete to drop a row. Scrolling to the end asks for more
 * until isLast is set. A long-press offers delete, which only runs after DeleteCheckActivity
 * returns RESULT_OK.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.customer.adapter.CustomerDebtHistoryDataAdapter;
import net.zennelia.admin.module.customer.presenter.DebtHistoryPresenter;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

public class CustomerDebtHistoryActivity extends MvpBaseActivity<DebtHistoryPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, IOnItemClickListener<Order>,
    DebtHistoryPresenter.DebtHistoryView {

  @BindView(R.id.list) ListView list;
  @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;
  @BindView(R.id.tv_debt) TextView tvDebt;
  @BindView(R.id.tv_initial_debt) TextView tvInitialDebt;
  @BindView(gm.android.admin.R.id.dk_toolbar) DKToolbar mDKToolbar;


  /**
   * A single list instance backs the adapter for the activity's whole life: onLoad refills it,
   * onMore appends to it and onDataDelete removes from it, so it must never be reassigned.
   */
  private List<Order> data;
  private CustomerDebtHistoryDataAdapter adapter;
  /**
   * Both ids default to -1 when the intent lacks the extra, and that value is passed to the
   * presenter unchanged.
   */
  private long shopId;
  private long customerId;
  /**
   * Set from the presenter's last answer. While true, the scroll listener stops requesting further
   * pages.
   */
  private boolean isLast;
  private LongClickDialog longClickDialog;
  ArrayList<LongClickData> longClickData = new ArrayList<>();
  /**
   * The row picked by the last long-press. It is kept until onActivityResult so the order can be
   * deleted once the confirmation screen returns.
   */
  private Order select;
  @BindView(R.id.rl_initial)
  RelativeLayout rlInitial;
  private boolean isSupplier;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    receiveEvent();
    initToolbar();
    longClickDialog = new LongClickDialog(mContext);
    shopId = getIntent().getLongExtra("shop_id", -1);
    customerId = getIntent().getLongExtra("customer_id", -1);
    isSupplier = getIntent().getBooleanExtra("is_supplier", false);

    boolean pluginEnable = DataManager.getInstance().isPluginEnable(193);
    boolean admin = DataManager.getInstance().getEnvironment().isAdmin();

    // The initial-debt row stays visible only when shopId is exactly 0, plugin 193 is enabled and
    // the user is an admin. For example, a missing shop_id extra gives -1, which hides the row.
    if (shopId != 0 || !pluginEnable || !admin) {
      rlInitial.setVisibility(View.GONE);
    }

    initViews();
    // The first load is posted on the swipe layout with a 100 ms delay and goes through the same
    // onRefresh path as pull-to-refresh.
    swipeLayout.postDelayed(new Runnable() {
      @Override public void run() {
        onRefresh();
      }
    }, 100);
  }

  private void initToolbar() {
    // The right-hand toolbar text starts hidden. onLoad shows it only when the presenter passes
    // isShow as true.
    mDKToolbar.setRightTextVisible(false);
    mDKToolbar.setRightTextListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRecalculatedClick();
      }
    });
  }

  @Override protected void onReceiveEvent(int code, BaseEvent event) {
    super.onReceiveEvent(code, event);
    // A refresh event reloads from the first page with the same shop and customer ids. It is
    // ignored while the presenter is null.
    if (code == Event.EVENT_DEBT_HISTORY_REFRESH && mPresenter != null){
      mPresenter.load(shopId, customerId);
    }
  }

  private void initViews() {
    swipeLayout.setOnRefreshListener(this);
    data = new ArrayList<>();
    adapter = new CustomerDebtHistoryDataAdapter(this, data, isSupplier);
    list.setAdapter(adapter);
    list.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
      @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A page is requested once the last visible position reaches the loaded count. For
        // example, first=12 and visible=8 with 20 rows gives 20 >= 20. No page is requested during
        // a pull-to-refresh or after the last page.
        if (!isLast && firstVisibleItem + visibleItemCount >= data.size() && !swipeLayout.isRefreshing()) {
          loadMore();
        }
      }
    });

    RxViewUtils.clicks(tvInitialDebt).subscribe(new OnRxViewCallback<Object>(){
      @Override public void onResponse(Object o) {
        Intent intent = new Intent(CustomerDebtHistoryActivity.this, UpdateInitialDebtActivity.class);
        // The debt text currently shown is passed on as the previous value for the edit screen.
        intent.putExtra("pre_debt", tvInitialDebt.getText().toString());
        intent.putExtra("customer_id", customerId);
        startActivity(intent);
      }
    });

    RxViewUtils.clicks(tvDebt).subscribe(new OnRxViewCallback<Object>(){
      @Override public void onResponse(Object o) {
        Intent intent = new Intent(CustomerDebtHistoryActivity.this, DebtDetailActivity.class);
        intent.putExtra("customer_id", Long.valueOf(customerId));
        startActivity(intent);
      }
    });
  }

  /**
   * Recalculation runs only from the dialog's positive button. Cancel dismisses the dialog without
   * calling the presenter.
   */
  public void onRecalculatedClick(){
    new AlertDialog.Builder(this).setTitle(R.string.Client_arrears_arrearsAleart).setNegativeButton(R.string.Cancel, null).setPositiveButton(R.string.Option_QR_sure,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            mPresenter.recalculated(customerId);
          }
        }).show();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onILongClick(View view, Order data, int position) {
    // Delete is offered only when the environment type is non-zero. For type 0, a long-press does
    // nothing.
    int type = DataManager.getInstance().getEnvironment().getType();
    if (type != 0 ){
      select = data;
      longClickData.clear();
      longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));

      longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
        @Override
        public void onClick(@NotNull String label) {
          Intent intent = new Intent(CustomerDebtHistoryActivity.this, DeleteCheckActivity.class);
          intent.putExtra("title",select.getNumber());
          intent.setAction("delete_order");
          // Request code 0 is the code onActivityResult checks before deleting select.
          startActivityForResult(intent,0);
        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request 0 deletes, and it deletes the order saved at long-press
    // time, not the row under the finger now.
    if ( requestCode == 0 && resultCode == RESULT_OK){
      mPresenter.delete(select);
    }
  }

  @Override public void pullToRefresh() {
    swipeLayout.setRefreshing(true);
  }

  @Override public void endPullToRefresh() {
    swipeLayout.setRefreshing(false);
  }

  @Override public void onDataChange() {
    onRefresh();
  }

  @SuppressLint("StringFormatInvalid")
  @Override
  public void onLoad(List<Order> data, double debt, String debtInitial, boolean isLast, boolean isShow, BigDecimal debtDefault) {
    // Clear and addAll keep the same list object the adapter already holds, rather than swapping
    // in the presenter's list.
    this.data.clear();
    this.data.addAll(data);
    adapter.setData(this.data);
    this.isLast = isLast;
    // The title follows the sign of the debt. A debt of 0 or more gets the arrears title, and a
    // negative debt such as -5 gets the other one.
    mDKToolbar.setTitle(debt>=0? R.string.Client_arrears_arrears:R.string.Client_arrears_meArrearsHe);
    // The double debt is turned into a BigDecimal and then formatted with the price precision
    // strategy, not printed as a raw double.
    tvDebt.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(debt),
        PrecisionAndStrategy.getPRICE()));
    tvInitialDebt.setText(debtInitial);
    mDKToolbar.setRightTextVisible(isShow);
    adapter.notifyDataSetChanged();
  }

  @Override public void onMore(List<Order> data, boolean isLast) {
    // Appending to the shared list is enough here. The adapter already holds this instance, so
    // only a change notification is needed.
    this.data.addAll(data);
    this.isLast = isLast;
    adapter.notifyDataSetChanged();
  }

  private void loadMore() {
    mPresenter.more(shopId, customerId);
  }

  @Override public void onDataDelete(Order order) {
    // The row is removed by the Order's equality, and only its first match goes.
    data.remove(order);
    adapter.notifyDataSetChanged();
  }

  @Override public void onIClick(View view, Order o, int position) {
    // An order with an empty doc sn opens flow detail by id and number, with Request.UPDATE as the
    // request code. Any other order opens in the web view.
    if (TextUtils.isEmpty( o.getDocSn())){
      Intent intent = new Intent(mContext, FlowDetailActivity.class);
      intent.putExtra("DOC_ID",o.getId());
      intent.putExtra("DOC_NUMBER",o.getNumber());
      startActivityForResult(intent,Request.UPDATE);
    }else {
      startActivity(NWebActivity.viewOrder(this, o));
    }
  }

  @Override public void onRefresh() {
    // Guards against a refresh arriving before a presenter exists. In that case nothing loads and
    // the spinner state is unchanged.
    if(mPresenter != null){
      mPresenter.load(shopId, customerId);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_customer_debt_history;
  }
}
