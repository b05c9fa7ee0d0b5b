/*
 * Parcelable address value; every field defaults to an empty string, so none is null.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MicroAddress(
    val simpleValue: String = "",
    val street: String = "",
    val city: String = "",
    val postCode: String = ""
) : Parcelable
