/*
 * An abstract, letter-indexed list screen. Subclasses supply a SearchConfig and load pages of
 * items of type T. Each item is wrapped in a SortModel, given a section letter from its pinyin and
 * stored in sourceDateMap under the listener's uniqueness key. The map is then sorted into
 * sourceDateList, which the section adapter displays. onCreate wires views, config, side bar,
 * scroll listener and refresh layout, in that order. Pages arrive through onGetDataSuccess, and
 * addOrUpdateItem, removeItem and events edit the same map and rebuild the list. Typing filters in
 * place in multi-select mode; otherwise a tap on the search box opens SearchDetailActivity.
 */
package com.solriro.common.letterSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.zennelia.base.ZenneliaBaseActivity;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.PinyinComparator;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SideBar;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.common.refreshLayout.LoadingMoreView;
import com.solriro.common.refreshLayout.OnRefreshListenerAdapter;
import com.solriro.common.refreshLayout.RefreshLayout;
import com.solriro.common.widget.ClearEditText;
import com.solriro.zennelia.common.rxBus.BaseEvent;
import com.solriro.zennelia.common.utils.DensityUtil;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * T is the raw item type; the listener from the config turns each item into a display name and a
 * uniqueness key.
 */
public abstract class SearchActivity<T> extends ZenneliaBaseActivity implements SearchView<T> {
    /*字母搜索*/
    private ClearEditText etSearch;
    private SideBar sidebar;
    private TextView dialog;
    private FrameLayout frameLayout;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private SearchSectionAdapter sectionAdapter;
    /**
     * Used for every rebuild of sourceDateList; when the config gives none, init falls back to
     * PinyinComparator.
     */
    private Comparator defaultComparator;

    private String[] letters;

    private SearchDataManager manager;
    public SearchConfig config;
    private SearchListener listener;
    /*上面为字母搜索相关*/

    /*下面为本页面相关*/
    private List<SortModel> sourceDateList; //页面的搜索和列表都用这个数据源
    /**
     * Keyed by listener.checkedUniqueness, so a second item with the same key replaces the first
     * instead of adding a row.
     */
    private HashMap<String, SortModel<T>> sourceDateMap; //本地map数据源，记录所有列表数据
    /**
     * Holds the filter results; the same instance is handed to the adapter and is cleared and
     * refilled on each keystroke.
     */
    private ArrayList<SortModel> localList;//本地搜索出来的数据
    private ToolbarShadowCompat toolbar;
    private LinearLayout toolBarRight;
    private TextView rightView;
    private LinearLayout mDuokecommonSearchContainer;
    protected CompositeDisposable mSubscriptions;
    /**
     * Starts at 1, is reset to 1 on pull-to-refresh and goes up by one on each load-more.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        mSubscriptions= new CompositeDisposable();
        // Must run before init, because initConfig writes to etSearch, toolBarRight and rightView,
        // and init attaches the adapter to listView.
        getView();
        init();
        initView();
        initSideBar();
        initListView();
        initRefreshLayout();
        // A config with a non-empty init list has already filled the list in init, so only an
        // empty list starts a refresh here.
        if (sourceDateList != null && sourceDateList.size() < 1) {
            refreshLayout.startRefresh();
        }
    }

    private void getView() {
        toolbar = (ToolbarShadowCompat) findViewById(R.id.toolbar);
        toolBarRight = (LinearLayout) findViewById(R.id.toolbar_right);
        rightView = (TextView) findViewById(R.id.right_view);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.lv);
        dialog = (TextView) findViewById(R.id.dialog);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        mDuokecommonSearchContainer = (LinearLayout) findViewById(R.id.duokecommon_search_container);
    }

    /**
     * Read again in initConfig, setToolbar and initView, so its values are taken at several
     * points, not only once.
     */
    protected abstract SearchConfig getConfig();

    private void init() {
        localList = new ArrayList<>();
        sourceDateMap = new HashMap<>();
        sourceDateList = new ArrayList<>();
        manager = SearchDataManager.getInstance();
        config = getConfig();
        // The comparator is resolved before initConfig so the init list is sorted with it.
        defaultComparator = config.getDefaultComparator();
        if (defaultComparator == null) defaultComparator = new PinyinComparator();
        if (config == null) finish();
        listener = config.getListener();
        manager.setConfig(config);
        initConfig();
        // Built over the list instance that initConfig just filled.
        sectionAdapter = new SearchSectionAdapter<>(sourceDateList, this, null, config.isShowLableFirstLetter());
        if (listener != null)
            sectionAdapter.setLayoutAndListener(listener, config.getLayoutId());
        listView.setAdapter(sectionAdapter);
    }

    /**
     * Merges the config's current init list into the existing map without clearing it, so earlier
     * rows stay unless a new item has the same key; then it scrolls to the top when rows exist and
     * redraws.
     */
    protected void refreshWithData() {
        initConfig();
        if(sourceDateList != null && sourceDateList.size() > 0){
            listView.smoothScrollToPosition(0);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    private void initConfig() {
        List initList = config != null ? config.getInitList() : null;
        // Example: an init list of items with keys "a", "b", "a" leaves two map entries, and the
        // later "a" wins.
        if (initList != null && initList.size() > 0) {
            for (Object item : initList) {
                if (item != null) {
                    SortModel<T> sortListModel = new SortModel<>();
                    sortListModel.setName(listener.sortBy(item));
                    sortListModel.setData((T) item);
                    setSortLetter(sortListModel, listener.sortBy(item));
                    sourceDateMap.put(listener.checkedUniqueness(item), sortListModel);
                }
            }
            // Clear plus addAll keeps the same list instance the adapter was built on.
            sourceDateList.clear();
            sourceDateList.addAll(sourceDateMap.values());
            Collections.sort(sourceDateList, defaultComparator);
        }

        etSearch.setVisibility(config.isShowSearch() ? View.VISIBLE : View.GONE);
        if (config.getRightView() != null) {
            // Existing children are removed so repeated calls to initConfig replace the right view
            // instead of stacking copies.
            if (toolBarRight.getChildCount() != 0) {
                toolBarRight.removeAllViews();
            }
            toolBarRight.addView(config.getRightView());
        }
        if (!TextUtils.isEmpty(config.getRightTitle())) {
            rightView.setText(config.getRightTitle());
            rightView.setVisibility(View.VISIBLE);
        }

        // Zero means unset for this colour and for the background resource below.
        if (config.getToolbarRightTitleTextColor() != 0) {
            rightView.setTextColor(config.getToolbarRightTitleTextColor());
        }
        if (getConfig().getSearchViewBackground() != 0)
            mDuokecommonSearchContainer.setBackgroundResource(getConfig().getSearchViewBackground());
        etSearch.setHint(config.getSearchHint());
        setToolbar();
    }

    /**
     * The title colour is treated as a colour resource and resolved through ContextCompat, while
     * the background colour is passed as a colour value.
     */
    private void setToolbar() {
        setToolBar(toolbar, config.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarNavigationIconClicked();
            }
        });
        if (getConfig().getToolbarTitleTextColor() != 0)
            toolbar.setTitleTextColor(ContextCompat.getColor(this, getConfig().getToolbarTitleTextColor()));

        if (getConfig().getToolbarBackgroundColor() != 0)
            toolbar.setBackgroundColor(getConfig().getToolbarBackgroundColor());

        if (getConfig().getToolbarNavigationIcon() != 0)
            toolbar.setNavigationIcon(getConfig().getToolbarNavigationIcon());
    }

    private void initView() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightTitleClick();
            }
        });

        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_icon_gray);
        // The bounds are left 5dp and right 25dp, which makes the icon 20dp by 20dp, shifted 5dp
        // from the edge.
        drawable.setBounds(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 20));
        etSearch.setCompoundDrawables(drawable, null, null, null);
        // Multi-select mode filters this screen's list as the user types; the other mode makes the
        // box a button that opens the detail screen.
        if (getConfig().isMultiSelectMode()) {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Matching is a case-insensitive substring test on the display name. For
                    // example, the input " san " becomes "SAN" and matches the name "Zhang San".
                    String data = s.toString().trim();
                    onSearchTextChange(data);
                    // 过滤本地搜索数据
                    localList.clear();// 先清空原先的数据
                    if (TextUtils.isEmpty(data)) {
                        // An empty query shows the full list again and restores the side bar as
                        // the config sets it.
                        sidebar.setVisibility(config.isShowSideBar() ? View.VISIBLE : View.GONE);
                        sectionAdapter.setData(sourceDateList);// 如果搜索框内容为空，则直接将所有数据全部传入
                    } else {
                        // 根据输入的内容来匹配数据
                        for (SortModel sortModel : sourceDateList) {
                            String name = sortModel.getName();
                            if (name.toUpperCase().contains(data.toUpperCase())) {
                                // 将匹配到的数据添加到另外一个数组里面
                                localList.add(sortModel);
                            }
                        }
                        // The side bar is hidden while a filter is active, and restored only when
                        // the query is empty again.
                        sidebar.setVisibility(View.GONE);
                        sectionAdapter.setData(localList);// 传入匹配数据
                    }
                }
            });
        } else {
            etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到搜索页面
                    manager.setData(sourceDateList);
                    Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                    intent.putExtra("has_animation", true);
                    // Lollipop and later use a shared-element transition on the search box; older
                    // versions use the transition library, starting from the tapped view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this, etSearch, "shared_search");
                        startActivity(intent, options.toBundle());
                    } else
                        ActivityTransitionLauncher.with(SearchActivity.this)
                                .from(v)
                                .launch(intent);
                }
            });
        }
    }

    @Override
    protected void onReceiveEvent(int eventCode, BaseEvent baseEvent) {
        super.onReceiveEvent(eventCode, baseEvent);
        // One code adds or replaces the event's data item, which must be a T for the unchecked
        // cast; another code closes the screen; any other code only reaches the superclass.
        switch (eventCode) {
            case 999901:
                addOrUpdateItem((T) baseEvent.getData());
                break;
            case 999902:
                finish();
                break;
        }

    }

    /**
     * Hook called with the trimmed query before local filtering runs; it does nothing by default.
     */
    protected void onSearchTextChange(String textText) {

    }

    /**
     * Same handoff as the search-box tap, but with no transition animation.
     */
    protected void toSearchDetailActivity() {
        // 跳转到搜索页面
        manager.setData(sourceDateList);
        Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
        intent.putExtra("has_animation", false);
        startActivity(intent);
    }

    public void refresh() {
        refreshLayout.startRefresh();
    }

    /**
     * Subclasses load the given page and report back through onGetDataSuccess.
     */
    protected abstract void getData(int pageIndex);

    protected abstract void rightTitleClick();

    @Override
    public void onGetDataSuccess(List<T> list, boolean isFirstPage) {

        // A first page clears the map, which drops every row that is not in it; later pages add to
        // or replace rows. Example: page one gives keys a, b, c and page two gives c, d, leaving
        // four rows.
        if (isFirstPage) {
            refreshLayout.finishRefreshing();
            sourceDateMap.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // 先将数据全部变为SortListModel对象来显示，得到的数据用来匹配

        if (listener != null && list != null && list.size() > 0) {
            for (T item : list) {
                if (item != null) {
                    SortModel<T> sortListModel = new SortModel<>();
                    sortListModel.setName(listener.sortBy(item));
                    sortListModel.setData(item);
                    setSortLetter(sortListModel, listener.sortBy(item));
                    sourceDateMap.put(listener.checkedUniqueness(item), sortListModel);
                }
            }

        }
        // A new list instance is made on each call, so a reference obtained earlier from
        // getSourceData no longer tracks the displayed data.
        sourceDateList = new ArrayList<>(sourceDateMap.values());

        // 根据a-z进行排序
        Collections.sort(sourceDateList, defaultComparator);
        // 将上下文的SortList和显示的SortListt绑定
        sectionAdapter.setData(sourceDateList);
    }

    /**
     * No-op; subclasses may override it to react to the end of paging.
     */
    @Override
    public void isLastPage() {
    }

    /**
     * Same wrapping as a fetched item; an item whose key is already present replaces that row.
     */
    protected void addOrUpdateItem(T t) {
        if (t != null && sourceDateMap != null && listener != null) {
            SortModel<T> sortListModel = new SortModel<>();
            sortListModel.setName(listener.sortBy(t));
            sortListModel.setData(t);
            setSortLetter(sortListModel, listener.sortBy(t));
            sourceDateMap.put(listener.checkedUniqueness(t), sortListModel);
            sourceDateList = new ArrayList<>(sourceDateMap.values());
            // 根据a-z进行排序
            Collections.sort(sourceDateList, defaultComparator);
            sectionAdapter.setData(sourceDateList);
        }
    }

    /**
     * Only the uniqueness key of the item is used to find the row to remove.
     */
    protected void removeItem(T t) {
        if (t != null && sourceDateMap != null && listener != null) {
            sourceDateMap.remove(listener.checkedUniqueness(t));
            sourceDateList = new ArrayList<>(sourceDateMap.values());
            // 根据a-z进行排序
            Collections.sort(sourceDateList, defaultComparator);
            sectionAdapter.setData(sourceDateList);
        }
    }

    /**
     * Looks up the sort letter of the first visible row, finds that letter's index in the side bar
     * and highlights it.
     */
    public void updateSideBar(boolean isFiling) {
        String firstVisibleLetter = sourceDateList.get(listView.getFirstVisiblePosition()).getSortLetters();
        letters = sidebar.getLetters();
        for (int i = 0; i < letters.length; i++) {
            if (firstVisibleLetter.equals(letters[i])) {
                sidebar.OnStartFling(i, false, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both pull directions route to getData, and pageIndex decides which page is requested.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(config.isRefresh());
        refreshLayout.setEnableLoadMore(config.isLoadMore());
        // 设置刷新控件
        refreshLayout.setHeaderView(new ProgressLayout(mContext));
        refreshLayout.setBottomView(new LoadingMoreView(mContext));
        refreshLayout.setTargetView(listView);

        refreshLayout.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getData(pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    /**
     * Syncs the side bar with manual scrolling. The check on sidebar.getIsFling keeps the list
     * from fighting a scroll that a side-bar tap started.
     */
    private void initListView() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
                // When scrolling settles, the side bar is told to stop, unless the side bar is the
                // one driving the scroll.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !sidebar.getIsFling())
                    sidebar.OnStopFling();
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (((this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) || (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL))
                        && !sidebar.getIsFling())
                    updateSideBar(false);
            }
        });
    }

    /**
     * A tapped letter jumps the list to the first row of that section.
     */
    private void initSideBar() {
        sidebar.setVisibility(config.isShowSideBar() ? View.VISIBLE : View.GONE);
        sidebar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onLetterChanged(String s) {
                if (sectionAdapter != null) {
                    int position = sectionAdapter.getPositionForSection(s.charAt(0));
                    // Minus one means no row has that letter, so the list stays where it is.
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });

        sidebar.setTextView(dialog);
    }

    /**
     * Stores "#" for an empty name, for a pinyin conversion error, or when the short pinyin does
     * not start with A to Z. Otherwise it stores the whole short pinyin in upper case; for
     * example, "ab" is stored as "AB".
     */
    public void setSortLetter(SortModel sortListModel, String name) {
        String pinyin = null;
        if (TextUtils.isEmpty(name)) {
            sortListModel.setSortLetters("#");
            return;
        }
        String SortString;
        try {
            pinyin = PinyinHelper.getShortPinyin(name);
            SortString = pinyin.substring(0, 1).toUpperCase();
        } catch (PinyinException e) {
            e.printStackTrace();
            SortString = "#";
        }
        // When the catch ran, SortString is "#", so this test fails and the null pinyin is never
        // dereferenced.
        if (SortString.matches("[A-Z]")) {
            sortListModel.setSortLetters(pinyin.toUpperCase());
        } else {
            sortListModel.setSortLetters("#");
        }
    }

    /**
     * Layout that holds every view id that getView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_activity_search;
    }

    @Override
    protected void onDestroy() {
        // Pending subscriptions are cleared, the lists are dropped and the shared
        // SearchDataManager is told to release its state.
        super.onDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions=null;
        }
        if(sourceDateList!=null){
            sourceDateList.clear();
            sourceDateList=null;
        }
        if(sourceDateMap!=null){
            sourceDateMap.clear();
            sourceDateMap=null;
        }
        manager.freed();
    }

    public void onItemClick() {
        // The config decides whether picking an item closes the screen.
        if (config.isSearchItemFinish()) {
            finish();
        }
    }

    /**
     * 设置首字母模式是否显示
     *
     * @param isShow
     */
    protected void setAZMode(boolean isShow) {
        // Toggles the adapter's letter headers and the side bar together; the list order is left
        // as it is.
        sectionAdapter.setShowFirstLetter(isShow);
        sidebar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 重新设置比较方式
     *
     * @param comparator
     */
    protected void reComparator(Comparator comparator) {
        // Sorts the current list in place and keeps the comparator, so later rebuilds from the map
        // use the same order.
        Collections.sort(sourceDateList, comparator);
        sectionAdapter.notifyDataSetChanged();
        defaultComparator = comparator;
    }

    protected Comparator getDefaultComparator() {
        return defaultComparator;
    }

    protected void toolbarNavigationIconClicked() {
        onBackPressed();
    }

    /**
     * 获取数据源
     *
     * @return 当前搜索页面的数据源
     */
    public List<SortModel> getSourceData() {
        // Returns the live list instance, which is replaced on each fetch, add or remove.
        return sourceDateList;
    }

    /**
     * 是否允许刷新
     *
     * @param canRefresh
     */
    protected void canRefresh(boolean canRefresh) {
        refreshLayout.setEnableRefresh(canRefresh);
    }

    protected ToolbarShadowCompat getToolbar() {
        return toolbar;
    }

    public SearchSectionAdapter getSectionAdapter() {
        return sectionAdapter;
    }

    protected TextView getRightView() {
        return rightView;
    }

    protected String getSearchText(){
        // Trimmed the same way as the text that the filter uses.
        return etSearch.getText().toString().trim();
    }
}
