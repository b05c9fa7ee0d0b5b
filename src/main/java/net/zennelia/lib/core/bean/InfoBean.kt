package net.zennelia.lib.core.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One recognised attribute value (category, season, year or brand): its id and display name.
 */
@Parcelize
data class InfoBean(
    var id: String? = null,
    var name: String? = null
) : Parcelable
