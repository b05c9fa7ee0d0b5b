/*
 * Loads and saves the goods price config through the plugin API. After a successful save it reruns
 * the user startup call, so DataManager gets fresh version and user info. A save therefore ends in
 * userStartUpResult, not in a separate save callback.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.reflect.Type;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsPriceConfigResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.Version;

public class CustomerPriceSettingPresenter extends BasePresenter<CustomerPriceSettingPresenter.CustomerPriceSettingView> {

    public interface CustomerPriceSettingView extends IView {
        void pluginGetGoodsPriceConfigResult(GoodsPriceConfigResponse response);
        void userStartUpResult(StartupResponse response);
    }

    /**
     * Takes no parameters and passes the response straight to the view.
     */
    public void pluginGetGoodsPriceConfig() {
        final Map<String, String> params = new ParamsBuilder().build();
        Zennelia.getInstance().plugin().getGoodsPriceConfig(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsPriceConfigResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsPriceConfigResponse response) {
                        CustomerPriceSettingPresenter.this.getView().pluginGetGoodsPriceConfigResult(response);
                    }
                });
    }

    /**
     * The caller builds the params, and they are sent unchanged.
     */
    public void pluginSetGoodsPriceConfig(Map<String, String> params) {
        Zennelia.getInstance().plugin().setGoodsPriceConfig(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Startup is sent with fixed version and project values.
                        userStartup(new ParamsBuilder()
                                .put("version", "2.29.9")
                                .put("project", "AR0241")
                                .build()
                        );
                    }
                });
    }

    private void userStartup(Map<String, String> params) {
        Zennelia.getInstance().user().startup(params)
                .compose(RxUtils.applySchedulers())
                .retry(1)
                .subscribe(new OnProgressRequestCallback<StartupResponse>(getView()) {
                    @Override
                    public void onResponse(StartupResponse response) {
                        // The grayscale value is a JSON string. It is parsed into a
                        // Map<String,Object> with GsonFactory's map-fixing Gson and passed to the
                        // Flutter method handler.
                        if (response.getUserInfo().getGrayscale() != null) {
                            Type type = new TypeToken<Map<String, Object>>() {
                            }.getType();
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler()
                                    .changeGrayscaleHost(GsonFactory.createGsonFixMap().fromJson(response.getUserInfo().getGrayscale(), type));
                        }
                        CustomerPriceSettingPresenter.this.getView().toast(response.getMessage());
                        Version version = response.getVersion();
                        // force is true only when the code is 7001 and prompt only when it is
                        // 7002; any other code sets both false.
                        version.setForce(response.getCode() == 7001);
                        version.setPrompt(response.getCode() == 7002);
                        DataManager.getInstance().onStartup(version, response.getUserInfo());
                        CustomerPriceSettingPresenter.this.getView().userStartUpResult(response);
                    }
                });
    }
}
