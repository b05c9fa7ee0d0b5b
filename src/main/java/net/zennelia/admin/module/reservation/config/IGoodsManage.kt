/*
 * Base contract for one reservation module's configuration. Subclasses supply the title, time
 * label, sort options, header texts and filter config, and manageInitData and getFilterAdapter
 * assemble these for the UI. Detail and related-order tab data stay null unless a subclass
 * overrides them.
 */
package net.zennelia.admin.module.reservation.config

import android.content.Context
import android.util.SparseArray

import net.zennelia.admin.module.main.IMenuAdapter
import net.zennelia.admin.module.reservation.adapter.BaseReservationFilterAdapter
import net.zennelia.lib.core.bean.CustomerAddressUpload

abstract class IGoodsManage {
    /**
     * Stays null until a caller assigns it; some subclasses pass it into their filter config.
     */
    var addressList: java.util.ArrayList<CustomerAddressUpload>? = null
    abstract fun getTitle(): String
    abstract fun getAllTimeText(): String
    abstract fun getSpannerData(): List<SpannerData>
    open fun getGoodsDetailInitData(): SparseArray<String>? {
        return null
    }

    open fun getCorrelationInitData(): SparseArray<String>? {
        return null
    }

    abstract fun getManagerTotleContent(): TotalTitleData
    abstract fun getFilterConfig(): ShipReceFilterConfig

    /**
     * Computed on every read, calling all four getters again.
     */
    val manageInitData: GoodsManageData
        get() {
        return GoodsManageData(getTitle(), getAllTimeText(), getSpannerData(), getManagerTotleContent())
    }

    fun getFilterAdapter(context: Context): IMenuAdapter {
        return BaseReservationFilterAdapter(context, getFilterConfig())
    }


}
