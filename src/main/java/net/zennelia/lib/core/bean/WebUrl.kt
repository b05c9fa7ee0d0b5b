/*
 * Gson maps each named JSON key to a WebUrlDetail field. getDocDetailUrl then turns the docDetail
 * entry into a format template for a document link.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class WebUrl(

    @SerializedName("inventory_detail") val inventoryDetail: WebUrlDetail,

    @SerializedName("inventory_preview") val inventoryPreview: WebUrlDetail,

    @SerializedName("buhuobao_authorize") val buhuobaoAuthorize: WebUrlDetail,

    @SerializedName("buhuobao_choose_cate") val buhuobaoChooseCate: WebUrlDetail,

    @SerializedName("buhuobao_shopping_mall") val buhuobaoShoppingMall: WebUrlDetail,

    @SerializedName("buhuobao_shop_share") val buhuobaoShopShare: WebUrlDetail,

    @SerializedName("advanced_setting") val advancedSetting: WebUrlDetail,

    @SerializedName("profits_detail") val profitsDetail: WebUrlDetail,

    @SerializedName("price_description") val priceDescription: WebUrlDetail,

    @SerializedName("daily_report") val dailyReport: WebUrlDetail,

    @SerializedName("point_detail") val pointDetail: WebUrlDetail,

    @SerializedName("mall_goods_data_recover") val dataRecover: WebUrlDetail,

    @SerializedName("buhuobao_renewal")
    var bhbRenewal: WebUrlDetail,

    @SerializedName("doc_detail")
    var docDetail: WebUrlDetail,

    ) {


    /**
     * Returns a template with one %s slot for the document ID. It ends in & or ? so more query
     * parameters can follow. For example, a url of /doc with id_type "1" gives /doc?doc_id=%s&,
     * and any other id_type gives /doc/%s?.
     */
    fun getDocDetailUrl(): String {
        // Only an id_type of exactly "1" selects the query-parameter form. Any other value,
        // including an empty string, uses the path form.
        return if ("1" == docDetail.id_type) {
            docDetail.url + "?doc_id=%s&"
        } else {
            docDetail.url + "/%s?"
        }
    }


}
