package com.solriro.alivideo.bean

/** What an attachment shows: a picture or a video. */
enum class ShowType {
    PIC, VIDEO
}
