/*
 * Holds one customer or supplier record as Gson maps it from the server, and adds helpers that
 * read its loosely typed fields. address_info and client_shop_id stay raw JsonElement values and
 * are decoded only when their computed properties are read. The discount is stored as a fraction
 * string and converted both ways by setDiscountProxy and getDiscountProxy, where isForeign
 * switches to an amount-off reading. Fields marked @Transient are skipped by Gson.
 */
package net.zennelia.lib.core.bean

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.solriro.zennelia.common.utils.BigDecimalUtils
import net.zennelia.lib.core.util.GsonUtils
import java.math.BigDecimal

/**
 * Every parameter has a default, so the class can be built with no arguments, which the secondary
 * constructor relies on.
 */
data class CustomerInfoBean(
        @SerializedName("auth_id")
        var authId: Long? = null,

        @SerializedName("client_from")
        var clientFrom: String? = null,

        var goods_num: String = "0",
        var address_info: JsonElement? = null,
        var id: Long? = null,
        val client_shop_id: JsonElement? = null,
        var type: Int? = null,//1 客户 2 供应商
        var extend_type: Int = 0,
        var vip: Int? = null,
        var client_group_id: Long = -1,//客户分组


        @SerializedName("member_num")
        var memberNum: String? = null,//会员卡号

        @SerializedName("bank_card1")
        var bankCard1: String? = null,//银行卡一

        @SerializedName("bank_card2")
        var bankCard2: String? = null,//银行卡二
        var name: String? = null,

        var staff_id: Long = 0,//负责员工

        var debt: BigDecimal = BigDecimal.ZERO,

        /**信用额度*/
        @SerializedName("debt_limit")
        var debtLimit: String? = null,//负债限额

        var pre_debt: String? = null,//预存额度


        var phone: String? = "",
        var phone_code: String? = "",//国家码
        var auth_phone: String? = "",

        var tel: String? = null,
        var fax: String? = null,
        var email: String? = null,


        var city: String? = null,
        var invoice_country: String? = "",
        @Transient
        var invoice_country_show: String? = "",
        var invoice_address: String? = "",
        var invoice_zip: String? = "",
        var invoice_title: String? = "",
        @SerializedName("order_code")
        var PEC: String? = "",
        var tax_number: String? = "",
        var vat_number: String? = "",
        var use_surtax: String? = "",

        val address_id: String? = "",
        var address: String? = null,

        var negative_cashier: BigDecimal? = BigDecimal.ZERO,
        var zip: String? = null,

        var discount: String? = null,
        val country: String? = "",
        val vat: String? = "",
        val tariff_num: String? = "",
        val business_number: String? = "",
        var remark: String? = null,
        val remark2: String? = "",
        val remark3: String? = "",
        val remark4: String? = "",


        var cat1_id: Long = 0,
        var cat2_id: Long = 0,
        var cat3_id: Long = 0,
        var cat4_id: Long = 0,

        var cat1_name: String? = null,
        var cat2_name: String? = null,
        var cat3_name: String? = null,
        var cat4_name: String? = null,

        var avatar: String? = "",
        val ctime: String? = "",
        val utime: String? = "",
        val dtime: String? = "",

        var sex: Int? = null,
        var age: Int? = null,
        @SerializedName("id_number")
        var idNumber: String? = null,
        var province: String? = null,

        @SerializedName("vip_card_no")
        var vipCardNo: String? = null,//会员卡号

        @SerializedName("vip_card_expire")
        var vipCardExpire: Long? = 0L,
        val vip_card_open_staff: String? = "",
        var birthday: String? = null,
        val point: String? = "",
        @SerializedName("total_point")
        val totalPoint: String? = "",
        @SerializedName("current_point")
        var currentPoint: Int? = 0,
        val is_premium: Int? = null,
        val mask_auth: Int? = null,

        var transaction_money: String = "0",
        var transaction_sum: String = "0",
        @SerializedName("days_not_purchased")
        val daysNotPurchased: String? = "",
        var itemType: Int? = 0,
        var mask_openid: String? = "",
        var mask_detail: String? = null,
        var mask_bindtime: Long = 0,
        var cat5_id: Long? = 0,
        var cat5_name: String? = "",
        @Transient
        var isCreate: Boolean = false,
        var is_total_item: Int = 0, //是否是总店
        @SerializedName("promotion_coupon_used_num")
        var promotionCouponUsedNum: Int = 0, // 优惠券已使用数量
        @SerializedName("promotion_coupon_num")
        var promotionCouponNum: Int = 0, // 有优惠券总数量

        var balance: BigDecimal = BigDecimal.ZERO
) : ISearch {

    // Builds an all-default record that carries only the given id.
    constructor(id: Long) : this() {
        this.id = id
    }

    // True for any debt that BigDecimalUtils.equalZero does not treat as zero, so a negative debt
    // also counts.
    fun hasDebt(): Boolean {//是否有负债
        return !BigDecimalUtils.equalZero(debt)
    }

    fun hasBalance(): Boolean {//是否有余额
        return !BigDecimalUtils.equalZero(balance)
    }

    // Needs both debt and balance to be nonzero.
    fun hasDebtAndBalance(): Boolean {
        return hasDebt() && hasBalance()
    }

    // Only 1 counts, so the default 0 and every other value give false.
    fun isTotalItem(): Boolean {
        return is_total_item == 1
    }

    // Builds a new list on each read, so changes to the returned list never reach address_info.
    // Each value of the address_info object is parsed as a CustomerAddressUpload and its key is
    // ignored. A JSON array, a primitive or null gives an empty list.
    val addressInfoList: ArrayList<CustomerAddressUpload>
        get() {
            val result = ArrayList<CustomerAddressUpload>()
            if (address_info != null && address_info is JsonObject) {
                // This local shadows the property with the already-checked JsonObject cast.
                val address_info = address_info as JsonObject
                val entrySet = address_info.entrySet()
                for ((_, value) in entrySet) {
                    result.add(GsonUtils.jsonToBean<CustomerAddressUpload>(value.toString(), CustomerAddressUpload::class.java))
                }
            }
            return result
        }

    // Maps vip 2, 3 and 4 to B, C and D; null, 1 and any other value fall back to "A".
    val vipString: String
        get() = when (vip) {
            2 -> "B"
            3 -> "C"
            4 -> "D"
            else -> "A"
        }

    // The server may send one value or an array. A primitive gives its string, and an array gives
    // its first element, so [7,9] gives "7". Null, JSON null or an empty array give "1".
    val clientShopId: String
        get() {
            if (client_shop_id != null && !client_shop_id.isJsonNull) {
                if (client_shop_id.isJsonPrimitive) {
                    return client_shop_id.asString
                } else {
                    val array = client_shop_id.asJsonArray
                    if (array.size() > 0) {
                        return array[0].asString
                    }
                }
            }
            return "1"
        }

    // A null type is neither supplier nor customer.
    val isSupplier: Boolean

        get() {
        return type != null && type == 2
    }

    val isCustomer: Boolean

        get() {
        return type != null && 1 == type
    }

    // Only 1 counts as premium; null and other values give false.
    fun isPremium(): Boolean {
        return is_premium != null && is_premium == 1
    }

    // Only 1 counts as mask-authorised.
    fun isMaskAuth(): Boolean {
        return mask_auth != null && mask_auth == 1
    }

    // When type is 1, id must be set, because the !! throws otherwise; for other types the &&
    // stops before id is read. A customer id of zero or below marks a retail customer.
    val isRetailCustomer: Boolean
        get() = isCustomer && id!! <= 0

    // A null or empty discount reads as "1", meaning no discount. With isForeign the result is the
    // amount off, so a stored "0.9" reads back as "0.1".
    fun getDiscountProxy(isForeign: Boolean): String? {
        return if (discount.isNullOrEmpty()) {
            "1"
        } else {
            val overallDiscount = BigDecimalUtils.stringToBigdecimal(discount, BigDecimal.ONE)
            if (isForeign) {
                BigDecimalUtils.safeSubtract(BigDecimal.ONE, overallDiscount).toString()
            } else {
                overallDiscount.toString()
            }
        }
    }

    // Turns an entered discount into a fraction. For non-foreign input, one digit or an x.x form
    // is out of ten, so "9" gives "0.9" and "8.5" gives "0.85"; anything else is out of a hundred,
    // so "85" gives "0.85". Foreign input is always out of a hundred.
    fun setDiscountProxy(discount: String?, isForeign: Boolean) {
        if (discount.isNullOrEmpty()) {
            this.discount = "1"
        } else {
            //一位数或形如 x.x 的折扣按十分制换算，其余按百分制
            val pow = if (discount!!.length == 1 || discount.contains(".") && discount.length == 3) {
                if (isForeign) BigDecimal.valueOf(100.0) else BigDecimal.valueOf(10.0)
            } else {
                BigDecimal.valueOf(100.0)
            }

            // The divisor is always 10 or 100, so the exact divide below always terminates.
            val overallDiscount = BigDecimalUtils.stringToBigdecimal(discount, BigDecimal.ONE)
            if (isForeign) {
                // Foreign input is the amount off, so "15" becomes (100 - 15) / 100, stored as
                // "0.85".
                this.discount = BigDecimalUtils.safeSubtract(pow, overallDiscount).divide(pow).toDouble().toString()
            } else {
                this.discount = overallDiscount.divide(pow).toDouble().toString()
            }
        }
    }

}
