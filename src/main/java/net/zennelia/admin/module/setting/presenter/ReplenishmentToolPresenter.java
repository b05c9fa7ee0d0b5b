package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PluginExpireResponse;

/**
 * When the replenishment tool (plugin 191) was bought and when it expires. The view gets every
 * answer: a tool not bought comes back refused (1004) with the offer to show.
 */
public class ReplenishmentToolPresenter extends BasePresenter<ReplenishmentToolPresenter.ReplenishmentToolView> {

    public void pluginGetPluginExpire() {
        Zennelia.getInstance().plugin().getPluginExpire(new ParamsBuilder().put("id", 191).build())
                .compose(RxUtils.<PluginExpireResponse>applySchedulers())
                .subscribe(new OnProgressCommonCallback<PluginExpireResponse>(getView()) {
                    @Override
                    public void onResponse(PluginExpireResponse response) {
                        getView().pluginGetPluginExpireResult(response);
                    }
                });
    }

    public interface ReplenishmentToolView extends IView {
        void pluginGetPluginExpireResult(PluginExpireResponse result);
    }
}
