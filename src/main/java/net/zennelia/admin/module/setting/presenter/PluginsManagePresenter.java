/*
 * Sends plugin requests through the plugin service and hands the results to an attached
 * PluginsManageView. Each method builds its parameters, composes RxUtils.applySchedulers onto the
 * request and subscribes a callback built from getView(), so a view must be attached before either
 * method is called. Toggling a plugin reports back with the same plugin and flag it was given,
 * while syncing uses a pull-refresh callback to match the view's IPullRefreshView type.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.PluginResponse;
import net.zennelia.lib.core.bean.Response;

public class PluginsManagePresenter extends BasePresenter<PluginsManagePresenter.PluginsManageView> {
    /**
     * The checked flag becomes status 1 or 0 and is sent with the plugin's id. For example,
     * switching a plugin on sends status=1. onResponse echoes the original plugin and flag back so
     * the view can update that one entry.
     */
    public void pluginApplyPluginSetting(final Plugin plugin, final boolean checked) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("status", checked ? 1 : 0);
        paramsBuilder.put("id", plugin.getPluginId());
        Zennelia.getInstance().plugin().applyPluginSetting(paramsBuilder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().pluginSetSuccess(plugin, checked);
                    }
                });
    }

    /**
     * paramMap is passed to the sync request unchanged, and the whole PluginResponse goes to the
     * view.
     */
    public void pluginSyncPlugins(Map<String, String> paramMap) {
        Zennelia.getInstance().plugin().syncPlugins(paramMap).compose(RxUtils.<PluginResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<PluginResponse>(getView()) {
                    @Override
                    public void onResponse(PluginResponse response) {
                        getView().pluginSyncPluginsResult(response);
                    }
                });
    }


    /**
     * Extends IPullRefreshView because the sync callback is an OnPullRefreshRequestCallback
     * constructed from this view.
     */
    public interface PluginsManageView extends IPullRefreshView {
        void pluginSyncPluginsResult(PluginResponse response);

        void pluginSetSuccess(Plugin plugin, boolean checked);
    }

}
