/*
 * Filter settings given to BaseReservationFilterAdapter: an optional address list, whether a
 * finish item shows, its field key, and string resources for the not-completed and completed
 * labels.
 */
package net.zennelia.admin.module.reservation.config

import androidx.annotation.StringRes

import net.zennelia.lib.core.bean.CustomerAddressUpload

data class ShipReceFilterConfig(
        /**
         * to bind data of address list
         */
        var addressList: ArrayList<CustomerAddressUpload>? = null,
        var showFinishItem: Boolean,
        var finishFieldKey: String? = null,
        @StringRes var noCompleteRes: Int,
        @StringRes var completeRes: Int

)
