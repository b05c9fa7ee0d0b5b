/*
 * Parcelable company record that derives display values from its own constructor fields: a type
 * that hides unset values, a one-line address, and two VAT numbers picked from vatNumbers.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import android.text.TextUtils
import com.solriro.zennelia.common.utils.StringUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MicroCompany(
    val creditsafeId: String = "",
    val country: String = "",
    val safeNumber: String = "",
    val regNumber: String = "",
    val name: String = "",
    val status: String = "",
    val type: String = "",
    val dateOfLatestChange: Long = 0,
    val activityCode: String = "",
    val officeType: String = "",
    val vatNumbers: MutableList<String> = mutableListOf(),
    val address: MicroAddress? = null
) : Parcelable{

    /**
     * Returns "" when type is empty or equals NOSET ignoring case; otherwise returns type
     * unchanged.
     */
    fun getCompanyType():String {
        if(TextUtils.isEmpty(type) || "NOSET" == type.uppercase()){
            return ""
        }
        return type
    }
    /**
     * Joins the non-empty street, city and postCode with a full-width comma, and a null address
     * gives "". With no street, the result begins with the separator, e.g. "，Dublin".
     */
    fun getAddressString(): String {
        var address = ""
        this.address?.let {
            if (it.street.isNotEmpty()) {
                address = it.street
            }
            if (it.city.isNotEmpty()) {
                address += "，${it.city}"
            }
            if (it.postCode.isNotEmpty()) {
                address += "，${it.postCode}"
            }
        }
        return address
    }

    /**
     * Values for which StringUtils.startWithChar is true fill the first Vat argument and the rest
     * fill the second. An empty slot takes the other list's second entry, e.g. ["123","456"] with
     * no match gives Vat("456","123").
     */
    fun getVat(): Vat {
        val noNonIEVats = ArrayList<String>()
        val nonIEVats = ArrayList<String>()
        vatNumbers.forEach {
            if (StringUtils.startWithChar(it)) {
                nonIEVats.add(it)
            } else {
                noNonIEVats.add(it)
            }
        }
        var tempNonIEVat: String = ""
        var tempIEVat: String = ""
        if (nonIEVats.size > 0) {
            tempIEVat = nonIEVats[0]
        }
        if (noNonIEVats.size > 0) {
            tempNonIEVat = noNonIEVats[0]
        }
        if (TextUtils.isEmpty(tempIEVat) && noNonIEVats.size > 1) {
            tempIEVat = noNonIEVats[1]
        }
        if (TextUtils.isEmpty(tempNonIEVat) && nonIEVats.size > 1) {
            tempNonIEVat = nonIEVats[1]
        }
        return Vat(tempIEVat, tempNonIEVat)
    }
}
