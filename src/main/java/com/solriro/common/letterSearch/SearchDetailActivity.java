/*
 * Shows a search screen over the list held by SearchDataManager. Each change to the typed text
 * filters the rows whose sortBy text contains the input, ignoring case, and hands them to a
 * SearchSectionAdapter. The search config and data are read from the SearchDataManager singleton
 * in onCreate, so they must be set there before this screen starts; without a config the screen
 * finishes at once. An intent flag picks how the screen enters and leaves: the system transition
 * from Lollipop on, an ActivityTransition animation of the search box below it, or no animation.
 * Bus events carrying the config's update code add or replace items in a map keyed by the
 * listener's uniqueness key.
 */
package com.solriro.common.letterSearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.base.ZenneliaBaseActivity;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.PinyinComparator;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.common.widget.ClearEditText;
import com.solriro.zennelia.common.rxBus.BaseEvent;
import com.solriro.zennelia.common.rxBus.RxBus;
import com.solriro.zennelia.common.utils.DensityUtil;
import com.solriro.zennelia.common.utils.StatusUtils;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ExitActivityTransition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchDetailActivity<T> extends ZenneliaBaseActivity {

    TextView searchCancel;
    ClearEditText etSearch;
    View line;
    ListView listView;
    TextView emptyView;
    private SearchSectionAdapter adapter;  //列表适配器
    public static final String HAS_ANIMATION = "has_animation";

    private boolean hasAnimation;
    private ArrayList<SortModel> sourceDateList;  //数据源
    private ArrayList<SortModel> localList; //搜索筛选结果
    /**
     * Maps each item's checkedUniqueness key to its row, so a repeated key keeps only the latest
     * row; addOrUpdateItem rebuilds sourceDateList from these values.
     */
    private HashMap<String, SortModel> sourceDateMap;
    private PinyinComparator pinyinComparator;
    private ExitActivityTransition exitTransition;
    private SearchConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        getView();
        if (getIntent() != null) {
            hasAnimation = getIntent().getBooleanExtra(HAS_ANIMATION, false);
        }

        // Lollipop and newer with the flag, and any version without it, show the views at once;
        // older versions with the flag show them only when the search-box animation ends.
        if (hasAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showView();
        } else if (hasAnimation) {
            initEtSearchAnimation(savedInstanceState);
        } else {
            showView();
        }


        config = SearchDataManager.getInstance().getConfig();

        localList = new ArrayList<>();
        sourceDateMap = new HashMap();
        pinyinComparator = new PinyinComparator();

        // Without a config the screen closes before the adapter is built and init runs, so the
        // code below can read config without a null check.
        if (config == null) {
            finish();
            return;
        }

        // sourceDateList is still null at this point, so the adapter starts with no rows; the full
        // list serves only as the source for filtering.
        adapter = new SearchSectionAdapter(sourceDateList, this, null);
        adapter.setFromSearch(true);
        adapter.setLayoutAndListener(config.getListener(), config.getLayoutId());
        listView.setAdapter(adapter);

        sourceDateList = (ArrayList<SortModel>) SearchDataManager.getInstance().getData();
        SearchListener listener = config.getListener();
        if (sourceDateList != null && listener != null) {
            for (SortModel sortModel : sourceDateList) {
                // Two items with the same checkedUniqueness key leave only the later one in the
                // map.
                sourceDateMap.put(listener.checkedUniqueness(sortModel.getData()), sortModel);
            }
        }
        init();
    }

    private void getView() {
        searchCancel = (TextView) findViewById(R.id.search_cancel);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        line = findViewById(R.id.item_line);
        listView = (ListView) findViewById(R.id.lv);
        emptyView = (TextView) findViewById(R.id.empty_view);
    }

    private void showView() {
        searchCancel.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Registers a listener on the window's shared-element enter transition that turns the status
     * bar white when the transition starts and removes itself when it ends; returns false when the
     * window has no such transition.
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        final Transition transition = getWindow().getSharedElementEnterTransition();

        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(final Transition transition) {
                    StatusUtils.setStatusBarWhite(SearchDetailActivity.this);
                }

                @Override
                public void onTransitionEnd(final Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(final Transition transition) {
                }

                @Override
                public void onTransitionPause(final Transition transition) {
                }

                @Override
                public void onTransitionResume(final Transition transition) {
                }
            });

            return true;
        }

        return false;
    }


    private void init() {
        etSearch.setHint(config.getSearchHint());

        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_icon_gray);
        // Bounds run from 5dp to 25dp across and 0 to 20dp down, giving a 20dp square icon shifted
        // 5dp right; setCompoundDrawables draws with the bounds already set on the drawable.
        drawable.setBounds(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 20));
        etSearch.setCompoundDrawables(drawable, null, null, null);

        int dip2px = DensityUtil.dip2px(this, 15);
        etSearch.setDrawable(ContextCompat.getDrawable(mContext, R.mipmap.duokecommon_search_ic_delete), dip2px, dip2px);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String filterStr = editable.toString();
                // Each change rebuilds localList from the whole source list, so deleting
                // characters widens the result again.
                if (!TextUtils.isEmpty(filterStr)) {
                    localList.clear();
                    for (SortModel sortModel : sourceDateList) {
                        String name = config.getListener().sortBy(sortModel.getData());
                        if (!TextUtils.isEmpty(name)) {
                            // For input "ab" and a name "Abc", both sides become "AB" and "ABC",
                            // so the row matches; rows whose sortBy text is empty never match.
                            if (name.toUpperCase().contains(filterStr.toUpperCase())) { //不区分大小写
                                localList.add(sortModel);
                            }
                        }
                    }
                    adapter.updateListView(localList, filterStr);
                } else {
                    // Empty input shows no rows at all rather than the whole list, and resets the
                    // adapter's filter text to empty.
                    adapter.updateListView(null, "");
                }

                //输入框有内容但筛选无结果时显示无结果提示
                if ((adapter.getDataList() == null || adapter.getDataList().size() <= 0) && !TextUtils.isEmpty(filterStr)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        //返回
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }


    private void back() {
        // Follows the same three cases as onCreate; the middle case uses exitTransition, which
        // only initEtSearchAnimation sets, and that runs only in the same case.
        if (hasAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition();
        } else if (hasAnimation) {
            exitTransition.exit(this);
        } else {
            finish();
        }
    }


    /**
     * Called by the adapter after the listener has handled an item click; the two config flags are
     * checked separately, so a click can post the bus event, close this screen, do both or do
     * neither.
     */
    public void onItemClick() {
        if (config.isSearchItemFinish()) {
            RxBus.getInstance().post(new BaseEvent(999902));
        }

        if (config.isSearchDetailItemFinish()) {
            finish();
        }
    }

    private void initEtSearchAnimation(Bundle savedInstanceState) {
        // Animates the search box in over 300 ms from the state carried in the launching intent,
        // and keeps the returned handle for back().
        exitTransition = ActivityTransition.with(getIntent())
                .duration(300)
                .enterListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The cancel button, divider and list appear only once the search box has
                        // arrived.
                        showView();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                })
                .to(findViewById(R.id.et_search))
                .start(savedInstanceState);

        exitTransition.exitListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Hiding the other views as the exit starts leaves only the search box visible
                // while it animates back.
                searchCancel.setVisibility(View.INVISIBLE);
                line.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void onReceiveEvent(int eventCode, BaseEvent event) {
        super.onReceiveEvent(eventCode, event);
        // Only events with the config's update code are taken, and their payload is cast to T
        // without a check.
        if (eventCode == config.getUpdateEventCode()) {
            addOrUpdateItem((T) event.getData());
        }
    }

    /**
     * 数据添加更新到本地，同时更新列表
     */
    public void addOrUpdateItem(T t) {
        SearchListener listener = config.getListener();
        if (t == null || sourceDateMap == null || listener == null) {
            return;
        }
        SortModel sortModel = new SortModel(); //本地存储的数据
        sortModel.setName(listener.sortBy(t));
        sortModel.setData(t);
        setSortLetter(sortModel, listener.sortBy(t));
        // An item whose checkedUniqueness key already exists replaces the old row instead of
        // adding a second one.
        sourceDateMap.put(listener.checkedUniqueness(t), sortModel);

        // HashMap values come in no set order, hence the sort by the pinyin comparator that
        // follows.
        sourceDateList = new ArrayList<>(sourceDateMap.values());

        Collections.sort(sourceDateList, pinyinComparator);

        // The adapter now shows the full sorted list whatever the search box holds, and keeps its
        // last filter text.
        adapter.setData(sourceDateList);
    }

    /**
     * Stores the upper-case first letter of the name's short pinyin as the section letter, or "#"
     * when the pinyin is empty, the conversion throws, or the letter is not A to Z.
     */
    public void setSortLetter(SortModel sortModel, String name) {
        String firstLetter;
        try {
            String shortPinyin = PinyinHelper.getShortPinyin(name);
            // For a short pinyin of "zs" the letter is "Z"; an empty result goes straight to "#"
            // so substring is never called on an empty string.
            firstLetter = shortPinyin.isEmpty() ? "#" : shortPinyin.substring(0, 1).toUpperCase();
        } catch (PinyinException e) {
            firstLetter = "#";
            e.printStackTrace();
        }
        // A first character such as "1" fails the [A-Z] test and lands in the "#" section.
        if (firstLetter.matches("[A-Z]")) {
            sortModel.setSortLetters(firstLetter);
        } else {
            sortModel.setSortLetters("#");
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_activity_detail_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying and dropping both collections releases the rows they hold; addOrUpdateItem
        // returns early once sourceDateMap is null.
        if (localList != null) {
            localList.clear();
            localList = null;
        }
        if (sourceDateMap != null) {
            sourceDateMap.clear();
            sourceDateMap = null;
        }
    }

}
