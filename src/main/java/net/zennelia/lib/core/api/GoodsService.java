/*
 * Declares the goods endpoints as a Retrofit interface: Retrofit generates the implementation,
 * resolves each relative path against its base URL and turns the reply body into the declared
 * response type. Nearly every call posts a caller-built string map as form fields, so the
 * interface fixes no parameter names and the caller must supply every key the server expects. The
 * exceptions are identify1688Goods, which uploads multipart parts, and getGoodsAttachment, which
 * sends its map as a query string. Each method returns an RxJava Observable, so the request is
 * made through that Observable rather than by the method call itself.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.Category1688V2Response;
import net.zennelia.lib.core.bean.Eye3DResponse;
import net.zennelia.lib.core.bean.EyeAuthUrlResponse;
import net.zennelia.lib.core.bean.EyeBatchAttrResponse;
import net.zennelia.lib.core.bean.EyeGoodsResponse;
import net.zennelia.lib.core.bean.EyeHistoryResponse;
import net.zennelia.lib.core.bean.EyePermissionResponse;
import net.zennelia.lib.core.bean.EyePurchaseUrlResponse;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.GoodsResponse;
import net.zennelia.lib.core.bean.IdentificationResponse;
import net.zennelia.lib.core.bean.MaskFilterResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;
import net.zennelia.lib.core.bean.StockInfoResponse;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface GoodsService {

    /**
     * Posts the map as form fields; Retrofit rejects a null map, key or value, so callers must
     * drop absent entries first. The reply is parsed as GoodsInfoResponse, unlike the list-style
     * calls below that yield GoodsResponse.
     */
    @FormUrlEncoded
    @POST("goods/get")
    Observable<GoodsInfoResponse> get(@FieldMap Map<String, String> params);


    /**
     * Shares the GoodsResponse reply type with search and skuFilter, so the same parsing code can
     * handle all three.
     */
    @FormUrlEncoded
    @POST("goods/get_by_order")
    Observable<GoodsResponse> filter(@FieldMap Map<String, String> params);

    /**
     * 通过商品搜索
     */
    @FormUrlEncoded
    @POST("goods/search")
    Observable<GoodsResponse> search(@FieldMap Map<String, String> params);


    /**
     * add, del and update reply with the bare Response type, so callers get no goods data back and
     * must re-read it if they need the changed record.
     */
    @FormUrlEncoded
    @POST("goods/add")
    Observable<Response> add(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/del")
    Observable<Response> del(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("goods/update")
    Observable<Response> update(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/updown_shelf")
    Observable<Response> upDownShelf(@FieldMap Map<String, String> params);

    /**
     * Lists SKUs but parses into GoodsResponse, the same shape that filter returns.
     */
    @FormUrlEncoded
    @POST("goods/get_sku_list")
    Observable<GoodsResponse> skuFilter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/disable")
    Observable<Response> disable(@FieldMap Map<String, String> params);

    /**
     * Writes size groups to goods/set_size_group; syncSizes reads them back from
     * goods/get_size_group as a SizeResponse.
     */
    @FormUrlEncoded
    @POST("goods/set_size_group")
    Observable<Response> saveSizes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/get_size_group")
    Observable<SizeResponse> syncSizes(@FieldMap Map<String, String> params);

    /**
     * Each element of the list goes into the request as its own multipart part, so the caller
     * builds the file part and any form parts itself. OkHttp refuses to build a multipart body
     * with no parts, so an empty list fails.
     */
    @Multipart
    @POST("goods/identify_by_1688_stc")
    Observable<IdentificationResponse> identify1688Goods(@Part List<MultipartBody.Part> file);

    /**
     * This call and those that follow, through get16883DModels, form the 1688 group. Each returns
     * its own Eye-prefixed response type, except the shelf, off-shelf and remove calls, which
     * return only Response.
     */
    @FormUrlEncoded
    @POST("goods/get_identify_auth_url")
    Observable<EyeAuthUrlResponse> get1688AuthUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/get_1688_stc_record")
    Observable<EyeHistoryResponse> get1688Record(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/set_1688_goods_off_shelf")
    Observable<Response> offShelf1688Goods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/get_1688_stc_goods")
    Observable<EyeGoodsResponse> get1688Goods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/re_shelves_1688_goods")
    Observable<Response> shelf1688Goods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/remove_1688_goods")
    Observable<Response> del1688Goods(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("goods/get_1688_common_res")
    Observable<EyePurchaseUrlResponse> get1688PurchaseUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/check_1688_stc_auth_status")
    Observable<EyePermissionResponse> check1688Status(@FieldMap Map<String, String> params);

    /**
     * Posts to the attribute/ path prefix instead of goods/, so it still resolves against the same
     * base URL. The reply is parsed as EyeBatchAttrResponse.
     */
    @FormUrlEncoded
    @POST("attribute/batch_add_attr")
    Observable<EyeBatchAttrResponse> batchAdd1688Attr(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/batch_set_attribute")
    Observable<Response> batchSetAttr(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/get_1688_3d_models")
    Observable<Eye3DResponse> get16883DModels(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/set_goods_box")
    Observable<Response> setGoodsBox(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/goods_category_stock_info")
    Observable<StockInfoResponse> stockInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/check_item_ref")
    Observable<Response> checkItemRef(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/get_1688_category_v2")
    Observable<Category1688V2Response> get1688Category(@FieldMap Map<String, String> params);

    /**
     * The reply is parsed as PrinterListResponse, so callers read the result through that bean's
     * fields.
     */
    @FormUrlEncoded
    @POST("goods/get_shop_by_filter")
    Observable<PrinterListResponse> getShopByFilter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/get_import_mask_filter")
    Observable<MaskFilterResponse> getMaskFilter(@FieldMap Map<String, String> params);

    /**
     * Uses GET, so the map is sent as URL query parameters rather than a form body. Retrofit still
     * rejects null keys or values.
     */
    @GET("goods/get_attachment")
    Observable<AttachmentResponse> getGoodsAttachment(@QueryMap Map<String,String> params);

    /**
     * Posts to the add_attachment path as a form; delGoodsAttachment below does the same for
     * removal. Both return only Response, so the list must be fetched again with
     * getGoodsAttachment.
     */
    @FormUrlEncoded
    @POST("goods/add_attachment")
    Observable<Response> addGoodsAttachment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("goods/del_attachment")
    Observable<Response> delGoodsAttachment(@FieldMap Map<String, String> params);


}
