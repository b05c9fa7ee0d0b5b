/*
 * Defines page and data-type constants for product attributes and maps integer input-type codes to
 * ProductInputType.
 */
@file:JvmName("ProductAttributeKt")

package com.zennelia.domain.model

import com.zennelia.domain.model.ProductInputType.*

const val PagerFirst = 1
const val PagerSecond = 2
const val PagerThird = 3
const val DataTypeString = 0 //字符串
const val DataTypeValue = 1 //值
const val DataTypeDecimal = 2 //数值
const val DataTypeArray = 3 //数组

/**
 * The codes match the enum's constructor arguments; null, 4 and any other unlisted code give
 * UnKnownType.
 */
fun getByType(type: Int?): ProductInputType {
    return when (type) {
        -1 -> {
            InputNumber
        }
        0 -> {
            InputText
        }
        1 -> {
            Spinner
        }
        2 -> {
            CheckBox
        }
        3 -> {
            SingleChoice
        }
        5 -> {
            DateChoice
        }
        else -> {
            UnKnownType
        }
    }
}
