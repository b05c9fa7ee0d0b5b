/*
 * Lists goods for one shop, with pull-to-refresh, paging on scroll and a date range picker, and
 * opens the related orders of a tapped item. onCreate reads the intent's action and shop_id, sets
 * up the views and asks PreviewPresenter for the first page. The presenter answers through
 * onSuccess and hideProgress. When the action is "shipping.manage", the titles, toolbar and empty
 * text change, and the action is passed on to RelevantOrderActivity.
 */
package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.analysis.adapter.PreviewDataAdapter;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.stikky.StikkyHeaderListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Goods;

public class PreviewActivity extends MvpBaseActivity<PreviewPresenter> implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        PreviewPresenter.PreviewView, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.time_picker)
    TimePickerView timePicker;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    /**
     * -1 when the intent has no shop_id. It is passed to every presenter call and to the next
     * screen.
     */
    private long shopId;
    private List<Goods> data;
    private PreviewDataAdapter adapter;
    /**
     * Exists only while more pages remain. A null value also stops onScroll from asking for more.
     */
    private ContentLoadingProgressBar bottomProgress;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getAction();
        shopId = getIntent().getLongExtra("shop_id", -1);
        initViews();
        progress.setVisibility(View.VISIBLE);
        // The first load sends null start and end times. Later loads read them from the picker.
        mPresenter.reload(shopId, null, null, action);
    }

    private void initViews() {
        setupToolBar();
        setupListView();
        setupTimePicker();
    }

    private void setupTimePicker() {
        timePicker.timeInit(null, Calendar.getInstance());
        timePicker.setListener(this);
        // The listener is registered before this early return, so date selection works even
        // without an action.
        if (action == null)
            return;
        switch (action) {
            case "shipping.manage":
                title1.setText(R.string.Option_Book_goodsNumber);
                title2.setText(R.string.Option_devlivery_noDevlivertNumber);
                break;
        }
    }

    private void setupListView() {
        // The header sticks above the list and shrinks to a 28dp minimum, converted to pixels with
        // the display density. At density 3.0 that is 84 px.
        StikkyHeaderListView listView = (StikkyHeaderListView) StikkyHeaderBuilder.stickTo(list)
                .setHeader(head)
                .minHeightHeader((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()))
                .build();
        listView.setOnScrollListener(this);
        data = new ArrayList<>();
        // The adapter shares the data list, so onSuccess only has to change data and call
        // notifyDataSetChanged.
        adapter = new PreviewDataAdapter(data, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
    }

    private void setupToolBar() {
        if (action == null)
            return;
        switch (action) {
            case "shipping.manage":
                mDKToolbar.setTitle(getString(R.string.Option_devlivery_devliveryManage));
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.reload(shopId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), action);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Swipe refresh is allowed only at the top of the list with the header fully in place
        // (translation 0). Otherwise a pull while the header is shifted would start a refresh.
        swipeLayout.setEnabled(firstVisibleItem == 0 && head.getTranslationY() == 0);
        // The bottom is reached when the first visible item plus the visible count equals the
        // total. For example, 10 + 8 with a total of 18. onScroll fires repeatedly, so inProgress
        // keeps a load already under way from being sent again.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (bottomProgress == null || mPresenter.inProgress()) {
                return;
            }
            mPresenter.loadMore(shopId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), action);
        }
    }

    @Override
    public void hideProgress() {
        // Stops both the centre spinner and the swipe refresh spinner, whichever started the load.
        progress.hide();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(List<Goods> goods, boolean isEnd, boolean isRefresh) {
        // An empty page shows the empty label, with a shipping-specific text for
        // "shipping.manage".
        if (goods.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            if (action != null) {
                switch (action) {
                    case "shipping.manage":
                        empty.setText(R.string.Option_devlivery_noDevlivertGoods);
                        break;
                }
            }
        } else {
            empty.setVisibility(View.GONE);
        }
        // A refresh replaces the list, while a loaded page is appended.
        if (isRefresh) {
            data.clear();
        }
        data.addAll(goods);
        adapter.notifyDataSetChanged();
        // The footer spinner is added once while pages remain. It is removed and nulled on the
        // last page, which also ends loadMore calls from onScroll.
        if (!isEnd && list.getFooterViewsCount() == 0) {
            bottomProgress = (ContentLoadingProgressBar) getLayoutInflater().inflate(R.layout.bottom_progress, list, false);
            list.addFooterView(bottomProgress);
        } else if (isEnd && bottomProgress != null) {
            list.removeFooterView(bottomProgress);
            bottomProgress = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows start at position 1, so position - 1 picks the item. With 5 goods, positions 1
        // to 5 map to items 0 to 4, and position 6 and above are ignored.
        if (position <= 0 || position >= adapter.getCount() + 1) {
            return;
        }
        Goods goods = adapter.getItem(position - 1);
        Intent intent = new Intent(this, RelevantOrderActivity.class);
        intent.putExtra("sku_id", goods.getSkuId());
        intent.putExtra("shop_id", shopId);
        intent.putExtra("end_date", timePicker.getFormatEndTime());
        // end_date is always sent, and start_date only when the picker has a start time.
        if (timePicker.getFormatStartTime() != null)
            intent.putExtra("start_date", timePicker.getFormatStartTime());
        // Forwarding the action lets the order screen use the same mode.
        intent.setAction(action);
        startActivity(intent);
    }

    @Override
    public void onTimeSelect(Calendar startTime, Calendar endTime) {
        // The new range is read back from the picker as formatted strings rather than taken from
        // the Calendar arguments.
        if (!progress.isShown())
            progress.show();
        mPresenter.reload(shopId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), action);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }
}
