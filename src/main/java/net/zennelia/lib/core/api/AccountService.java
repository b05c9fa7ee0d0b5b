/*
 * Declares the account calls as a Retrofit interface: login and logout, password setup and
 * recovery, captcha, staff applications and bindings, company info, ports and software packages.
 * Each method is a form-encoded POST that turns its string map into the request body and decodes
 * the JSON reply into the named response bean. Every call returns an RxJava Observable, so nothing
 * is sent until a caller subscribes. Paths resolve against the base URL of the Retrofit instance
 * that builds the implementation.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.AccountResponse;
import net.zennelia.lib.core.bean.CaptchaResponse;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.LoginResponse;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.PasswordResponse;
import net.zennelia.lib.core.bean.PortResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.UserLoginResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The interface holds no state and imposes no call order, so any method can be invoked on its own.
 */
public interface AccountService {

    /**
     * Retrofit rejects a params map that holds a null key or a null value, so callers must leave
     * absent fields out rather than map them to null.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<LoginResponse> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/logout")
    Observable<Response> logout(@FieldMap Map<String, String> params);

    /**
     * This call uses a different path from login but decodes into the same LoginResponse bean, so
     * both login routes yield one reply shape.
     */
    @FormUrlEncoded
    @POST("account/login_password")
    Observable<LoginResponse> loginPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/set_login_password")
    Observable<Response> setLoginPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/update_login_password")
    Observable<Response> updateLoginPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/find_password")
    Observable<PasswordResponse> findPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/get_captcha")
    Observable<CaptchaResponse> getCaptcha(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/update_login_password")
    Observable<Response> getCountry(@FieldMap Map<String, String> params);

    /**
     * The path sits under user/ rather than account/, but it still resolves against the same base
     * URL as the other calls.
     */
    @FormUrlEncoded
    @POST("user/get_company_info")
    Observable<CompanyInfoResponse> syncCompanyInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/apply_confirm")
    Observable<Response> apply(@FieldMap Map<String, String> params);

    /**
     * This is the only call here whose reply decodes into UserLoginResponse rather than a plain
     * Response.
     */
    @FormUrlEncoded
    @POST("account/bind_account_staff")
    Observable<UserLoginResponse> bind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/unbind_admin_staff")
    Observable<Response> unbind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/update_account")
    Observable<Response> updateAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/delete_apply")
    Observable<Response> deleteApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/delete_account_staff")
    Observable<Response> deleteAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/account_manager")
    Observable<AccountResponse> getAccounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/update_apply")
    Observable<Response> updateApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/get_port_list")
    Observable<PortResponse> getPortList(@FieldMap Map<String, String> params);

    /**
     * The purchase decodes into MarketBuyResponse, while the package listing below decodes into
     * InfoResponse.
     */
    @FormUrlEncoded
    @POST("user/buy_software_package")
    Observable<MarketBuyResponse> buySoftwarePackage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/software_package_list")
    Observable<InfoResponse> softwarePackage(@FieldMap Map<String, String> params);
}
