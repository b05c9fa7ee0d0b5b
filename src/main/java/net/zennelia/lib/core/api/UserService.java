/*
 * Declares the client's HTTP endpoints for account, shop, staff, printer, receipt template,
 * delivery, archive and purchase calls, as a Retrofit interface that a Retrofit instance turns
 * into a working implementation. Each method returns an RxJava Observable, so the Retrofit
 * instance needs an RxJava call adapter, and callers subscribe to send the request and get the
 * parsed response bean. Most methods POST a form body built from a string map under a path
 * relative to the Retrofit base URL. A few use GET with the map as query parameters, three take a
 * caller-supplied URL, and one uploads multipart parts.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.BluetoothInfoResponse;
import net.zennelia.lib.core.bean.BuhuobaoPackagesResponse;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.CategoryChangeResponse;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.CouponCheckResponse;
import net.zennelia.lib.core.bean.DataArchiveStatusResponse;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.DeliveryResponse;
import net.zennelia.lib.core.bean.GoodsCategoriesResponse;
import net.zennelia.lib.core.bean.HuanXinAccountResponse;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.LocalSettingResponse;
import net.zennelia.lib.core.bean.LogParameterResponse;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.MicroCompanyResponse;
import net.zennelia.lib.core.bean.PaymentResponse;
import net.zennelia.lib.core.bean.PopResponse;
import net.zennelia.lib.core.bean.PrinterImageResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.RedBagResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.StaffResponse;
import net.zennelia.lib.core.bean.StaffTurnoverResponse;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.SupperManagerLogResponse;
import net.zennelia.lib.core.bean.TemplateDetailResponse;
import net.zennelia.lib.core.bean.TemplateInfoResponse;
import net.zennelia.lib.core.bean.TemplateTypeResponse;
import net.zennelia.lib.core.bean.UserLoginResponse;
import net.zennelia.lib.core.bean.UserShopResponse;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UserService {

    /**
     * Sends the caller's map as form fields to user/login_by_account and emits one
     * UserLoginResponse parsed by the Retrofit converter. Which keys the server expects is decided
     * by the caller, because this interface does not check them. A network or HTTP failure reaches
     * the subscriber through onError, not as a response bean, so callers need an error handler as
     * well as an onNext handler. The request is sent only when the returned Observable is
     * subscribed, and a second subscription sends it again.
     */
    @FormUrlEncoded
    @POST("user/login_by_account")
    Observable<UserLoginResponse> login(@FieldMap Map<String, String> map);

    /**
     * Posts the map as form fields to user/startup and emits a StartupResponse. Like the other
     * form methods here, the request is built from the map's contents when the method is called
     * and sent when the Observable is subscribed. If the caller changes the map after calling but
     * before subscribing, the change is not picked up, because the fields were already read. A
     * failed request arrives through onError, so no StartupResponse is emitted.
     */
    @FormUrlEncoded
    @POST("user/startup")
    Observable<StartupResponse> startup(@FieldMap Map<String, String> map);

    //同步商户商品分类
    @FormUrlEncoded
    @POST("goods/get_category")
    Observable<GoodsCategoriesResponse> syncGoodsCategories(@FieldMap Map<String, String> map);

    //同步客户自定义分类
    @FormUrlEncoded
    @POST("user/get_attr")
    Observable<CategoriesResponse> syncCategories(@FieldMap Map<String, String> map);

    //同步商户颜色
    @FormUrlEncoded
    @POST("user/get_color")
    Observable<ColorResponse> syncColor(@FieldMap Map<String, String> map);

    //同步自定义订单支付方式
    @FormUrlEncoded
    @POST("user/get_payment")
    Observable<PaymentResponse> syncPaymentWays(@FieldMap Map<String, String> map);

    //同步店铺员工列表
    @FormUrlEncoded
    @POST("user/admin_to_get_all_list")
    Observable<StaffResponse> syncStaff(@FieldMap Map<String, String> map);

    //同步用户配送方式列表
    @FormUrlEncoded
    @POST("user/get_delivery")
    Observable<DeliveryResponse> syncDelivery(@FieldMap Map<String, String> map);

    //保存订单支付方式
    @FormUrlEncoded
    @POST("user/set_payment")
    Observable<PaymentResponse> savePaymentWays(@FieldMap Map<String, String> map);

    //保存颜色
    @FormUrlEncoded
    @POST("user/set_color")
    Observable<ColorResponse> saveColor(@FieldMap Map<String, String> map);

    //保存分类
    @FormUrlEncoded
    @POST("user/set_attr")
    Observable<CategoryChangeResponse> saveCategories(@FieldMap Map<String, String> map);

    //保存配送设置
    @FormUrlEncoded
    @POST("user/set_delivery")
    Observable<DeliveryResponse> saveDelivery(@FieldMap Map<String, String> map);

    //设置商户信息
    @FormUrlEncoded
    @POST("user/set_company_info")
    Observable<PaymentResponse> setCompany(@FieldMap Map<String, String> map);

    //保存本地数据库配置信息
    @FormUrlEncoded
    @POST
    @Headers({"domin:data"})
    Observable<Response> saveLocalSetting(@Url String url, @FieldMap Map<String, String> map);

    //获取本地数据库配置信息
    @GET
    @Headers({"domin:data"})
    Observable<LocalSettingResponse> getLocalSetting(@Url String url, @QueryMap Map<String, String> params);

    //请求动态地址
    @GET
    Observable<Response> dynamicUrlGet(@Url String url);

    //获取小票模版类型
    @FormUrlEncoded
    @POST("user/get_template_type")
    Observable<TemplateTypeResponse> getTemplateType(@FieldMap Map<String, String> map);

    //获取指定小票类型的可选模版
    @FormUrlEncoded
    @POST("user/get_receipt_type")
    Observable<TemplateInfoResponse> getTemplateInfo(@FieldMap Map<String, String> map);

    //获取默认模版详情配置信息
    @FormUrlEncoded
    @POST("user/get_receipt_info")
    Observable<TemplateDetailResponse> getTemplateDetail(@FieldMap Map<String, String> map);

    //保存默认模版详情配置信息
    @FormUrlEncoded
    @POST("user/set_receipt_info")
    Observable<Response> setTemplateDetail(@FieldMap Map<String, String> map);

    //获取配送地址
    @FormUrlEncoded
    @POST("user/get_delivery_address")
    Observable<DeliveryAddressResponse> getDeliveryAddress(@FieldMap Map<String, String> map);

    //删除配送地址
    @FormUrlEncoded
    @POST("user/del_delivery_address")
    Observable<Response> delDeliveryAddress(@FieldMap Map<String, String> map);

    //设置配送地址
    @FormUrlEncoded
    @POST("user/set_delivery_address")
    Observable<Response> setDeliveryAddress(@FieldMap Map<String, String> map);

    /**
     * Saves a staff change by posting the map to user/set_staff. The reply is parsed only as the
     * generic Response type, not as a staff bean. To show the saved record, a caller would fetch
     * it again, for example through getStaffDetail, which returns a StaffDetailResponse.
     * Subscribing twice posts the change twice, so a caller that retries after an error may send
     * the same change again.
     */
    @FormUrlEncoded
    @POST("user/set_staff")
    Observable<Response> applyStaffChange(@FieldMap Map<String, String> map);

    //获取员工详情
    @FormUrlEncoded
    @POST("user/get_staff")
    Observable<StaffDetailResponse> getStaffDetail(@FieldMap Map<String, String> map);

    //解除绑定员工
    @FormUrlEncoded
    @POST("user/unbind_staff")
    Observable<Response> unbindStaff(@FieldMap Map<String, String> map);

    //解除绑定管理员
    @FormUrlEncoded
    @POST("user/unbind_admin_staff")
    Observable<Response> unbindAdmin(@FieldMap Map<String, String> map);

    //重置用户帐号数据
    @FormUrlEncoded
    @POST("user/reset_user_data")
    Observable<Response> resetUserData(@FieldMap Map<String, String> map);

    //获取超级后台记录
    @FormUrlEncoded
    @POST("user/get_super_admin_log")
    Observable<SupperManagerLogResponse> getSupperManagerLog(@FieldMap Map<String, String> map);

    //保存别名
    @FormUrlEncoded
    @POST("user/set_attr_alias")
    Observable<Response> saveAlias(@FieldMap Map<String, String> map);
    //获取热敏小票信息
    @FormUrlEncoded
    @POST("user/get_printer_info")
    Observable<PrinterListResponse> printers(@FieldMap Map<String, String> map);
    //获取热敏小票信息详情
    @FormUrlEncoded
    @POST("user/get_printer_info_detail")
    Observable<PrinterListResponse> printerDetail(@FieldMap Map<String, String> map);

    //编辑小票
    @FormUrlEncoded
    @POST("user/edit_printer_info")
    Observable<Response> editPrinterInfo(@FieldMap Map<String, String> map);
//添加反馈
    @FormUrlEncoded
    @POST("user/add_faq")
    Observable<Response> feedback(@FieldMap Map<String, String> map);
    //绑定小票
    @FormUrlEncoded
    @POST("user/bind_printer")
    Observable<Response> bindPrinter(@FieldMap Map<String, String> map);
    //取消绑定小票
    @FormUrlEncoded
    @POST("user/unbind_printer")
    Observable<Response> unbindPrinter(@FieldMap Map<String, String> map);
    //队列添加归档任务
    @FormUrlEncoded
    @POST("user/add_archive_task")
    Observable<Response> addArchiveTask(@FieldMap Map<String, String> map);
    //获取归档任务状态
    @FormUrlEncoded
    @POST("user/get_archive_status")
    Observable<DataArchiveStatusResponse> getArchiveStatus(@FieldMap Map<String, String> map);
    //发送归档验证码
    @FormUrlEncoded
    @POST("user/send_archive_captcha")
    Observable<Response> sendArchiveCaptcha(@FieldMap Map<String, String> map);
    //获取蓝牙信息
    @FormUrlEncoded
    @POST("user/get_bluetooth_info")
    Observable<BluetoothInfoResponse> getBluetoothInfo(@FieldMap Map<String, String> map);

    /**
     *获取用户获得的红包列表（分页）
     */
    @FormUrlEncoded
    @POST("user/get_redbag_list")
    Observable<RedBagResponse> getRedBags(@FieldMap Map<String, String> map);

    /**
     *校验优惠券
     */
    @FormUrlEncoded
    @POST("user/check_coupon")
    Observable<CouponCheckResponse> checkCoupon(@FieldMap Map<String, String> map);

    /**
     *购买补货宝套餐
     */
    @FormUrlEncoded
    @POST("user/buhuobao_buy")
    Observable<MarketBuyResponse> buyBuhuobaoPackage(@FieldMap Map<String, String> map);

    /**
     * 获取补货宝套餐列表
     */
    @FormUrlEncoded
    @POST("user/buhuobao_packages")
    Observable<BuhuobaoPackagesResponse> buhuobaoPackageList(@FieldMap Map<String, String> map);

    /**
     *获取 mask token
     */
    @GET("user/get_mask_token")
    Observable<MaskTokenResponse> getMaskToken(@QueryMap Map<String, String> params);

    /**
     * uploadHttpLog
     */
    @FormUrlEncoded
    @POST("system/add_app_log")
    Observable<Response> uploadHttpLogInfo(@FieldMap Map<String, String> map);

    /**
     * getLogParameter
     */
    @FormUrlEncoded
    @POST("user/get_log_sts")
    Observable<LogParameterResponse> getLogParameter(@FieldMap Map<String, String> map);

    /**
     * 获取赠送给商家的优惠
     */
    @GET("user/purchase_gift_for_seller")
    Observable<MarketBuyResponse> purchaseGiftForSeller(@QueryMap Map<String, String> params);

    /**
     *获取用户聚合支付帐号信息
     */
    @GET("user/get_aggregate_pay")
    Observable<AggregatePayBean> getAggregatePay(@QueryMap Map<String, String> params);

    //校验邀请人
    @FormUrlEncoded
    @POST("user/check_inviter")
    Observable<InviterCheckResponse> checkInviter(@FieldMap Map<String, String> map);

    /**
     * 根据店铺 ID 获取店铺商帐号
     */
    @FormUrlEncoded
    @POST("user/shop_list")
    Observable<UserShopResponse> getShopList(@FieldMap Map<String, String> map);
    /**
     * 批量移动员工
     */
    @FormUrlEncoded
    @POST("user/batch_set_shop")
    Observable<Response> batchSetShop(@FieldMap Map<String, String> map);

    /**
     * 获取环信信息
     */
    @FormUrlEncoded
    @POST("user/get_huanxin_im_account")
    Observable<HuanXinAccountResponse> getHuanxinAccount(@FieldMap Map<String, String> map);

    /**
     *webLogin
     */
    @FormUrlEncoded
    @POST("user/set_web_token")
    Observable<Response> webLogin(@FieldMap Map<String, String> map);

    /**
     * Posts the map to user/renewal and emits a MarketBuyResponse. This is the same response type
     * that marketBuy, buyBuhuobaoPackage and purchaseGiftForSeller return, so one handler for that
     * type can process the result of any of these purchase-style calls. Unlike
     * purchaseGiftForSeller, which puts its map into a GET query string, this call sends its map
     * as a form body.
     */
    @FormUrlEncoded
    @POST("user/renewal")
    Observable<MarketBuyResponse> renewal(@FieldMap Map<String, String> map);

    /**
     * Posts the map to user/get_renewal_info and emits an InfoResponse, which is a different type
     * from the MarketBuyResponse returned by renewal. A caller that shows renewal details before
     * renewing therefore parses two separate beans. The two calls are independent Observables with
     * no shared state, so this interface does not enforce any order between them; any required
     * sequence has to be built by the caller, for example by chaining the subscriptions.
     */
    @FormUrlEncoded
    @POST("user/get_renewal_info")
    Observable<InfoResponse> renewalInfo(@FieldMap Map<String, String> map);

    /**
     *获取门店弹框内容
     */
    @FormUrlEncoded
    @POST("user/get_activity_pop")
    Observable<PopResponse> getPopData(@FieldMap Map<String, String> map);

    /**
     *获取商户信息
     */
    @FormUrlEncoded
    @POST("user/get_company_info_by_micro_api")
    Observable<MicroCompanyResponse> getCompanyInfo(@FieldMap Map<String, String> map);

    /**
     * 商品打印模板
     */
    @Multipart
    @POST("user/set_printer_img")
    Observable<PrinterImageResponse> setPrinterImage(@Part List<MultipartBody.Part> parts);

    /**
     * 市场购买
     */
    @FormUrlEncoded
    @POST("user/market_buy")
    Observable<MarketBuyResponse> marketBuy(@FieldMap Map<String, String> map);

    /**
     * 获取员工营业额
     */
    @FormUrlEncoded
    @POST("data/get_staff_turnover")
    Observable<StaffTurnoverResponse> getStaffTurnover(@FieldMap Map<String, String> map);

    /**
     * 清零员工营业额
     */
    @FormUrlEncoded
    @POST("data/delete_staff_turnover")
    Observable<Response> clearStaffTurnover(@FieldMap Map<String, String> map);

    /**
     * 设置考勤时间
     */
    @FormUrlEncoded
    @POST("user/set_staff_work_time")
    Observable<Response> setStaffWorkTime(@FieldMap Map<String, String> map);

    /**
     * 设置商帐号店铺名称
     */
    @FormUrlEncoded
    @POST("user/set_shop")
    Observable<Response> changeShopName(@FieldMap Map<String, String> map);

}
