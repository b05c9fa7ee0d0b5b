/*
 * Callbacks the presenter uses to deliver a loaded declaration and report a finished deletion.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.DeclarationDetail

interface DeclarationDetailView : IView {
    fun declarationDetail(declarationDetail: DeclarationDetail)
    fun onDelSuccess()
}
