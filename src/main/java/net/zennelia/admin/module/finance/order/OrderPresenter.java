/*
 * Sends order-list requests and passes their results to the attached OrderView. filter() loads the
 * first page with its totals, more() appends later pages, and the other methods delete orders or
 * ask for a printable list. Each request goes through the shared order service, is scheduled with
 * RxUtils.applySchedulers, and reports through a callback built from getView(). The page counter
 * is the only state kept between calls, so paging continues from whatever filter() or the last
 * successful more() left.
 */
package net.zennelia.admin.module.finance.order;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.IPullUpRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnPullUpRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * Presenter for the order list. page is the last page loaded, and filter and more share it.
 */
public class OrderPresenter extends BasePresenter<OrderPresenter.OrderView> {
    /**
     * Starts at 0, so a more() before any filter() asks for page 1. filter() sets it to 1 before
     * its request is sent, while more() moves it only in its response handler.
     */
    private int page;

    /**
     * Deletes the orders whose parameters the caller put in the builder. Only a successful
     * response reaches the view; any other response shows the server's message as a short toast
     * and the view is not told.
     */
    void batchOrderDelete(ParamsBuilder builder){
        Zennelia.getInstance().order()
                .batchOrderDelete(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (response.isSuccess()){
                            getView().onBatchDeleteSuccess();
                        }else {
                            ToastUtils.showShort(App.getContext(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * Writes page 1 into the caller's builder, so a builder reused after more() calls goes back to
     * the first page.
     */
    void filter(ParamsBuilder builder) {
        page = 1;
        builder.put("page", page);
        Zennelia.getInstance().order()
                .filter(builder.build())
                .compose(RxUtils.<OrderResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        getView().onLoad(response.getList(), response.isLast(), response.getTotalPackNum(), response.getTotalVat(), response.getTotalPrice(), response.getListNum(),response.getClientVipTotalList());
                    }
                });
    }

    public void more(ParamsBuilder builder) {
        // The first more() after filter asks for page 2, and page advances only when it arrives.
        // It writes "page" into the caller's builder, so the same builder keeps the latest page
        // number.
        final int next = page + 1;
        Map<String, String> map = builder
                .put("page", next)
                .build();
        Zennelia.getInstance().order()
                .filter(map)
                .compose(RxUtils.<OrderResponse>applySchedulers())
                .subscribe(new OnPullUpRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        page = next;
                        getView().onMore(response.getList(), response.isLast());
                    }
                });
    }

    /**
     * Builds its own parameters and always sends restore as 1 with the given id. The handler calls
     * deleteOrderSuccess for any response that reaches onResponse, without reading it.
     */
    void delete(String id) {
        Zennelia.getInstance().order()
                .delete(new ParamsBuilder().put("restore", 1)
                        .put("id", id)
                        .build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().deleteOrderSuccess();
                    }
                });
    }

    /**
     * Adds keys to the caller's builder and leaves them there: print_times only when printTimes is
     * not 0, and sn only when it is not null. A reused builder therefore still carries earlier
     * values. For example, printList(null, p, 0) after printList("A1", p, 2) still sends sn A1 and
     * print_times 2.
     */
    void printList(final String sn, final ParamsBuilder params, int printTimes) {
        if (printTimes != 0) {
            params.put("print_times", printTimes);
        }
        if (sn != null) {
            params.put("sn", sn);
        }
        params.put("is_print", "1");
        params.put("print_type", "document_list");
        Zennelia.getInstance().order()
                .printOrderList(params.build())
                .compose(RxUtils.<PrintResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        // The builder as sent, including the added print keys, goes back to the
                        // view together with sn and the result.
                        getView().onPrintSuccess(params, sn, response.getResult());
                    }
                });
    }


    public interface OrderView extends IPullRefreshView, IPullUpRefreshView {
        void onLoad(List<Order> orderList, boolean last, String totalPackNum, String totalVat, String totalPrice, int listNum,List<OrderResponse.ClientVipTotal> clientVipTotalList);

        void onMore(List<Order> list, boolean last);

        void onBatchDeleteSuccess();

        void deleteOrderSuccess();

        void onPrintSuccess(ParamsBuilder params, String sn, PrintResponse.Result result);
    }
}
