/*
 * Ties an attribute item to its type, target page, key and data type, with optional dependencies.
 */
package com.zennelia.domain.model

import com.zennelia.domain.response.AttributeItem

data class ProductAttribute(val attributeType:ProductAttributeType,val targetPager:Int,val data:AttributeItem,val targetKey:String,val targetDataType:Int,var relyAttributeTypes:MutableList<RelyTypeCode>? = null)
