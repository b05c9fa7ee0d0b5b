/*
 * Declares the customer calls as a Retrofit interface of form-encoded POSTs. They cover creating,
 * editing, reading, deleting, filtering and searching customers, along with batch operations,
 * points, initial debt and a VAT check. Each method sends its string map as form fields and
 * decodes the JSON reply into a bean, and each call waits until its Observable is subscribed.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.BatchAttributeResponse;
import net.zennelia.lib.core.bean.CheckVatResponse;
import net.zennelia.lib.core.bean.CustomerCreateResponse;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.MaskFilterResponse;
import net.zennelia.lib.core.bean.PointHistoryListResponse;
import net.zennelia.lib.core.bean.ReplenishmentResponse;
import net.zennelia.lib.core.bean.Response;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerService {

    /**
     * Creating a customer decodes into CustomerCreateResponse, while edit and delete return only
     * the generic Response.
     */
    @FormUrlEncoded
    @POST("customer/add")
    Observable<CustomerCreateResponse> create(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/edit")
    Observable<Response> edit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/set_before_debt")
    Observable<Response> updateInitialDebt(@FieldMap Map<String, String> params);

    /**
     * This call and getDashborad both decode into CustomerInfoResponse, although the dashboard
     * call posts under analysis/.
     */
    @FormUrlEncoded
    @POST("customer/get")
    Observable<CustomerInfoResponse> get(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/del")
    Observable<Response> delete(@FieldMap Map<String, String> params);

    /**
     * The ordered filter and the search below both decode into CustomerListResponse.
     */
    @FormUrlEncoded
    @POST("customer/get_by_order")
    Observable<CustomerListResponse> filter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/search")
    Observable<CustomerListResponse> search(@FieldMap Map<String, String> params);

    /**
     * This call posts under attribute/ rather than customer/, and its reply decodes into
     * ReplenishmentResponse.
     */
    @FormUrlEncoded
    @POST("attribute/add_cat5")
    Observable<ReplenishmentResponse> batchReplenishment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_dashborad_by_client")
    Observable<CustomerInfoResponse> getDashborad(@FieldMap Map<String, String> params);

    /**
     * Reading the point history decodes into PointHistoryListResponse, while editPoint returns
     * only the generic Response.
     */
    @FormUrlEncoded
    @POST("analysis/get_point_list_by_client")
    Observable<PointHistoryListResponse> pointHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/point_edit")
    Observable<Response> editPoint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/batch_add")
    Observable<Response> batchAdd(@FieldMap Map<String, String> params);

    /**
     * Unlike batchAdd, which returns the generic Response, this call decodes into
     * BatchAttributeResponse.
     */
    @FormUrlEncoded
    @POST("customer/batch_set_attribute")
    Observable<BatchAttributeResponse> batchSetAttr(@FieldMap Map<String, String> params);

    /**
     * The path sits under system/, so the VAT check is the one call here that leaves the customer,
     * attribute and analysis groups.
     */
    @FormUrlEncoded
    @POST("system/check_vat")
    Observable<CheckVatResponse> checkVat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/batch_del_order")
    Observable<Response> batchCustomerOrderDelete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customer/get_buhuobao_customer_filter")
    Observable<MaskFilterResponse> getBuhuobaoCustomerFilter(@FieldMap Map<String, String> params);

}
