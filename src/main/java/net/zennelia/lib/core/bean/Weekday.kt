/*
 * Holds one day's status code plus begin and end strings, filled by Gson from same-named JSON keys
 * and made Parcelable through @Parcelize.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Weekday(
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("begin")
        var begin: String = "",
        @SerializedName("end")
        var end: String = ""
) : Parcelable
