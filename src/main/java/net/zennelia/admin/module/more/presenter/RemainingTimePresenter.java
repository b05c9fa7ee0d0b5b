/*
 * Sends renewal, inviter, captcha, startup, feedback and log requests and forwards each successful
 * response to RemainingView. checkInviter and sendCaptcha pass the mobile number back with the
 * result, so the view can tell which number it belongs to. startup also pushes the grayscale map
 * from the user info to the Flutter method handler before the view sees the response. startup and
 * supperManagerLog resubscribe once on error, so either request can be sent twice.
 */
package net.zennelia.admin.module.more.presenter;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.reflect.Type;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.SupperManagerLogResponse;

public class RemainingTimePresenter extends BasePresenter<RemainingTimePresenter.RemainingView> {

    public interface RemainingView extends IView {
        void renewalResult(InfoResponse response);

        void checkInviterResult(InviterCheckResponse response, String mobile);

        void sendCaptchaResult(Response response, String mobile);

        void startupResult(StartupResponse response);

        void supperManagerLogResult(SupperManagerLogResponse response);
    }

    public void feedBack(Map<String, String> params) {
        Zennelia.getInstance().user().feedback(params).compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                @Override
                public void onResponse(Response response) {
                    // Feedback success gives only a toast, and the response body is not read.
                    getView().toast(R.string.thanks_feedback);
                }
            });
    }

    public void startup(Map<String, String> params) {
        // retry(1) comes after compose, so on a first error the whole chain, scheduling included,
        // is subscribed again once. A second error goes to the callback.
        Zennelia.getInstance().user().startup(params).compose(RxUtils.applySchedulers()).retry(1)
             .subscribe(new OnProgressRequestCallback<StartupResponse>(getView()) {
                 @Override
                 public void onResponse(StartupResponse response) {
                     // Grayscale is optional: when it is null the Flutter handler is not called,
                     // but the view still gets startupResult.
                     if(response.getUserInfo().getGrayscale() != null){
                         // The anonymous TypeToken subclass keeps the generic type Map<String,
                         // Object> at runtime, so Gson can parse into a map and not into a raw
                         // type.
                         Type type = new TypeToken<Map<String, Object>>() {
                         }.getType();
                         Map<String,Object> map =  GsonFactory.createGsonFixMap().fromJson(response.getUserInfo().getGrayscale(),type);
                         // This runs before startupResult, so the view's handling already sees the
                         // updated grayscale host.
                         FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(map);
                     }
                     getView().startupResult(response);
                 }
             });
    }

    public void renewal(Map<String,String> params){
        Zennelia.getInstance().user().renewalInfo(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<InfoResponse>(getView()) {
            @Override
            public void onResponse(InfoResponse response) {
                getView().renewalResult(response);
            }
        });
    }

    public void checkInviter(final String mobile) {
        // send_msg is sent as 0 with the inviter number. The number is captured as final so
        // onResponse can return it.
        Zennelia.getInstance().user().checkInviter(new ParamsBuilder().put("inviter",mobile).put("send_msg",0).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<InviterCheckResponse>(getView()) {
            @Override
            public void onResponse(InviterCheckResponse response) {
                getView().checkInviterResult(response,mobile);
            }
        });
    }

    public void sendCaptcha(final String mobile) {
        // The number goes out under "phone" with type 2, and the same number is handed back to
        // sendCaptchaResult.
        Zennelia.getInstance().account().getCaptcha(new ParamsBuilder().put("phone",mobile).put("type",2).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()){
            @Override
            public void onResponse(Response response) {
                getView().sendCaptchaResult(response,mobile);
            }
        });
    }

    public void supperManagerLog() {
        // The request has no parameters. It retries once on error, in the same way as startup.
        Zennelia.getInstance().user().getSupperManagerLog(new ParamsBuilder().build()).compose(RxUtils.applySchedulers())
                .retry(1).subscribe(new OnProgressRequestCallback<SupperManagerLogResponse>(getView()) {
                    @Override
                    public void onResponse(SupperManagerLogResponse response) {
                        getView().supperManagerLogResult(response);
                    }
                });
    }
}
