/*
 * Loads the goods detail for this screen by passing the built request parameters to
 * ShippingGoodsDetailPresenter.
 */
package net.zennelia.admin.module.reservation

import net.zennelia.admin.module.reservation.presenter.ShippingGoodsDetailPresenter

class ReceiveGoodsDetailActivity : BaseManageGoodsDetailActivity<ShippingGoodsDetailPresenter>() {
  override fun loadData() {
    mPresenter.getShippingGoodsDetail(getParamsBuilder().build())
  }
}
