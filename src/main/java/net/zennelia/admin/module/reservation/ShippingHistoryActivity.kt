/*
 * Shows one customer's shipping history as a reservation list; refresh and loadMore send
 * client_type 1 and client_id to ShippingPresenter. A tap picks the next screen by skuId. The
 * string "0" opens ReservationHistoryGoodsDetailActivity, titled by item reference. Any other sku
 * opens ReservationManagerCorrelationOrderActivity, with a title built from shop, colour, size and
 * time. currentShopName resolves the shop_id filter against the shops held by DataManager to
 * produce that title.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event

class ShippingHistoryActivity : BaseReservationActivity<ShippingPresenter>() {
    /**
     * Writes client_id, goods_id, sku_id when present and client_type 1 into the activity's
     * builder. It then posts the whole built map as the sticky filter event, so the event also
     * carries any filter keys the list already held.
     */
    override fun itemClick(info: ReservationInfo) {
        val paramsBuilds = paramsBuilds
        val builder = StringBuilder()
        paramsBuilds.put("client_id", customerId)
        paramsBuilds.put("goods_id", info.goodsId)
        var intent: Intent?
        if ("0" == info.skuId) {
            intent = Intent(this@ShippingHistoryActivity, ReservationHistoryGoodsDetailActivity::class.java)
            intent.putExtra("title", info.itemRef)
            intent.putExtra("timeFormat", timeFormat)
        } else {
            intent = Intent(this@ShippingHistoryActivity, ReservationManagerCorrelationOrderActivity::class.java)
            paramsBuilds.put("sku_id", info.skuId)
            // Example: shop "North", colour "Red" and size "M" give "North.RedM." followed by
            // timeFormat; colour and size are joined without a separator.
            builder.append(currentShopName).append(".").append(info.colorName).append(info.sizeName)
                    .append(".").append(timeFormat)
            intent.putExtra("title", builder.toString())
        }
        intent.action = action
        paramsBuilds.put("client_type", 1)
        RxBus.getDefault()
                .postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilds.build()))
        startActivity(intent)
        intent.putExtra("title", builder.toString())
    }

    /**
     * Returns the all-shops label when no shop_id is set and the matching shop's name when one is.
     * It returns an empty string when the id matches no known shop or the built map is null. Ids
     * are compared as strings.
     */
    val currentShopName: String
        get() {
            val shops = DataManager.getInstance().shops
            val build = paramsBuilds.build()
            var shopName = ""
            if (build != null) {
                val shop_id = build["shop_id"]
                if (shop_id == null) {
                    shopName = ConstantKeyManager.getKeyText(R.string.Option_chose_allShop)
                } else {
                    for (shop in shops) {
                        // The loop does not stop at the first match, so with duplicate ids the
                        // last matching shop's name is used.
                        if (shop.id.toString() == shop_id) {
                            shopName = shop.name
                        }
                    }
                }
            }
            return shopName
        }

    override fun refreshResult(response: ReservationGoodsResponse?) {
        super.refresh(response)
    }

    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        super.loadMoreList(response)
    }

    /**
     * Every page request names the customer through client_id, alongside client_type 1.
     */
    override fun refresh() {
        mPresenter.refresh(
                paramsBuilds
                        .put("client_type", 1)
                        .put("client_id", customerId).build()
        )
    }

    override fun loadMore() {
        mPresenter.loadMore(
                paramsBuilds.put("client_type", 1).put("client_id", customerId)
                        .build()

        )
    }

    /**
     * Builds a new ParamsBuilder instead of reusing the list's, so the sticky event holds only
     * client_id, type "all" and client_type 1. The list's own filter goes to SearchActivity as the
     * JSON of currentParams, with showTitle.
     */
    override fun search() {
        val paramsBuilds = ParamsBuilder()
        paramsBuilds.put("client_id", customerId)
        paramsBuilds.put("type", "all")
        var intent = Intent(this, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        paramsBuilds.put("client_type", 1)
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(currentParams))
        intent.putExtra("search_filter_title", showTitle)
        RxBus.getDefault().postSticky(
                BaseEventSticky(
                        Event.EVENT_RESERVATION_FILTER_PARAMS,
                        paramsBuilds.build()
                )
        )
        startActivity(intent)
    }
}
