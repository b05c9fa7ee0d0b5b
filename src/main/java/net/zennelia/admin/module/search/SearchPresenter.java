/*
 * Sends the search screen's network requests and routes each reply to the SearchView. Each method
 * passes its query map to a service reached through Zennelia.getInstance() and applies
 * RxUtils.applySchedulers() before subscribing. The search methods report success through
 * searchResult, and most report failure through searchError. The goods update calls report through
 * hotResult, statusResult or disableResult. Only goodSearch keeps its subscription: it cancels a
 * goods search that is still pending before starting a new one.
 */
package net.zennelia.admin.module.search;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

public class SearchPresenter extends BasePresenter<SearchPresenter.SearchView> {
    /**
     * searchResult receives whichever Response subclass the issuing search returned, such as
     * GoodsResponse, OrderResponse or CustomerListResponse.
     */
    public interface SearchView extends IPullRefreshView {
        void searchResult(Response response);

        void searchError();

        void disableResult(Response response);

        void hotResult(Response response);

        void statusResult(Response response);
    }


    /**
     * Holds only the most recent goods search. Each goodSearch call replaces it, and it is null
     * after a cancellation until the next subscription.
     */
    private Disposable goodsSearchDisposable;

    /**
     * Queries reserved goods through the analysis service. Both outcomes go to the view, either
     * the results or searchError.
     */
    void reservationSearch(Map<String, String> map) {
        Zennelia.getInstance().analysis().searchReserveGoods(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
            @Override
            public void onResponse(ReservationGoodsResponse response) {
                getView().searchResult(response);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().searchError();
            }
        });
    }

    void flowSearch(Map<String, String> map) {
        Zennelia.getInstance().order().flowSearch(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<FinancialFlowListResponse>(getView()) {
            @Override
            public void onResponse(FinancialFlowListResponse response) {
                getView().searchResult(response);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().searchError();
            }
        });
    }

    public void goodSearch(Map<String, String> map) {
        // Cancels an earlier goods search that is still in flight. Its callback then never fires,
        // so a slow older reply cannot overwrite results for a newer query.
        if (goodsSearchDisposable != null && !goodsSearchDisposable.isDisposed()) {
            goodsSearchDisposable.dispose();
            goodsSearchDisposable = null;
        }
        // doOnSubscribe stores the handle as soon as the request is subscribed, before any reply
        // arrives. This lets the next call cancel it while it is still pending.
        Zennelia.getInstance().goods().search(map).doOnSubscribe(disposable -> goodsSearchDisposable = disposable)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
            @Override
            public void onResponse(GoodsResponse response) {
                getView().searchResult(response);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().searchError();
            }
        });
    }

    public void customerSearch(Map<String, String> map) {
        Zennelia.getInstance().customer().search(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
            @Override
            public void onResponse(CustomerListResponse response) {
                getView().searchResult(response);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().searchError();
            }
        });
    }

    public void orderSearch(Map<String, String> map) {
        Zennelia.getInstance().order().search(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
            @Override
            public void onResponse(OrderResponse response) {
                getView().searchResult(response);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().searchError();
            }
        });
    }

    /**
     * Sends the map to the same goods update call as status. The two differ only in which view
     * callback receives the reply, so the map's contents decide what gets updated.
     */
    public void hot(Map<String, String> map) {
        Zennelia.getInstance().goods().update(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().hotResult(response);
            }
        });
    }

    public void status(Map<String, String> map) {
        Zennelia.getInstance().goods().update(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().statusResult(response);
            }
        });
    }

    /**
     * Fires the deletion and gives the view no result on success. Failures are left to the
     * callback's default handling.
     */
    public void deleteOrder(Map<String, String> map) {
        Zennelia.getInstance().order().delete(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    public void deleteCustomer(Map<String, String> map) {
        Zennelia.getInstance().customer().delete(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    public void deleteGoods(Map<String, String> map) {
        Zennelia.getInstance().goods().del(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Disables goods and passes the reply to disableResult. There is no failure override, so
     * errors use OnSimpleRequestCallback's own handling.
     */
    public void disable(Map<String, String> map) {
        Zennelia.getInstance().goods().disable(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().disableResult(response);
            }
        });
    }

    public void deleteFlow(Map<String, String> map) {
        Zennelia.getInstance().order().delPaymentRecord(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Uses the same response type as reservationSearch but calls the shipping goods query.
     */
    public void shippingSearch(Map<String, String> map) {
        Zennelia.getInstance().analysis().searchShippingGoods(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
            @Override
            public void onResponse(ReservationGoodsResponse response) {
                getView().searchResult(response);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().searchError();
            }
        });
    }

    /**
     * Has no onFailed override, so a failed history search goes to the callback's default handling
     * instead of searchError.
     */
    public void historyGoodSearch(Map<String, String> map) {
        Zennelia.getInstance().analysis().historyGoodSearch(map)
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<GoodsResponse>(getView()) {
            @Override
            public void onResponse(GoodsResponse response) {
                // Sets the response's last flag to 1 before the view reads it, whatever value the
                // server sent.
                response.setLast(1);
                getView().searchResult(response);
            }
        });
    }

}
