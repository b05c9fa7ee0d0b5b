/*
 * Refreshes the cached plugin list and enables a plugin for a SettingView. Both methods use the
 * plugin service with RxUtils.applySchedulers and an OnSimpleRequestCallback built from the
 * attached view. pluginSync sends empty parameters and hands the returned plugins to
 * DataManager.onPluginSync. enablePlugin changes the local state before it sends its request.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.PluginResponse;
import net.zennelia.lib.core.bean.Response;

public class SettingPresenter extends BasePresenter<SettingPresenter.SettingView> {

    public void pluginSync() {
        Zennelia.getInstance().plugin().syncPlugins(new ParamsBuilder().build())
                .compose(RxUtils.<PluginResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<PluginResponse>(getView()) {
                    @Override
                    public void onResponse(PluginResponse response) {
                        DataManager.getInstance().onPluginSync(response.getPlugins());
                    }
                });
    }

    /**
     * The plugin is marked enabled and saved to DataManager before the request is sent, so the
     * local change stands whatever the server returns, and the response handler is empty. Status 1
     * is the same "on" value that PluginsManagePresenter sends.
     */
    public void enablePlugin(Plugin plugin) {
        plugin.setEnable(true);
        DataManager.getInstance().savePluginChange(plugin);
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder()
                .put("id", plugin.getPluginId())
                .put("status", 1)
                .build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {

                    }
                });
    }

    public interface SettingView extends IView {

    }
}
