/*
 * Callbacks the presenter uses to hand loaded pages and completed deletions back to the screen.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.Declaration

interface SupplierDeclarationView : IPullRefreshView {

    fun onDeclarationResult(result: List<Declaration>?, first: Boolean, last: Boolean)

    fun onDelSuccess(item: Declaration, position: Int)

}
