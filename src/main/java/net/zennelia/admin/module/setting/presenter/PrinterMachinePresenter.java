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
 * The printers bound to the shops, and unbinding one of them (its row is given back with the
 * result).
 */
public class PrinterMachinePresenter extends BasePresenter<PrinterMachinePresenter.PrinterMachineView> {

    public interface PrinterMachineView extends IView {
        void userPrinterDetailResult(PrinterListResponse response);

        void userUnbindPrinterResult(Response result, GMIndexPath indexPath);
    }

    public void loadData() {
        Zennelia.getInstance().user().printers(new ParamsBuilder().build())
                .compose(RxUtils.<PrinterListResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrinterListResponse>(getView()) {
                    @Override
                    public void onResponse(PrinterListResponse response) {
                        getView().userPrinterDetailResult(response);
                    }
                });
    }

    public void userUnbindPrinter(Map<String, String> params, final GMIndexPath indexPath) {
        Zennelia.getInstance().user().unbindPrinter(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().userUnbindPrinterResult(response, indexPath);
                    }
                });
    }
}
