/*
 * Turns a DateRangeChooser's type code into request parameters, in three variants that share one
 * mapping. Code -1, and any code not listed, is sent as a custom range with "sday" and "eday"
 * taken from the chooser's formatted start and end times. Codes -2 to -7 are sent as named ranges
 * and drop any earlier "sday" and "eday", while -8 is reported through CrashReportUtil. The first
 * getParams writes into a ParamsBuilder and the second into a mutable map it also returns;
 * addParams writes to a fixed "days" key, using "-1" in place of "custom".
 */
package net.zennelia.admin.widget.daterangechooser

import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.CrashReportUtil

/**
 * @desc 日期参数处理中心
 */
class DateParamsProcessCenter {
    companion object {
        @JvmStatic
        fun getParams(dateRangeChooser: DateRangeChooser, builder: ParamsBuilder, key: String) {
            // -1: explicit start and end time
            if (dateRangeChooser.type == -1) {
                builder.put(key, "custom")
                builder.put("sday", dateRangeChooser.formatStartTime)
                builder.put("eday", dateRangeChooser.formatEndTime)
            } else {
                // Removing the explicit dates keeps values from an earlier custom range from being
                // sent along with a named range.
                builder.remove("sday")
                builder.remove("eday")
                // Example: type -4 sends key=this_week with no sday or eday; type -8 only records
                // the error and leaves key as it was.
                when (dateRangeChooser.type) {
                    -2 -> builder.put(key, "today")
                    -3 -> builder.put(key, "yesterday")
                    -4 -> builder.put(key, "this_week")
                    -5 -> builder.put(key, "this_month")
                    -6 -> builder.put(key, "three_month")
                    -7 -> builder.put(key, "all")
                    -8 -> CrashReportUtil.recErrorMsg("CUSTOM_DAYS is not allow be here")
                    else -> {
                        // Any code outside -1 to -8, such as 5, is treated like -1.
                        builder.put(key, "custom")
                        builder.put("sday", dateRangeChooser.formatStartTime)
                        builder.put("eday", dateRangeChooser.formatEndTime)
                    }
                }
            }
        }

        @JvmStatic
        fun getParams(dateRangeChooser: DateRangeChooser, builder: MutableMap<String, String>, key: String): MutableMap<String, String> {
            if (dateRangeChooser.type == -1) {
                builder.put(key, "custom")
                builder.put("sday", dateRangeChooser.formatStartTime)
                builder.put("eday", dateRangeChooser.formatEndTime)
            } else {
                builder.remove("sday")
                builder.remove("eday")
                // Here -8 yields an empty string, which is stored under key below, unlike in the
                // ParamsBuilder variant.
                val type = when (dateRangeChooser.type) {
                    -2 -> "today"
                    -3 -> "yesterday"
                    -4 -> "this_week"
                    -5 -> "this_month"
                    -6 -> "three_month"
                    -7 -> "all"
                    -8 -> {
                        CrashReportUtil.recErrorMsg("CUSTOM_DAYS is not allow be here")
                        ""
                    }
                    else -> {
                        builder.put(key, "custom")
                        builder.put("sday", dateRangeChooser.formatStartTime)
                        builder.put("eday", dateRangeChooser.formatEndTime)
                        // null marks that the custom values are already written, so nothing more
                        // is stored under key.
                        null
                    }
                }
                type?.let { builder.put(key, type) }
            }
            return builder
        }

        @JvmStatic
        fun addParams(dateRangeChooser: DateRangeChooser, builder: MutableMap<String, String>) {
            if (dateRangeChooser.type == -1) {
                // Under "days", a custom range is sent as "-1" rather than "custom".
                builder.put("days", "-1")
                builder.put("sday", dateRangeChooser.formatStartTime)
                builder.put("eday", dateRangeChooser.formatEndTime)
            } else {
                builder.remove("sday")
                builder.remove("eday")
                val type: String? = when (dateRangeChooser.type) {
                    -2 -> "today"
                    -3 -> "yesterday"
                    -4 -> "this_week"
                    -5 -> "this_month"
                    -6 -> "three_month"
                    -7 -> "all"
                    -8 -> {
                        CrashReportUtil.recErrorMsg("CUSTOM_DAYS is not allow be here")
                        ""
                    }
                    else -> {
                        builder.put("days", "-1")
                        builder.put("sday", dateRangeChooser.formatStartTime)
                        builder.put("eday", dateRangeChooser.formatEndTime)
                        null
                    }
                }
                type?.let { builder.put("days", it) }
            }
        }
    }

}
