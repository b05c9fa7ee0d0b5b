/*
 * Exposes two integer constants on the companion object: TYPE_NORMAL is 0 and TYPE_TOTAL is 1.
 */
package net.zennelia.lib.core.bean

interface Type {
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_TOTAL = 1
    }

}
