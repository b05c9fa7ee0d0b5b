/*
 * Mutable holder for one menu entry: its type number, icon, label, text colour, size and divider
 * flag.
 */
package com.solriro.gm_menu_button

import kotlin.jvm.JvmField

class ShortCutItem constructor(
        @JvmField var type: Int,
        @JvmField var icon: Int = 0,
        @JvmField var text: CharSequence = "",
        @JvmField var textColor: Int = 0,
        @JvmField var textSize: Int = 17,
        @JvmField var hasLine: Boolean = false)
