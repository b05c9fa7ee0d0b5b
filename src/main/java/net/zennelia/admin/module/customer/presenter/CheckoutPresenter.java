/*
 * Submits a checkout payment for a customer and fetches the aggregate payment ways for the view.
 * batchPayments() drops zero-priced pay lines with getPayData(), serialises the rest to JSON, and
 * posts them to cashOrder with the client, shop, tag and remark. On success the view receives the
 * new document id. A failure whose response carries code 6050 goes to
 * onPlaceOrderCustomerDebtLimit(), and any other coded failure goes to the callback's default
 * handling.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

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
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.CashOrderResponse;
import net.zennelia.lib.core.bean.Pay;

import org.jetbrains.annotations.NotNull;

public class CheckoutPresenter extends BasePresenter<CheckoutPresenter.CheckoutView> {

    public void batchPayments(String shop_id, String client_id, List<Pay> payList, String tag, String remark, String payment_seller_id) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("client_id", client_id);
        paramsBuilder.put("pos_payment", getPayData(payList));
        paramsBuilder.put("tag", tag);
        paramsBuilder.put("remark", remark);
        paramsBuilder.put("shop_id", shop_id);
        // TextUtils.isEmpty treats null and "" alike, so payment_seller_id is sent only when it
        // has text.
        if (!TextUtils.isEmpty(payment_seller_id))
            paramsBuilder.put("payment_seller_id", payment_seller_id);
        Zennelia.getInstance().order().cashOrder(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<CashOrderResponse>(getView(), true) {
            @Override
            public void onResponse(CashOrderResponse response) {
                getView().onSuccess(response.getDoc_id());
            }

            @Override
            public void onFailed(int code, @NotNull String msg) {
                // Only a parsed server response is examined, so the debt-limit case depends on the
                // code the server returned rather than on the code argument.
                if (this.getResponse()!=null){
                    if(this.getResponse().getCode() == 6050)getView().onPlaceOrderCustomerDebtLimit();
                    else super.onFailed(code, msg);
                }
            }
        });
    }


    public void getAggrePay() {
        Zennelia.getInstance().user().getAggregatePay(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<AggregatePayBean>(getView()) {
            @Override
            public void onResponse(AggregatePayBean payment) {
                // The payment-way list is handed to the view unchanged, without filtering or
                // sorting.
                List<AggregatePayBean.Result.PaymentWay> listbeen = payment.getResult().getPayment_way();
                getView().getAggregatePayResult(listbeen);
            }
        });
    }

    /**
     * compareTo ignores scale, so both 0 and 0.00 are dropped. For example, prices 10, 0.00 and 5
     * give a two-item JSON array, and an empty or all-zero list gives "[]".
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

    public interface CheckoutView extends IView {
        void onSuccess(String doc_id);
        void getAggregatePayResult(List<AggregatePayBean.Result.PaymentWay> listbeen);
        void onPlaceOrderCustomerDebtLimit();
        void onSyncCustomerSuccess();
    }

}
