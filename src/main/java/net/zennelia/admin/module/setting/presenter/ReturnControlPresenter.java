/*
 * Turns a ReturnControlSetting into plugin-setting parameters, saves them, and reports the
 * server's Response to the view. Each of the six bean fields becomes one setting[...] entry beside
 * the plugin id.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ReturnControlSetting;

/**
 * Saves the return-control values as the setting of plugin 178, under the bean's JSON names.
 */
public class ReturnControlPresenter extends BasePresenter<ReturnControlPresenter.ReturnControlView> {

    public void onSaveClick(ReturnControlSetting setting) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", 178);
        // The server keys are fixed strings here, so renaming a bean field does not change what is
        // sent; the first five values are put as their getters return them.
        builder.put("setting[return_control]", setting.getReturnControl());
        builder.put("setting[forbid_order]", setting.getForbidOrder());
        builder.put("setting[return_number]", setting.getReturnNumber());
        builder.put("setting[return_days]", setting.getReturnDays());
        builder.put("setting[replenish_goods]", setting.getReplenishGoods());
        // toPlainString writes the number without exponent form, so 1E+3 goes as 1000. A null
        // value here throws before any request is sent.
        builder.put("setting[goods_warehouse_num]", setting.getGoodsWarehouseNum().toPlainString());
        Zennelia.getInstance().plugin().applyPluginSetting(builder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().pluginSetReturnkControlResult(response);
                    }
                });
    }

    public interface ReturnControlView extends IView {
        void pluginSetReturnkControlResult(Response response);
    }
}
