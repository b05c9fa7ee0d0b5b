/*
 * Parcelable name and phone entry with a mutable selectedItem flag that defaults to false.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressBookBean(
        val name: String,
        val phone: String,
        var selectedItem: Boolean = false
) : Parcelable
