/*
 * Loads the user's delivery addresses and submits a delivery-order print request for a
 * PrintLogisticsAloneView. Both requests run through RxUtils.applySchedulers and an
 * OnProgressRequestCallback built from the attached view. The address load calls onFinish only on
 * failure or exception. The print call calls it after showing the response message, or on
 * exception.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrintLogisticsAlonePresenter extends BasePresenter<PrintLogisticsAlonePresenter.PrintLogisticsAloneView> {
    /**
     * Sends the empty parameter set from a fresh ParamsBuilder, and the response, which is
     * annotated nullable, goes straight to the view.
     */
    public void refreshAddressList() {
        ParamsBuilder builder = new ParamsBuilder();
        Zennelia.getInstance().user().getDeliveryAddress(builder.build()).compose(RxUtils.<DeliveryAddressResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<DeliveryAddressResponse>(getView()) {
                    @Override
                    public void onResponse(@Nullable DeliveryAddressResponse response) {
                        getView().userGetDeliveryAddress(response);
                    }

                    @Override
                    public void onFailed(int errorCode, @NotNull String e) {
                        // super runs first so the base callback's own failure handling comes
                        // before the view is told to finish.
                        super.onFailed(errorCode, e);
                        getView().onFinish();
                    }

                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        getView().onFinish();
                    }
                });
    }

    /**
     * Forwards paramMap unchanged to the order service.
     */
    public void orderPrintDeliveryOrder(Map<String, String> paramMap) {
        Zennelia.getInstance().order().printDeliveryOrder(paramMap).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        // Shows the server's message and then finishes, because the view has no
                        // separate success callback for printing.
                        getView().showMessage(response.getMessage());
                        getView().onFinish();
                    }

                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        getView().onFinish();
                    }
                });
    }


    /**
     * onFinish is the single end signal for both requests, reached on the paths described above.
     */
    public interface PrintLogisticsAloneView extends IView {
        void userGetDeliveryAddress(DeliveryAddressResponse deliveryAddressBean);

        void onFinish();
    }

}
