/*
 * Callback receiving the boolean outcome of a permission check.
 */
package net.zennelia.admin.helper

interface CheckListener {
    fun checkResult(isSuccess: Boolean)
}
