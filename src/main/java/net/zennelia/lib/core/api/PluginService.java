/*
 * Declares the plugin endpoints as a Retrofit interface, whose implementation Retrofit builds.
 * Every method but the last posts its params map as URL-encoded form fields to a path relative to
 * the client's base URL. Each call returns an RxJava Observable, and no request goes out until it
 * is subscribed. The last method sends a GET to a complete URL and returns the raw ResponseBody
 * for the caller to read and close.
 */
package net.zennelia.lib.core.api;

import java.util.Map;

import io.reactivex.Observable;
import net.zennelia.lib.core.bean.BuhuobaoShareResponse;
import net.zennelia.lib.core.bean.GoodsPriceConfigResponse;
import net.zennelia.lib.core.bean.PluginExpireResponse;
import net.zennelia.lib.core.bean.PluginResponse;
import net.zennelia.lib.core.bean.Response;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Plugins: the shop's plugin list and the settings of single plugins.
 */
public interface PluginService {
    /**
     * 同步插件列表
     */
    @FormUrlEncoded
    @POST("plugin/sync_plugins")
    Observable<PluginResponse> syncPlugins(@FieldMap Map<String, String> params);

    /**
     * 开关插件或保存插件设置（id, status, setting[...]）
     */
    @FormUrlEncoded
    @POST("plugin/apply_setting")
    Observable<Response> applyPluginSetting(@FieldMap Map<String, String> params);

    /**
     * 插件购买与到期时间（id）
     */
    @FormUrlEncoded
    @POST("plugin/get_plugin_expire")
    Observable<PluginExpireResponse> getPluginExpire(@FieldMap Map<String, String> params);

    /**
     * Its reply is parsed into the shared Response bean, not a type of its own.
     */
    @FormUrlEncoded
    @POST("plugin/set_buhuobao_config")
    Observable<Response> setBuhuobaoConfig(@FieldMap Map<String, String> params);

    /**
     * This is the read side of the price config that the next method writes.
     */
    @FormUrlEncoded
    @POST("plugin/get_goods_price_config")
    Observable<GoodsPriceConfigResponse> getGoodsPriceConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("plugin/set_goods_price_config")
    Observable<Response> setGoodsPriceConfig(@FieldMap Map<String, String> params);

    /**
     * The reply is parsed into BuhuobaoShareResponse.
     */
    @FormUrlEncoded
    @POST("plugin/get_buhuobao_share")
    Observable<BuhuobaoShareResponse> getBuhuobaoShare(@FieldMap Map<String, String> params);

    /**
     * Like the other setters, its reply is only the shared Response bean.
     */
    @FormUrlEncoded
    @POST("plugin/set_tag_plugin")
    Observable<Response> setTagPlugin(@FieldMap Map<String, String> params);

    /**
     * 通过完整地址取回内容（如分享图片）
     */
    @GET
    Observable<ResponseBody> dynamicUrlGetResponse(@Url String url);
}
