/*
 * Sends a save-color request built from the given parameters through the user service, applies the
 * shared scheduler transformer, and passes the returned ColorResponse to the attached view through
 * userSaveColorResult.
 */
package net.zennelia.admin.module.goods.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ColorResponse

class GoodsEditAddColorPresenter :
    BasePresenter<GoodsEditAddColorPresenter.GoodsEditAddColorView>() {
    interface GoodsEditAddColorView : IView {
        fun userSaveColorResult(response: ColorResponse)
    }

    fun userSaveColor(params: Map<String, String>) {
        Zennelia.getInstance().user().saveColor(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<ColorResponse>(view) {
                override fun onResponse(response: ColorResponse) {
                    // The labelled this makes the call go to the presenter's view rather than to
                    // any member of the anonymous callback object.
                    this@GoodsEditAddColorPresenter.view.userSaveColorResult(response)
                }
            })
    }
}
