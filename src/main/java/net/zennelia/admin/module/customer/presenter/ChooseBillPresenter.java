/*
 * Lists a customer's unpaid orders and pays them through cashOrder, either by document ids or by
 * statement. batchPay() instead sends one pay id with document ids to the payment service. Each
 * request runs through RxUtils.applySchedulers() and reports to the attached ChooseBillView.
 * Commit() and commitStatement() route a server code of 6050 to onPlaceOrderCustomerDebtLimit().
 * getPayData() turns a pay list into pos_payment JSON without zero-priced lines.
 */
package net.zennelia.admin.module.customer.presenter;

import com.google.gson.JsonArray;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CashOrderResponse;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.TListResponse;
import net.zennelia.lib.core.bean.UnPaidOrder;

import org.jetbrains.annotations.NotNull;

public class ChooseBillPresenter extends BasePresenter<ChooseBillPresenter.ChooseBillView> {


    /**
     * order_type=all_order is added only when isAllOrder is true; otherwise no order_type is sent
     * and only client_id filters the request.
     */
    public void getUnpaidOrders(long clientId, boolean isAllOrder) {
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("client_id", clientId);
        if (isAllOrder) paramsBuilder.put("order_type", "all_order");
        Zennelia.getInstance().order().unPaidOrder(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<TListResponse<UnPaidOrder>>(getView(), true) {
                    @Override
                    public void onResponse(TListResponse<UnPaidOrder> response) {
                        getView().onGetUnPaidOrdersSuccess(response.getList());
                    }
                });

    }

    /**
     * pos_payment is passed through as given, so the caller supplies the JSON, for example from
     * getPayData(). client_id is sent as a string here, while getUnpaidOrders puts the raw long.
     */
    public void Commit(String shop_id, long client_id, String pos_payment, String doc_ids, String tag, String remark) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("client_id", String.valueOf(client_id));
        paramsBuilder.put("pos_payment", pos_payment);
        paramsBuilder.put("doc_ids", doc_ids);
        paramsBuilder.put("tag", tag);
        paramsBuilder.put("remark", remark);
        paramsBuilder.put("shop_id", shop_id);
        Zennelia.getInstance().order().cashOrder(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<CashOrderResponse>(getView(), true) {
            @Override
            public void onResponse(CashOrderResponse response) {
                getView().onCommitSuccess(response.getDoc_id());
            }

            @Override
            public void onFailed(int code, @NotNull String msg) {
                // Only a parsed response is examined; code 6050 means the customer's debt limit
                // blocks the order, and other codes get the callback's default failure handling.
                if (this.getResponse()!=null){
                    if(this.getResponse().getCode() == 6050)getView().onPlaceOrderCustomerDebtLimit();
                    else super.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Sends statement_id when is_multi_order is true and doc_ids otherwise, never both. Unlike
     * Commit() it sends no shop_id, tag or remark, and success reports no document id.
     */
    public void commitStatement(long client_id, String pos_payment, String doc_ids, boolean is_multi_order, String statement_id) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("client_id", String.valueOf(client_id));
        paramsBuilder.put("pos_payment", pos_payment);
        if (is_multi_order) paramsBuilder.put("statement_id", statement_id);
        else paramsBuilder.put("doc_ids", doc_ids);
        Zennelia.getInstance().order().cashOrder(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<CashOrderResponse>(getView(), true) {
            @Override
            public void onResponse(CashOrderResponse response) {
                getView().cashStatementSuccess();
            }

            @Override
            public void onFailed(int code, @NotNull String msg) {
                // Same routing as in Commit(): code 6050 from the parsed response goes to the
                // debt-limit callback and anything else goes to default handling.
                if (this.getResponse()!=null){
                    if(this.getResponse().getCode() == 6050)getView().onPlaceOrderCustomerDebtLimit();
                    else super.onFailed(code, msg);
                }
            }
        });
    }

    public void batchPay(long id, String docIds) {
        // The single id is added as a string, so for example id 7 is sent as pay_ids ["7"] rather
        // than [7].
        JsonArray array = new JsonArray();
        array.add(String.valueOf(id));
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("pay_ids", array.toString());
        paramsBuilder.put("doc_ids", docIds);
        Zennelia.getInstance().payment().batchPay(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().batchPaySuccess();
            }
        });
    }

    /**
     * Mirrors CheckoutPresenter.getPayData(): lines whose price compares equal to zero at any
     * scale are dropped before the list is serialised with the shared Gson instance.
     */
    public String getPayData(List<Pay> data){
        List<Pay> payList = new ArrayList<>();
        for(Pay pay : data){
            if(pay.price.compareTo(BigDecimal.ZERO)!=0){
                payList.add(pay);
            }
        }
        return JsonUtils.getGson().toJson(payList);
    }

    /**
     * onCommitSuccess carries the new document id, while cashStatementSuccess and batchPaySuccess
     * only signal completion.
     */
    public interface ChooseBillView extends IView {
        void onGetUnPaidOrdersSuccess(List<UnPaidOrder> orders);
        void onCommitSuccess(String doc_id);
        void onPlaceOrderCustomerDebtLimit();
        void batchPaySuccess();
        void cashStatementSuccess();
    }
}
