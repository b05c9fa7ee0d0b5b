/*
 * Drives a goods list screen through the goods service: paged loading by search or by filter,
 * per-item toggles for shelf status, hot flag and disable, delete, and batch attribute setting.
 * Each action builds a parameter map, applies RxUtils.applySchedulers to the request, and reports
 * back to the view from the callback's onResponse. The page field is shared by all four list
 * loaders: search and filter set it to 1 before requesting, while searchMore and more request page
 * + 1 and store it only on success. The toggles edit the caller's SKU list in place when the
 * server reports success, then notify the view.
 */
package net.zennelia.admin.module.goods.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.TotalBean;

import org.jetbrains.annotations.Nullable;

public class GoodsPresenter extends BasePresenter<GoodsPresenter.GoodsView> {

    /**
     * Page number of the list being shown; set to 1 as soon as a first load starts, and advanced
     * by follow-up loads only after they succeed.
     */
    private int page;

    public void search(final Map<String, String> param) {
        page = 1;
        Map<String, String> params = new ParamsBuilder().put("page", page).build();
        // Caller entries are added after the page entry, so a "page" key in param would replace
        // the counter value.
        params.putAll(param);
        Zennelia.getInstance().goods()
                .search(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        // The original criteria go back to the view with the first page, so it can
                        // reuse them for searchMore.
                        GoodsPresenter.this.getView().onLoad(response.getList(), response.isLast(), response.getTotal(), response.getListNum(), param);
                    }
                });
    }

    /**
     * The counter advances only when the request succeeds, so a retry asks for the same page.
     */
    public void searchMore(Map<String, String> map) {
        final int next = page + 1;
        // As in search, a "page" key in map would override next.
        Map<String, String> params = new ParamsBuilder().put("page", next).build();
        params.putAll(map);
        Zennelia.getInstance().goods()
                .search(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        page = next;
                        GoodsPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }

    /**
     * sku picks the skuFilter endpoint instead of filter; page handling matches search.
     */
    public void filter(final Map<String, String> param, boolean sku) {
        page = 1;
        Map<String, String> params = new ParamsBuilder().put("page", page).build();
        params.putAll(param);
        (sku ? Zennelia.getInstance().goods().skuFilter(params) : Zennelia.getInstance().goods().filter(params))
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        GoodsPresenter.this.getView().onLoad(response.getList(), response.isLast(), response.getTotal(), response.getListNum(), param);
                    }
                });
    }

    /**
     * Pass the same map and sku as the filter call being continued. page is shared, so after a
     * filter on page 2 this sends page 3 to whichever endpoint sku selects.
     */
    public void more(Map<String, String> map, boolean sku) {
        final int next = page + 1;
        Map<String, String> params = new ParamsBuilder().put("page", next).build();
        params.putAll(map);
        (sku ? Zennelia.getInstance().goods().skuFilter(params) : Zennelia.getInstance().goods().filter(params))
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsResponse response) {
                        page = next;
                        GoodsPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }


    public void status(final GoodsBean bean, final List<GoodsBean> skuGoodsList) {

        // showUnshelf() true sends status 1, otherwise 2; currentStatus holds the same value for
        // the callback.
        final int status = bean.showUnshelf() ? 1 : 2, currentStatus = status;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("status", status);
        Zennelia.getInstance().goods()
                .upDownShelf(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        // Only the items in skuGoodsList change locally, so bean itself is updated
                        // only if it is one of them.
                        if(response.isSuccess()){
                            for (GoodsBean b : skuGoodsList) {
                                b.setStatus(String.valueOf(currentStatus));
                            }
                        }
                        // Status 2 also clears the hot flag locally once the server took it,
                        // which pairs with hot() forcing status 1.
                        if(response.isSuccess() && currentStatus == 2){
                            for (GoodsBean b : skuGoodsList) {
                                b.setHot("0");
                            }
                        }
                        // Called whether or not isSuccess() held, so the view refreshes even when
                        // the list was left unchanged.
                        GoodsPresenter.this.getView().onChangeSuccess();
                    }
                });
    }

    public void hot(final GoodsBean bean, final List<GoodsBean> skuGoodsList) {
        // Flips the flag the bean shows: showHot() true sends 0, false sends 1.
        final int hot = bean.showHot() ? 0 : 1, currentHot = hot;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("hot", hot);
        // Turning hot on also sets status 1 in the same update request, and the callback mirrors
        // both values onto the list.
        if (hot == 1) builder.put("status", 1);
        Zennelia.getInstance().goods()
                .update(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        if(response.isSuccess()){
                            for (GoodsBean b : skuGoodsList) {
                                b.setHot(String.valueOf(currentHot));
                            }
                        }
                        // Only when hot was set to 1 does status become "1" here. Turning hot off
                        // leaves status as it was.
                        if(response.isSuccess() && currentHot == 1){
                            for (GoodsBean b : skuGoodsList) {
                                b.setStatus("1");
                            }
                        }
                        // As in status, the view is told of a change even if the server did not
                        // report success.
                        GoodsPresenter.this.getView().onChangeSuccess();
                    }
                });
    }

    public void delete(GoodsBean bean) {
        // Only the id is sent; no list entries are touched here, so the view must drop or reload
        // the deleted item itself.
        ParamsBuilder builder = new ParamsBuilder().put("id", bean.getId());
        Zennelia.getInstance().goods()
                .del(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        GoodsPresenter.this.getView().onDeleteGoodsSuccess();
                    }
                });
    }

    public void disable(final GoodsBean bean, final List<GoodsBean> skuGoodsList){
        // showDisable() true sends 0, otherwise 1; the same value is written to each SKU item on
        // success.
        final int disable = bean.showDisable() ? 0 : 1, currentDisable = disable;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("disable", disable);
        Zennelia.getInstance().goods()
                .disable(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        if(response.isSuccess()){
                            for (GoodsBean b : skuGoodsList) {
                                b.setDisable(String.valueOf(currentDisable));
                            }
                        }
                        // Reached on both success and failure responses, like the other toggles.
                        GoodsPresenter.this.getView().onChangeSuccess();
                    }
                });
    }

    public void goodsBatchSetAttr(Map<String, String> params) {
        Zennelia.getInstance().goods()
                .batchSetAttr(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView(), true) {
                    @Override
                    public void onResponse(Response response) {
                        // The raw Response is handed over unchecked, so the view decides how to
                        // report the batch result.
                        GoodsPresenter.this.getView().batchSetAttrResult(response);
                    }
                });
    }

    /**
     * The view must support both the plain and pull-refresh callbacks, because the request
     * callbacks above are built from it.
     */
    public interface GoodsView extends IView, IPullRefreshView {
        /**
         * Receives a first page from search or filter, with totals, listNum and the criteria that
         * produced it.
         */
        void onLoad(List<GoodsBean> list, boolean lastPage, TotalBean total, int listNum, Map<String,String> param);

        /**
         * Receives each following page from searchMore or more; lastPage tells the view whether
         * another page exists.
         */
        void onMore(List<GoodsBean> list, boolean lastPage);

        void onDeleteGoodsSuccess();

        void onChangeSuccess();

        void batchSetAttrResult(Response response);
    }
}
