/*
 * Holds one order document as Gson maps it from snake_case JSON keys, and turns its raw codes into
 * boolean checks so callers need not compare numbers or strings themselves. Every parameter has a
 * default, so Kotlin generates a no-argument constructor, and Gson leaves fields absent from the
 * JSON at these defaults. Most amounts and statuses arrive as strings. The fields remark, tag,
 * shippingStatus, desc and reserveComplete are var, so editing them after parsing changes what the
 * checks that read them return.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * desc has no SerializedName, so Gson matches it by its own field name.
 */
data class OrderBean(
    @SerializedName("id") val id: String = "",
    //1销售单 2采购单 3退货单 4退货工厂 5商户费用 6商户预收款 7商户仓库调拨 8仓库盘点单 9.商户现金收款单
    @SerializedName("type") val type: Int = -1,
    @SerializedName("retail_type") val retailType: String = "",
    @SerializedName("doc_sn") val docSn: String = "",
    @SerializedName("pos_num") val posNum: String = "",
    @SerializedName("is_vat") val isVat: String = "",//0：没发票；1：有发票
    @SerializedName("sale") val sale: String = "",//最终显示
    @SerializedName("free") val free: String = "",
    @SerializedName("remark") var remark: String = "",
    @SerializedName("shop_id") val shopId: Long = -1L,//商店id
    @SerializedName("warehouse_id") val warehouseId: String = "",//仓库id
    @SerializedName("real_shop_id") val realShopId: String = "",
    @SerializedName("warehouse_name") val warehouseName: String = "",//仓库名
    @SerializedName("seller_info") val sellerInfo: SellerInfo = SellerInfo(),
    @SerializedName("shop_name") val shopName: String = "",
    @SerializedName("tag") var tag: String = "",
    @SerializedName("shipping_name") val shippingName: String = "",
    @SerializedName("shipping_price") val shippingPrice: String = "",
    @SerializedName("pay_name") val payName: String = "",
    @SerializedName("paid_price") val paidPrice: String = "",
    @SerializedName("last_debt") val lastDebt: String = "",//之前应收/退货工厂的应付
    @SerializedName("total_paid") val totalPaid: String = "",//总共收款
    @SerializedName("total_debt") val totalDebt: String = "",//总共欠款
    @SerializedName("currency") val currency: String = "",
    @SerializedName("exchange_rate") val exchangeRate: String = "",
    @SerializedName("pic_domain") val picDomain: String = "",
    @SerializedName("total_quantity") val totalQuantity: String = "",//总箱++总数
    @SerializedName("total_quantity_one") val totalQuantityOne: String = "",//总箱++
    @SerializedName("total_price") val totalPrice: String = "",//原价
    @SerializedName("total_vat") val totalVat: String = "",
    @SerializedName("price_change") val priceChange: String = "",// 改过价？1：是；0：否
    @SerializedName("show") val show: String = "",//验证某单未否显示
    @SerializedName("transaction_id") val transactionId: String = "",
    @SerializedName("edit_status") val editStatus: String = "",
    @SerializedName("pay_status") val payStatus: String = "",
    @SerializedName("ctime") val ctime: Long = 0L,
    @SerializedName("pos_payment") val posPayment: List<Payment> = listOf(),
    @SerializedName("edit_timeout") val editTimeout: Int = -1,
    @SerializedName("trans_id") val transId: String = "",
    @SerializedName("trans_mode") val transMode: String = "",
    @SerializedName("reserve_id") val reserveId: Long = -1L,
    @SerializedName("pay_overflow") val payOverflow: String = "",
    @SerializedName("goods_status") val goodsStatus: Int = 0,
    @SerializedName("money_status") val moneyStatus: Int = 0,
    @SerializedName("shipping_status") var shippingStatus: String = "",// 发货状态 0：未发货；2：全部发货
    @SerializedName("order_quantity_pack") val orderQuantityPack: String = "",
    @SerializedName("order_quantity_one") val orderQuantityOne: String = "",
    @SerializedName("customer") val customer: Customer = Customer(),
    @SerializedName("payment_list") val paymentList: List<Any> = listOf(),
    @SerializedName("goods_info") val goodsInfo: List<GoodsInfo> = listOf(),
    var desc: String = "",
    @SerializedName("reserve_complete") var reserveComplete: Int = 0,
    @SerializedName("calc_price") val calcPrice: Double? = null,
    @SerializedName("is_printed") val isPrinted: Boolean = false,
    @SerializedName("is_before") val isBefore: Int = 0,//	是否是专线提前下单1：是0：否
    @SerializedName("show_declaration") val declaration_status: Int = 0,//完全出齐1：是
    @SerializedName("client_type") val clientType: Int = 1   // 1 = customer
) {
    // clientType defaults to 1, so an order whose JSON lacks client_type counts as a customer.
    fun isCustomer() = clientType == 1

    // isNullOrEmpty also covers a JSON null that Gson may write into this non-null list; an empty
    // list returns false as well.
    fun hasPosPayment() = !posPayment.isNullOrEmpty()

    // type defaults to -1, so an order without a type matches none of the typeIs checks.
    fun typeIsDefault() = type == 1

    fun typeIsPurchase() = type == 2

    fun typeIsReturn() = type == 3

    fun typeIsReturnFactory() = type == 4

    fun typeIsExpense() = type == 5

    fun typeIsAdvance() = type == 6

    fun typeIsTransfer() = type == 7

    fun typeIsInventory() = type == 8

    fun typeIsCash() = type == 9

    // The payment lock is read from the pay_name text, not from a status code, and only this
    // exact, case-sensitive string matches.
    fun isPayLock() = "payment_locking" == payName

    // Only 1 counts as timed out; the default -1 and any other value do not.
    fun isEditTimeOut() = editTimeout == 1

    // reserveComplete is mutable, so this reflects any local change made after parsing.
    fun isReserveComplete() = reserveComplete == 1

    // shippingStatus is compared as text; "1" or an empty string makes both this and unShipping
    // false.
    fun shippingStatusAll() = shippingStatus == "2"

    fun unShipping() = shippingStatus == "0"

    // Returns false only for an advance order (type 6) whose shippingStatus is not "0". For
    // example, type 6 with "2" gives false, type 6 with "0" gives true, and type 1 with "2" gives
    // true.
    fun checkAdvance() = if (!typeIsAdvance()) {
        true
    } else if (typeIsAdvance() && shippingStatus == "0") {
        true
    } else false

    /**完全出齐**/
    fun isCompletelyDeclaration() = declaration_status == 1

    /**1销售单 2采购单 3退货单 4退货工厂**/
    fun isDefaultPurchase() =
            typeIsDefault() || typeIsPurchase() || typeIsReturnFactory() || typeIsReturn()

    // Any value other than 1, including the default 0, counts as not placed before.
    fun isNotBefore() = isBefore != 1
}
