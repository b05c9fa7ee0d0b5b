/*
 * Holds an activity entry read from JSON through Gson's SerializedName mapping, plus an optional
 * admin_config block with an image, a title and two buttons. Each button carries a label,
 * word_color and bd_color values given as R, G, B integers, an action and a url. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing from
 * the JSON keep the defaults shown.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * The string fields default to empty, except activity_remind, which defaults to the string "0".
 * activity_version defaults to -1.
 */
data class Activity(
    @SerializedName("activity")
    val activity: String = "",
    @SerializedName("activity_remind")
    val activityRemind: String = "0",
    @SerializedName("activity_open")
    val activityOpen: String = "",
    @SerializedName("activity_url")
    val activityUrl: String = "",
    @SerializedName("activity_version")
    val activityVersion: Int = -1,
    @SerializedName("admin_config")
    val adminConfig: AdminConfig? = null
) {
    /**
     * This block is null when admin_config is absent. Its title is nullable, unlike the button
     * titles, so a missing title reads as null rather than "".
     */
    data class AdminConfig(
        @SerializedName("img")
        val img: String = "",
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("left_button")
        val leftButton: LeftButton? = null,
        @SerializedName("right_button")
        val rightButton: RightButton? = null
    ) {
        /**
         * The left and right buttons have identical fields but separate nested types, so one
         * cannot be passed where the other is expected without copying each field.
         */
        data class LeftButton(
            @SerializedName("title")
            val title: String = "",
            @SerializedName("word_color")
            val wordColor: WordColor? = null,
            @SerializedName("bd_color")
            val bdColor: BdColor? = null,
            @SerializedName("action")
            val action: String = "",
            @SerializedName("url")
            val url: String = ""
        ) {
            /**
             * Each missing channel reads as 0, so {"R":255} gives r=255, g=0, b=0. Values outside
             * 0 to 255 are not checked and pass through unchanged.
             */
            data class BdColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )

            data class WordColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )
        }

        data class RightButton(
            @SerializedName("title")
            val title: String = "",
            @SerializedName("word_color")
            val wordColor: WordColor? = null,
            @SerializedName("bd_color")
            val bdColor: BdColor? = null,
            @SerializedName("action")
            val action: String = "",
            @SerializedName("url")
            val url: String = ""
        ) {
            /**
             * These color classes have the same fields and defaults as the left button's, but they
             * are distinct types.
             */
            data class BdColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )

            data class WordColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )
        }
    }
}
