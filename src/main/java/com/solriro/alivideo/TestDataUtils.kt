package com.solriro.alivideo

import com.solriro.alivideo.bean.Attachment
import com.solriro.alivideo.manager.VideoManager

/** The module's own start keeps no attachments of its own: its data is what the host set. */
object TestDataUtils {
    fun getNewData(): Attachment = VideoManager.attachment ?: Attachment()
}
