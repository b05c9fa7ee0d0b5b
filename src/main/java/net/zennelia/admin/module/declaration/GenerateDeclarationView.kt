/*
 * Callbacks from the presenter: each loaded page of orders and a successful declaration creation.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.Order

interface GenerateDeclarationView : IPullRefreshView {
    fun onLoad(list: List<Order>, last: Boolean, totalNum: Int, firstPage: Boolean)
    fun onCreateDeclarationSuccess()
}
