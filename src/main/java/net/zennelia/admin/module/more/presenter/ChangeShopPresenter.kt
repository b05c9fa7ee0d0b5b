/*
 * Renames a shop on the server and then refreshes the locally cached shop list, reporting the
 * outcome to a ChangeShopView. changeShop sends the user key, shop id and new name. On success it
 * updates the cached name through DataManager and chains into syncShops, which fetches the list
 * and stores it. changeResult gets false when the rename request fails, and true after the list
 * fetch either succeeds or errors.
 */
package net.zennelia.admin.module.more.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.UserShopResponse

class ChangeShopPresenter : BasePresenter<ChangeShopView>() {
  fun changeShop(shopId: Long, shopName: String) {
    Zennelia
        .getInstance()
        .user()
        .changeShopName(
            ParamsBuilder().put(
                "key",
                DataManager.getInstance().userKey
            )
                .put("id", shopId)
                .put("name", shopName)
                .build()
        )
        .compose(RxUtils.applySchedulers())
        .subscribe(object : OnProgressRequestCallback<Response>(view) {
          override fun onResponse(response: Response) {
            // The cached name is updated before the sync, so it is current even if the list fetch
            // fails.
            DataManager.getInstance().updateShopName(shopId, shopName)
            syncShops()
          }

          override fun onFailed(code: Int, message: String) {
            super.onFailed(code, message)
            view.changeResult(false)
          }

        })
  }

  fun syncShops() {
    Zennelia
        .getInstance()
        .user()
        .getShopList(ParamsBuilder().put("shop_with_sync", 0).build())
        .compose(RxUtils.applySchedulers())
        .subscribe(object : OnSimpleRequestCallback<UserShopResponse>(view) {
          override fun onResponse(response: UserShopResponse) {
            DataManager.getInstance().syncShops(response.list)
            view.changeResult(true)
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            // Still reports true because, when reached from changeShop, the rename has already
            // succeeded and only the list refresh failed.
            view.changeResult(true)
          }

        })
  }
}
