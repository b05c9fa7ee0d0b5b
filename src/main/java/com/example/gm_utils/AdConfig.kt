/*
 * Holds the options for an advertisement popup: image URLs, placement of the close icon and image
 * button, content size passed as dp, and cancelability.
 */
package com.example.gm_utils

import kotlinx.android.parcel.Parcelize

@Parcelize
class AdConfig(
    override var isCancelable: Boolean = false,//是否点击dialog外可以取消对话框
    var imageUrl: String,
    var closeGravityType: GravityType,
    var width: Float,
    var height: Float,
    var imgButtonUrl: String,
    var imgGravityType: GravityType
) : CommonConfig(isCancelable)
