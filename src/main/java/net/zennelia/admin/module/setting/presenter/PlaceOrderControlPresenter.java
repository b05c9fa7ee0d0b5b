/*
 * Sends the order-control values to the plugin-setting endpoint and hands the server's answer to
 * the view. The caller's map becomes one parameter per entry beside the plugin id. The request
 * runs through the shared scheduler transformer, and the callback passes the Response on.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Saves the order-control values as the setting of plugin 189.
 */
public class PlaceOrderControlPresenter extends BasePresenter<PlaceOrderControlPresenter.PlaceOrderControlView> {

    /**
     * Each key k is sent as setting[k], so {"limit":"5"} gives id=189 and setting[limit]=5; an
     * empty map sends only the id.
     */
    public void pluginSetOrderControl(Map<String, String> settings) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", 189);
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            builder.put("setting[" + setting.getKey() + "]", setting.getValue());
        }
        Zennelia.getInstance().plugin().applyPluginSetting(builder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().pluginSetOrderControlResult(response);
                    }
                });
    }

    public interface PlaceOrderControlView extends IView {
        void pluginSetOrderControlResult(Response result);
    }
}
