/*
 * Fetches reservation-history goods detail from the analysis service and hands it to a view. Each
 * of the two public methods starts one request with caller-built query parameters and passes it
 * through the shared scheduler transformer. Both send their response to the same processData
 * callback and pass the caller's type along, so the view can tell which call answered.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsDetailReserveHistoryResponse;

public class ReservationHistoryGoodsDetailPresenter extends
        BasePresenter<ReservationHistoryGoodsDetailPresenter.ReservationHistoryGoodsDetailView> {

    /**
     * Contract the hosting screen implements; this one callback serves both request methods.
     */
    public interface ReservationHistoryGoodsDetailView extends IView {
        void processData(int type, GoodsDetailReserveHistoryResponse response);
    }

    /**
     * Requests goods detail from the reserve-history endpoint and returns at once; the result
     * arrives later through processData.
     */
    public void loadData(int type, Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .goodsDetailForReserveHistory(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveHistoryResponse response) {
                        // The view is looked up again when the response arrives, not reused from
                        // the moment of subscription.
                        ReservationHistoryGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }
    /**
     * Same flow as loadData, but against the client shipping goods detail endpoint; both share a
     * response type, so only type separates the two results.
     */
    public void clientShippingGoodsDetail(int type, Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .clientShippingGoodsDetail(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveHistoryResponse response) {
                        ReservationHistoryGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }


}
