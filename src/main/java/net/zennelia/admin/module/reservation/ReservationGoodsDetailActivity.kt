/*
 * Goods detail screen for reservations: loadData passes the base class's built parameters to
 * ReservationGoodsDetailPresenter.loadData.
 */
package net.zennelia.admin.module.reservation

import net.zennelia.admin.module.reservation.presenter.ReservationGoodsDetailPresenter

class ReservationGoodsDetailActivity : BaseManageGoodsDetailActivity<ReservationGoodsDetailPresenter>() {

    override fun loadData() {
        mPresenter.loadData(paramsBuilder.build())
    }
}
