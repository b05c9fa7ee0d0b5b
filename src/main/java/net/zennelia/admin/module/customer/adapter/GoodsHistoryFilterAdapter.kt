/*
 * Extends the goods filter adapter with a customer-address section. It registers the shop,
 * category, brand, year and season sections in a fixed key order, then the address section. The
 * chosen address is sent under the "add_id" request parameter.
 */
package net.zennelia.admin.module.customer.adapter

import android.content.Context
import net.zennelia.admin.module.main.GoodsFilterAdapter
import net.zennelia.lib.core.bean.AddressInfoBean
import net.zennelia.lib.core.bean.CustomerAddressUpload

open class GoodsHistoryFilterAdapter(context: Context, isSupportCustomerAttribute: Boolean,
                                     private val addressList: ArrayList<CustomerAddressUpload>?)
    : GoodsFilterAdapter(context, isSupportCustomerAttribute) {
    init {
        prepare()
    }

    override fun addSection() {
        filterData.addShops(0)
        filterData.addCategories(1)
        filterData.addBrands(2)
        filterData.addYears(3)
        filterData.addSeasons(4)

        // Key 9 must match the key read in addParams below, or the address choice would never
        // reach the request.
        filterData.addAddressInfo(9,addressList)
    }



    override fun addParams(params: MutableMap<String, String>?) {
        super.addParams(params)
        addParams<AddressInfoBean>(9, "add_id", params)
    }

}
