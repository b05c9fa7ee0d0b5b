/*
 * Holds the print template settings that Gson reads from JSON, each field bound to its snake_case
 * key by @SerializedName. Most display switches are Int flags where 1 turns the item on and 0
 * turns it off. The getters below turn displayPaymentType and isDisplayDebt into Booleans for
 * callers. DEBT_SIMPLE and DEBT_DETAIL name the values that receiptDebtMode can take.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so Gson
 * starts from these defaults and any key missing from the JSON keeps its value here. Note that
 * printNum, isDisplayPrePrice and isDisplayUpwardRound start at 1, not 0.
 */
data class TemplateDetailBean(
    @SerializedName("print_num")
    var printNum: Int = 1,
    @SerializedName("print_num_name")
    var printNumName: List<String> = listOf(),
    @SerializedName("client_page_num")
    var clientPageNum: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("title_pic")
    var titlePic: TitlePic = TitlePic(),
    @SerializedName("title_type")
    var titleType: String = "",
    @SerializedName("template_type")
    var templateType: String = "",
    @SerializedName("products_row")
    var productsRow: List<ProductsRow> = listOf(),
    @SerializedName("unuse_products_row")
    var unuseProductsRow: List<ProductsRow> = listOf(),
    @SerializedName("line")
    val line: List<String> = listOf(),
    @SerializedName("is_display_zero")
    var isDisplayZero: Int = 0,  //   是否显示零值商品，0不显示，1显示
    @SerializedName("is_display_payment")
    var isDisplayPayment: Int = 0,   //是否显示付款方式，0不显示，1显示,
    @SerializedName("is_display_delivery")
    var isDisplayDelivery: Int = 0, //是否显示运送方式，0不显示，1显示,
    @SerializedName("is_display_client_info")
    var isDisplayClientInfo: Int = 0,  //是否显示客户信息，0不显示，1显示,
    @SerializedName("is_display_debt")
    var isDisplayDebt: Int = 0, //是否显示欠款信息，0不显示，1显示,
    /**
     * 欠款显示样式 1：简洁 2：详细
     */
    @SerializedName("receipt_debt_mode")
    var receiptDebtMode: Int = 0,
    @SerializedName("is_display_line")
    var isDisplayLine: Int = 0,
    /**
     * 显示商品备注 0不显示 1显示
     */
    @SerializedName("is_display_goods_remark")
    var isDisplayGoodsRemark: Int = 0,
    /**
     * 按商品细分分割线
     */
    @SerializedName("is_display_goods_division_line")
    var isDisplayItemRefLine: Int = 0,
    /**
     * 按SKU细分分割线
     */
    @SerializedName("is_display_sku_division_line")
    var isDisplaySkuLine: Int = 0,
    /**
     * 展示同货号库存总数
     */
    @SerializedName("is_display_item_ref_quantity")
    var isDisplayItemRefQuantity: Int = 0,
    @SerializedName("is_display_pre_price")
    var isDisplayPrePrice: Int = 1,
    /**
     * 显示中文大写
     */
    @SerializedName("is_display_doc_price_in_words")
    var isDisplayPriceInWords: Int = 0,
    /**
     * 最大明细行数
     */
    @SerializedName("max_products")
    val maxProducts: Int = 0,
    @SerializedName("shop_qrcode")
    var shopQrcode: ShopQrcode? = null,
    @SerializedName("shop_qrcode_1")
    var shopQrcode1: ShopQrcode? = null,
    @SerializedName("shop_qrcode_2")
    var shopQrcode2: ShopQrcode? = null,
    @SerializedName("print_rounds")
    var printRounds: List<PrintTempSetting>? = null,
    /**
     * 商品折扣汇总（按商品合并且折扣不一样时）是否显示,0不显示，1显示
     */
    @SerializedName("is_display_goods_discount_total")
    var isDisplayGoodsDiscountTotal: Int = 0,
    /**
     * 小计、合计、优惠后金额是否显示为无后缀的取整，0不显示，1显示
     */
    @SerializedName("is_display_upward_round")
    var isDisplayUpwardRound: Int = 1,
    /**
     * 付款明细显示方式
     */
    @SerializedName("display_payment_type")
    var displayPaymentType: Int = 0,

    @SerializedName("is_display_payment_time")
    var isDisplayPaymentTime: Int =0,
) {
    // The four payment getters each test one value of displayPaymentType, 0 to 3. When it holds 0
    // to 3, exactly one of them is true; any other value makes all four false. The default 0
    // selects this one.
    val isShowFlow: Boolean
        get() = displayPaymentType == 0

    val isShowPay: Boolean
        get() = displayPaymentType == 1

    // Value 2 is its own mode, separate from 0 and 1; it does not switch on isShowFlow or
    // isShowPay.
    val isShowFlowAddPay: Boolean
        get() = displayPaymentType == 2

    val isShowPayRecord: Boolean
        get() = displayPaymentType == 3

    // Only the value 1 counts; 0 or any other number hides the debt information.
    fun isShowDebt(): Boolean {
        return isDisplayDebt == 1
    }

    companion object {
        /**
         * Compared against receiptDebtMode, whose default of 0 matches neither mode.
         */
        const val DEBT_SIMPLE = 1
        const val DEBT_DETAIL = 2
    }
}
