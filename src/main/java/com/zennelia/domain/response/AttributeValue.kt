/*
 * Open holder for an attribute name and text value, with nullable numeric IDs.
 */
package com.zennelia.domain.response

open class AttributeValue(
    var attributeID: Long?,
    var valueID: Long?,
    var attributeName: String,
    var value: String,
){}
