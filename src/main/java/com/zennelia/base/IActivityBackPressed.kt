package com.zennelia.base

/**
 * A fragment that wants the back key first; true when it handled the key.
 */
interface IActivityBackPressed {
    fun onActivityBackPressed(): Boolean
}
