package com.solriro.alivideo.video.domain.bean

/** A new video of the VOD service: its id, the address its file goes to and the auth of that upload. */
class UploadAuthBean {
    var videoId: String = ""
    var uploadAddress: String = ""
    var uploadAuth: String = ""
}
