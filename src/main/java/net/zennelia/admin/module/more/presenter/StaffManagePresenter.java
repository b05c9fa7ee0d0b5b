/*
 * Loads staff data for the staff management screen and forwards results to StaffManageView.
 * syncShops first fetches the shop list and stores it in DataManager, and only then calls refresh,
 * so the staff list loads after the shops are cached. If the shop request fails, the staff refresh
 * never runs. getStaffDetail reports both success and failure to the view.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.StaffResponse;
import net.zennelia.lib.core.bean.UserShopResponse;

public class StaffManagePresenter extends BasePresenter<StaffManagePresenter.StaffManageView> {
    /**
     * The params map is not used for the shop request. It is kept only to pass to refresh once the
     * shops arrive.
     */
    public void syncShops(final Map<String, String> params){
        ParamsBuilder builder=new ParamsBuilder();
        builder.put("shop_with_sync",0);
        Zennelia.getInstance().user().getShopList( builder.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<UserShopResponse>(getView()) {
                    @Override
                    public void onResponse(UserShopResponse response) {
                        // Caching the shops first means anything that reads DataManager.getShops
                        // while handling the staff result sees the new list.
                        DataManager.getInstance().syncShops(response.getList());
                        refresh(params);
                    }
                });
    }
    public void refresh(Map<String, String> params) {
        Zennelia.getInstance().user().syncStaff(params).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<StaffResponse>(getView()) {
            @Override
            public void onResponse(StaffResponse response) {
                getView().refreshResult(response);
            }
        });
    }

    public void getStaffDetail(Map<String,String> params){
        Zennelia.getInstance().user().getStaffDetail(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<StaffDetailResponse>(getView()) {
            @Override
            public void onResponse(StaffDetailResponse response) {
                getView().getStaffDetailSuccess(response);
            }

            @Override
            public void onFailed(int code, String message) {
                // super runs first so the callback base class still does its usual failure
                // handling before the view gets the code and message.
                super.onFailed(code, message);
                getView().getStaffDetailFailed(code, message);
            }
        });
    }

    public interface StaffManageView extends IView {
        void refreshResult(StaffResponse response);
        void getStaffDetailSuccess(StaffDetailResponse response);
        void getStaffDetailFailed(int code, String message);
    }
}
