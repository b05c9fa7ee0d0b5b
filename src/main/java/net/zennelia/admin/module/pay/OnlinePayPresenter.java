/*
 * Sends the payment screen's requests (renewal, package purchase, market purchase, gift purchase
 * for a seller and the red-bag lookup) through the Zennelia singleton and reports each successful
 * response to the matching OnlinePayView method. Every call is passed through
 * RxUtils.applySchedulers() before it is subscribed. The four purchase methods forward the
 * caller's map unchanged and use OnProgressRequestCallback. getRedEnvelop builds its own
 * parameters and uses OnProgressCommonCallback. The presenter declares no fields of its own and
 * relies on the view held by BasePresenter.
 */
package net.zennelia.admin.module.pay;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.RedBagResponse;

public class OnlinePayPresenter extends BasePresenter<OnlinePayPresenter.OnlinePayView> {

    /**
     * The map is handed to user().renewal() untouched, so the caller must already have filled in
     * every field the request needs.
     */
    public void renewal(Map<String, String> params) {
        Zennelia.getInstance()
                .user()
                .renewal(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse response) {
                        // getView() is read again when the response arrives, not captured at
                        // subscribe time, so the result goes to whichever view is attached at that
                        // moment.
                        OnlinePayPresenter.this.getView().renewalResult(response);
                    }
                });
    }

    /**
     * This is the only purchase call routed through account() rather than user(); its result still
     * arrives as a MarketBuyResponse.
     */
    public void planBuy(Map<String, String> params) {
        Zennelia.getInstance()
                .account()
                .buySoftwarePackage(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse response) {
                        OnlinePayPresenter.this.getView().planBuyResult(response);
                    }
                });
    }

    public void marketBuy(Map<String, String> params) {
        Zennelia.getInstance()
                .user()
                .marketBuy(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse response) {
                        OnlinePayPresenter.this.getView().marketBuyResult(response);
                    }
                });
    }

    /**
     * The request goes to purchaseGiftForSeller, and its result is reported through payWebResult.
     */
    public void payWeb(Map<String, String> params) {
        Zennelia.getInstance()
                .user()
                .purchaseGiftForSeller(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse response) {
                        OnlinePayPresenter.this.getView().payWebResult(response);
                    }
                });
    }

    /**
     * The order id is sent under the "goods_id" field, together with the stored account key.
     */
    public void getRedEnvelop(long orderId) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // The "key" entry is removed so it is not part of this request's parameters.
        paramsBuilder.remove("key");
        paramsBuilder.put("goods_id", orderId);
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        String user = DataManager.getInstance().getUserKey();
        // The user_key field is sent only when a non-empty user key is stored; a null or "" key
        // leaves the field out.
        if (!TextUtils.isEmpty(user)) {
            paramsBuilder.put("user_key", user);
        }
        Zennelia.getInstance()
                .user()
                .getRedBags(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<RedBagResponse>
                        (getView()) {
                    @Override
                    public void onResponse(RedBagResponse response) {
                        // Only the list inside the response is passed on, so the view never sees
                        // the rest of RedBagResponse.
                        OnlinePayPresenter.this.getView().redBagResult(response.getList());
                    }
                });
    }


    /**
     * Callback contract for the screen. It has one method per request, and each receives only
     * successful responses.
     */
    interface OnlinePayView extends IView {
        void renewalResult(MarketBuyResponse response);

        void planBuyResult(MarketBuyResponse response);

        void marketBuyResult(MarketBuyResponse response);

        void payWebResult(MarketBuyResponse response);

        void redBagResult(List<RedBagResponse.RedBag> data);
    }
}
