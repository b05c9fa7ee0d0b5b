/*
 * Sends flow tags as plugin setting entries. updateFlowTag turns each JSON property into a
 * setting[key] parameter and posts them through the plugin API. On success it hands the same
 * object back to the view through updated.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Saves the flow tags as the setting of plugin 182 ("1", "2", ... in display order).
 */
public class FlowTagSettingPresenter extends BasePresenter<FlowTagSettingPresenter.FlowTagSettingView> {

    public void updateFlowTag(final JsonObject tags) {
        ParamsBuilder builder = new ParamsBuilder();
        // The plugin id is fixed at 182 here; only the setting entries vary.
        builder.put("id", 182);
        for (Map.Entry<String, JsonElement> tag : tags.entrySet()) {
            // With tags {"1":"Cut","2":"Sew"}, this adds setting[1]=Cut and setting[2]=Sew. A
            // nested object as a value makes getAsString throw.
            builder.put("setting[" + tag.getKey() + "]", tag.getValue().getAsString());
        }
        Zennelia.getInstance().plugin().applyPluginSetting(builder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The view gets back the tags it sent, not anything parsed from the
                        // response.
                        getView().updated(tags);
                    }
                });
    }

    public interface FlowTagSettingView extends IView {
        void updated(JsonObject pluginsDetail);
    }
}
