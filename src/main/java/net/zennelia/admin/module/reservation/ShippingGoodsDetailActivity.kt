/*
 * Goods detail screen for shipping: loadData sends the base class's built parameters to
 * ShippingGoodsDetailPresenter.getShippingGoodsDetail.
 */
package net.zennelia.admin.module.reservation

import net.zennelia.admin.module.reservation.presenter.ShippingGoodsDetailPresenter

class ShippingGoodsDetailActivity : BaseManageGoodsDetailActivity<ShippingGoodsDetailPresenter>() {
    override fun loadData() {
        mPresenter.getShippingGoodsDetail(paramsBuilder.build())
    }
}
