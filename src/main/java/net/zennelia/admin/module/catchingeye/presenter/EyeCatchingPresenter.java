/*
 * Sends the package name as "type" in the goods() service's check1688Status request. One of two
 * callbacks then stores the answer and reports it to the view. The two differ only in their base
 * class, chosen by showProgress. On failure each runs the base handling first and then
 * check1688StatusFailed.
 */
package net.zennelia.admin.module.catchingeye.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.catchingeye.view.EyeCatchView;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.EyePermissionResponse;

public class EyeCatchingPresenter extends BasePresenter<EyeCatchView> {

    /**
     * Asks whether the shop may use the given search package ("basic", "standard", "3D") and keeps
     * the answer in DataManager, where the search screens read it.
     */
    public void checkPermission(boolean showProgress, final String eye) {
        // showProgress picks OnProgressRequestCallback over OnSimpleRequestCallback; the
        // overridden methods are identical in both.
        OnRequestCallback<EyePermissionResponse> callback = showProgress
                ? new OnProgressRequestCallback<EyePermissionResponse>(getView()) {
                    @Override
                    public void onResponse(EyePermissionResponse response) {
                        onPermission(eye, response);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        getView().check1688StatusFailed(message);
                    }
                }
                : new OnSimpleRequestCallback<EyePermissionResponse>(getView()) {
                    @Override
                    public void onResponse(EyePermissionResponse response) {
                        onPermission(eye, response);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        getView().check1688StatusFailed(message);
                    }
                };
        // eye is sent unchanged, and it is also the key under which onPermission stores the
        // answer.
        Zennelia.getInstance().goods().check1688Status(new ParamsBuilder().put("type", eye).build())
                .compose(RxUtils.<EyePermissionResponse>applySchedulers())
                .subscribe(callback);
    }

    private void onPermission(String eye, EyePermissionResponse response) {
        // The answer is stored before the view is told, so a view that reads DataManager in
        // check1688StatusSuccess sees the new value. ChooseTemplateActivity reads it back by the
        // same package key.
        DataManager.getInstance().setEyePermissionStates(eye, response.isAuthorized());
        getView().check1688StatusSuccess(response.isAuthorized());
    }
}
