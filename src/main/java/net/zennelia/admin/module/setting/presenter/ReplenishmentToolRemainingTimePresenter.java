/*
 * Saves the replenishment plugin's four options to the server and, once a response comes back,
 * mirrors them into the cached plugin held by DataManager. savePluginConfig converts each boolean
 * to 1 or 0 under fixed keys. savePluginConfigResult writes the same keys into the cached plugin's
 * setting object and stores the plugin back, so the local copy matches what was sent.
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
import net.zennelia.lib.core.bean.Response;

public class ReplenishmentToolRemainingTimePresenter extends BasePresenter<ReplenishmentToolRemainingTimePresenter.ReplenishmentToolRemainingTimeView> {


    /**
     * The flags map as follows: showStock to show_warehouse, autoPrint to order_print, zeroToOrder
     * to check_warehouse and goodsRemark to show_goods_desc. For example, (true, false, true,
     * false) sends 1, 0, 1, 0.
     */
    public void savePluginConfig(final boolean showStock, final boolean autoPrint, final boolean zeroToOrder, final boolean goodsRemark) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("show_warehouse", showStock ? 1 : 0);
        builder.put("order_print", autoPrint ? 1 : 0);
        builder.put("check_warehouse", zeroToOrder ? 1 : 0);
        builder.put("show_goods_desc", goodsRemark ? 1 : 0);
        Zennelia.getInstance().plugin().setBuhuobaoConfig(builder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The cache is written from the original flags, not from fields of the
                        // response.
                        savePluginConfigResult(response, showStock, autoPrint, zeroToOrder, goodsRemark);
                    }
                });
    }

    public void savePluginConfigResult(Response response, boolean showStock, boolean autoPrint, boolean zeroToOrder, boolean goodsRemark) {
        // 191 is the replenishment tool plugin id
        Plugin buplugin = DataManager.getInstance().getPlugin(191);
        // If the plugin is not cached or has no setting, nothing is updated and nothing is
        // reported. The setting must be a JSON object, since Gson's getAsJsonObject throws
        // IllegalStateException for other element types.
        if (buplugin != null && buplugin.getSetting() != null) {
            buplugin.getSetting().getAsJsonObject().addProperty("show_warehouse", showStock ? 1 : 0);
            buplugin.getSetting().getAsJsonObject().addProperty("order_print", autoPrint ? 1 : 0);
            buplugin.getSetting().getAsJsonObject().addProperty("check_warehouse", zeroToOrder ? 1 : 0);
            buplugin.getSetting().getAsJsonObject().addProperty("show_goods_desc", goodsRemark ? 1 : 0);
            // Stores the modified plugin back under the same id.
            DataManager.getInstance().setPlugin(191, buplugin);
        }
    }

    public interface ReplenishmentToolRemainingTimeView extends IView {
    }

}
