/*
 * Input widget kinds with integer codes, which are constructor-only and not kept as properties.
 */
package com.zennelia.domain.model

enum class ProductInputType(type:Int) {
    InputNumber(-1),
    InputText(0),
    Spinner(1),
    CheckBox(2),
    SingleChoice(3),
    DateChoice(5),
    UnKnownType(-12345),
}
