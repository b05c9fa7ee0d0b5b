/*
 * Sends staff change, detail and unbind requests and forwards each result to StaffView. It also
 * builds the ordered key lists for the staff permission screen and the manager permission screen.
 * The staff list depends on plugin 135 and on whether the staff's shop shares a goods group with
 * another shop. The manager list depends on the sub-manager flag, plugin 204 and
 * AppTypeUtils.isForeign.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffDetailResponse;

public class StaffPresenter extends BasePresenter<StaffPresenter.StaffView> {

    public interface StaffView extends IView {
        void applyStaffChangeResult(Response response, boolean isFinishAfterSave);

        void unBindResult(Response response);

        void refreshDetailResult(StaffDetailResponse response);
    }

    /**
     * isFinishAfterSave is not used by this method; it is captured and handed back to the view
     * with the result.
     */
    public void applyStaffChange(final Map<String, String> map, final boolean isFinishAfterSave) {
        Zennelia.getInstance().user().applyStaffChange(map).compose(RxUtils.applySchedulers()).subscribe(new OnProgressCommonCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().applyStaffChangeResult(response, isFinishAfterSave);
                // The toast shows the server's message after the view has handled the result,
                // whatever that message is.
                getView().toast(response.getMessage());
            }
        });
    }

    public void refreshDetail(Map<String, String> params) {
        // The detail request is the same one StaffManagePresenter uses, but it has a simple
        // callback and no failure hook, so only success reaches the view.
        Zennelia.getInstance().user().getStaffDetail(params).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<StaffDetailResponse>(getView()) {
            @Override
            public void onResponse(StaffDetailResponse response) {
                getView().refreshDetailResult(response);
            }
        });
    }

    public void unBind(Staff staff) {
        ParamsBuilder builder = new ParamsBuilder();
        // The endpoint depends on the staff kind: staff and micro-store accounts go to
        // unbindStaff, and every other account goes to unbindAdmin. Both get the same staff_id
        // parameter.
        builder.put("staff_id", staff.getId());
        ((staff.isStaff() || staff.isMicroStore())
                ? Zennelia.getInstance().user().unbindStaff(builder.build())
                : Zennelia.getInstance().user().unbindAdmin(builder.build()))
                .compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().unBindResult(response);
            }
        });
    }

    /**
     * Every key is followed by a "LINE" entry, so the list always has even length and ends with
     * "LINE". It has 34 keys (68 entries) when both optional keys are left out, and 36 keys (72
     * entries) when both are added. Keys are plain strings, so any rename must match whatever
     * reads the list.
     */
    public List<String> getSectionListStaff(Staff staff) {
        List<String> list = new ArrayList<>();
        list.add("PURCHASE_POWER");
        list.add("LINE");
        list.add("PURCHASE");
        list.add("LINE");
        list.add("HIDE_PRICE_IN");
        list.add("LINE");
        list.add("ADD_SUPPLIER");
        list.add("LINE");
        list.add("HIDE_SOLD_PRICE");
        list.add("LINE");
        list.add("STOCK_POWER");
        list.add("LINE");
        list.add("VIEW_STOCK");
        list.add("LINE");
        list.add("INVENTORY");
        list.add("LINE");
        list.add("SHIP");
        list.add("LINE");
        list.add("create_goods");
        list.add("LINE");
        list.add("ADD_COLOR");
        list.add("LINE");
        list.add("RETURN_OF_GOODS");
        list.add("LINE");
        list.add("MODIFY_PRICE");
        list.add("LINE");
        // Adding this pair shifts every later entry two places down, so code that reads by
        // position must allow for it.
        if (DataManager.getInstance().isPluginEnable(135)) {
            list.add("SHOW_CUSTOMER_PRICE");
            list.add("LINE");
        }
        list.add("CUSTOM_PRICE");
        list.add("LINE");
        list.add("MODIFY_ORDER_PRICE");
        list.add("LINE");
        list.add("PLACE_AN_ORDER_POWER");
        list.add("LINE");
        list.add("SHOW_CUSTOMER_INFO");
        list.add("LINE");
        // OTHER_SHOP_ORDER is offered only when the staff's shop shares a goods group with at
        // least one other cached shop.
        if (isMoreShop(staff)) {
            list.add("OTHER_SHOP_ORDER");
            list.add("LINE");
        }
        list.add("MODIFY_GOODS_IMAGE");
        list.add("LINE");
        list.add("ALLOW_ADD_ADDRESS");
        list.add("LINE");
        list.add("ORDER_POWER");
        list.add("LINE");
        list.add("VIEW_ALL");
        list.add("LINE");
        list.add("SHOW_ORDER_STATISTICS");
        list.add("LINE");
        list.add("ENABLE_MODIFY_ORDER");
        list.add("LINE");
        list.add("CHECK_POWER");
        list.add("LINE");
        list.add("CHECK_OUT");
        list.add("LINE");
        list.add("CHARGE_OFF");
        list.add("LINE");
        list.add("PERSONAL_CENTER_POWER");
        list.add("LINE");
        list.add("PERSONAL_CENTER");
        list.add("LINE");
        list.add("MPLOYEE_CHECKLIST");
        list.add("LINE");
        list.add("MPLOYEE_CHECKLIST_DAY");
        list.add("LINE");
        list.add("WORK_TIME_SETTING");
        list.add("LINE");
        list.add("STAFF_WORK_TIME");
        list.add("LINE");
        list.add("PERFORMANCE_MANAGE");
        list.add("LINE");
        list.add("CLEAR_STAFF_PERFORMANCE");
        list.add("LINE");
        return list;
    }

    /**
     * Reads DataManager's cached shops, so the result is only as current as the last shop sync.
     * Example: shops 1 and 2 in group 7 and shop 3 in group 9. Staff in shop 1 gives true because
     * shop 2 shares group 7. Staff in shop 3 gives false. Staff in shop 5, which is not cached,
     * gives false.
     */
    private boolean isMoreShop(Staff staff) {
        List<Shop> shopList = DataManager.getInstance().getShops();
        long shopId = staff.getShopId();
        long targetShopGroupId = -1;
        // The loop does not stop at the first match, so if the same id appears twice the last
        // entry's group wins.
        for (Shop shop : shopList) {
            if (shop.getId() == shopId) {
                targetShopGroupId = shop.getGoodsGroupId();
            }
        }
        // -1 marks that the staff's shop was not found, so a shop whose own goods group id is -1
        // is treated the same way.
        if (targetShopGroupId == -1) {
            return false;
        }
        boolean moreShop = false;
        for (Shop shop : shopList) {
            if (shop.getGoodsGroupId() == targetShopGroupId) {
                // The id check leaves out the staff's own shop, so only a different shop in the
                // same group counts.
                if (shopId != shop.getId()) {
                    moreShop = true;
                }
            }
        }
        return moreShop;
    }

    /**
     * The base list has 16 keys, each followed by "LINE". Leaving out sub-managers adds 3 keys,
     * plugin 204 adds 1 and a non-foreign app adds 2, so the list ranges from 16 to 22 keys, or 32
     * to 44 entries.
     */
    public List<String> getSectionListManager(boolean isSubManager) {
        List<String> list = new ArrayList<>();
        list.add("POWER_MANAGE");
        list.add("LINE");
        list.add("GOODS_TRANSACTION_RECORD");
        list.add("LINE");
        list.add("CLIENT_CONSUMPTION_DATA");
        list.add("LINE");
        list.add("READ_CUSTOMER_DETAIL");
        list.add("LINE");
        list.add("DELETE");
        list.add("LINE");
        list.add("DELETE_GOODS");
        list.add("LINE");
        list.add("DELETE_CUSTOMER");
        list.add("LINE");
        list.add("DELETE_SUPPLIER");
        list.add("LINE");
        list.add("DELETE_ORDER");
        list.add("LINE");
        list.add("DELETE_FLOW");
        list.add("LINE");
        list.add("MODIFY");
        list.add("LINE");
        list.add("MODIFY_ORDER_MANAGER");
        list.add("LINE");
        list.add("MODIFY_ORDER_CREATE_TIME");
        list.add("LINE");
        list.add("MODIFY_GOODS_INFO");
        list.add("LINE");
        list.add("MODIFY_CLIENT_INFO");
        list.add("LINE");
        list.add("PROFIT");
        list.add("LINE");
        // Sub-managers never see these three keys, so CHECK_OUT and CHARGE_OFF show here only for
        // full managers.
        if (!isSubManager) {
            list.add("PERMISSION_SETTING_ENABLE");
            list.add("LINE");
            list.add("CHECK_OUT");
            list.add("LINE");
            list.add("CHARGE_OFF");
            list.add("LINE");
        }
        if (DataManager.getInstance().isPluginEnable(204)) {
            list.add("INVENTORY_CONFIRM");
            list.add("LINE");
        }
        if (!AppTypeUtils.isForeign()) {
            list.add("MODIFY_CLIENT_POINT");
            list.add("LINE");
            list.add("MERCHANT_ADMIN_LOGIN");
            list.add("LINE");
        }
        return list;
    }
}
