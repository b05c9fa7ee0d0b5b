/*
 * Parcelable pair of tax and VAT number strings, with the parcel code generated by @Parcelize.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Vat(
    val taxNo: String,
    val vatNo: String
) : Parcelable
