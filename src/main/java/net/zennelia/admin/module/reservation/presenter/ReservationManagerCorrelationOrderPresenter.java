/*
 * Loads orders linked to a reservation-manager entry and delivers them to a view. Both public
 * methods build an analysis-service request from caller-supplied query parameters and apply the
 * shared scheduler transformer. Each subscribes with a progress callback built from the current
 * view. The response of either goes to the single processData method, with the caller's type
 * passed through unchanged.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;
import net.zennelia.lib.core.bean.Response;

public class ReservationManagerCorrelationOrderPresenter<T extends Response> extends
        BasePresenter<ReservationManagerCorrelationOrderPresenter.ReservationManagerCorrelationOrderView> {

    public interface ReservationManagerCorrelationOrderView extends IView {
        void processData(int type, CorrelationOrderReserveManagerResponse response);

    }

    /**
     * Queries the correlation-order endpoint for the reserve manager; the call returns immediately
     * and the result is delivered asynchronously.
     */
    public void loadData(int type, Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .correlationOrderForReserveManager(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CorrelationOrderReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(CorrelationOrderReserveManagerResponse response) {
                        ReservationManagerCorrelationOrderPresenter.this.getView().processData(type, response);
                    }
                });
    }
    /**
     * Fetches documents by shipping SKU id and reports through the same processData as loadData,
     * so the type argument is what lets the view tell the two apart.
     */
    public void getDocByShippingSkuId(int type, Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .getDocByShippingSkuId(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CorrelationOrderReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(CorrelationOrderReserveManagerResponse response) {
                        ReservationManagerCorrelationOrderPresenter.this.getView().processData(type, response);
                    }
                });
    }
}
