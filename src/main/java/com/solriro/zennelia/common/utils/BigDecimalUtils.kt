/*
 * Null-tolerant helpers that convert among BigDecimal, Double, Int, Float and String with fallback
 * defaults, compare BigDecimals, and do arithmetic that treats null as zero. Comparisons use
 * compareTo, so scale is ignored and 1.0 equals 1.00. The object holds no mutable state.
 * @JvmStatic and @JvmOverloads let Java callers use these as static methods and drop trailing
 * default arguments.
 */
package com.solriro.zennelia.common.utils

import java.math.BigDecimal
import java.math.BigDecimal.valueOf

object BigDecimalUtils {

    val negativeOne: BigDecimal = valueOf(-1L)

    /**
     * 判空
     */
    @JvmOverloads
    @JvmStatic
    fun bigDecimalCheckNull(value: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal = value ?: defaultValue

    @JvmOverloads
    @JvmStatic
    fun doubleToBigDecimal(value: Double?, defaultValue: Double = 0.0): BigDecimal = value?.let {
        valueOf(it)
    } ?: valueOf(defaultValue)

    @JvmOverloads
    @JvmStatic
    fun bigDecimalToDouble(value: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): Double = value?.toDouble() ?: defaultValue.toDouble()

    /**
     * When value is null the default is returned as given, not made absolute; the negate helper
     * below works the same way.
     */
    @JvmOverloads
    @JvmStatic
    fun bigDecimalToBigDecimalAbs(value:BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal = value?.abs() ?: defaultValue

    @JvmOverloads
    @JvmStatic
    fun bigDecimalToBigDecimalNegate(value:BigDecimal?, defaultValue :BigDecimal = BigDecimal.ZERO): BigDecimal = value?.negate() ?: defaultValue

    /**
     * Going through valueOf is what makes 1.005 round to 1.01: Double.toString gives "1.005", so
     * HALF_UP sees an exact tie.
     */
    @JvmOverloads
    @JvmStatic
    fun doubleScale(d: Double,scale :Int = 2):Double = bigDecimalToDouble( doubleToBigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP))

    /**
     * 将BigDecimal转为Double， 如果value为null，返回null
     * !! 注意: 与bigDecimalToDouble的区别是返回的对象变了
     **/
    @JvmOverloads
    @JvmStatic
    fun bigDecimalToDoubleMaybeNull(value: BigDecimal?): Double? = value?.toDouble()

    /**
     * toInt drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
     */
    @JvmOverloads
    @JvmStatic
    fun bigDecimalToInt(value: BigDecimal?, defaultValue: Int = 0): Int = value?.toInt() ?: defaultValue

    /**
     * A non-null value is always rescaled to two places HALF_UP, so 2.345 gives 2.35. A null value
     * returns the default without rescaling.
     */
    @JvmOverloads
    @JvmStatic
    fun bigDecimalToBigDecimalWithRoundHalfUp(value:BigDecimal?, defaultValue :BigDecimal = BigDecimal.ZERO): BigDecimal = value?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: defaultValue

    @JvmOverloads
    @JvmStatic
    fun intToBigDecimal(value: Int?, defaultValue: Int = 0): BigDecimal = value?.let { valueOf(it.toLong()) } ?: valueOf(defaultValue.toLong())

    @JvmOverloads
    @JvmStatic
    fun stringToDoubleNoLimit(value: String?, defaultValue: Double = 0.0): Double {
        var result = defaultValue
        if (value == null || value.isEmpty()) {
            return defaultValue
        }
        try {
            result = java.lang.Double.valueOf(value)
        } catch (e: NumberFormatException) {
            L.e("$value is not legal double string")
            e.printStackTrace()
        }

        return result
    }

    @JvmOverloads
    @JvmStatic
    fun stringToFloat(value: String?, defaultValue: Float = 0f): Float {
        var result = defaultValue
        if (value == null || value.isEmpty()) {
            return defaultValue
        }
        try {
            result = java.lang.Float.valueOf(value)
        } catch (e: NumberFormatException) {
            L.e(value + " is not legal double string")
            e.printStackTrace()
        }

        return result
    }

    @JvmOverloads
    @JvmStatic
    fun stringToInt(value: String?, defaultValue: Int = 0): Int {
        var result = defaultValue
        if (value == null || value.isEmpty()) {
            return defaultValue
        }
        try {
            result = Integer.valueOf(value)
        } catch (e: NumberFormatException) {
            L.e("$value is not legal double string")
            e.printStackTrace()
        }

        return result
    }

    @JvmOverloads
    @JvmStatic
    fun stringToBigdecimal(value: String?, defaultValue: BigDecimal = BigDecimal.ZERO):BigDecimal{
        var result = defaultValue
        if (value == null || value.isEmpty()) {
           return defaultValue
        }
        try {
            result = BigDecimal(value)
        } catch (e: NumberFormatException) {
            L.e(value + " is not legal double string")
            e.printStackTrace()
        }

        return result
    }


    @JvmStatic
    fun equals(b1: BigDecimal?, b2: BigDecimal?): Boolean = b1 != null && b2 != null && b1.compareTo(b2) == 0

    @JvmStatic
    fun equalZero(b1: BigDecimal?): Boolean = b1 == null || b1.compareTo(BigDecimal.ZERO) == 0

    @JvmStatic
    fun moreThanZero(b1: BigDecimal?): Boolean = b1 != null && b1.compareTo(BigDecimal.ZERO) == 1

    @JvmStatic
    fun moreEqualZero(b1: BigDecimal?): Boolean = b1 == null || b1.compareTo(BigDecimal.ZERO) == 1 || b1.compareTo(BigDecimal.ZERO) == 0

    @JvmStatic
    fun lessThanZero(b1: BigDecimal?): Boolean = b1 != null && b1.compareTo(BigDecimal.ZERO) == -1

    @JvmStatic
    fun lessEqualZero(b1: BigDecimal?): Boolean = b1 == null || b1.compareTo(BigDecimal.ZERO) == -1 || b1.compareTo(BigDecimal.ZERO) == 0

    @JvmStatic
    fun moreThan(b1: BigDecimal?, b2: BigDecimal?): Boolean = b1 != null && b2 != null && b1.compareTo(b2) == 1

    @JvmStatic
    fun moreThanEquals(b1: BigDecimal?, b2: BigDecimal?): Boolean = b1 != null && b2 != null && (b1.compareTo(b2) == 1 || b1.compareTo(b2) == 0)

    @JvmStatic
    fun lessThan(b1: BigDecimal?, b2: BigDecimal?): Boolean = b1 != null && b2 != null && b1.compareTo(b2) == -1

    @JvmStatic
    fun lessThanEquals(b1: BigDecimal?, b2: BigDecimal?): Boolean = b1 != null && b2 != null && (b1.compareTo(b2) == -1 || b1.compareTo(b2) == 0)

    @JvmStatic
    fun safeAdd(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        val bb1 = b1 ?: BigDecimal.ZERO
        val bb2 = b2 ?: BigDecimal.ZERO
        return bb1.add(bb2)
    }

    @JvmStatic
    fun safeSubtract(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        val bb1 = b1 ?: BigDecimal.ZERO
        val bb2 = b2 ?: BigDecimal.ZERO
        return bb1.subtract(bb2)
    }

    /**
     * 除法保留两位小数，失败时返回0
     */
    @JvmStatic
    fun safeDivide(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        // The quotient is always two places HALF_UP, so 10/3 gives 3.33 and 2/3 gives 0.67.
        // Division by zero throws ArithmeticException, which is caught and returns 0, as does a
        // null operand.
        if (b1 != null && b2 != null) {
            try {
                return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP)
            } catch (e: Exception) {
                return BigDecimal.ZERO
            }
        }
        return BigDecimal.ZERO
    }

    @JvmStatic
    fun safeMultiply(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        // The product's scale is the sum of the operand scales, so 1.5 × 2.00 gives 3.000.
        if (b1 != null && b2 != null) {
            return b1.multiply(b2)
        }
        return BigDecimal.ZERO
    }

    @JvmStatic
    fun safeRem(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        // The remainder takes the dividend's sign, so -7 rem 3 is -1. Unlike safeDivide, a zero
        // divisor's ArithmeticException is not caught here.
        if (b1 != null && b2 != null) {
            return b1.remainder(b2)
        }
        L.e("b1 or b2 have null")
        return BigDecimal.ZERO
    }

}
