package com.solriro.alivideo.manager

/** What the host app does for the module: a new mask token, and binding an uploaded video. */
interface OnOperationListener {
    fun maskTokenOverdue()
    fun onVideoUpLoad(vid: String, isPrivate: Boolean)
}
