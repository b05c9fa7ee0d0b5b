/*
 * Loads the print-template information with an empty parameter set and passes the
 * TemplateInfoResponse to the view's dataSyncResult.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.TemplateInfoResponse;

/**
 * The print templates of each shop's printers.
 */
public class TemplateSettingPresenter extends BasePresenter<TemplateSettingPresenter.TemplateSettingView> {

    /**
     * Every call starts a new request. The result method is reached through getView() at the
     * moment the answer arrives.
     */
    public void dataSync() {
        Zennelia.getInstance().user().getTemplateInfo(new ParamsBuilder().build()).compose(RxUtils.<TemplateInfoResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<TemplateInfoResponse>(getView()) {
                    @Override
                    public void onResponse(TemplateInfoResponse response) {
                        getView().dataSyncResult(response);
                    }
                });
    }

    public interface TemplateSettingView extends IView {
        void dataSyncResult(TemplateInfoResponse response);
    }
}
