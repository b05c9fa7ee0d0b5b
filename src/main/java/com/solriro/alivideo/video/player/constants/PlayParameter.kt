package com.solriro.alivideo.video.player.constants

/** The video the module's own start plays, its play auth once fetched, and the VOD region. */
object PlayParameter {
    var VID = ""
    var AUTH = ""
    const val PLAY_PARAM_REGION = "cn-shanghai"
}
