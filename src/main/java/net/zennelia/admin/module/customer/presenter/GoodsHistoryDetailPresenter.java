/*
 * Builds the query for one goods' history for a client and shop, loads it from the analysis
 * service and gives the whole response to the view. The page is fixed at 1. Ids of -1 and empty
 * texts leave their keys out of the query.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;

public class GoodsHistoryDetailPresenter extends BasePresenter<GoodsHistoryDetailPresenter.GoodsHistoryDetailView> {

    /**
     * The history of one of the client's goods in the date range; ids of -1 and empty texts are
     * left out, and the screen's filter map goes last.
     */
    public void load(long clientId, long shopId, String goodsId, String startTime, String endTime, String dateType,
                     String addId, Map<String, String> params) {
        ParamsBuilder builder = new ParamsBuilder().put("page", 1);
        // -1 stands for no client, so the key is left out instead of being sent as -1.
        if (clientId != -1L) {
            builder.put("client_id", clientId);
        }
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        // goods_id is not checked for emptiness, unlike the four texts below.
        builder.put("goods_id", goodsId);
        putIfAny(builder, "start_time", startTime);
        putIfAny(builder, "end_time", endTime);
        putIfAny(builder, "date_type", dateType);
        putIfAny(builder, "add_id", addId);
        builder.append(params);
        Zennelia.getInstance().analysis().goodsHistory(builder.build()).compose(RxUtils.<GoodsHistoryResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsHistoryResponse response) {
                        getView().loaded(response);
                    }
                });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one leaves the key out.
     */
    private static void putIfAny(ParamsBuilder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.put(key, value);
        }
    }

    public interface GoodsHistoryDetailView extends IView {
        /**
         * Only onResponse in this class calls it, with the response as it came.
         */
        void loaded(GoodsHistoryResponse response);
    }
}
