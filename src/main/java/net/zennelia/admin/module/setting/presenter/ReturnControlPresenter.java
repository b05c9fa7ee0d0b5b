package net.zennelia.admin.module.setting.presenter;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ReturnControlSetting;

/**
 * The return controls are the settings of plugin 178; they are saved as that plugin's, the
 * setting sent as its JSON.
 */
public class ReturnControlPresenter extends BasePresenter<ReturnControlPresenter.ReturnControlView> {

    private static final String RETURN_CONTROL_PLUGIN = "178";

    public interface ReturnControlView extends IView {
        void pluginSetReturnkControlResult(Response response);
    }

    public void onSaveClick(ReturnControlSetting setting) {
        Map<String, String> params = new HashMap<>();
        params.put("id", RETURN_CONTROL_PLUGIN);
        params.put("setting", GsonUtils.getInstance().beanToJson(setting));
        Zennelia.getInstance().plugin().applyPluginSetting(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().pluginSetReturnkControlResult(response);
                    }
                });
    }
}
