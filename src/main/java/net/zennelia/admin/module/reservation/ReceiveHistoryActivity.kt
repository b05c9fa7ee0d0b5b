/*
 * Lists a customer's receive history through ShippingPresenter and tags every request with
 * client_type 2 and the customer id. refresh and loadMore add both keys to paramsBuilds before
 * building, and their results go back to the base list helpers. search and itemClick post their
 * parameters on RxBus as a sticky event before starting the next screen, so the event is already
 * posted when that screen opens.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent

import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event

class ReceiveHistoryActivity : BaseReservationActivity<ShippingPresenter>() {
  override fun refreshResult(response: ReservationGoodsResponse?) {
    refresh(response)

  }

  override fun loadMoreResult(response: ReservationGoodsResponse?) {
    loadMoreList(response)
  }

  override fun search() {
    // A fresh builder is used here, so the posted event carries only client_id, type all and
    // client_type; the list's current filters travel in the intent as JSON instead.
    val builder = ParamsBuilder()
    builder.put("client_id", customerId)
    builder.put("type", "all")
    val intent = Intent(this, SearchActivity::class.java)
    intent.action = action
    intent.putExtra("customer_id", customerId)
    builder.put("client_type", 2)
    intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(currentParams))
    intent.putExtra("search_filter_title", showTitle)
    RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, builder.build()))
    startActivity(intent)
  }

  override fun itemClick(info: ReservationInfo?) {
    val paramsBuilds = paramsBuilds
    paramsBuilds.put("client_id", customerId)
    paramsBuilds.put("goods_id", info?.goodsId ?: 0L)
    // A skuId of "0" opens the history goods detail screen. Any other value, including a null
    // info, opens the correlated order list with sku_id attached.
    val intent =
        if (info?.skuId == "0") {
          Intent(this, ReservationHistoryGoodsDetailActivity::class.java)
        } else {
          val intent1 = Intent(
              this,
              ReservationManagerCorrelationOrderActivity::class.java
          )
          intent1.putExtra("sku_id", info?.skuId)
          intent1
        }
    intent.putExtra("timeFormat", timeFormat)
    intent.action = action
    intent.putExtra("title", info?.itemRef)
    paramsBuilds.put("client_type", 2)
    RxBus.getDefault()
        .postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilds.build()))
    startActivity(intent)
  }

  override fun refresh() {
    mPresenter.refresh(
        paramsBuilds.put("client_type", 2)
            .put("client_id", customerId)
            .build()
    )
  }

  override fun loadMore() {
    mPresenter.loadMore(
        paramsBuilds.put("client_type", 2)
            .put("client_id", customerId)
            .build()
    )
  }

}
