/*
 * Ties a color and size to an id and skuCode; every field is mutable.
 */
package net.zennelia.lib.core.bean

class MaskSku(
    var color: String,
    var size: String,
    var id: String,
    var skuCode: String
)
