/*
 * Int codes for how Bugtags is invoked; the source-retained IntDef lets Lint check annotated
 * parameters, and BugTagsUtils maps them to library values.
 */
package com.solriro.common.bugtag

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * bugtags上传类型，摇一摇，气泡
 */
@IntDef(BugTagsType.NONE, BugTagsType.SHAKE, BugTagsType.BUBBLE)
@Retention(AnnotationRetention.SOURCE)
annotation class BugTagsType {
    companion object {
        const val NONE = 1
        const val SHAKE = 2
        const val BUBBLE = 3
    }
}
