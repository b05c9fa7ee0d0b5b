/*
 * Template kinds, each with a numeric code and a string value; UnKnow uses code 0.
 */
package com.zennelia.domain.model

enum class TemplateType(val code:Int,val value:String) {
    UnKnow(0,""),
    Basic(1,"basic"),
    Standard(2,"standard"),
    Beautifully(3,"3D"),
}
