/*
 * Holds a single Int constant, ATTACHMENT, equal to 1, in a companion object with no state.
 */
package net.zennelia.admin.constant

class From {
    companion object {
        const val ATTACHMENT = 1
    }
}
