/*
 * Loads a client's goods history in pages through the analysis goodsHistory call. load() resets
 * the page counter to 1 and reports the list with its total price, total quantity and count.
 * more() requests the following page and advances the counter only on success. Both methods send
 * goods_id "all" and then append the caller's map. Both leave out shopId and id when they are -1.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.HistoryGoods;

public class GoodsHistoryPresenter extends BasePresenter<GoodsHistoryPresenter.GoodHistoryView> {

    /**
     * Starts at 1 rather than 0, so calling more() before load() requests page 2.
     */
    private int page = 1;

    /**
     * Next page of goods history for a client. As in load(), map is appended after goods_id, so
     * its values take precedence.
     */
    public void more(long shopId, long id, Map<String, String> map) {
        // Computed but not stored yet: if the request fails, page keeps its old value and the next
        // call asks for the same page.
        final int next = page + 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", next);
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        if (id != -1L) {
            builder.put("client_id", id);
        }
        // Every request asks for all goods unless the caller's map supplies another goods_id.
        builder.put("goods_id","all");
        builder.append(map);


        Zennelia.getInstance().analysis().goodsHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<GoodsHistoryResponse>(getView()) {
            @Override
            public void onResponse(GoodsHistoryResponse response) {
                page = next;
                getView().onMore(response.getList(),response.isLast());
            }
        });
    }

    public void load(long shopId, long id, Map<String, String> map) {
        page = 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", page);
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        if (id != -1L) {
            builder.put("client_id", id);
        }
        builder.put("goods_id","all");
        builder.append(map);

        Zennelia.getInstance().analysis().goodsHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<GoodsHistoryResponse>(getView()) {
            @Override
            public void onResponse(GoodsHistoryResponse response) {
                // The totals arrive as strings and are passed on unchanged. listNum comes straight
                // from the response.
                getView().onLoad(response.getList(),response.getTotalPrice(),response.getTotalQuantity(),response.isLast(),response.getListNum());
            }
        });
    }





    public interface GoodHistoryView extends IPullRefreshView{
        void onMore(List<HistoryGoods> list,boolean isLast);
        void onLoad(List<HistoryGoods> list , String totalPrice ,String totalQuantity , boolean isLast , int listNum);
    }
}
