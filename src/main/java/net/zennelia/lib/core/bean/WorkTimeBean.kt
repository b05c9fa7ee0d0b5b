/*
 * Groups seven nullable Weekday entries under one private status code, which callers see only as a
 * boolean through isEnable and setStatus; Gson and the Parcelable code still carry the raw
 * integer.
 */
package net.zennelia.lib.core.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkTimeBean(
        @SerializedName("status")
        private var status: Int = 0,
        @SerializedName("weekday1")
        var weekday1: Weekday? = null,
        @SerializedName("weekday2")
        var weekday2: Weekday? = null,
        @SerializedName("weekday3")
        var weekday3: Weekday? = null,
        @SerializedName("weekday4")
        var weekday4: Weekday? = null,
        @SerializedName("weekday5")
        var weekday5: Weekday? = null,
        @SerializedName("weekday6")
        var weekday6: Weekday? = null,
        @SerializedName("weekday7")
        var weekday7: Weekday? = null
) : Parcelable {
    /**
     * True only when status is exactly 1, so 0 or any other code parsed from JSON counts as
     * disabled.
     */
    val isEnable: Boolean
        get() {
        return status == 1
    }
    fun setStatus(enable: Boolean) {
        status = if (enable) 1 else 0
    }
}
