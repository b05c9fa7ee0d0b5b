/*
 * Reports whether a share succeeded, along with a message text.
 */
package net.zennelia.admin.sdk

interface OnShareListener {
    fun result(isSuccess: Boolean, msg: String)
}
