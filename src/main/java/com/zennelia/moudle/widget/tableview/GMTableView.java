/*
 * Shows sectioned rows in a RecyclerView inside a FrameLayout, and lays a floating copy of the
 * current section's header over the top of the list. The data source and delegate sit behind
 * forwarding wrappers that the adapter reads once when it is built, so setDataSource and
 * setDelegate change what is shown without rebuilding the adapter. On each scroll, the first
 * visible position is mapped to a section, and a header view is created and bound through the
 * adapter's own create and bind methods. That view is added as a child above the list, and its top
 * margin turns negative as the next item reaches it. An optional head view, shown through a
 * wrapper adapter, shifts list positions by one, and the scroll and notify code corrects for it.
 */
package com.zennelia.moudle.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GMTableView extends FrameLayout {
    private static final String TAG = GMTableView.class.getSimpleName();

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    GMTableViewAdapter adapter;
    StickyHeader stickyHeader;
    /**
     * Field initializers run before the constructor body, so these objects already exist when
     * initView builds the adapter, which copies the dataSource and delegate references in its
     * constructor. The EMPTY values let calls go through before a real source is set.
     */
    GMTableViewLineDivider itemDecoration = new GMTableViewLineDivider(this);
    _GMTableViewDataSource dataSource = new _GMTableViewDataSource(GMTableViewDataSource.EMPTY);
    _GMTableViewDelegate delegate = new _GMTableViewDelegate(GMTableViewDelegate.EMPTY);

    private int mStyle = PLAIN;
    /**
     * When false, scrolling never creates a floating header.
     */
    private boolean dynamicHeaderEnabled = true;
    /**
     * True only after setDataSourceWithHeader; it tells the scroll and notify code to add or
     * remove one position for the head view. mHeaderHeight holds the height passed there.
     */
    private boolean headerEnable = false;
    private int mHeaderHeight = 0;
    private static final  int DEFAULT_STYLE = GMTableView.PLAIN;


    public GMTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GMTableView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The list is added as the first child, so sticky header views added later are drawn above it
     * within the FrameLayout.
     */
    private void initView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new GMTableViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This is a position in whatever adapter the list currently uses, so it includes
                // the head view when one is set.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (stickyHeader!=null&&headerEnable){
                    // The floating header is hidden while position 0, which is the head view when
                    // enabled, is the first visible item.
                    stickyHeader.headerView.setVisibility(firstVisibleItemPosition == 0?GONE:VISIBLE);
                }
                // NO_POSITION occurs when nothing is laid out, for example with an empty list.
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION || !dynamicHeaderEnabled) return;
                scrollHeader(firstVisibleItemPosition, dy);
            }

            private void scrollHeader(int itemPosition, int dy) {
                // The list position counts the head view at 0, while the section adapter does not.
                int innerPosition = headerEnable ? Math.max(0, itemPosition - 1) : itemPosition;
                // getIndexPath gives row -1 for a section header and row equal to the row count
                // for its footer.
                GMIndexPath indexPath = adapter.getIndexPath(innerPosition);
                int rowInSection = dataSource.numberOfRowsInSection(GMTableView.this, indexPath.section);
                if (!adapter.hasHeader(indexPath.section)) {
                    //当前section 没有head不需要在添加浮动的头部
                    if (stickyHeader != null) {
                        removeView(stickyHeader.headerView);
                        stickyHeader = null;
                    }
                    return;
                }
                // Because a header has row -1, this works out to the header's own inner position.
                // For example, row 2 at inner position 7 gives a header at 4, and with 3 rows the
                // last row is at 4 + 3 = 7.
                int headerItemPosition = innerPosition - (indexPath.row + 1); // 当前section的header view的 position
                int FooterItemPosition = headerItemPosition + rowInSection;  //当前section最后一行的 position
                // An existing floating header is reused while the first visible item stays in the
                // same section; it is rebuilt only on a section change.
                boolean needCreateAndAddStickerHeaderView = stickyHeader == null || stickyHeader.section != indexPath.section;
                if (stickyHeader != null && needCreateAndAddStickerHeaderView) {
                    removeView(stickyHeader.headerView);
                }
                if (needCreateAndAddStickerHeaderView) {
                    //创建stickerHeader view  并且做保存处理.
                    GMTableViewAdapter adapter = GMTableView.this.adapter;
                    // This must be the same type that getItemViewType reports for this header,
                    // because onCreateViewHolder looks up its kind in the map that getItemViewType
                    // fills.
                    int type = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section) : GMTableViewAdapter.HEADER_TYPE;
                    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, type);
                    // The holder is bound with the inner position, so the adapter's getIndexPath
                    // resolves it to this section's header.
                    adapter.onBindViewHolder(holder, headerItemPosition);
                    stickyHeader = new StickyHeader(holder.itemView, indexPath.section);
                    if (stickyHeader != null&&headerEnable){
                        stickyHeader.headerView.setVisibility(itemPosition == 0?GONE:VISIBLE);
                    }
                    // When scrolling back up, the new view is measured within the list's bounds
                    // and its margin is reset to 0, so it starts pinned at the top.
                    if (dy <= 0) {//向上滑动的时候需要更新布局 重新计算位置调整
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.AT_MOST);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.AT_MOST);
                        stickyHeader.headerView.measure(widthSpec, heightSpec);
                        int height = stickyHeader.headerView.getMeasuredHeight();
                        stickyHeader.updateMargin(0);
                    }
                    // Added last, so it is drawn over the list at the top of the frame.
                    addView(holder.itemView);
                }
                // This is the item right after the section's last row: its footer if it has one,
                // otherwise the next section's header. The added 1 converts the inner position to
                // a list position when the head view is present. The result is null when that item
                // is not laid out.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(FooterItemPosition + 1 + (headerEnable ? 1 : 0));
                if (holder != null) {
                    View headerView = holder.itemView;
                    // The item's Y, less the head view height, is compared with the floating
                    // header's height to decide whether the two overlap.
                    if (headerView.getY() - mHeaderHeight >= stickyHeader.headerView.getHeight()) {
                        //下一个view还没有顶到悬浮header, 悬浮header保持在顶部.
                        if (!needCreateAndAddStickerHeaderView) {
                            stickyHeader.updateMargin(0);
                        }
                        return;
                    }
                    // The floating header is pushed up by the overlap. With a header height of 40
                    // and the next item's top at 25, the offset is -15, so the header slides out
                    // as the next item rises. A positive result is clamped to 0.
                    int offset = -(stickyHeader.headerView.getHeight() - headerView.getTop());
                    stickyHeader.updateMargin(offset > 0 ? 0 : offset);
                } else {
                    // When the next item is not on screen, nothing pushes against the header, so
                    // it stays pinned at the top.
                    stickyHeader.updateMargin(0);
                }
            }
        });

    }

    public void setHeaderLineGone(){
        itemDecoration.setHeaderLineVisibale(false);
    }
    public void setFooterLineGone(){
        itemDecoration.setFootLineVisiable(false);
    }

    public void setFooterAndHeaderLineGone(){
        itemDecoration.setHeaderLineVisibale(false);
        itemDecoration.setFootLineVisiable(false);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Forwarded to the inner list, which is the view that actually scrolls.
        recyclerView.setNestedScrollingEnabled(enabled);
    }


    /**
     * Setting the same value returns early. Disabling removes the floating header at once, while
     * enabling waits for the next scroll to create one.
     */
    public void setDynamicHeaderEnabled(boolean dynamicHeaderEnabled) {
        if (dynamicHeaderEnabled == this.dynamicHeaderEnabled) return;
        this.dynamicHeaderEnabled = dynamicHeaderEnabled;
        if (!dynamicHeaderEnabled && stickyHeader != null) {
            removeView(stickyHeader.headerView);
            stickyHeader = null;
        }
    }

    public void setHeaderBgColor(int color){
        adapter.setHeaderBgColor(color);
    }

    public boolean isDynamicHeaderEnabled() {
        return dynamicHeaderEnabled;
    }

    /**
     * After the adapter refreshes, the floating header is rebuilt as well, because it was bound
     * outside the list and would otherwise show stale content.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        refreshStickHeader();
    }

    /**
     * Rebuilds the floating header for the same section from current data. It does nothing when no
     * header is showing, when that section no longer has a header, or when dynamic headers are
     * off. With an empty list, the old view is removed and no new one is added.
     */
    private void refreshStickHeader() {
        //刷新当前显示的悬浮header
        boolean currentHeaderShowing = stickyHeader != null && adapter.hasHeader(stickyHeader.section) && dynamicHeaderEnabled;
        if (!currentHeaderShowing) return;
        removeView(stickyHeader.headerView);
        if (adapter.getItemCount() <= 0) return;
        int type = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(stickyHeader.section) : GMTableViewAdapter.HEADER_TYPE;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, type);
        adapter.onBindViewHolder(holder, headerPositionOfSection(stickyHeader.section));
        stickyHeader = new StickyHeader(holder.itemView, this.stickyHeader.section);
        addView(holder.itemView);
    }

    /**
     * Scans positions in order for the one whose row is -1 in the given section. It returns 0 when
     * that section has no header.
     */
    private int headerPositionOfSection(int section) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            GMIndexPath indexPath = adapter.getIndexPath(i);
            if (indexPath.section == section && indexPath.row == -1) return i;
        }
        return 0;
    }

    /**
     * The row is shifted by one when the head view is enabled, so row 3 becomes 4.
     */
    public void notifyItemChanged(int row){
        row = headerEnable?  row + 1 : row;
        adapter.notifyItemChanged(row);
    }

    public GMTableViewDataSource getDataSource() {
        return dataSource.getDelegate();
    }

    /**
     * Clears the head-view state, so the scroll and notify code stops offsetting positions by one.
     */
    public void setDataSource(GMTableViewDataSource dataSource) {
        headerEnable = false;
        mHeaderHeight = 0;
        this.dataSource.setDelegate(dataSource);
        adapter.notifyDataSetChanged();
    }

    /**
     * The list shows a HeadWrapperAdapter whose head item is headView, while the inner adapter
     * stays the one used for sticky headers and position math; this is why the scroll code
     * subtracts one. The height becomes mHeaderHeight for the overlap test in scrollHeader.
     */
    public void setDataSourceWithHeader(GMTableViewDataSource dataSource,final View headView,int height) {
        headerEnable = true;
        mHeaderHeight = height;
        this.dataSource.setDelegate(dataSource);
        HeadWrapperAdapter wrapperAdapter = new HeadWrapperAdapter(adapter) {
            @Override
            public RecyclerView.ViewHolder getHeadViewHolder(ViewGroup parent) {
                return new HeaderViewHolder(headView);
            }
        };
        // The observer is built on the wrapper and registered on the inner adapter.
        HeadDataObserver headDataObserver = new HeadDataObserver(wrapperAdapter);
        adapter.registerAdapterDataObserver(headDataObserver);
        recyclerView.setAdapter(wrapperAdapter);
        adapter.notifyDataSetChanged();
    }
    public GMTableViewDelegate getDelegate() {
        return delegate.getDelegate();
    }

    public void setDelegate(GMTableViewDelegate delegate) {
        this.delegate.setDelegate(delegate);
    }

    public void removeDefaultItemDecoration() {
        recyclerView.removeItemDecoration(itemDecoration);
    }

    public void addDefaultItemDecoration() {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.removeItemDecoration(itemDecoration);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    public static final int PLAIN = 0;
    public static final int GROUPED = 1;

    /**
     * Holds the floating header view and its section. Its own FrameLayout.LayoutParams let the top
     * margin set how far up the view is shifted inside the frame.
     */
    class StickyHeader {
        final FrameLayout.LayoutParams layoutParams;
        final View headerView;
        final int section;
        boolean fromHeader = false;

        StickyHeader(View view, int section) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only width and height are copied into new FrameLayout params. The view must already
            // carry layout params, which newHeaderViewHolder sets.
            this.layoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            this.headerView = view;
            this.section = section;
            this.headerView.setLayoutParams(this.layoutParams);
        }

        /**
         * A negative margin moves the view up, partly above the top of the frame.
         */
        void updateMargin(int topMargin) {
            this.layoutParams.setMargins(0, topMargin, 0, 0);
            this.fromHeader = true;
            this.headerView.setLayoutParams(this.layoutParams);
        }
    }


    /**
     * Forwards every call to the current delegate. supportHeaderEx and supportFooterEx test that
     * delegate with instanceof, so their answers follow the latest setDelegate.
     */
    class _GMTableViewDataSource extends GMTableViewDataSource {
        private GMTableViewDataSource delegate;
        DelegateChangeListener listener;

        public _GMTableViewDataSource(GMTableViewDataSource delegate) {
            this.delegate = delegate;
        }

        public GMTableViewDataSource getDelegate() {
            return delegate;
        }

        /**
         * The listener, when set, is told after the new source is in place.
         */
        public void setDelegate(GMTableViewDataSource delegate) {
            this.delegate = delegate;
            if (listener != null) listener.changed();
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return delegate.numberOfRowsInSection(tableView, section);
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int cellType) {
            return delegate.cellForRowAtIndexPath(tableView, cellType);
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int cellType) {
            delegate.renderForRowAtIndexPath(cell, indexPath, cellType);
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return delegate.viewTypeForRowAtIndexPath(indexPath);
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return delegate.numberOfSectionsInTableView(tableView);
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            return delegate.titleForHeaderInSection(tableView, section);
        }

        @Override
        public String titleForFooterInSection(GMTableView tableView, int section) {
            return delegate.titleForFooterInSection(tableView, section);
        }

        boolean supportHeaderEx() {
            return delegate instanceof GMTableViewDataSourceHeaderEx;
        }

        GMTableViewDataSourceHeaderEx getHeaderEx() {
            return (GMTableViewDataSourceHeaderEx) delegate;
        }

        boolean supportFooterEx() {
            return delegate instanceof GMTableViewDataSourceFooterEx;
        }

        GMTableViewDataSourceFooterEx getFooterEx() {
            return (GMTableViewDataSourceFooterEx) delegate;
        }


    }

    /**
     * Forwards callbacks to the current delegate, so a new delegate takes effect without touching
     * the adapter. Unlike the data source wrapper, it has no change listener.
     */
    class _GMTableViewDelegate extends GMTableViewDelegate {
        private GMTableViewDelegate delegate;

        public _GMTableViewDelegate(GMTableViewDelegate delegate) {
            this.delegate = delegate;
        }

        public GMTableViewDelegate getDelegate() {
            return delegate;
        }

        public void setDelegate(GMTableViewDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {
            delegate.willDisplayCellForRowAtIndexPath(tableView, cell, indexPath);
        }

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            delegate.didSelectRowAtIndexPath(tableView, indexPath);
        }

        @Override
        public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            delegate.accessoryButtonTappedForRowWithIndexPath(tableView, indexPath);
        }
    }

    interface DelegateChangeListener {
        void changed();
    }

    /**
     * Wraps the caller's head view so the wrapper adapter can show it as its first item.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
