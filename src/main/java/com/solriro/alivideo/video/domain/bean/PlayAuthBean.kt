package com.solriro.alivideo.video.domain.bean

/** The auth that lets a video of the VOD service play. */
class PlayAuthBean {
    var playAuth: String = ""
}
