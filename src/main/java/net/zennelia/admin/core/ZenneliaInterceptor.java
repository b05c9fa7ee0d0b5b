/*
 * Runs on every HTTP call to add app headers, log the request and inspect the response before it
 * reaches the caller. PDF and image responses pass through untouched. Any other body is read into
 * a string once, examined, and then rewrapped by check() so callers can still read it. For JSON
 * bodies the numeric err field decides app-wide reactions: broadcasts for invalid sessions or
 * accounts, an error-log upload, or the maintenance screen. Non-JSON bodies and err 9999 trigger
 * uploadError, which builds a report on an RxJava io thread and sends it through the user service.
 */
package net.zennelia.admin.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wansir.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnRxCommonCallback;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.exception.SystemMaintenanceActivity;
import net.zennelia.admin.util.AppUtils;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.GsonUtils;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.HttpErrorUpload;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.Okio;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZenneliaInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request original = addHeader(chain.request());
        printRequestInfo(original);
        Response response;
        try {
            // A network failure is rethrown as an IOException with a localized tip, keeping the
            // original exception as its cause. The request is logged a second time before the
            // rethrow.
            response = chain.proceed(original);
        } catch (IOException e) {
            printRequestInfo(original);
            throw new IOException(ConstantKeyManager.INSTANCE.getKeyText(R.string.network_error_tip), e);
        }
        // The empty default keeps header() from returning null when Content-Type is absent. These
        // binary bodies are returned before anything reads them.
        if (response.header("Content-Type", "").contains("application/pdf") || response.header("Content-Type", "").contains("image")) {
            return response;
        }
        // This consumes the response stream, which is why each later return goes through check()
        // to attach a fresh body holding the same text.
        String info = response.body().string();
        // A body whose type lacks application/json is reported and returned rewrapped, skipping
        // the err parsing below.
        if (!response.header("Content-Type", "").contains("application/json")) {
            if (response.body() != null) {
                uploadError(original,info);
            }
            return check(response, info);
        }
        Logger.t("HTTP-RESPONSE").json(info);
        Logger.t("HTTP-RESPONSE").i(info);
        // The raw body is kept in a static field and overwritten by each later JSON response.
        CrashReportUtil.responseBody=info;
        try {
            JSONObject json = new JSONObject(info);
            // getInt throws JSONException when there is no err field or it is not a number. Such a
            // body therefore fails the call in the same way as text that is not JSON.
            int err = json.getInt("err");
            // Some server error codes trigger app-wide handling
            switch (err) {
                // Both codes send the same kind of intent and differ only in the action, and
                // receivers must hold PERMISSION_RECEIVE.
                case 6011:
                case 6091:
                    Intent intent = new Intent();

                    if (err == 6011) {
                        intent.setAction(IZennelia.ACTION_INVALID_USER);
                    } else if (err == 6091) {
                        intent.setAction(IZennelia.ACTION_INVALID_ZENNELIA);
                    }
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    App.getContext().sendBroadcast(intent, IZennelia.PERMISSION_RECEIVE);
                    break;
                // The upload runs asynchronously, and the response is still returned to the
                // caller.
                case 9999:
                    if (response.body() != null) {
                        uploadError(original,info);
                    }
                    break;
                // Both codes broadcast ACTION_INVALID_1688 unless the request was the status check
                // itself.
                case 6302:
                case 6310:
                    showToMoreDialog(original);
                    break;
                case 10000:
                case 10002:

                    // The maintenance screen opens with the err code and raw body, except when
                    // AccountCenterActivity is the top activity, compared by canonical class name.
                    Context context = App.getContext();
                    String topActivityName = AppUtils.getTopActivityName(context);
                    if (!TextUtils.equals(topActivityName, AccountCenterActivity.class.getCanonicalName())) {
                        SystemMaintenanceActivity.open(err, info);
                    }
                    break;
            }

        } catch (JSONException e) {
            throw new IOException(ConstantKeyManager.INSTANCE.getKeyText(R.string.service_error));
        }
        // Every other err value, like each handled one, still returns the rewrapped response to
        // the caller.
        return check(response, info);
    }

    /**
     * Rebuilds the response around a new body holding the bytes of info, encoded with the platform
     * default charset. For example, the text {"err":0} becomes 9 bytes, declared with length 9 and
     * the original Content-Type.
     */
    private Response check(Response response, String info) throws IOException {
        if (info == null) {
            return response;
        }
        /**
         * We have to re-wrap, because the response can be streamed only once
         */
        byte[] bytes = info.getBytes();
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);

        return response.newBuilder()
                .body(new RealResponseBody(response.header("Content-Type"), bytes.length, Okio.buffer(Okio.source(is)))).build();
    }

    private void showToMoreDialog(Request original) {
        // The status-check request is excluded, so checking that status never itself raises the
        // broadcast.
        if (original.url().toString().contains("check_1688_stc_auth_status")) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(IZennelia.ACTION_INVALID_1688);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        App.getContext().sendBroadcast(intent, IZennelia.PERMISSION_RECEIVE);
    }

    private void uploadError(Request original,String info) {
        // No report is built without a request, or for URLs containing system/add_app_log.
        if (original == null) {
            return;
        }
        HttpUrl urlbuvvffer = original.url();
        if (urlbuvvffer != null) {
            if (urlbuvvffer.toString().contains("system/add_app_log")) {
                return;
            }
        }
        // The report is built when the chain subscribes on an io-scheduler thread, so intercept()
        // does not wait for it.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                ParamsBuilder builder = new ParamsBuilder();
                HttpErrorUpload errorUploadBean = new HttpErrorUpload();

                HttpErrorUpload.UserInfoBean userInfoBean = new HttpErrorUpload.UserInfoBean();
                userInfoBean.setAccount(DataManager.getInstance().getEnvironment().getAccount());
                userInfoBean.setUserId(String.valueOf(DataManager.getInstance().getEnvironment().getId()));
                userInfoBean.setStaffId(String.valueOf(DataManager.getInstance().getEnvironment().getStaffId()));
                userInfoBean.setUuid(SystemUtils.getUniquePsuedoID());
                List<HttpErrorUpload.UserInfoBean> userInfo = new ArrayList<>();
                userInfo.add(userInfoBean);
                errorUploadBean.setUserInfo(userInfo);

                HttpErrorUpload.DeviceEnvBean deviceEnvBean = new HttpErrorUpload.DeviceEnvBean();
                deviceEnvBean.setAppName("Android黑端");
                deviceEnvBean.setAppVersion("V_2.29.9");
                deviceEnvBean.setDeviceModel("手机品牌: " + android.os.Build.BRAND + "\n手机型号: " + android.os.Build.MODEL);
                deviceEnvBean.setSystemVersion("API版本: " + Build.VERSION.SDK_INT + "\n系统版本: " + Build.VERSION.RELEASE);
                List<HttpErrorUpload.DeviceEnvBean> deviceEnv = new ArrayList<>();
                deviceEnv.add(deviceEnvBean);
                errorUploadBean.setDeviceEnv(deviceEnv);

                // If copying the request body fails, the subscriber returns without onNext or
                // onComplete, so nothing is uploaded.
                Buffer buffer = new Buffer();
                String requestBodyStr = "";
                try {
                    original.body().writeTo(buffer);
                    requestBodyStr = buffer.readUtf8();
                } catch (IOException e) {
                    return;
                }
                HttpErrorUpload.ErrorLogBean errorLogBean = new HttpErrorUpload.ErrorLogBean();
                errorLogBean.setApiUrl(original.url().toString());
                errorLogBean.setClientPara(requestBodyStr);
                errorLogBean.setResData(info);
                // Each label maps to 1 or 0 from DataManager.isLocalPluginEnable with its id, and
                // the single object goes into a one-element array.
                JsonObject localPluginStatus = new JsonObject();
                setLocalPluginStatus(localPluginStatus,"商品分析",112);
                setLocalPluginStatus(localPluginStatus,"联系人分析",113);
                setLocalPluginStatus(localPluginStatus,"微信展厅会员",157);
                setLocalPluginStatus(localPluginStatus,"本地导入照片",115);
                setLocalPluginStatus(localPluginStatus,"自定义包装数量",119);
                setLocalPluginStatus(localPluginStatus,"包装配比",109);
                setLocalPluginStatus(localPluginStatus,"商品材质",110);
                setLocalPluginStatus(localPluginStatus,"商品分类",121);
                setLocalPluginStatus(localPluginStatus,"打印单据汇总表",120);
                setLocalPluginStatus(localPluginStatus,"翻译者模式",118);
                setLocalPluginStatus(localPluginStatus,"商品备注",123);
                setLocalPluginStatus(localPluginStatus,"单据标签",124);
                setLocalPluginStatus(localPluginStatus,"扫码登录",126);
                setLocalPluginStatus(localPluginStatus, "商品条码", 129);
                setLocalPluginStatus(localPluginStatus,"多货币",130);
                setLocalPluginStatus(localPluginStatus,"一键删除单据",122);
                setLocalPluginStatus(localPluginStatus,"单据流转",127);
                setLocalPluginStatus(localPluginStatus,"商品盈利分析",132);
                setLocalPluginStatus(localPluginStatus,"工厂进货",134);
                setLocalPluginStatus(localPluginStatus,"客户价位",135);
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(localPluginStatus);
                errorLogBean.setLocalPluginStatus(jsonArray);
                List<HttpErrorUpload.ErrorLogBean> errorLogs = new ArrayList<>();
                errorLogs.add(errorLogBean);
                errorUploadBean.setErrorLog(errorLogs);

                List<HttpErrorUpload> data = new ArrayList<>();
                data.add(errorUploadBean);
                Map<String, List<HttpErrorUpload>> map = new HashMap<>();
                List<Map<String, List<HttpErrorUpload>>> dataBodys = new ArrayList<>();
                dataBodys.add(map);
                // The map key is the current millisecond time multiplied by 1000, so 1234 ms gives
                // the key 1234000. The serialized list holds only this one map.
                map.put(String.valueOf(System.currentTimeMillis() * 1000), data);
                String dataBody = GsonUtils.getInstance().beanToJson(dataBodys);
                // The builder also carries the common fields from its constructor, such as the
                // user key and timestamp, alongside KEY and data.
                builder.put("KEY", HttpErrorUpload.getKEY());
                builder.put("data", dataBody);

                Logger.e("--------------------upload error log-----------" + builder.toString());
                emitter.onNext(builder.build());
                emitter.onComplete();
            }
        }).subscribeOn(RxUtils.io())
                .flatMap(new RxFunction<Map<String, String>, Observable<net.zennelia.lib.core.bean.Response>>() {
                    @Override
                    public Observable<net.zennelia.lib.core.bean.Response> call(Map<String, String> data) {
                        return Zennelia.getInstance().user().uploadHttpLogInfo(data);
                    }
                }).subscribe(new OnRxCommonCallback<net.zennelia.lib.core.bean.Response>() {
            @Override
            public void onResponse(@Nullable net.zennelia.lib.core.bean.Response response) {

            }
        });
    }
    /**
     * Stores 1 under the given name when the local plugin with enableId is enabled, and 0
     * otherwise.
     */
    private void setLocalPluginStatus(JsonObject localPluginStatus,String name,int enableId) {
        localPluginStatus.addProperty(name, DataManager.getInstance().isLocalPluginEnable(enableId) ? 1 : 0);
    }

    /**
     * Adds app id and version headers with the same values ParamsBuilder puts in its body fields.
     * Authorization is added only when the mask token is non-empty.
     */
    private Request addHeader(Request request) {
        Request.Builder builder = request.newBuilder();
        builder.addHeader("gm-app-pid", "AR0241");
        builder.addHeader("gm-app-version", "2.29.9");
        if (!TextUtils.isEmpty(DataManager.getInstance().getMaskToken())) {
            builder.addHeader("Authorization", DataManager.getInstance().getMaskToken());
        }
        return builder.build();
    }

    /**
     * GET requests log only the URL. Other requests need a body with a content type, and only
     * form-urlencoded bodies are read, URL-decoded and logged. Any other subtype is logged as the
     * URL followed by a bare question mark.
     */
    private void printRequestInfo(Request request) throws IOException {
        if ("GET".equals(request.method())) {
            Logger.t("HTTP_REQUEST").i(request.url().toString());
        } else {
            if (request.body() == null||request.body().contentType() ==null) {
                return;
            }
            String subtype = request.body().contentType().subtype();
            String strParams = "";
            if (subtype.equals("x-www-form-urlencoded")) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                strParams = buffer.readUtf8();
            }

            strParams = URLDecoder.decode(strParams, "utf-8");
            Logger.t("HTTP-REQUEST").i(request.url() + "?" + strParams);
            // The text is also kept in a static field and overwritten by each later non-GET
            // request that reaches this point.
            CrashReportUtil.requestBody=request.url() + "?" + strParams;
        }
    }
}
