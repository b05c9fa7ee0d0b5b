/*
 * Receives the category saved by the type presenter, carrying the server id when a name match was
 * found.
 */
package net.zennelia.admin.module.goods

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.Category

interface ReplenishmentTypeView : IView {

    fun onCategorySave(category: Category)
}
