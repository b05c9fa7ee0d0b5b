/*
 * Declared open so it can be subclassed; both properties are nullable and mutable.
 */
package com.zennelia.domain.response

open class RelyItem(
    var relyColumn:String?,
    var valueIfRequired:List<Int>?,
)
