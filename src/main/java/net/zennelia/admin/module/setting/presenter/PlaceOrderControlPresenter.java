package net.zennelia.admin.module.setting.presenter;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * The order controls (forbidden orders, the stock and debt limits, selling below cost) are the
 * settings of plugin 189; they are saved as that plugin's.
 */
public class PlaceOrderControlPresenter extends BasePresenter<PlaceOrderControlPresenter.PlaceOrderControlView> {

    private static final String ORDER_CONTROL_PLUGIN = "189";

    public interface PlaceOrderControlView extends IView {
        void pluginSetOrderControlResult(Response result);
    }

    public void pluginSetOrderControl(Map<String, String> settings) {
        Map<String, String> params = new HashMap<>(settings);
        params.put("id", ORDER_CONTROL_PLUGIN);
        Zennelia.getInstance().plugin().applyPluginSetting(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().pluginSetOrderControlResult(response);
                    }
                });
    }
}
