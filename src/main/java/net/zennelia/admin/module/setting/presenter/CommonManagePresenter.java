/*
 * Syncs and saves three shared lists (delivery ways, payment ways and colors) with the server,
 * writing results into DataManager and notifying the view. Each sync method fetches one list with
 * empty params and stores it. saveChange chooses by manageType string. Payment and color share the
 * add/edit/del op array: color posts only that array, while payment also sends the id order.
 * Delivery posts just the ordered names and stores them as the setting of plugin 101. After a
 * payment or color save, new local items with id -1 take the id of the server item with the same
 * name.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.DeliveryResponse;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.PaymentResponse;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Type1;

public class CommonManagePresenter extends BasePresenter<CommonManagePresenter.CommonManageView> {

    public interface CommonManageView extends IPullRefreshView {
        void onSyncSuccess();

        void onSaveSuccess();
    }

    /**
     * Uses the pull-to-refresh callback; the returned deliveries are stored as transport ways.
     */
    public void syncDistributions() {
        final Map<String, String> params = new ParamsBuilder().build();
        Zennelia.getInstance().user().syncDelivery(params)
            .compose(RxUtils.<DeliveryResponse>applySchedulers())
            .subscribe(new OnPullRefreshRequestCallback<DeliveryResponse>(getView()) {
                @Override
                public void onResponse(DeliveryResponse response) {
                    DataManager.getInstance().onTransportWaySync(response.getDeliveries());
                    CommonManagePresenter.this.getView().onSyncSuccess();
                }
            });
    }

    /**
     * Same flow as syncDistributions, storing the returned payment ways.
     */
    public void syncPayment() {
        final Map<String, String> params = new ParamsBuilder().build();
        Zennelia.getInstance().user().syncPaymentWays(params)
            .compose(RxUtils.<PaymentResponse>applySchedulers())
            .subscribe(new OnPullRefreshRequestCallback<PaymentResponse>(getView()) {
                @Override
                public void onResponse(PaymentResponse response) {
                    DataManager.getInstance().onPaymentSync(response.getPayments());
                    CommonManagePresenter.this.getView().onSyncSuccess();
                }
            });
    }

    /**
     * Same flow as syncDistributions, storing the returned colors.
     */
    public void syncColors() {
        final Map<String, String> params = new ParamsBuilder().build();
        Zennelia.getInstance().user().syncColor(params)
            .compose(RxUtils.<ColorResponse>applySchedulers())
            .subscribe(new OnPullRefreshRequestCallback<ColorResponse>(getView()) {
                @Override
                public void onResponse(ColorResponse response) {
                    DataManager.getInstance().onColorSync(response.getColors());
                    CommonManagePresenter.this.getView().onSyncSuccess();
                }
            });
    }

    /**
     * orderedList is the final list in display order and feeds the request or cache in every
     * branch. The add, edit and delete lists are read only by the payment and color branches. A
     * manageType matching no case does nothing and never notifies the view.
     */
    public void saveChange(String manageType, List<Type1> addList, List<Type1> editList,
                           List<Type1> delList, final List<Type1> orderedList) {
        switch (manageType) {
            case "net.zennelia.admin.payment_methods_management":
            case "net.zennelia.admin.color_management":
                JsonArray array = new JsonArray();
                // Add ops carry only a name, edit ops carry id and name, and delete ops carry only
                // an id.
                if (addList != null && !addList.isEmpty()) {
                    for (Type1 t1 : addList) {
                        JsonObject object = new JsonObject();
                        object.addProperty("op", "add");
                        object.addProperty("name", t1.getName());
                        array.add(object);
                    }
                }
                if (editList != null && !editList.isEmpty()) {
                    for (Type1 t1 : editList) {
                        JsonObject object = new JsonObject();
                        object.addProperty("op", "edit");
                        object.addProperty("id", t1.getId());
                        object.addProperty("name", t1.getName());
                        array.add(object);
                    }
                }
                if (delList != null && !delList.isEmpty()) {
                    for (Type1 t1 : delList) {
                        JsonObject object = new JsonObject();
                        object.addProperty("op", "del");
                        object.addProperty("id", t1.getId());
                        array.add(object);
                    }
                }
                // Colors send only the op array; no order parameter is posted for them.
                if (manageType.equals("net.zennelia.admin.color_management")) {
                    Map<String, String> params = new ParamsBuilder().put("data", array.toString()).build();
                    Zennelia.getInstance().user().saveColor(params)
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new OnProgressRequestCallback<ColorResponse>(getView()) {
                            @Override
                            public void onResponse(ColorResponse response) {
                                List<Color> colors = new ArrayList<>();
                                // orderedList must hold Color instances for this type, since each
                                // item is cast. The cached list is built from these same objects,
                                // so ids set below also show up in the caller's list.
                                for (Type1 t1 : orderedList) {
                                    colors.add((Color) t1);
                                }
                                if (response.getColors() != null && !response.getColors().isEmpty()) {
                                    for (Color local : colors) {
                                        // id -1 marks an unsaved color, which takes the id of the
                                        // first server color with the same name. Example: local
                                        // "Red" at -1 and server [Blue 3, Red 7] give local Red id
                                        // 7.
                                        if (local.getId() == -1) {
                                            for (Color server : response.getColors()) {
                                                if (local.getName().equals(server.getName())) {
                                                    local.setId(server.getId());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The cache gets the local order, not the server's order.
                                DataManager.getInstance().onColorSync(colors);
                                CommonManagePresenter.this.getView().onSaveSuccess();
                            }
                        });
                } else {
                    // Ids are taken before the save, so new payments appear here as -1.
                    // List.toString formats them, e.g. [4, 2, -1].
                    List<Long> ids = new ArrayList<>();
                    for (Type1 t1 : orderedList) {
                        ids.add(t1.getId());
                    }
                    Map<String, String> params = new ParamsBuilder().put("data", array.toString())
                        .put("payment_way_order", ids.toString()).build();
                    Zennelia.getInstance().user().savePaymentWays(params)
                        .compose(RxUtils.applySchedulers())
                        .subscribe(new OnProgressRequestCallback<PaymentResponse>(getView()) {
                            @Override
                            public void onResponse(PaymentResponse response) {
                                List<Payment> payments = new ArrayList<>();
                                for (Type1 t1 : orderedList) {
                                    // Same cast-then-fill pattern as colors, with Payment
                                    // instances required.
                                    payments.add((Payment) t1);
                                }
                                if (response.getPayments() != null && !response.getPayments().isEmpty()) {
                                    for (Payment local : payments) {
                                        if (local.getId() == -1) {
                                            for (Payment server : response.getPayments()) {
                                                if (local.getName().equals(server.getName())) {
                                                    local.setId(server.getId());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                DataManager.getInstance().onPaymentSync(payments);
                                CommonManagePresenter.this.getView().onSaveSuccess();
                            }
                        });
                }
                break;
            // The delivery branch ignores the add, edit and delete lists and sends only the names,
            // in order.
            case "distribution.way":
                // Example: ["Courier","Pickup"]. The same array is later stored as the setting of
                // plugin 101, so it is final for the callback.
                final JsonArray ordered = new JsonArray();
                for (Type1 t1 : orderedList) {
                    ordered.add(t1.getName());
                }
                Map<String, String> params = new ParamsBuilder().put("list", ordered.toString()).build();
                Zennelia.getInstance().user().saveDelivery(params)
                    .compose(RxUtils.<DeliveryResponse>applySchedulers())
                    .subscribe(new OnProgressRequestCallback<DeliveryResponse>(getView()) {
                        @Override
                        public void onResponse(DeliveryResponse response) {
                            // If plugin 101 is not cached, nothing is stored locally, but the view
                            // is still told the save succeeded.
                            Plugin plugin = DataManager.getInstance().getPlugin(101);
                            if (plugin != null) {
                                plugin.setSetting(ordered);
                                DataManager.getInstance().savePluginChange(plugin);
                            }
                            CommonManagePresenter.this.getView().onSaveSuccess();
                        }
                    });
                break;
        }
    }
}
