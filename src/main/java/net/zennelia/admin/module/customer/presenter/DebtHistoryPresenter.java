/*
 * Pages through a client's debt-history orders using the analysis service. It can also ask the
 * server to recalculate the history and can delete an order, reporting each result to
 * DebtHistoryView. load() resets the page counter to 1, and more() requests the next page,
 * advancing the counter only on success. An id or shopId of -1 means that parameter is left out.
 * The server's flags arrive as ints and become booleans by comparing them with 1.
 */
package net.zennelia.admin.module.customer.presenter;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.DebtHistoryResponse;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.Response;

public class DebtHistoryPresenter extends BasePresenter<DebtHistoryPresenter.DebtHistoryView> {

    /**
     * Last page that loaded; 0 until load() runs.
     */
    private int page;

    public void load(long shopId, long id) {
        page = 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", page);
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        if (id != -1L) {
            builder.put("id", id);
        }
        Zennelia.getInstance().analysis().debtHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<DebtHistoryResponse>(getView()) {
            @Override
            public void onResponse(DebtHistoryResponse response) {
                // isLast and isRecalculated are true only when the value is exactly 1; 0 or any
                // other value gives false.
                getView().onLoad(response.getList(), response.getTotalDebt(), response.getPre_debt(), response.getIsLast() == 1, response.getIsRecalculated() == 1, response.getNegativeCashier());
            }
        });
    }

    public void recalculated(long id) {
        ParamsBuilder builder = new ParamsBuilder();
        // With id -1 the recalculation is sent with no parameters at all.
        if (id != -1L) {
            builder.put("id", id);
        }
        Zennelia.getInstance().analysis().recalculatedDebtHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                // The response body is not read; a successful call alone triggers onDataChange.
                getView().onDataChange();
            }
        });
    }

    public void more(long shopId, long id) {
        final int next = page + 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", next);
        if (shopId != -1L) {
            builder.put("shop_id", shopId);
        }
        if (id != -1L) {
            builder.put("id", id);
        }
        Zennelia.getInstance().analysis().debtHistory(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<DebtHistoryResponse>(getView()) {
            @Override
            public void onResponse(DebtHistoryResponse response) {
                // For example, after load() the counter is 1, this call asks for page 2, and the
                // counter becomes 2 only once that page arrives.
                page = next;
                getView().onMore(response.getList(), response.getIsLast() == 1);
            }
        });
    }

    public void delete(Order order) {
        // Sends restore=1 together with the order id. The same Order instance is handed back to
        // onDataDelete, so the view can find it in its list.
        Zennelia.getInstance().order().delete(new ParamsBuilder().put("restore", 1).put("id", order.getId()).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().onDataDelete(order);
            }
        });
    }

    public interface DebtHistoryView extends IPullRefreshView{

        void onLoad(List<Order> list, double totalDebt , String preDebt, boolean isLast , boolean isRecalculated , BigDecimal negativeCashier) ;

        void onMore(List<Order> list, boolean isLast);

        void onDataChange();

        void onDataDelete(Order order);
    }
}
