/*
 * Sends an edit-printer-info request and reports to a PrinterNameView. It overrides the raw
 * onNext, onError and onComplete of OnSimpleRequestCallback, so success is decided here. A
 * non-null response whose isSuccess is true goes to userEditPrinterInfoSuccess, and anything else
 * shows the error dialog.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class PrinterNamePresenter extends BasePresenter<PrinterNamePresenter.PrinterNameView> {
    public void userEditPrinterInfo(Map<String, String> map) {
        Zennelia.getInstance().user().editPrinterInfo(map).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    // Left empty because the outcome is handled in onNext below.
                    @Override
                    public void onResponse(@Nullable Response response) {

                    }

                    @Override
                    public void onNext(@Nullable Response response) {
                        if (response != null && response.isSuccess()) {
                            getView().userEditPrinterInfoSuccess(response);
                        } else {
                            getView().showErrorDialog();
                        }
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        getView().showErrorDialog();
                    }

                    @Override
                    public void onComplete() {
                        getView().onFinish();
                    }
                });
    }

    public interface PrinterNameView extends IView {
        void userEditPrinterInfoSuccess(Response response);

        void showErrorDialog();

        void onFinish();
    }
}
