/*
 * Gets, sets and deletes the user's delivery addresses through three requests, each reporting
 * success to its own view callback. A failure in any of the three reaches the shared
 * userDeliveryAddressFailed with only the message, so that callback alone does not show which
 * request failed.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.Response;

public class LogisticsAlonePrintSettingPresenter extends BasePresenter<LogisticsAlonePrintSettingPresenter.LogisticsAlonePrintSettingView> {

    public interface LogisticsAlonePrintSettingView extends IView {
        void userGetDeliveryAddressSuccess(DeliveryAddressResponse deliveryAddressResponse);

        void userSetDeliveryAddressSuccess(Response response);

        void userDelDeliveryAddressSuccess(Response response);

        void userDeliveryAddressFailed(String msg);
    }

    /**
     * Sends empty params.
     */
    public void refreshAddressList() {
        Zennelia.getInstance().user().getDeliveryAddress(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<DeliveryAddressResponse>(getView()) {
                    @Override
                    public void onResponse(DeliveryAddressResponse response) {
                        LogisticsAlonePrintSettingPresenter.this.getView().userGetDeliveryAddressSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // super runs first so the base callback's own failure handling still
                        // happens before the view is told.
                        super.onFailed(code, msg);
                        LogisticsAlonePrintSettingPresenter.this.getView().userDeliveryAddressFailed(msg);
                    }
                });
    }

    /**
     * The caller builds the params; success passes the raw response on.
     */
    public void userSetDeliveryAddress(Map<String, String> params) {
        Zennelia.getInstance().user().setDeliveryAddress(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        LogisticsAlonePrintSettingPresenter.this.getView().userSetDeliveryAddressSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        LogisticsAlonePrintSettingPresenter.this.getView().userDeliveryAddressFailed(msg);
                    }
                });
    }

    /**
     * Same pattern as userSetDeliveryAddress, for deletion.
     */
    public void userDelDeliveryAddress(Map<String, String> params) {
        Zennelia.getInstance().user().delDeliveryAddress(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        LogisticsAlonePrintSettingPresenter.this.getView().userDelDeliveryAddressSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        LogisticsAlonePrintSettingPresenter.this.getView().userDeliveryAddressFailed(msg);
                    }
                });
    }
}
