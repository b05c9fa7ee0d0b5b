package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Binds a cloud printer, by its number, to a shop. The view hears back with every answer, refused
 * ones included, and shows the reason itself.
 */
public class BindPrinterPresenter extends BasePresenter<BindPrinterPresenter.BindPrinterView> {

    public void onBindClick(String printerNum, String shopId) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("sn", printerNum);
        builder.put("shop_id", shopId);
        Zennelia.getInstance().user().bindPrinter(builder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().userBindPrinter(response);
                    }
                });
    }

    public interface BindPrinterView extends IView {
        void userBindPrinter(Response response);
    }
}
