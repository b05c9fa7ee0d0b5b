/*
 * Sends a customer's new initial debt to the customer service, keyed by id and pre_debt. On a
 * response it tells the view first and then posts a bus event.
 */
package net.zennelia.admin.module.customer.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Saves a customer's initial debt. Once saved, event 100 makes the debt history reload.
 */
public class UpdateInitialDebtPresenter extends BasePresenter<UpdateInitialDebtPresenter.UpdateInitialDebtView> {

    public void saveInitialDebt(long customerId, String preDebt) {
        // preDebt is sent as the caller's text; nothing here parses it as a number or checks it.
        Zennelia.getInstance().customer()
                .updateInitialDebt(new ParamsBuilder().put("id", customerId).put("pre_debt", preDebt).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().customerUpdateInitialDebtResult(response);
                        // Posted after the view callback and only from onResponse, so listeners
                        // reload only after the save has answered.
                        RxBus.getDefault().post(new BaseEvent<>(100));
                    }
                });
    }

    public interface UpdateInitialDebtView extends IView {
        void customerUpdateInitialDebtResult(Response response);
    }
}
