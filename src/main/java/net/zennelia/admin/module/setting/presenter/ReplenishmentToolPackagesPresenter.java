/*
 * Fetches the replenishment tool's package list with an empty parameter set and passes the
 * BuhuobaoPackagesResponse to the view. The request runs through the shared scheduler transformer,
 * and the list reaches the screen through the view's result method.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BuhuobaoPackagesResponse;

/**
 * The replenishment tool's packages on sale.
 */
public class ReplenishmentToolPackagesPresenter extends BasePresenter<ReplenishmentToolPackagesPresenter.ReplenishmentToolPackagesView> {

    /**
     * Each call sends a fresh request and nothing is cached, so calling it twice delivers two
     * results to the view.
     */
    public void userBuhuobaoPackageList() {
        Zennelia.getInstance().user().buhuobaoPackageList(new ParamsBuilder().build())
                .compose(RxUtils.<BuhuobaoPackagesResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<BuhuobaoPackagesResponse>(getView()) {
                    @Override
                    public void onResponse(BuhuobaoPackagesResponse response) {
                        getView().userBuhuobaoPackageListResult(response);
                    }
                });
    }

    public interface ReplenishmentToolPackagesView extends IView {
        void userBuhuobaoPackageListResult(BuhuobaoPackagesResponse responses);
    }
}
