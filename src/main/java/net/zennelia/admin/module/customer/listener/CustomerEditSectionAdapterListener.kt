/*
 * Callback through which a customer edit section asks for company info by country and VAT code.
 */
package net.zennelia.admin.module.customer.listener

interface CustomerEditSectionAdapterListener {
    fun OnQueryCompanyInfoClick(countryCode: String?, vat: String?)
}
