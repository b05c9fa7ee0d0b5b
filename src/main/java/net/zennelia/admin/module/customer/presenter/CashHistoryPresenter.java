/*
 * Loads a customer's payment history page by page and lets the view hide a deleted record or share
 * the history. load() resets to page 1 and more() asks for the following page, moving the page
 * field only when that response arrives. A failed more() is therefore retried for the same page.
 * Both pass the shop and client filters only when they are not -1. Every request runs through
 * RxUtils.applySchedulers() and reports to the view held by BasePresenter.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CashResponse;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.Response;

public class CashHistoryPresenter extends BasePresenter<CashHistoryPresenter.CashHistoryView> {

    /**
     * Last page loaded; 1 after load(), and more() raises it once the next page arrives.
     */
    private int page;

    /**
     * onLoad also receives a list count for the first page, while onMore gets only the new rows,
     * the two totals and the last-page flag.
     */
    public interface CashHistoryView extends IPullRefreshView {
        void onLoad(List<FinancialFlow> financialFlows, double merge_pay, double order_pay, boolean is_last, int listNum);

        void onMore(List<FinancialFlow> financialFlows, double merge_pay, double order_pay, boolean is_last);

        void onDataChange();
    }

    /**
     * A value of -1 leaves that filter out, e.g. load(-1, 42, b) sends page=1 and id=42 but no
     * shop_id; the caller's builder is filled in place.
     */
    public void load(long shop_id, long client_id, ParamsBuilder builder) {
        // Reset here so the next more() asks for page 2 whatever was loaded before.
        page = 1;
        builder.put("page", page);
        if (shop_id != -1 )builder.put("shop_id", shop_id);
        if (client_id != -1 )builder.put("id", client_id);
        Zennelia.getInstance().analysis().payHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CashResponse>(getView()) {
            @Override
            public void onResponse(CashResponse response) {
                getView().onLoad(response.getList(), response.getMergePay(), response.getOrderPay(),response.isLast(), response.getListNum());
            }
        });
    }

    public void more(long shop_id, long client_id, ParamsBuilder builder) {
        // Asks for the page after the last one loaded, e.g. after load() the first more() asks for
        // page 2.
        final int next = page + 1;
        builder.put("page", next);
        if (shop_id != -1 )builder.put("shop_id", shop_id);
        if (client_id != -1 )builder.put("id", client_id);
        Zennelia.getInstance().analysis().payHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CashResponse>(getView()) {
            @Override
            public void onResponse(CashResponse response) {
                // Committed only on success, so after a failed request page still names the last
                // page loaded and the next more() asks again for the same page.
                page = next;
                getView().onMore(response.getList(),response.getMergePay(),response.getOrderPay(), response.isLast());
            }
        });
    }

    /**
     * The record is only marked hidden by setting show to 0 after the server confirms deletion; it
     * stays in the list and the view redraws through onDataChange().
     */
    public void delete(FinancialFlow financialBook) {
        Zennelia.getInstance().order().delPaymentRecord(new ParamsBuilder().put("id", financialBook.getId()).build())
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                financialBook.setShow(0);
                getView().onDataChange();
            }
        });
    }

    /**
     * Sends the client id and sn to shareClientPayHistory and toasts the server's message; it uses
     * a progress callback rather than the pull-refresh one used for loading.
     */
    public void print(String sn, long client_id, ParamsBuilder builder) {
        Zennelia.getInstance().analysis().shareClientPayHistory(builder.put("id", client_id).put("sn", sn).build())
                .compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().toast(response.getMessage());
            }
        });
    }
}
