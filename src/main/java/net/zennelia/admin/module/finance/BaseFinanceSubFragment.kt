/*
 * Base for finance sub-pages: batch() switches to edit mode, and the batch action is shown only
 * when getResultSize() is above zero.
 */
package net.zennelia.admin.module.finance

import net.zennelia.admin.base.IPresenter
import net.zennelia.admin.base.MvpBaseFragment

abstract class BaseFinanceSubFragment<T : IPresenter<*>> : MvpBaseFragment<T>(),
    FinanceSubInterface {
    override fun batch() {
        changeEditMode(true)
    }

    override fun isShowBatch(): Boolean {
        return getResultSize() > 0
    }
}
