/*
 * Shows one paged goods list filtered by type: EYE_ALL (-1), EYE_NO_SHELF (0) or EYE_SHELF (1).
 * The list supports pull-to-refresh and automatic load-more. sourceDataList is the list the
 * adapter displays and RefreshUtils fills, and local edits go straight into it. A row's shelf
 * action opens the category screen. A row's delete calls the presenter and removes the row at
 * once. Shelf and off-shelf results act on goodId: the item is dropped from a filtered list it no
 * longer fits, or its flag is changed in the "all" list.
 */
package net.zennelia.admin.module.catchingeye;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.catchingeye.adapter.EyeGoodsAdapter;
import net.zennelia.admin.module.catchingeye.presenter.EyeGoodsPresenter;
import net.zennelia.admin.module.more.view.EyeGoodsView;
import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.admin.widget.refreshLayout.LoadingMoreView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshConfig;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.refreshLayout.RefreshUtils;
import net.zennelia.lib.core.bean.BatchAttr;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.EyeGood;

public class EyeGoodsFragment extends MvpBaseFragment<EyeGoodsPresenter> implements EyeGoodsView {


    /**
     * These three values are passed to the presenter as the filter and also select which lists
     * refresh() reloads.
     */
    public static final int EYE_ALL = -1;
    public static final int EYE_NO_SHELF = 0;
    public static final int EYE_SHELF = 1;
    public static final String TYPE = "type";
    /**
     * Set by the last row shelf action, and read by the success callbacks, so only the most recent
     * item is updated.
     */
    private long goodId;
    private int type;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(net.zennelia.admin.R.id.refresh_container)
    RefreshContainer refreshLayout;
    private EyeGoodsAdapter adapter;
    private RefreshConfig refreshConfig;
    /**
     * The adapter gets this same instance. Removing or editing items here and then notifying the
     * adapter is how rows change.
     */
    private List<EyeGood> sourceDataList = new ArrayList<>();

    /**
     * The type travels in the arguments, so it is restored when the system recreates the fragment.
     */
    public static EyeGoodsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        EyeGoodsFragment eyeGoodsFragment = new EyeGoodsFragment();
        eyeGoodsFragment.setArguments(bundle);
        return eyeGoodsFragment;
    }


    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.fragment_eye_goods;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to EYE_ALL. With no arguments at all, type keeps its
            // default of 0, which is EYE_NO_SHELF.
            type = getArguments().getInt(TYPE, EYE_ALL);
        }
        initRecyclerView();
        initRefresh();
        // Starts the first load at once, which runs onRefresh and asks for page 1.
        refreshLayout.startRefresh();

    }

    private void initRecyclerView() {
        adapter = new EyeGoodsAdapter(getContext(), sourceDataList);
        recyclerView.addItemDecoration(new DividerItemDecoration(1,
                1, ContextCompat.getColor(mContext, net.zennelia.admin.R.color.line)));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new EyeGoodsAdapter.OnItemListener() {
            @Override
            public void shelf(boolean shelf, long id) {
                goodId = id;
                // An id not found in the list leaves goodId set but opens nothing.
                int posionById = getPositionById(id);
                if (posionById != -1) {
                    EyeGood eyeGood = sourceDataList.get(posionById);
                    shelfGoods(eyeGood);
                }
            }

            @Override
            public void delete(long id) {
                // The row is removed locally right away; no result of the delete call is awaited
                // here.
                mPresenter.delete(id);
                deleteById(id);
            }
        });
    }

    private void shelfGoods(EyeGood eyeGood) {
        Intent intent = new Intent(getContext(), CategoryAdd1688Activity.class);
        CategoryAddConfig config = new CategoryAddConfig();
        config.setSelectMode(1);
        // The category carries -1L as its id and the item's category name. When the item has
        // m_cat_info, its desc entry under key "1688" becomes the category id.
        Category category = new Category(-1L, eyeGood.getCat_name());
        BatchAttr m_cat_info = eyeGood.getM_cat_info();
        if (m_cat_info != null) {
            String cat_id = m_cat_info.getDesc().get("1688");
            category.setCategoryId(cat_id);
        }
        // The item's id is used as both the product id and the goods id.
        config.setProductId(String.valueOf(eyeGood.getId()));

        ArrayList<Category> list = new ArrayList<>();
        list.add(category);
        config.setList(list);
        config.setGoodsFrom(eyeGood.getGoods_from());
        config.setGoodsId(String.valueOf(eyeGood.getId()));
        intent.putExtra("category_1688_data", config);
        getContext().startActivity(intent);
        // The slide-in animation is applied only when the context is an Activity.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).overridePendingTransition(net.zennelia.admin.R.anim.slide_in_bottom, net.zennelia.admin.R.anim.anim_stay);
        }
    }

    @Override
    public void shelfSuccess() {
        // A newly shelved item no longer belongs in the not-shelved list, so it is removed there.
        // In the "all" list, its flag is set to 1 instead. The shelved list is left as it is.
        if (type == EYE_NO_SHELF)
            deleteById(goodId);
        if (type == EYE_ALL) {
            updateById(1, goodId);
        }
        new AlertDialog.Builder(mContext).setTitle(net.zennelia.admin.R.string.upload_success)
                .setMessage(net.zennelia.admin.R.string.product_upload_1688)
                .setPositiveButton(net.zennelia.admin.R.string.Public_okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    @Override
    public void shelfFailed(String data) {
        new AlertDialog.Builder(mContext).setTitle(net.zennelia.admin.R.string.incomplete_information)
                .setMessage(TextUtils.isEmpty(data) ? getString(net.zennelia.admin.R.string.please_add_product_information) : data)
                .setPositiveButton(getString(net.zennelia.admin.R.string.Public_okay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showShort(mContext, getString(net.zennelia.admin.R.string.edit_information));
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void offShelfSuccess() {
        // Mirrors shelfSuccess: the item leaves the shelved list, and in the "all" list its flag
        // becomes 0.
        if (type == EYE_SHELF)
            deleteById(goodId);
        if (type == EYE_ALL) {
            updateById(0, goodId);
        }

    }


    /**
     * Changes the item in place and redraws only that row. An unknown id changes nothing.
     */
    private void updateById(int shelf, long id) {
        int posionById = getPositionById(id);
        if (posionById != -1) {
            EyeGood eyeGood = sourceDataList.get(posionById);
            eyeGood.setShelves_1688(shelf);
            adapter.notifyItemChanged(posionById);
        }
    }

    @Override
    public void offShelfFailed() {
        new AlertDialog.Builder(mContext).setMessage(net.zennelia.admin.R.string.downing_fail).setNegativeButton(net.zennelia.admin.R.string.Public_okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    private void deleteById(long id) {
        int posionById = getPositionById(id);
        if (posionById != -1) {
            sourceDataList.remove(posionById);
            adapter.notifyItemRemoved(posionById);
        }
    }

    /**
     * Linear search that returns the first matching index, or -1 for an empty list or no match.
     */
    private int getPositionById(long id) {
        if (sourceDataList != null && sourceDataList.size() > 0) {
            for (int i = 0; i < sourceDataList.size(); i++) {
                if (sourceDataList.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void initRefresh() {
        // Pages hold 20 items and numbering starts at 1.
        refreshConfig = RefreshConfig.newBuilder().pagerSize(20).pagerIndex(1).build();
        refreshLayout.setHeaderView(new ProgressLayout(mContext));
        refreshLayout.setBottomView(new LoadingMoreView(mContext));
        refreshLayout.setTargetView(recyclerView);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for whatever page index refreshConfig currently holds, using the same type
                // filter.
                mPresenter.loadGoods(type, refreshConfig.getPagerIndex(), refreshConfig.getPagerSize());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The index is reset and page 1 is requested explicitly, so a refresh always
                // restarts from the top.
                refreshConfig.resetPagerIndex();
                mPresenter.loadGoods(type, 1, refreshConfig.getPagerSize());
            }
        });
    }


    @Override
    public void loadGoodSuccess(List<EyeGood> data, boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh of the "all" list posts the event. For example, an empty or null
            // first page posts false, and the parent then shows its empty view.
            RefreshUtils.refreshRecyclerView(refreshConfig, refreshLayout, sourceDataList, data, adapter);
            if (type == EYE_ALL) {
                // 123: tells the parent whether the "all" list has any items
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_EYE_FIRST_QUEST, data != null && data.size() > 0));
            }
        } else {
            RefreshUtils.loadMoreRecyclerView(refreshConfig, refreshLayout, sourceDataList, data, adapter);
        }

    }

    /**
     * 0 or 1 reloads only the list with that type. -1 or any other value reloads this list
     * whatever its type. For example, refresh(1) reloads only the shelved list, while refresh(-1)
     * reloads all three.
     */
    public void refresh(int which) {
        if (which == EyeGoodsFragment.EYE_NO_SHELF || which == EyeGoodsFragment.EYE_SHELF) {
            if (this.type == which) {
                refreshLayout.startRefresh();
            }
        } else {
            refreshLayout.startRefresh();
        }
    }
}
