/*
 * Buys a package through the user service and passes the purchase response to a
 * ReplenishmentToolOnlinePayView. The request uses RxUtils.applySchedulers and an
 * OnProgressRequestCallback built from the attached view.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.MarketBuyResponse;

public class ReplenishmentToolOnlinePayPresenter extends BasePresenter<ReplenishmentToolOnlinePayPresenter.ReplenishmentToolOnlinePayView> {
    /**
     * paramMap goes to the request unchanged. Only the onResponse path reaches the view, and other
     * outcomes are left to the base callback.
     */
    public void userBuyBuhuobaoPackage(Map<String, String> paramMap) {
        Zennelia.getInstance().user().buyBuhuobaoPackage(paramMap).compose(RxUtils.<MarketBuyResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse response) {
                        getView().userBuyBuhuobaoPackageResult(response);
                    }
                });
    }


    /**
     * Only delegates to the base attach. A view must be attached before userBuyBuhuobaoPackage,
     * because the callback is built from getView().
     */
    @Override
    public void attach(ReplenishmentToolOnlinePayView view) {
        super.attach(view);
    }

    public interface ReplenishmentToolOnlinePayView extends IView {
        void userBuyBuhuobaoPackageResult(MarketBuyResponse response);
    }

}
