package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Binds a printer, by its number, to a shop. A refusal reaches the view as a failed response
 * carrying the server's message, which the screen shows.
 */
public class BindPrinterPresenter extends BasePresenter<BindPrinterPresenter.BindPrinterView> {

    public interface BindPrinterView extends IView {
        void userBindPrinter(Response response);
    }

    public void onBindClick(String printerNum, String shopId) {
        Zennelia.getInstance().user().bindPrinter(new ParamsBuilder().put("sn", printerNum).put("shop_id", shopId).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().userBindPrinter(response);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Response refused = new Response();
                        refused.err = code;
                        refused.msg = message;
                        getView().userBindPrinter(refused);
                    }
                });
    }
}
