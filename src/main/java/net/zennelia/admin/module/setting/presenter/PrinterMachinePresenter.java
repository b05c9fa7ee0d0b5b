/*
 * Loads the cloud-printer list and unbinds a printer, each as a single request whose answer the
 * view receives through its own result method. Neither method keeps state. The unbind call carries
 * the tapped row's GMIndexPath through the callback so the view can match the answer to the row.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * The cloud printers bound to the shops, and unbinding one of them.
 */
public class PrinterMachinePresenter extends BasePresenter<PrinterMachinePresenter.PrinterMachineView> {

    /**
     * The request carries an empty parameter set from ParamsBuilder, and the answer goes to
     * userPrinterDetailResult unchanged.
     */
    public void loadData() {
        Zennelia.getInstance().user().printerDetail(new ParamsBuilder().build()).compose(RxUtils.<PrinterListResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrinterListResponse>(getView()) {
                    @Override
                    public void onResponse(PrinterListResponse response) {
                        getView().userPrinterDetailResult(response);
                    }
                });
    }

    /**
     * The row's position is handed back with the answer so the view removes that row.
     */
    public void userUnbindPrinter(Map<String, String> params, final GMIndexPath indexPath) {
        // params are passed through as the caller built them. indexPath is captured by the
        // callback and returned with the Response, so the row it names must still be the same row
        // when the answer arrives.
        Zennelia.getInstance().user().unbindPrinter(params).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().userUnbindPrinterResult(response, indexPath);
                    }
                });
    }

    public interface PrinterMachineView extends IView {
        void userPrinterDetailResult(PrinterListResponse response);

        void userUnbindPrinterResult(Response result, GMIndexPath indexPath);
    }
}
