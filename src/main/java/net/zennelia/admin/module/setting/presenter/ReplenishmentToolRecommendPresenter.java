/*
 * Requests an address chosen at run time through the user service's dynamic-URL call and gives the
 * generic Response to the view through callUrlResult.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Calls the address the replenishment tool's offer names (its trial).
 */
public class ReplenishmentToolRecommendPresenter extends BasePresenter<ReplenishmentToolRecommendPresenter.ReplenishmentToolRecommendView> {

    /**
     * url goes to dynamicUrlGet as given; this method adds no parameters and does not check it for
     * null or emptiness.
     */
    public void callUrl(String url) {
        Zennelia.getInstance().user().dynamicUrlGet(url).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().callUrlResult(response);
                    }
                });
    }

    public interface ReplenishmentToolRecommendView extends IView {
        void callUrlResult(Response response);
    }
}
