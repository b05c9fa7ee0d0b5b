/*
 * Sends a change to a client's points and passes the server's answer back to the view's
 * customerEditPoint.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class EditPointPresenter extends BasePresenter<EditPointPresenter.EditPointView> {

    /** Adds (or, with a negative value, takes off) points of a client, with a remark. */
    public void customerEditPoint(Map<String, String> params) {
        // params is forwarded as it is, so the signed value and the remark must already be in it.
        Zennelia.getInstance().customer().editPoint(params).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // getView() is read when the answer arrives, not when the request starts.
                        getView().customerEditPoint(response);
                    }
                });
    }

    public interface EditPointView extends IView {
        void customerEditPoint(Response response);
    }
}
