package com.solriro.alivideo.bean

import java.io.Serializable

/**
 * One attachment: its id, the picture (or the video's cover) and, for a video, its id on the
 * video service.
 */
class PicVideoBean(val type: ShowType) : Serializable {
    var id: String? = null
    var picUrl: String? = null
    var vid: String? = null
}
