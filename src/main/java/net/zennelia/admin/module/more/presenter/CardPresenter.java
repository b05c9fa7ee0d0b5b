/*
 * Sends two company requests and passes each successful response to the matching CardView method.
 * Both requests go through RxUtils.applySchedulers before subscribing. setCompany uses a progress
 * callback and syncCompanyInfo a simple one. Only onResponse is overridden, so failures are
 * handled by those callback base classes.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.PaymentResponse;

public class CardPresenter extends BasePresenter<CardPresenter.CardView> {
    public interface CardView extends IView{

        void setCompanyResult(PaymentResponse response);
        void syncCompanyInfoResult(CompanyInfoResponse response);

    }

    public void setCompany(Map<String, String> params) {
        Zennelia.getInstance().user().setCompany(params).compose(RxUtils.applySchedulers())
            .subscribe(new OnProgressRequestCallback<PaymentResponse>(getView()) {
                @Override
                public void onResponse(PaymentResponse response) {
                    getView().setCompanyResult(response);
                }
            });
    }

    public void syncCompanyInfo() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // The builder gets no entries, so the sync request carries only what ParamsBuilder.build
        // adds by itself.
        Zennelia.getInstance().account().syncCompanyInfo(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<CompanyInfoResponse>(getView()) {
            @Override
            public void onResponse(CompanyInfoResponse response) {
                getView().syncCompanyInfoResult(response);
            }

        });
    }
}
