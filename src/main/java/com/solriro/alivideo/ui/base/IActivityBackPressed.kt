package com.solriro.alivideo.ui.base

/** A page that may take the back key before its activity does. */
interface IActivityBackPressed {
    /** True when the page handled it. */
    fun onActivityBackPressed(): Boolean
}
