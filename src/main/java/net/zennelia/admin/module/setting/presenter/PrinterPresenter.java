/*
 * Fetches one printer's details and reports success or failure to a PrinterView. Both server-side
 * failures and exceptions go to the single userPrintersFailed callback. The request runs through
 * RxUtils.applySchedulers with an OnProgressRequestCallback built from the attached view.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PrinterListResponse;

import org.jetbrains.annotations.NotNull;

public class PrinterPresenter extends BasePresenter<PrinterPresenter.PrinterView> {
    /**
     * paramMap is forwarded unchanged. The detail result arrives as a PrinterListResponse and goes
     * to userPrintersSuccess.
     */
    public void userPrinterDetail(Map<String, String> paramMap) {
        Zennelia.getInstance().user().printerDetail(paramMap).compose(RxUtils.<PrinterListResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrinterListResponse>(getView()) {
                    @Override
                    public void onResponse(PrinterListResponse response) {
                        getView().userPrintersSuccess(response);
                    }

                    @Override
                    public void onFailed(int errorCode, String e) {
                        // Both failure paths run the base callback's handling first and then pass
                        // text to the view: the failure message here, or the exception message
                        // below. errorCode is not forwarded.
                        super.onFailed(errorCode, e);
                        getView().userPrintersFailed(e);
                    }

                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        getView().userPrintersFailed(msg);
                    }
                });
    }


    public interface PrinterView extends IView {
        void userPrintersSuccess(PrinterListResponse response);

        void userPrintersFailed(String errorMessage);
    }
}
