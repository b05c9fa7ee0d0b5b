/*
 * Screen that lets the user reorder a list by long-pressing and dragging rows. It reads its
 * SortConfig from SortDataManager and wraps each item in a SortModel named by the config's
 * converter. The models are shown in a RecyclerView with an ItemTouchHelper attached. On back
 * press it writes the items in their current order into the shared manager and returns RESULT_OK,
 * and on destroy it releases the shared config.
 */
package com.solriro.common.letterSearch.sort;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.R;
import com.solriro.common.letterSearch.ToolbarShadowCompat;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.common.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SortLongPressActivity extends ZenneliaBaseActivity{

    public final static int SORT_LONG_PRESS=12345;

    private ToolbarShadowCompat toolbar;
    private RecyclerView recyclerView;
    private SortLongPressAdapter adapter;
    private SortDataManager manager;
    private SortConfig config;
    private List initList;
    private List<SortModel> list;//用于重新构造的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getView();
        initConfig();
        // initConfig finishes the screen when the config, converter or list is missing. Stopping
        // here keeps setToolbar and initAdapter from reading a null config.
        if (isFinishing()) {
            return;
        }
        setToolbar();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new SortLongPressAdapter(this, list);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                1, 1,
                ContextCompat.getColor(mContext, R.color.line)));
        recyclerView.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        ((ItemTouchHelperCallback) callback).setLongPressDragEnabled(true);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    private void setToolbar() {
        setToolBar(toolbar, config.getTitle());
        // Each toolbar setting is applied only when its resource id is non-zero, that is, when it
        // was set on the builder.
        if (config.getToolbarTitleTextColor() != 0) {
            toolbar.setTitleTextColor(ContextCompat.getColor(mContext, config.getToolbarTitleTextColor()));
        }
        if (config.getToolbarBackgroundColor() != 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(mContext, config.getToolbarBackgroundColor()));
        }
        if (config.getToolbarNavigationIcon() != 0) {
            toolbar.setNavigationIcon(config.getToolbarNavigationIcon());
        }
    }

    private void initConfig() {
        manager = SortDataManager.getInstance();
        config = manager.getConfig();
        if (config == null) {
            finish();
            return;
        }
        if (config.getConverter() == null) {
            finish();
            return;
        }
        initList = config.getList();
        if (initList == null || initList.size() < 1) {
            finish();
            return;
        }
        // Example: items A, B, C give three models. Each model's name is the converter's text for
        // its item, and its data is the item itself.
        list = new ArrayList<>();
        for (Object data : initList) {
            SortModel model = new SortModel();
            model.setName(config.getConverter().toString(data));
            model.setData(data);
            list.add(model);
        }
    }

    private void getView() {
        toolbar = (ToolbarShadowCompat) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_activity_sort_long_press;
    }

    @Override
    public void onBackPressed() {
        // The result code and the sorted data are both set before super.onBackPressed finishes the
        // screen.
        setResult(RESULT_OK);
        SortDataManager.getInstance().setSortData(getSortData());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        SortDataManager.getInstance().freed();
        super.onDestroy();
    }


    /**
     * Clears the list taken from the config and refills it with each model's data in the current
     * order of list, so the returned object is that same list. For example, A, B, C reordered to
     * C, A, B comes back as C, A, B. Returns null when there are no models.
     */
    private List getSortData() {
        if (initList != null) {
            initList.clear();
        }
        if (list != null && list.size() > 0) {
            for (SortModel model : list) {
                if (model != null) {
                    initList.add(model.getData());
                }
            }
        }else{
            return null;
        }
        return initList;
    }
}
