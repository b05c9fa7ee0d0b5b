/*
 * Drives a paged reservation goods list with pull-to-refresh. refresh and loadMore issue the
 * identical getReserveGoods request and differ only in which view method receives the result.
 * Paging therefore has to be encoded by the caller in the query map. Both subscribe with a
 * pull-refresh callback built from the current view.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;

public class ReservationPresenter extends BasePresenter<ReservationPresenter.ReservationView> {

    public interface ReservationView extends IPullRefreshView {
        void refreshResult(ReservationGoodsResponse response);
        void loadMoreResult(ReservationGoodsResponse response);
    }

    /**
     * Delivers the getReserveGoods response to refreshResult; the query map alone decides which
     * data is requested.
     */
    public void refresh(Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .getReserveGoods(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsResponse response) {
                        ReservationPresenter.this.getView().refreshResult(response);
                    }
                });
    }

    /**
     * Same request as refresh; only the destination, loadMoreResult, differs, so moving to the
     * next page is the caller's job through the queries.
     */
    public void loadMore(Map<String, String> queries) {
        Zennelia.getInstance()
                .analysis()
                .getReserveGoods(queries)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsResponse response) {
                        ReservationPresenter.this.getView().loadMoreResult(response);
                    }
                });
    }

}
