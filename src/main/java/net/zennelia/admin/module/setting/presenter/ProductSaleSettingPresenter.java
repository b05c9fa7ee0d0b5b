/*
 * Saves which custom goods categories are shown, and their names, to the goods service, then
 * updates the local category cache. onSaveClick turns the screen's holder rows into a JSON list
 * and sends it with setGoodsBox. In onResponse it notifies the view and then passes the same
 * categories to DataManager.onCustomCategoriesSync.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.ProductSaleSettingActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.Response;

public class ProductSaleSettingPresenter extends BasePresenter<ProductSaleSettingPresenter.ProductSaleSettingView> {
    public void onSaveClick(List<ProductSaleSettingActivity.HolderData> dataList) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        List<Map<String, Object>> list = new ArrayList<>();
        final List<CustomGoodsCategory> categoryList = new ArrayList<>();
        // Rows with null data are skipped, so they appear neither in the request nor in the cache
        // sync. An empty input sends an empty list.
        for (ProductSaleSettingActivity.HolderData holderData : dataList) {
            if (holderData.data != null) {
                CustomGoodsCategory customGoodsCategory = holderData.data;
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> desc = new HashMap<>();
                // Each entry is shaped like {"id":"12","desc":{"name":"Drinks","show":"1"}}. id
                // and show are sent as strings, and show is "1" when isShow is true, otherwise
                // "0".
                map.put("id", String.valueOf(customGoodsCategory.getId()));
                desc.put("name", customGoodsCategory.desc.getName());
                desc.put("show", customGoodsCategory.isShow() ? "1" : "0");
                map.put("desc", desc);
                list.add(map);
                categoryList.add(holderData.data);
            }
        }
        // The whole list is serialised to one JSON string under the single "list" parameter.
        paramsBuilder.put("list", SimpleGson.getInstance().toJson(list));
        Zennelia.getInstance().goods().setGoodsBox(paramsBuilder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().goodsSetGoodsBoxResult(response);
                        // The cache sync runs inside onResponse after the view callback, using the
                        // categories collected before the request was sent.
                        DataManager.getInstance().onCustomCategoriesSync(categoryList);
                    }
                });
    }

    public interface ProductSaleSettingView extends IView {
        void goodsSetGoodsBoxResult(Response response);
    }

}
