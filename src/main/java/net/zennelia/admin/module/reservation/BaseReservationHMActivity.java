/*
 * Base screen for a paged reservation list. It binds a toolbar, a RecyclerView and a
 * RefreshContainer, fills the list from a subclass-supplied adapter, and drives paging from
 * pull-to-refresh and load-more gestures. Query parameters arrive as a sticky bus event into
 * mParams, and refresh writes the container's current page index into that map. A pull resets the
 * page index and then calls refresh(PULL_REFRESH); a load-more calls refresh(MORE_REFRESH) unless
 * mIsLastPage is set. Fetched rows come back through setDataAndRefresh with the same type, so
 * RefreshUtils either replaces or appends them.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.refreshLayout.RefreshUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.util.rxBus.Event;

public abstract class BaseReservationHMActivity<T extends IPresenter> extends MvpBaseActivity<T> {

    /**
     * These are the request kinds passed to refresh and setDataAndRefresh. The same value has to
     * flow through both calls so a result lands in the matching RefreshUtils path.
     */
    public static final int PULL_REFRESH = 0;
    public static final int MORE_REFRESH = 1;

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(net.zennelia.admin.R.id.refresh_container)
    RefreshContainer mRefreshContainer;

    protected BasePageMRecyclerBaseAdapter mAdapter;
    /**
     * Read only in onLoadMore. When true, a load-more gesture just stops the indicators and
     * requests no further page.
     */
    protected boolean mIsLastPage; // 是否最后一页

    /**
     * Filter parameters for the list request. The field stays null until an
     * EVENT_RESERVATION_FILTER_PARAMS sticky event arrives, and refresh writes the page key into
     * this same map.
     */
    protected Map<String, String> mParams;

    protected String action;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initData();
        initView();
    }

    protected void initView() {
        mDKToolbar.setTitle(getToolBarTitle());
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnLeft();
            }
        });

        mAdapter = getAdapter(); // 初始化适配器

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new LineDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter(){
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                super.onRefresh(refreshlayout);

                // The index is reset before refresh reads it, so the page value written is the
                // first page again and a pull restarts the list instead of continuing it.
                mRefreshContainer.getRefreshConfig().resetPagerIndex();
                refresh(PULL_REFRESH);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                super.onLoadMore(refreshlayout);

                if (!mIsLastPage) {
                    loadMore();
                } else {
                    // No page is requested here, but the indicators still have to be stopped or
                    // the load-more spinner stays visible.
                    hideProgress();
                }
            }
        });

        mRefreshContainer.startRefresh();
    }

    /**
     * Writes the page key from the container's pager index; for example, index 2 gives page="2".
     * If no filter params have arrived yet, it stops both indicators and returns without touching
     * any map.
     */
    protected void refresh(int type) {
        if(mParams == null) {
            hideProgress();
            return;
        }
        mParams.put("page", String.valueOf(mRefreshContainer.getRefreshConfig().getPagerIndex()));
    }

    /**
     * Returns the live map rather than a copy, so callers see the page key that refresh writes and
     * can change it.
     */
    public Map<String, String> getParams_2() {
        return mParams;
    }

    public void btnLeft() {
        finish();
    }

    protected void initData() {
        Intent intent = getIntent();

        action = intent.getAction();
    }

    @Override
    protected void onReceiveStickyEvent(int code, BaseEventSticky baseEvent) {
        super.onReceiveStickyEvent(code, baseEvent);
        if(code == Event.EVENT_RESERVATION_FILTER_PARAMS) {
            // Replaces the whole map with the event's data. The next refresh adds its page key
            // into this new map.
            mParams = (Map<String, String>) baseEvent.getData();
        }
    }

    private void loadMore() {
        refresh(MORE_REFRESH);
    }

    @Override
    public void hideProgress() {
        // Both indicators are stopped because the same callback serves pull and load-more
        // requests.
        finishRefreshing();
        finishLoadMore();
    }

    public void finishRefreshing() {
        mRefreshContainer.finishRefreshing();
    }

    public void finishLoadMore() {
        mRefreshContainer.finishLoadmore();
    }

    @Override
    public void showProgress(boolean isLoadingShow) {
    }

    /**
     * PULL_REFRESH sends the rows to refreshRecyclerView and MORE_REFRESH sends them to
     * loadMoreRecyclerView. Any other type is ignored, and quantityList goes along with list in
     * both cases.
     */
    protected <E> void setDataAndRefresh(int type, List<E> list, List<E> quantityList) {
        if (type == PULL_REFRESH) {
            RefreshUtils.refreshRecyclerView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, list, quantityList, mAdapter);
        } else if (type == MORE_REFRESH) {
            RefreshUtils.loadMoreRecyclerView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, list, quantityList, mAdapter);
        }
    }

    protected abstract BasePageMRecyclerBaseAdapter getAdapter();

    protected abstract String getToolBarTitle();
}
