package net.zennelia.admin.module.setting.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * The flow tags are the setting of plugin 182; they are saved through the tag plugin's endpoint,
 * and the saved tags come back to the view.
 */
public class FlowTagSettingPresenter extends BasePresenter<FlowTagSettingPresenter.FlowTagSettingView> {

    public interface FlowTagSettingView extends IView {
        void updated(JsonObject pluginsDetail);
    }

    public void updateFlowTag(final JsonObject tags) {
        Zennelia.getInstance().plugin().setTagPlugin(new ParamsBuilder().put("id", 182).put("list", tags).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().updated(tags);
                    }
                });
    }
}
