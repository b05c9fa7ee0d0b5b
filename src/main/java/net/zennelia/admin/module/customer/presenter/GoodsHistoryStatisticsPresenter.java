/*
 * Loads one page of a client's shipments of one sku from the analysis service. It splits the
 * response into the rows, three totals and a last-page flag for the view. The request goes through
 * OnPullRefreshRequestCallback with the view, which is why the view must be an IPullRefreshView.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsHistorySkuDetailResponse;
import net.zennelia.lib.core.bean.HistorySkuDetailGoods;

public class GoodsHistoryStatisticsPresenter extends BasePresenter<GoodsHistoryStatisticsPresenter.GoodsHistoryStatisticsView> {

    /** One page of the client's shipments of one sku, with the rows, quantity and price totals. */
    public void load(long clientId, long shopId, String skuId, int page, String addId, Map<String, String> params) {
        // The caller passes page, and this presenter keeps no paging state of its own; sku_id is
        // sent without a check.
        ParamsBuilder builder = new ParamsBuilder().put("page", page).put("sku_id", skuId);
        // -1 means no client filter and leaves client_id out; shop_id below follows the same rule.
        if (clientId != -1L) {
            builder.put("client_id", clientId);
        }
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        if (!TextUtils.isEmpty(addId)) {
            builder.put("add_id", addId);
        }
        builder.append(params);
        Zennelia.getInstance().analysis().getClientSkuDetail(builder.build())
                .compose(RxUtils.<GoodsHistorySkuDetailResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsHistorySkuDetailResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsHistorySkuDetailResponse response) {
                        // is_last is an int flag: only 1 gives true, so 0 or any other value
                        // passes false.
                        getView().loaded(response.getList(), response.getTotalNum(), response.getTotalQuantity(),
                                response.getTotalPrice(), response.is_last == 1);
                    }
                });
    }

    public interface GoodsHistoryStatisticsView extends IPullRefreshView {
        /**
         * The three totals reach the view as the response's strings, without parsing.
         */
        void loaded(List<HistorySkuDetailGoods> goods, String rowCount, String totalCount, String totalPrice, boolean isLast);
    }
}
