package com.solriro.common.alilog

/**
 * Told when a log client has sent a log successfully.
 */
interface LogSuccessListener {
    fun onSuccess()
}
