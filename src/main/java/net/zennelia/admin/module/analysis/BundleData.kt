/*
 * Holds header strings plus action and notice text as one mutable value.
 */
package net.zennelia.admin.module.analysis

data class BundleData(
    var headStr: Array<String>,
    var action: String,
    var notice: String
)
