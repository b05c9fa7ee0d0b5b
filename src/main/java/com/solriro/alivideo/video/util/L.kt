package com.solriro.alivideo.video.util

import android.util.Log

/** The module's log, on only when init turned it on. */
object L {
    private var enabled = false
    private var tag = "alivideo"

    @JvmStatic
    fun init(enabled: Boolean, tag: String) {
        this.enabled = enabled
        this.tag = tag
    }

    @JvmStatic
    fun e(msg: String) {
        if (enabled) Log.e(tag, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        if (enabled) Log.i(tag, msg)
    }
}
