/*
 * Holds one customer record read from JSON by Gson, with each Kotlin property bound to its
 * snake_case key through SerializedName.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. id is the
 * only var and can be reassigned after creation. vip, type and isMoreAddress are plain Ints, and
 * point and totalPoint are held as strings rather than numbers.
 */
data class Customer(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("vip")
        val vip: Int = 0,
        @SerializedName("add_id")
        val addId: String="",
        @SerializedName("name")
        val name: String="",
        @SerializedName("debt")
        val debt: Double = 0.0,
        @SerializedName("staff_id")
        val staffId: Long = 0,
        @SerializedName("phone")
        val phone: String = "",
        @SerializedName("email")
        val email: String = "",
        @SerializedName("address")
        val address: String = "",
        @SerializedName("address_name")
        val addressName: String = "",
        @SerializedName("address_phone")
        val addressPhone: String = "",
        @SerializedName("is_more_address")
        val isMoreAddress: Int = 0,
        @SerializedName("city")
        val city: String = "",
        @SerializedName("zip")
        val zip: String = "",
        @SerializedName("country")
        val country: String = "",
        @SerializedName("vat")
        val vat: String = "",
        @SerializedName("tariff_num")
        val tariffNum: String = "",
        @SerializedName("point")
        val point: String = "",
        @SerializedName("total_point")
        val totalPoint: String = ""
)
