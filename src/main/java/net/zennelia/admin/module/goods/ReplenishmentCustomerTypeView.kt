/*
 * Callbacks for the customer-type presenter: onLoad for the first page with its total, onMore for
 * later pages, and createSuccess after a category is created.
 */
package net.zennelia.admin.module.goods

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CustomerInfoBean

interface ReplenishmentCustomerTypeView : IPullRefreshView {

    fun createSuccess(category: Category)

    fun onLoad(list: List<CustomerInfoBean>, last: Boolean, listNum: Int)
    fun onMore(list: List<CustomerInfoBean>, last: Boolean)
}
