/*
 * Loads reservation-manager goods detail and forwards it to a view. Each of the two public methods
 * fires one analysis-service request with the given query map and passes it through the shared
 * scheduler transformer. Both report success through the same processData callback and carry the
 * caller's type along, so the view can branch on which request finished.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsDetailReserveManagerResponse;

public class ReservationManagerGoodsDetailPresenter extends
        BasePresenter<ReservationManagerGoodsDetailPresenter.ReservationManagerGoodsDetailView> {

    public interface ReservationManagerGoodsDetailView extends IView {
        void processData(int type, GoodsDetailReserveManagerResponse response);
    }
    /**
     * Requests reserve-manager goods detail; the presenter keeps no fields between calls, so
     * overlapping calls each deliver their own response.
     */
    public void loadData(int type, Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .goodsDetailForReserveManager(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveManagerResponse response) {
                        ReservationManagerGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }
    /**
     * Looks up shipping clients by VIP, using the same response type and view callback as
     * loadData.
     */
    public void getShippingClientByVip(int type, Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .getShippingClientByVip(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveManagerResponse response) {
                        ReservationManagerGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }

}
