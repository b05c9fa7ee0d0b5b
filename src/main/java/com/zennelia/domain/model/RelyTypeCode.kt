/*
 * Pairs an attribute type with a list of related codes and a changeable current code.
 */
package com.zennelia.domain.model

data class RelyTypeCode(val productAttributeType:ProductAttributeType,val relatedCodes:MutableList<Int>,var currentCode:Int)
