package com.solriro.common.bugtag

/**
 * Told by [ShakeUtils] when the phone is shaken.
 */
interface OnShakeListener {
    fun onShake()
}
