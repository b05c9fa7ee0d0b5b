/*
 * Declares the reporting calls as a Retrofit interface of form-encoded POSTs. They cover client
 * trade, goods, debt and payment history, reserved and unshipped goods, shareable print links, and
 * staff turnover settings. Each method sends its string map as form fields and decodes the JSON
 * reply into a response bean. Several methods share one bean, so list, search and shipping
 * variants yield the same reply shape. Every call returns an RxJava Observable that sends nothing
 * until subscribed, and the interface keeps no state and needs no call order.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.CashResponse;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;
import net.zennelia.lib.core.bean.DebtDetailResponse;
import net.zennelia.lib.core.bean.DebtDetailShareResponse;
import net.zennelia.lib.core.bean.DebtHistoryResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisStaffResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisXResponse;
import net.zennelia.lib.core.bean.GoodsDetailReserveHistoryResponse;
import net.zennelia.lib.core.bean.GoodsDetailReserveManagerResponse;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.GoodsHistorySkuDetailResponse;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.NotShippedGoodsResponse;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReserveGoodsResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShareUrlResponse;
import net.zennelia.lib.core.bean.StaffCommissionResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Methods are grouped by feature, with reservation, shipping and goods-analysis groups marked by
 * banner comments further down.
 */
public interface AnalysisService {

    /**
     * The reply is decoded into OrderResponse, the same bean used by reserveOrder and
     * notShippedOrder, so one reply shape covers all three order lists.
     */
    @FormUrlEncoded
    @POST("analysis/get_document_list_by_client")
    Observable<OrderResponse> tradeHistory(@FieldMap Map<String, String> params);

    /**
     * This call, the debt variant below and the three goodsHistoryPrint calls all decode into
     * PrintResponse and differ only in the path they post to.
     */
    @FormUrlEncoded
    @POST("analysis/share_document_list_by_client")
    Observable<PrintResponse> tradeHistoryPrint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/share_document_list_by_client_debt")
    Observable<PrintResponse> tradeHistoryPrintDebt(@FieldMap Map<String, String> params);

    /**
     * The path ends in _new, while the search and share calls beside it use paths without that
     * suffix.
     */
    @FormUrlEncoded
    @POST("analysis/get_sku_id_by_client_new")
    Observable<GoodsHistoryResponse> goodsHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/search_sku_id_by_client")
    Observable<GoodsResponse> historyGoodSearch(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/share_sku_id_by_client")
    Observable<PrintResponse> goodsHistoryPrint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/share_sku_id_by_client_detail")
    Observable<PrintResponse> goodsHistoryPrintDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/share_sku_id_by_client_detail_date")
    Observable<PrintResponse> goodsHistoryPrintDate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_client_sku_detail_by_sku_id")
    Observable<GoodsHistorySkuDetailResponse> getClientSkuDetail(@FieldMap Map<String, String> params);

    /**
     * The reserveGoods method in the reservation group posts to this same path. The two differ
     * only in decoding into ReservationGoodsResponse or ReserveGoodsResponse.
     */
    @FormUrlEncoded
    @POST("analysis/get_reserve_goods")
    Observable<ReservationGoodsResponse> getReserveGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_reserve_goods_details")
    Observable<ReservationGoodsDetailResponse> getReserveGoodsDetails(@FieldMap Map<String, String> params);

    /**
     * The shipping call reuses ReservationGoodsResponse, and its detail call below reuses
     * ReservationGoodsDetailResponse, so reserved and shipping goods share one reply shape.
     */
    @FormUrlEncoded
    @POST("analysis/get_shipping_goods")
    Observable<ReservationGoodsResponse> getShippingGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_shipping_goods_detail")
    Observable<ReservationGoodsDetailResponse> getShippingGoodsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_debt_list_by_client")
    Observable<DebtHistoryResponse> debtHistory(@FieldMap Map<String, String> params);

    /**
     * This call returns only the generic Response, so a caller that needs the recalculated list
     * must call debtHistory again afterwards.
     */
    @FormUrlEncoded
    @POST("analysis/recalculated_debt_list")
    Observable<Response> recalculatedDebtHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/client_bill")
    Observable<DebtDetailResponse> clientBill(@FieldMap Map<String, String> params);

    /**
     * This call and the time-based variant below both decode into GoodsAnalysisResponse. Only the
     * path, and whatever fields the caller puts in the map, tell them apart.
     */
    @FormUrlEncoded
    @POST("analysis/get_tranRecords_by_goods")
    Observable<GoodsAnalysisResponse> getranRecordsByGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_tranRecords_by_goods_time")
    Observable<GoodsAnalysisResponse> getranRecordsByGoodsByTime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/goods_trade_history")
    Observable<GoodsAnalysisDetailResponse> goodsAnalysisDetailData(@FieldMap Map<String, String> params);

    /**
     * This call and getSupplierByGoodsId both decode into GoodsAnalysisCustomerDetailResponse, so
     * customer and supplier lists share one reply shape.
     */
    @FormUrlEncoded
    @POST("analysis/goods_customer_history")
    Observable<GoodsAnalysisCustomerDetailResponse> goodsAnalyForCustomer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_supplier_by_goods_id")
    Observable<GoodsAnalysisCustomerDetailResponse> getSupplierByGoodsId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/staff_goods_sale_detail")
    Observable<GoodsAnalysisStaffResponse> goodsAnalysisForStaff(@FieldMap Map<String, String> params);

    /**
     * The history reply decodes into CashResponse, while sharing it below returns only the generic
     * Response.
     */
    @FormUrlEncoded
    @POST("analysis/client_pay_history")
    Observable<CashResponse> payHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/share_client_pay_history")
    Observable<Response> shareClientPayHistory(@FieldMap Map<String, String> params);

    /**
     * Sharing a bill decodes into DebtDetailShareResponse, while printing it, below, returns only
     * the generic Response.
     */
    @FormUrlEncoded
    @POST("analysis/client_bill_share")
    Observable<DebtDetailShareResponse> clientBillShare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/client_bill_print")
    Observable<Response> clientBillPrint(@FieldMap Map<String, String> params);

    /*==================== 预约出库 start======================*/
    @FormUrlEncoded
    @POST("analysis/get_reserve_goods")
    Observable<ReserveGoodsResponse> reserveGoods(@FieldMap Map<String, String> params);

    /**
     * This call posts to the same path as correlationOrderForReserveManager. The two differ only
     * in decoding into OrderResponse or CorrelationOrderReserveManagerResponse.
     */
    @FormUrlEncoded
    @POST("analysis/get_reservedoc_by_sku_id")
    Observable<OrderResponse> reserveOrder(@FieldMap Map<String, String> params);

    /**
     * Search results decode into ReservationGoodsResponse, the same bean as getReserveGoods.
     */
    @FormUrlEncoded
    @POST("analysis/search_reserve_goods")
    Observable<ReservationGoodsResponse> searchReserveGoods(@FieldMap Map<String, String> params);

    /****=================出库管理=======================****/
    @FormUrlEncoded
    @POST("analysis/get_unshipping_goods")
    Observable<NotShippedGoodsResponse> notShippedGoods(@FieldMap Map<String, String> params);

    /**
     * This call decodes into OrderResponse, while the notShippedGoods call before it uses
     * NotShippedGoodsResponse.
     */
    @FormUrlEncoded
    @POST("analysis/get_unshippingdoc_by_sku_id")
    Observable<OrderResponse> notShippedOrder(@FieldMap Map<String, String> params);

    /**
     * This call, like searchReserveGoods, decodes into ReservationGoodsResponse.
     */
    @FormUrlEncoded
    @POST("analysis/search_shipping_goods")
    Observable<ReservationGoodsResponse> searchShippingGoods(@FieldMap Map<String, String> params);

    /********==================== 预约出库 end*************************/

    /*==================预约订单管理 预约商品出库分析 start===================================*/
    @FormUrlEncoded
    @POST("analysis/vip_client_reserve_goods")
    Observable<GoodsDetailReserveManagerResponse> goodsDetailForReserveManager(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/get_reservedoc_by_sku_id")
    Observable<CorrelationOrderReserveManagerResponse> correlationOrderForReserveManager(@FieldMap Map<String, String> params);

    /**
     * This call reuses GoodsDetailReserveManagerResponse from the reserved-goods call above, so a
     * VIP client's shipping list has the same reply shape.
     */
    @FormUrlEncoded
    @POST("analysis/get_shipping_client_by_vip")
    Observable<GoodsDetailReserveManagerResponse> getShippingClientByVip(@FieldMap Map<String, String> params);

    /**
     * This call reuses CorrelationOrderReserveManagerResponse, so shipping orders and reserved
     * orders decode into one bean.
     */
    @FormUrlEncoded
    @POST("analysis/get_doc_by_shipping_sku_id")
    Observable<CorrelationOrderReserveManagerResponse> getDocByShippingSkuId(@FieldMap Map<String, String> params);

    /**
     * This call and clientShippingGoodsDetail both decode into GoodsDetailReserveHistoryResponse.
     */
    @FormUrlEncoded
    @POST("analysis/client_reserve_goods_details")
    Observable<GoodsDetailReserveHistoryResponse> goodsDetailForReserveHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("analysis/client_shipping_goods_detail")
    Observable<GoodsDetailReserveHistoryResponse> clientShippingGoodsDetail(@FieldMap Map<String, String> params);
    /*==================预约订单管理 预约商品出库分析 end===================================*/

    /******==================销售统计 商品分析 start===================================*/
    @FormUrlEncoded
    @POST("analysis/get_goods_detail")
    Observable<GoodsAnalysisXResponse> getGoodsDetail(@FieldMap Map<String, String> params);

    /******==================销售统计 商品分析 end===================================*/
    @FormUrlEncoded
    @POST("analysis/get_print_share_url")
    Observable<ShareUrlResponse> getPrintUrl(@FieldMap Map<String, String> params);

    /**
     * Reading the turnover configuration decodes into StaffCommissionResponse, while writing it
     * through setStaffSaleConfig returns only the generic Response.
     */
    @FormUrlEncoded
    @POST("user/get_turnover_config")
    Observable<StaffCommissionResponse> getTurnOverConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/set_turnover_config")
    Observable<Response> setStaffSaleConfig(@FieldMap Map<String, String> params);
}
