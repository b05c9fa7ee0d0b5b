/*
 * Mutable company profile that Gson reads from or writes to JSON, with each property tied by
 * @SerializedName to its snake_case key. Every string starts empty and industry starts as an empty
 * list. The class needs no constructor arguments, so keys missing from the JSON keep these
 * defaults.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class CompanyInfo {
    @SerializedName("address")
    var address: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("company_account")
    var companyAccount: String = ""

    @SerializedName("company_bic")
    var companyBic: String = ""

    @SerializedName("company_brand")
    var companyBrand: String = ""

    @SerializedName("company_country")
    var companyCountry: String = ""

    @SerializedName("company_fax")
    var companyFax: String = ""

    @SerializedName("company_iban")
    var companyIban: String = ""

    @SerializedName("company_person")
    var companyPerson: String = ""

    @SerializedName("company_remark")
    var companyRemark: String = ""

    @SerializedName("company_tariff")
    var companyTariff: String = ""

    @SerializedName("company_vat_number")
    var companyVatNumber: String = ""

    @SerializedName("company_web")
    var companyWeb: String = ""

    @SerializedName("company_zip")
    var companyZip: String = ""

    @SerializedName("email")
    var email: String = ""

    /**
     * The id is kept as a String here, not as a number.
     */
    @SerializedName("id")
    var id: String = ""

    /**
     * Industry can hold several values, so it maps to a JSON array.
     */
    @SerializedName("industry")
    var industry: List<String> = emptyList()

    @SerializedName("name")
    var name: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("vat")
    var vat: String = ""

    @SerializedName("company_avatar")
    var companyAvatar: String = ""
}
