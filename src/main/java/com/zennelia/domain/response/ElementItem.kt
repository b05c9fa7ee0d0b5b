/*
 * A mutable attribute record holding its selectable values, units, an Int input type and an
 * optional RelyItem list.
 */
package com.zennelia.domain.response

data class ElementItem(
    var attrID:Long?,
    var name:String,
    var required:Boolean,
    var isSKUAttribute:Boolean,
    var attrValues:List<AttributeValue>,
    var selectValue : Any?,
    var units:List<String>,
    var inputType:Int,
    var relyAnd:List<RelyItem>?
)
