/*
 * Fetches shop lists for ShopSelectActivity and hands them back through ShopSelectView.
 * getShopByFilter sends the filter string, turns the keys of the response's list object into Shop
 * entries and reports a success flag with that list. getSyncPrintShop requests the shop list with
 * shop_with_sync set and passes the returned list on. Both go through RxUtils.applySchedulers and
 * an OnProgressCommonCallback built on the view.
 */
package net.zennelia.admin.module.shop;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.UserShopResponse;

public class ShopSelectPresenter extends BasePresenter<ShopSelectPresenter.ShopSelectView> {
    /**
     * Callbacks the activity implements to receive fetched shops.
     */
    public interface ShopSelectView extends IView{
        void filterShop(Boolean success, List<Shop> shops);
        void syncPrintShop(List<Shop> shops);
    }

    public void getShopByFilter(String filter){
        // Filled inside the map step and read in onResponse. It stays empty when the response is
        // not a success.
        final List<Shop> shops = new ArrayList<>();
        Zennelia.getInstance().goods().getShopByFilter(new ParamsBuilder().put("filter", filter).build())
                .map(new RxFunction<PrinterListResponse, Boolean>() {
                    @Override
                    public Boolean call(PrinterListResponse printerListResponse) {
                        if(printerListResponse.isSuccess()){
                            JsonObject list = printerListResponse.getList();
                            // Only the keys of the returned object are used, as shop ids; the
                            // values are ignored.
                            Map<String, String> printers = GsonUtils.getInstance().jsonToBean(list.toString(),  new TypeToken<Map<String, String>>() {}.getType());
                            List<Shop> allShops = DataManager.getInstance().getShops();
                            for (Map.Entry<String, String> stringStringEntry : printers.entrySet()) {
                                // Key "0" becomes an all-shops entry with id 0 at the front. Other
                                // keys are matched against DataManager's shops by id, and
                                // unmatched keys are dropped. Keys "0" and "12" with shop 12 known
                                // give [all shops, shop 12].
                                if (TextUtils.equals(stringStringEntry.getKey(), "0")) {
                                    //增加所有门店的选项
                                    shops.add(0,new Shop(0L, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
                                } else {
                                    for (int j = 0; j < allShops.size(); j++) {
                                        Shop shop = allShops.get(j);
                                        if (TextUtils.equals(stringStringEntry.getKey(), String.valueOf(shop.getId()))) {
                                            shops.add(shop);
                                            // Stops at the first shop with that id.
                                            break;
                                        }
                                    }
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Boolean>(getView()) {
                    @Override
                    public void onResponse(Boolean response) {
                        // Reports the flag from the map step together with the built list. On a
                        // false flag the activity stores the list but shows nothing.
                        getView().filterShop(response,shops);
                    }
                });
    }

    public void getSyncPrintShop() {
        ParamsBuilder builder = new ParamsBuilder();
        // The shop_with_sync flag is sent as 1. The returned shops feed the sync list, where
        // hasSyncPrinter decides whether a row opens the setting.
        builder.put("shop_with_sync",1);
        Zennelia.getInstance().user().getShopList(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<UserShopResponse>(getView()) {
                    @Override
                    public void onResponse(UserShopResponse response) {
                        // Passes the list unchanged; dealShop in the activity builds rows from it.
                        getView().syncPrintShop(response.getList());
                    }
                });
    }
}
