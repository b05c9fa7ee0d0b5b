/*
 * Parcelable base option holding only whether touching outside the popup cancels it.
 */
package com.example.gm_utils

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class CommonConfig(open var isCancelable: Boolean = false) : Parcelable
