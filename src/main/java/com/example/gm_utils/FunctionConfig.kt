/*
 * Parcelable settings for the popup: a message, text and colors for each button, a type, an image
 * URL, and the cancelable flag passed to CommonConfig.
 */
package com.example.gm_utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * FunctionPopDelegate treats an empty string in any of these fields as "keep the layout's
 * default".
 */
@Parcelize
class FunctionConfig(
    override var isCancelable: Boolean = false,
    var msg: String,
    var leftButtonText: String,
    var leftButtonBackgroundColor: String,
    var leftButtonTextColor: String,
    var rightButtonText: String,
    var rightButtonBackgroundColor: String,
    var rightButtonTextColor: String,
    var type : String,
    var imageUrl: String
) : CommonConfig(isCancelable), Parcelable
