/*
 * Requests the software package for an application by copying "inviter" and "code" out of the
 * given JsonObject, then passes the InfoResponse to the view unchanged for plan selection.
 */
package net.zennelia.admin.module.account.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InfoResponse;

public class PlanChoosePresenter extends BasePresenter<PlanChoosePresenter.PlanChooseView> {
    /**
     * Both elements are copied as raw Gson elements. Unlike CaptchaPresenter.getSoftwarePackage,
     * this method returns the full response rather than a bare success signal.
     */
    public void accountSoftwarePackage(JsonObject info){
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("inviter",info.get("inviter"));
        builder.put("code",info.get("code"));
        OnProgressRequestCallback<InfoResponse> callback = new OnProgressRequestCallback<InfoResponse>(getView()) {
            @Override
            public void onResponse(InfoResponse response) {
                getView().accountSoftwarePackageResult(response);
            }
        };
        Zennelia.getInstance().account().softwarePackage(builder.build()).compose(RxUtils.<InfoResponse>applySchedulers()).subscribe(callback);
    }

    public interface PlanChooseView extends IView {
        void accountSoftwarePackageResult(InfoResponse response);
    }

}
