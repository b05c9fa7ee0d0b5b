/*
 * Callback the presenter uses to tell the screen whether a shop rename succeeded.
 */
package net.zennelia.admin.module.more.presenter

import net.zennelia.admin.base.IView

interface ChangeShopView : IView {
  fun changeResult(isSuccess: Boolean)

}
