package net.zennelia.admin.module.shop;

import io.reactivex.Observable;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Saves the shipping-only sync print setting of the given shops, one shop setting each, and lets
 * the screen close once all were accepted.
 */
public class SyncPrintSettingPresenter extends BasePresenter<SyncPrintSettingPresenter.SyncPrintSettingView> {

    public void saveState(List<SyncShopItem> shops) {
        Observable.fromIterable(shops)
                .concatMap(shop -> Zennelia.getInstance().user().changeShopName(new ParamsBuilder()
                        .put("id", shop.getId())
                        .put("name", shop.getName())
                        .put("print_shipping_only_sync", shop.getPrint_shipping_only_sync())
                        .build()))
                // Stops at the first refusal, so the last reply is a success only when all were.
                .takeUntil(response -> !response.isSuccess())
                .lastElement()
                .toObservable()
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().setFinish();
                    }
                });
    }

    public interface SyncPrintSettingView extends IView {
        void setFinish();
    }
}
