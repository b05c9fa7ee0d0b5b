/*
 * Loads trade history orders page by page for an optional shop and record id, and deletes orders
 * one at a time or in a batch, reporting each outcome to a TradeHistoryView. load restarts paging
 * at 1 and also returns totals. more asks for the page after the shared page counter and moves the
 * counter only once that page arrives, so it follows the last successful load or more. Every
 * request goes through RxUtils.applySchedulers and a callback built from the current view.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.Response;

public class TradeHistoryPresenter extends BasePresenter<TradeHistoryPresenter.TradeHistoryView> {

    /**
     * Current page number. load resets it to 1 and more advances it once the next page arrives.
     */
    private int page;

    /**
     * Only a successful response reaches onBatchDeleteSuccess; on failure the server message is
     * shown as a short toast and the view is not told.
     */
    public void batchOrderDelete(ParamsBuilder builder) {
        Zennelia.getInstance().customer()
                .batchCustomerOrderDelete(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (response.isSuccess()) {
                            TradeHistoryPresenter.this.getView().onBatchDeleteSuccess();
                        } else {
                            ToastUtils.showShort(App.getContext(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * A value of -1 for shopid or id leaves that filter out, so load(5, -1, {"status": "1"}) sends
     * page=1, shop_id=5 and status=1.
     */
    public void load(long shopid, long id, Map<String, String> params) {
        page = 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", page);
        if (shopid != -1) {
            builder.put("shop_id", shopid);
        }
        if (id != -1) {
            builder.put("id", id);
        }
        // The caller's extra filters go in after page and the id filters.
        builder.append(params);
        Zennelia.getInstance().analysis()
                .tradeHistory(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        // Only the first page carries the totals and list_num; more passes on just
                        // the list and the last flag.
                        TradeHistoryPresenter.this.getView().onLoad(response.getList(), response.isLast(), response.getTotalPrice(), response.getTotalPaidPrice(), response.getTotalQuantity(), response.list_num);
                    }
                });
    }

    /**
     * Builds the same filters as load, with a page one past the counter: after pages 1 to 3 have
     * loaded, the request asks for page 4.
     */
    public void more(long shopid, long id, Map<String, String> params) {
        // The page advances only when the request succeeds, so a retry asks for the same page.
        final int next = page + 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", next);
        if (shopid != -1) {
            builder.put("shop_id", shopid);
        }
        if (id != -1) {
            builder.put("id", id);
        }
        builder.append(params);
        Zennelia.getInstance().analysis()
                .tradeHistory(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        page = next;
                        TradeHistoryPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }

    /**
     * Sends restore=1 with the order's id. The response body is not inspected, so whenever
     * onResponse runs the view gets back the same Order object it passed in.
     */
    public void delete(Order select) {
        Zennelia.getInstance().order().delete(new ParamsBuilder().put("restore", 1).put("id", select.getId())
                .build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                TradeHistoryPresenter.this.getView().onDataDelete(select);
            }
        });
    }

    /**
     * Extends IPullRefreshView so the pull-refresh callbacks used by load and more can take this
     * view.
     */
    public interface TradeHistoryView extends IPullRefreshView {
        void onLoad(List<Order> list, boolean last, String totalPrice, String totalPaidPrice, String totalQuantity, int list_num);

        void onMore(List<Order> list, boolean last);

        void alert(String msg);

        void onDataDelete(Order select);

        void onBatchDeleteSuccess();
    }
}
