/*
 * Declares the order, payment, statement, reservation and declaration endpoints as a Retrofit
 * interface, each backed by a relative path under the shared base URL. Every method takes one
 * string map that Retrofit sends as form fields, or as a query string for the single GET call.
 * Each method returns an RxJava Observable of a typed response bean. Several endpoints are
 * declared more than once with different response types: new_view_all, update_payment, set_tag and
 * payment/view_all. The map the caller sends picks the behaviour, and the method it calls picks
 * how the reply is parsed. Picking the wrong method for a given map leaves fields of the result
 * bean unfilled.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.CashOrderResponse;
import net.zennelia.lib.core.bean.ClientBillTemplateResponse;
import net.zennelia.lib.core.bean.CustomerCashResponse;
import net.zennelia.lib.core.bean.DeclarationDetailResponse;
import net.zennelia.lib.core.bean.DeclarationResponse;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.FinancialFlowResponse;
import net.zennelia.lib.core.bean.FlowSummaryResponse;
import net.zennelia.lib.core.bean.OrderDetailResponse;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ProfitDetailResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShareUrlResponse;
import net.zennelia.lib.core.bean.StatementGetMoreResponse;
import net.zennelia.lib.core.bean.StatementGetResponse;
import net.zennelia.lib.core.bean.StatementResponse;
import net.zennelia.lib.core.bean.SummaryResponse;
import net.zennelia.lib.core.bean.TListResponse;
import net.zennelia.lib.core.bean.TransferOrderProductResponseBean;
import net.zennelia.lib.core.bean.UnPaidOrder;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OrderService {

    /**
     * share and shareHistory differ only in endpoint path; both parse the reply as
     * ShareUrlResponse.
     */
    @FormUrlEncoded
    @POST("order/get_doc_share_url")
    Observable<ShareUrlResponse> share(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/get_doc_history_share_url")
    Observable<ShareUrlResponse> shareHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/search_by_id")
    Observable<OrderResponse> search(@FieldMap Map<String, String> params);

    /**
     * The only GET here: the map goes into the query string, and a null key or value makes
     * Retrofit throw before any request. The reply shares FinancialFlowListResponse with flow and
     * flowList.
     */
    @GET("payment/search_by_id")
    Observable<FinancialFlowListResponse> flowSearch(@QueryMap Map<String, String> params);

    /**
     * Posts to the same order/new_view_all path as printOrderList. This variant parses the reply
     * as OrderResponse for listing, so print-specific fields come only through printOrderList.
     */
    @FormUrlEncoded
    @POST("order/new_view_all")
    Observable<OrderResponse> filter(@FieldMap Map<String, String> params);

    /**
     * Same endpoint as filter, but the reply is read as PrintResponse, so the caller's map must
     * carry whatever asks the server to print.
     */
    @FormUrlEncoded
    @POST("order/new_view_all")
    Observable<PrintResponse> printOrderList(@FieldMap Map<String, String> params);

    /*
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("order/view_one")
    Observable<OrderDetailResponse> get(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/del")
    Observable<Response> delete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/batch_del")
    Observable<Response> batchOrderDelete(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("order/update_ctime")
    Observable<Response> ctime(@FieldMap Map<String, String> params);


    /**
     * cash and paymentUpdate below both post to order/update_payment and parse a plain Response,
     * so either can be used. A change to one path has to be mirrored in the other.
     */
    @FormUrlEncoded
    @POST("order/update_payment")
    Observable<Response> cash(@FieldMap Map<String, String> params);

    /**
     * batchPay (order/batch_pay, CustomerCashResponse) and cashOrder (order/batch_pay_new,
     * CashOrderResponse) are separate endpoints with different reply shapes, so their results
     * cannot be swapped.
     */
    @FormUrlEncoded
    @POST("order/batch_pay")
    Observable<CustomerCashResponse> batchPay(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("order/batch_pay_new")
    Observable<CashOrderResponse> cashOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/update_payment")
    Observable<Response> paymentUpdate(@FieldMap Map<String, String> params);


    /**
     * Lives under the setting/ prefix yet sits here with the order calls. The reply is
     * ClientBillTemplateResponse.
     */
    @FormUrlEncoded
    @POST("setting/client_bill_template_list")
    Observable<ClientBillTemplateResponse> clientBillTemplateList(@FieldMap Map<String, String> params);

    /*
     * 打印单据
     */
    @FormUrlEncoded
    @POST("order/print_order")
    Observable<PrintResponse> print(@FieldMap Map<String, String> params);

    /*
     * 获取流水小票打印详情
     */
    @FormUrlEncoded
    @POST("device_print/print_order")
    Observable<PrintResponse> printMcStatementOrder(@FieldMap Map<String, String> params);


    /*
     * 打印装车单
     */
    @FormUrlEncoded
    @POST("order/print_shipping_order")
    Observable<PrintResponse> printShippingOrder(@FieldMap Map<String, String> params);


    /*
     * 打印送货单
     */
    @FormUrlEncoded
    @POST("order/print_delivery_order")
    Observable<Response> printDeliveryOrder(@FieldMap Map<String, String> params);

    /*
     * 打印物流单
     */
    @FormUrlEncoded
    @POST("order/print_shipping_tag")
    Observable<Response> printLogisticsOrder(@FieldMap Map<String, String> params);

    /*
     * 多张单据一起打印
     */
    @FormUrlEncoded
    @POST("order/print_multi_order")
    Observable<PrintResponse> multiPrint(@FieldMap Map<String, String> params);

    /**
     * Unlike print, multiPrint and the shipping print calls, this one parses only a plain
     * Response, so no print payload is read back.
     */
    @FormUrlEncoded
    @POST("order/print_journal")
    Observable<Response> printJournal(@FieldMap Map<String, String> params);

    /*
     * 退还多付款项
     */
    @FormUrlEncoded
    @POST("order/refund_paymore")
    Observable<Response> refundPay(@FieldMap Map<String, String> params);

    /**
     * flow
     */
    @FormUrlEncoded
    @POST("order/view_payment_list")
    Observable<FinancialFlowListResponse> flow(@FieldMap Map<String, String> params);


    /**
     * unpaid orders of a client
     */
    @FormUrlEncoded
    @POST("order/get_unpaiddoc_by_client_id")
    Observable<TListResponse<UnPaidOrder>> unPaidOrder(@FieldMap Map<String, String> params);


    /**
     * order summary
     */
    @FormUrlEncoded
    @POST("order/view_all_summary")
    Observable<SummaryResponse> summary(@FieldMap Map<String, String> params);


    /**
     * Posts to the doc profit-detail path; the reply is parsed as ProfitDetailResponse.
     */
    @FormUrlEncoded
    @POST("order/view_doc_profit_detail")
    Observable<ProfitDetailResponse> docProfitDetail(@FieldMap Map<String, String> params);

    /**
     * Shares payment/view_all with printFlowList; this variant parses the list as
     * FinancialFlowListResponse.
     */
    @FormUrlEncoded
    @POST("payment/view_all")
    Observable<FinancialFlowListResponse> flowList(@FieldMap Map<String, String> params);

    /**
     * Same endpoint as flowList, with a printer (sn) and a count (print_times): the list is
     * printed, and the reply says how.
     */
    @FormUrlEncoded
    @POST("payment/view_all")
    Observable<PrintResponse> printFlowList(@FieldMap Map<String, String> params);

    /**
     * Summary totals for the payment list come from a separate endpoint, so they are fetched apart
     * from flowList.
     */
    @FormUrlEncoded
    @POST("payment/view_all_summary")
    Observable<FlowSummaryResponse> flowSummary(@FieldMap Map<String, String> params);

    /**
     * Posts to payment/set_tag, which is distinct from the order/set_tag path used by tag and
     * shippingStatusForPart.
     */
    @FormUrlEncoded
    @POST("payment/set_tag")
    Observable<Response> flowSetTag(@FieldMap Map<String, String> params);


    /**
     * Fetches one payment record as FinancialFlowResponse, a different type from the list bean
     * used by flowList.
     */
    @FormUrlEncoded
    @POST("payment/view_one")
    Observable<FinancialFlowResponse> flowDetail(@FieldMap Map<String, String> params);

    /**
     * Lives under order/ rather than payment/ even though it removes a payment record.
     */
    @FormUrlEncoded
    @POST("order/del_payment_record")
    Observable<Response> delPaymentRecord(@FieldMap Map<String, String> params);


    /*
     * 订单标签
     */
    @FormUrlEncoded
    @POST("order/set_tag")
    Observable<OrderDetailResponse> tag(@FieldMap Map<String, String> params);


    /*
     * 订单标签
     */
    @FormUrlEncoded
    @POST("order/set_tag")
    Observable<Response> shippingStatusForPart(@FieldMap Map<String, String> params);


    /*
     * 订单发货
     */
    @FormUrlEncoded
    @POST("order/set_document_shipping_total")
    Observable<PrintResponse> shippingStatus(@FieldMap Map<String, String> params);


    /*
     * 只打印订单发货
     */
    @FormUrlEncoded
    @POST("order/print_document_shiiping")
    Observable<PrintResponse> shippingPrint(@FieldMap Map<String, String> params);


    /*
     * 对账列表
     */
    @FormUrlEncoded
    @POST("statement/statement_list")
    Observable<OrderResponse> statementHistory(@FieldMap Map<String, String> params);


    /*
     * 删除对账
     */
    @FormUrlEncoded
    @POST("statement/del")
    Observable<Response> delStatement(@FieldMap Map<String, String> params);


    /**
     * getStatementDetail and getStatementDoc are separate endpoints with their own reply types,
     * StatementGetResponse and StatementGetMoreResponse.
     */
    @FormUrlEncoded
    @POST("statement/get")
    Observable<StatementGetResponse> getStatementDetail(@FieldMap Map<String, String> params);


    /**
     * Posts to statement/get_statement_doc; the reply is parsed as StatementGetMoreResponse.
     */
    @FormUrlEncoded
    @POST("statement/get_statement_doc")
    Observable<StatementGetMoreResponse> getStatementDoc(@FieldMap Map<String, String> params);

    /**
     * Only creation returns a typed StatementResponse; updateStatement and delStatement return a
     * bare Response.
     */
    @FormUrlEncoded
    @POST("statement/add")
    Observable<StatementResponse> createStatement(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("statement/update")
    Observable<Response> updateStatement(@FieldMap Map<String, String> params);


    /**
     * Reuses OrderResponse, the same bean as filter and statementHistory, so list-rendering code
     * can take this result unchanged.
     */
    @FormUrlEncoded
    @POST("order/get_client_unstatement_doc")
    Observable<OrderResponse> getClientUnStatementDoc(@FieldMap Map<String, String> params);


    /**
     * unReserve, reserveDocComplete and reserveDocCancelComplete each post to their own
     * reservation path and return only Response.
     */
    @FormUrlEncoded
    @POST("order/unbind_reservedoc")
    Observable<Response> unReserve(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("order/reserve_doc_complete")
    Observable<Response> reserveDocComplete(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("order/reserve_doc_cancel_complete")
    Observable<Response> reserveDocCancelComplete(@FieldMap Map<String, String> params);


    /**
     * Posts to payment/update_ctime, separate from order/update_ctime used by ctime.
     */
    @FormUrlEncoded
    @POST("payment/update_ctime")
    Observable<Response> updatePaymentTime(@FieldMap Map<String, String> params);

    /**
     * Generic order update; the reply is only Response, so callers reload with get to see the
     * result.
     */
    @FormUrlEncoded
    @POST("order/update")
    Observable<Response> update(@FieldMap Map<String, String> params);

    /**
     * Posts to order/view_goods; the reply is parsed as TransferOrderProductResponseBean.
     */
    @FormUrlEncoded
    @POST("order/view_goods")
    Observable<TransferOrderProductResponseBean> getTransferProductList(@FieldMap Map<String, String> params);


    /**
     * Declaration lookups use two endpoints: get_by_order for an order's list
     * (DeclarationResponse) and declaration/get for one entry (DeclarationDetailResponse).
     */
    @FormUrlEncoded
    @POST("declaration/get_by_order")
    Observable<DeclarationResponse> supplierDeclaration(@FieldMap Map<String, String> params);

    /**
     * addDeclaration and delDeclaration return only Response, so the list must be fetched again
     * with supplierDeclaration.
     */
    @FormUrlEncoded
    @POST("declaration/add")
    Observable<Response> addDeclaration(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("declaration/del")
    Observable<Response> delDeclaration(@FieldMap Map<String, String> params);

    /**
     * Fetches one declaration from declaration/get; the reply is parsed as
     * DeclarationDetailResponse.
     */
    @FormUrlEncoded
    @POST("declaration/get")
    Observable<DeclarationDetailResponse> declarationDetail(@FieldMap Map<String, String> params);

}
