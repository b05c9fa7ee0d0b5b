/*
 * Edits the order tag setting held in plugin 124. getOrderTagDate builds a string map from the
 * plugin's cached JSON setting once and returns that same map afterwards, so callers edit it in
 * place. pluginSetTagPlugin sends the map as JSON and, on success, writes it back as the plugin's
 * setting.
 */
package net.zennelia.admin.module.setting.presenter;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wansir.lib.logger.Logger;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Response;

public class OrderTagSettingPresenter extends BasePresenter<OrderTagSettingPresenter.OrderTagSettingView> {

    public interface OrderTagSettingView extends IView {
        void pluginSetTagPluginResult(Response response);
    }

    /**
     * This stays null until the first getOrderTagDate call, then holds the working tag map for the
     * presenter's lifetime.
     */
    private ArrayMap<String, String> arrayMap;

    public void pluginSetTagPlugin() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("list", getJsonObject(getOrderTagDate()));
        Map<String, String> params = paramsBuilder.build();
        Zennelia.getInstance().plugin().setTagPlugin(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Hides progress and shows the server message itself before updating the
                        // cache.
                        OrderTagSettingPresenter.this.getView().hideProgress();
                        OrderTagSettingPresenter.this.getView().toast(response.getMessage());
                        Plugin plugin = DataManager.getInstance().getPlugin(124);
                        if (plugin != null) {
                            // If plugin 124 is not cached, nothing is written locally, but the
                            // view still gets the result.
                            plugin.setSetting(getJsonObject(getOrderTagDate()));
                            DataManager.getInstance().savePluginChange(plugin);
                        }
                        OrderTagSettingPresenter.this.getView().pluginSetTagPluginResult(response);
                    }
                });
    }

    public ArrayMap<String, String> getOrderTagDate() {
        // The map is built only once, so later changes to plugin 124 are not re-read by this
        // presenter.
        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
            Plugin orderTagInfo = DataManager.getInstance().getPlugin(124);
            if (orderTagInfo != null) {
                JsonObject jsonObject = orderTagInfo.getSetting().getAsJsonObject();
                Logger.e("tag" + jsonObject.toString());
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    // A null value is stored as an empty string; every other value is read with
                    // getAsString.
                    arrayMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().getAsString());
                }
            }
        }
        return arrayMap;
    }

    /**
     * Copies each entry into a string property, e.g. {a=x} becomes {"a":"x"}.
     */
    public JsonObject getJsonObject(ArrayMap<String, String> arrayMap) {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, String> entry : arrayMap.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

}
