/*
 * Presenter for the cashier screen: it makes two server calls and hands each reply to the attached
 * CashierView. paymentUpdate sends the order's payment parameters and passes the submitted JSON
 * array straight through to paymentUpdateResult. getAggrePay requests aggregate pay settings with
 * empty parameters and forwards the returned bean to getAggregatePayResult.
 */
package net.zennelia.admin.module.pay;

import com.google.gson.JsonArray;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.Response;

public class CashierPresenter extends BasePresenter<CashierPresenter.CashierView> {

    /**
     * params must already hold the id and pos_payment; array is not part of the request and is
     * kept only for the callback.
     */
    public void paymentUpdate(Map<String, String> params, final JsonArray array) {
        Zennelia.getInstance().order().paymentUpdate(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().paymentUpdateResult(response, array);
                    }
                });
    }

    public void getAggrePay() {
        Zennelia.getInstance().user().getAggregatePay(new ParamsBuilder().build())
                .compose(RxUtils.<AggregatePayBean>applySchedulers())
                .subscribe(new OnProgressRequestCallback<AggregatePayBean>(getView()) {
                    @Override
                    public void onResponse(AggregatePayBean aggregatePayBean) {
                        getView().getAggregatePayResult(aggregatePayBean);
                    }
                });

    }

    /**
     * Implemented by CashierActivity, which receives both replies.
     */
    interface CashierView extends IView {
        void paymentUpdateResult(Response response, JsonArray array);

        void getAggregatePayResult(AggregatePayBean aggregatePayBean);
    }

}
