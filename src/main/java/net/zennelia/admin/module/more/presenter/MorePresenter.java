/*
 * Sends user-level requests for the More screen: a deprecated account lookup whose result goes to
 * MoreView, and an upload of the locally stored app settings. Both requests pass through
 * RxUtils.applySchedulers before subscribing.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.HuanXinAccountResponse;
import net.zennelia.lib.core.bean.Response;

public class MorePresenter extends BasePresenter<MorePresenter.MoreView> {

    public interface MoreView extends IView {
        @Deprecated
        void requestKefuAccountResult(HuanXinAccountResponse response);
    }

    @Deprecated
    public void requestKefuAccount() {
        ParamsBuilder builder = new ParamsBuilder();
        Zennelia.getInstance().user().getHuanxinAccount(builder.build()).compose(RxUtils.applySchedulers())
             .subscribe(new OnProgressRequestCallback<HuanXinAccountResponse>(getView()) {
                 @Override
                 public void onResponse(HuanXinAccountResponse response) {
                     getView().requestKefuAccountResult(response);
                 }
             });
    }

    public void saveLocalSetting() {
        // The settings object is nested under the "appCustomSetting" key, so the server receives
        // an object that wraps the settings rather than the bare settings.
        Map<String, Object> map = new HashMap<>();
        map.put("appCustomSetting", DataManager.getInstance().getLocalSetting());
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("device_sn", AndroidUtil.getDeviceID(App.getContext()));
        paramsBuilder.put("force","1");
        // The wrapper map is sent as a JSON string in one "data" parameter, next to the device id
        // and force=1.
        paramsBuilder.put("data", GsonUtils.getInstance().beanToJson(map));
        String url = DataManager.getInstance().getEnvironment().getUserDataSave();
        // The path is joined to the environment's base URL with no separator added, so that URL
        // must already end with one.
        Zennelia.getInstance().user().saveLocalSetting(url + "data/save",paramsBuilder.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {

                    // The empty body means a successful save changes nothing on the view; only the
                    // callback base class acts on errors.
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }

}
