/*
 * Lists the allowed action keys for long-press menu entries; with SOURCE retention, @StringDef
 * only lets lint check String values annotated with LongClickType and keeps nothing at runtime.
 */
package net.zennelia.admin.dialog

import androidx.annotation.StringDef

@StringDef(
    LongClickType.LONG_RECOMMEND,
    LongClickType.LONG_DOWN_SHELF,
    LongClickType.LONG_STOP_USE,
    LongClickType.LONG_DELETE
)
@Retention(AnnotationRetention.SOURCE)
annotation class LongClickType {
    companion object {
        const val LONG_RECOMMEND = "recommend"
        const val LONG_DOWN_SHELF = "downShelf"
        const val LONG_STOP_USE = "stop_use"
        const val LONG_DELETE = "delete"
    }
}
