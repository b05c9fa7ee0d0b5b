/*
 * Hosts a RecyclerView that fills this FrameLayout, and pins a copy of the current section's
 * header over the top edge while the list scrolls. Section data and row events come from a data
 * source and a delegate that the caller sets. Each is held in a forwarding wrapper that the
 * adapter captures when it is built, so swapping either later only replaces the wrapped object. On
 * each scroll, the first visible item's section decides which header is pinned, and the item after
 * that section's rows pushes the pinned header up as it reaches the top. Data changes go through
 * notifyDataSetChanged or setDataSource, so the pinned header is rebuilt together with the list.
 */
package net.zennelia.admin.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.zennelia.admin.R;

public class GMTableView extends FrameLayout {

    /**
     * The two values the Style annotation below allows.
     */
    public static final int PLAIN = 0;
    public static final int GROUPED = 1;
    private static final int DEFAULT_STYLE = PLAIN;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    GMTableViewAdapter adapter;
    /**
     * The header pinned over the list, or null before the first scroll or while the first visible
     * item's section has no header.
     */
    StickyHeader stickyHeader;
    private int mStyle = DEFAULT_STYLE;

    public GMTableView(Context context) {
        this(context, null);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GMTableViewLineDivider(this));
        // The adapter constructor reads dataSource and delegate; their field initializers run
        // right after super() and before initView, so both are already set here.
        adapter = new GMTableViewAdapter(this);
        recyclerView.setAdapter(adapter);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // NO_POSITION comes back when no item is laid out, for example with an empty data
                // source, so there is no section to pin.
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                scrollHeader(firstVisibleItemPosition, dy);
            }

            // Picks and positions the pinned header for the section holding the given adapter
            // position; dy only decides whether a newly created header starts hidden above the top
            // edge.
            private void scrollHeader(int position, int dy) {
                GMIndexPath indexPath = adapter.getIndexPath(position);
                int numberOfRowsInSection = dataSource.numberOfRowsInSection(GMTableView.this, indexPath.section);
                // A section without a header drops any pinned header rather than keeping the
                // previous section's.
                if (!adapter.hasHeader(indexPath.section)) {
                    if (stickyHeader != null) {
                        //removeHeader
                        removeView(stickyHeader.headerView);
                        stickyHeader = null;
                    }
                    return;
                }
                //position of the section header
                int groupStartPosition = position - (indexPath.row + 1);
                // getIndexPath gives a header row -1 and the first data row 0, so position - (row
                // + 1) is the header's own position; e.g. first visible position 7 at row 2 gives
                // a header at 4, and with 3 rows the last row sits at 4 + 3 = 7.
                int groupEndPosition = groupStartPosition + (numberOfRowsInSection);
                StickyHeader current = stickyHeader;
                // A new header view is needed on first use or once the first visible item is in
                // another section; otherwise the existing view is only re-offset.
                boolean needChangeHeader =(stickyHeader==null || stickyHeader.section!=indexPath.section);
                if(current!=null && needChangeHeader){
                    //removeOldHeader
                    removeView(current.headerView);
                }

                if (needChangeHeader) {
                    // Same choice getItemViewType makes for a header slot, so the copy is built
                    // with the list header's view type.
                    int viewType = dataSource.supportHeaderEx()
                            ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section)
                            : GMTableViewAdapter.HEADER_TYPE;
                    // Created and bound straight through the adapter at the header's position,
                    // outside RecyclerView recycling, so the pinned view is separate from the one
                    // inside the list.
                    RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(recyclerView,viewType);
                    adapter.onBindViewHolder(viewHolder, groupStartPosition);
                    viewHolder.itemView.setBackgroundResource(R.color.white_f5);
                    stickyHeader = new StickyHeader(viewHolder.itemView, indexPath.section);
                    if (dy < 0) { //如果是往下滚动
                        // The new header is measured against the list's size and starts with a top
                        // margin of minus its height, fully above the visible area; the offset
                        // code below then decides how much of it shows.
                        int widthSpec = MeasureSpec.makeMeasureSpec(recyclerView.getWidth(),MeasureSpec.AT_MOST);
                        int heightSpec = MeasureSpec.makeMeasureSpec(recyclerView.getHeight(),MeasureSpec.AT_MOST);
                        viewHolder.itemView.measure(widthSpec,heightSpec);
                        int height = viewHolder.itemView.getMeasuredHeight();
                        stickyHeader.updateMargin(-height);
                    }
                    // Added after the RecyclerView, so FrameLayout draws it on top of the list.
                    addView(viewHolder.itemView);
                }
                // The next item in the flat list after this section's last row: its footer, or
                // else the first slot of the following section.
                int nextFirstPosition = groupEndPosition + 1;
                // null while that item is not laid out, that is, still below the visible area, so
                // the header rests at margin 0.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(nextFirstPosition);
                if (viewHolder != null) {
                    View nextTopView = viewHolder.itemView;
                    float transitionY = nextTopView.getY();
                    // While the next item is at least one header height down, it has not yet
                    // reached the pinned header.
                    if (transitionY >= stickyHeader.headerView.getHeight()) {
                        if(!needChangeHeader){ //更新偏移为0
                            stickyHeader.updateMargin(0);
                        }
                        return;
                    }
                    // Pulls the header up by the overlap; e.g. a 48-pixel header with the next
                    // item's top at 30 gets margin -18. A positive value is clamped to 0, so the
                    // header never moves below the top.
                    int offset = -(stickyHeader.headerView.getHeight() - nextTopView.getTop());
                    stickyHeader.updateMargin(offset > 0 ? 0 : offset);
                } else {
                    //不需要偏移
                    stickyHeader.updateMargin(0);
                }
            }
        });
    }

    /**
     * Reloading the adapter alone would leave the pinned copy showing old data, so it is rebuilt
     * right after.
     */
    public void notifyDataSetChanged() {
        recyclerView.getAdapter().notifyDataSetChanged();
        refreshStickyHeader();
    }

    /**
     * The pinned header is bound outside the adapter, so after a reload it is built again for its
     * section from the current data, or dropped when that section has no header any more.
     */
    private void refreshStickyHeader() {
        if (stickyHeader == null) {
            return;
        }
        StickyHeader old = stickyHeader;
        removeView(old.headerView);
        stickyHeader = null;
        // Checked against the new data: a section index past the new section count, or a section
        // whose header is gone, leaves nothing pinned until the next scroll picks one.
        if (old.section >= dataSource.numberOfSectionsInTableView(this) || !adapter.hasHeader(old.section)) {
            return;
        }
        // Adds each earlier section's rows plus its header and footer slots; e.g. earlier sections
        // of 3 rows with header and footer and 2 rows with a header only put this header at 5 + 3
        // = 8.
        int groupStartPosition = 0;
        for (int i = 0; i < old.section; i++) {
            groupStartPosition += dataSource.numberOfRowsInSection(this, i) + adapter.getHeaderFooterCountOffset(i);
        }
        // getItemViewType is called here because it also records the type's kind in the adapter
        // map that onCreateViewHolder looks up.
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(groupStartPosition));
        adapter.onBindViewHolder(viewHolder, groupStartPosition);
        viewHolder.itemView.setBackgroundResource(R.color.white_f5);
        stickyHeader = new StickyHeader(viewHolder.itemView, old.section);
        // Keeps the old top margin, so a partly pushed-up header stays where it was until the next
        // scroll event.
        stickyHeader.updateMargin(old.layoutParams.topMargin);
        addView(viewHolder.itemView);
    }

    /**
     * Forwarding wrapper read by the adapter and the divider; it starts on EMPTY, so the list has
     * no rows before setDataSource.
     */
    _GMTableViewDataSource dataSource = new _GMTableViewDataSource(GMTableViewDataSource.EMPTY);

    public GMTableViewDataSource getDataSource() {
        return dataSource.getDelegate();
    }

    public void setDataSource(GMTableViewDataSource dataSource) {
        this.dataSource.setDelegate(dataSource);
        adapter.notifyDataSetChanged();
        refreshStickyHeader();
    }

    /**
     * Forwarding wrapper whose didSelectRowAtIndexPath the adapter calls on cell taps; it starts
     * on EMPTY, which ignores every event.
     */
    _GMTableViewDelegate delegate = new _GMTableViewDelegate(GMTableViewDelegate.EMPTY);

    public GMTableViewDelegate getDelegate() {
        return delegate.getDelegate();
    }

    public void setDelegate(GMTableViewDelegate delegate) {
        this.delegate.setDelegate(delegate);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * A header view added to this FrameLayout above the list, together with the section it belongs
     * to; only its top margin changes to move it.
     */
    class StickyHeader {
        final View headerView;
        final FrameLayout.LayoutParams layoutParams;
        final int section;
        boolean fromHeader = false;

        StickyHeader(View headerView, int section) {
            this.headerView = headerView;
            this.section = section;
            // Replaces the header view's own params with full width and wrapped height, so
            // updateMargin always edits this one object.
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.headerView.setLayoutParams(layoutParams);
        }

        /**
         * A negative margin shifts the header above the top edge; setting the params again makes
         * the view lay out with the new margin.
         */
        void updateMargin(int margin) {
            layoutParams.setMargins(0, margin, 0, 0);
            fromHeader = true;
            headerView.setLayoutParams(layoutParams);
        }
    }


    interface DelegateChangeListener {
        void changed();
    }

    /**
     * Forwards each data source call to the current delegate. The support checks test the current
     * delegate's type, so extension support follows setDataSource, and getHeaderEx and getFooterEx
     * cast unchecked, so they are called only after the matching check returns true.
     */
    class _GMTableViewDataSource extends GMTableViewDataSource {
        private GMTableViewDataSource delegate;
        DelegateChangeListener listener;

        public _GMTableViewDataSource(GMTableViewDataSource delegate) {
            super();
            this.delegate = delegate;
        }


        public GMTableViewDataSource getDelegate() {
            return delegate;
        }

        public void setDelegate(GMTableViewDataSource delegate) {
            this.delegate = delegate;
            if (listener != null) {
                listener.changed();
            }
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return delegate.numberOfSectionsInTableView(tableView);
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return delegate.numberOfRowsInSection(tableView, section);
        }

        @Override
        public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
            return delegate.titleForHeaderInSection(tableView, section);
        }

        @Override
        public String titleForFooterInSection(GMTableView tableView, int section) {
            return delegate.titleForFooterInSection(tableView, section);
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewTyp) {
            return delegate.cellForRowAtIndexPath(tableView, viewTyp);
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            delegate.renderForRowAtIndexPath(cell, indexPath);
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return delegate.viewTypeForRowAtIndexPath(indexPath);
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
     * Forwards row events to the current delegate, which setDelegate can swap without rebuilding
     * the adapter.
     */
    class _GMTableViewDelegate extends GMTableViewDelegate {
        private GMTableViewDelegate delegate;

        public _GMTableViewDelegate(GMTableViewDelegate delegate) {
            super();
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


    /**
     * SOURCE retention: only compile-time checks use it, and it is gone at runtime.
     */
    @IntDef(value = {GMTableView.PLAIN, GMTableView.GROUPED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }


}
