/*
 * Stores the flavor given to init; isForeign is true only for "foreign", and false before init.
 */
package com.solriro.common

object ZenneliaCommonAppHelper {
    private var buildFlavor: String = ""
    fun init(buildFlavor: String) {
        this.buildFlavor = buildFlavor
    }

    @JvmStatic
    fun isForeign(): Boolean {
        return "foreign" == buildFlavor
    }
}
