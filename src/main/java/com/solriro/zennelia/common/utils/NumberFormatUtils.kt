/*
 * Builds DecimalFormat pattern strings from a count of decimal places and a thousands-separator
 * flag, and formats numbers either with a caller's pattern or with a fixed two-decimal pattern. A
 * string from getPattern is meant to be passed to format(number, pattern). The shared format2
 * instance is the only state, and only format(obj) uses it.
 */
package com.solriro.zennelia.common.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberFormatUtils {
    private val format2 = DecimalFormat("#0.00")
    private const val ONE = 1
    private const val TWO = 2
    private const val Three = 3
    private const val Four = 4
    private const val Five = 4

    private const val ZeroDecimal = "#"
    private const val OneDecimal = "#0.0"
    private const val TwoDecimal = "#0.00"
    private const val ThreeDecimal = "#0.000"
    private const val FourDecimal = "#0.0000"

    private const val ZeroThousandDecimal = "###,###"
    private const val OneThousandDecimal = "###,##0.0"
    private const val TwoThousandDecimal = "###,##0.00"
    private const val ThreeThousandDecimal = "###,##0.000"
    private const val FourThousandDecimal = "###,##0.0000"


    /**
     * For example, scale 2 with separators gives "###,##0.00", which formats 1234.5 as "1,234.50".
     * A negative scale falls to the last branch.
     */
    fun getPattern(scale: Int, isThousandSeparator: Boolean): String {

        val result: String
        if (scale >= Five) {
            result = getDecimal(scale, isThousandSeparator)
        } else if (scale >= Four) {
            result = if (isThousandSeparator) FourThousandDecimal else FourDecimal
        } else if (scale >= Three) {
            result = if (isThousandSeparator) ThreeThousandDecimal else ThreeDecimal
        } else if (scale >= TWO) {
            result = if (isThousandSeparator) TwoThousandDecimal else TwoDecimal
        } else if (scale >= ONE) {
            result = if (isThousandSeparator) OneThousandDecimal else OneDecimal
        } else {
            result = if (isThousandSeparator) ZeroThousandDecimal else ZeroDecimal
        }
        return result
    }

    /**
     * Appends one "0" per decimal place after the integer part, so scale 6 without separators
     * gives "#0.000000".
     */
    private fun getDecimal(scale: Int, isThousandSeparator: Boolean): String {
        val sb = StringBuilder()
        if (isThousandSeparator) {
            if (scale != 0) {
                sb.append("###,##0.")
                for (i in 0 until scale) {
                    sb.append("0")
                }
            } else {
                sb.append("#")
            }
        } else {
            if (scale != 0) {
                sb.append("#0.")
                for (i in 0 until scale) {
                    sb.append("0")
                }
            } else {
                sb.append("###,###")
            }
        }
        return sb.toString()
    }


    /**
     * 格式化数字
     * @param number     数值
     * @param pattern    数字格式
     * @param isSymbols  true时小数分隔符使用'.'
     */
    fun format(number: Number, pattern: String, isSymbols: Boolean = false): String {
        // A new DecimalFormat is built on each call with default-locale symbols. isSymbols
        // replaces only the decimal separator, and the grouping separator stays locale-specific.
        // Rounding is DecimalFormat's default, HALF_EVEN.
        val decimalFormat = DecimalFormat(pattern)
        if (isSymbols) {
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = '.'
            decimalFormat.decimalFormatSymbols = symbols
        }
        return decimalFormat.format(number)
    }


    fun format(obj: Any?): String {
        if (obj == null) {
            return "0.00"
        }
        return if (obj is String) {
            format2.format(obj.replace(",".toRegex(), ".").toDouble())
        } else {
            // DecimalFormat.format throws IllegalArgumentException unless obj is a Number.
            format2.format(obj)
        }
    }

}
