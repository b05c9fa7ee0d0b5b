/*
 * Receives a company lookup result, a validation message, or notice of a failed lookup.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.MicroCompany

interface QueryCompanyInfoView : IView {
    fun queryFail()
    fun checkFail(errorMessage: String)
    fun querySuccess(microCompany: MicroCompany)
}
