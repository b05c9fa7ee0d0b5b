/*
 * Parses numbers from text and rescales BigDecimal values to the precision and rounding rule
 * carried by a PrecisionAndStrategy before formatting them as text. Strings go through
 * stringToBigDecimal, which falls back to a caller default. Type 12 values then take the quantity
 * path, which strips trailing zeros. Every other type takes the general rescaling path. The scale
 * that results picks the NumberFormatUtils pattern used for the final string.
 */
package net.zennelia.admin.module.helper

import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.L
import com.solriro.zennelia.common.utils.NumberFormatUtils
import java.math.BigDecimal

object PrecisionStrategyHelper {
    /**
     * General rescaling: it pads with zeros when the value has fewer decimals than wanted, and
     * rounds by strategy when it has more. For example, 1.2345 to 2 places gives 1.23 with
     * strategy 1 (half-up), 1.24 with 2 (up) and 1.23 with 3 (down). Any other strategy throws,
     * but only when rounding is reached.
     */
    private fun updateByPrecisionAndStrategy(
        precisionAndStrategy: PrecisionAndStrategy,
        s: BigDecimal
    ): BigDecimal {
        var result = s
        var wantPrecision = PrecisionHelper.getCommonPrecision(precisionAndStrategy.type)
        val strategy: Int = precisionAndStrategy.strategy
        val originalPrecision = result.scale()

        //类型18保持原有小数位
        if (18 == precisionAndStrategy.type) {
            // Setting the same scale never rounds, so type 18 bypasses the strategy check
            // entirely.
            return result.setScale(originalPrecision)
        }

        if (originalPrecision < wantPrecision) {
            // Widening needs no rounding mode; for example, 5.1 with 2 wanted becomes 5.10.
            result = result.setScale(wantPrecision)
        } else if (result.scale() > wantPrecision) {
            //类型15不截取小数位
            if (15 == precisionAndStrategy.type) {
                // Type 15 keeps every digit, yet the strategy below must still be 1 to 3 or this
                // throws.
                wantPrecision = originalPrecision
            }
            result = when (strategy) {
                1 -> result.setScale(wantPrecision, BigDecimal.ROUND_HALF_UP)
                2 -> result.setScale(wantPrecision, BigDecimal.ROUND_UP)
                3 -> result.setScale(wantPrecision, BigDecimal.ROUND_DOWN)
                else -> throw  IllegalArgumentException("Num Format Exception")
            }
        }

        return result
    }

    /**
     * 直接获取设置精度后的结果
     *
     * @param value               需要转换的数字，字符串类型
     * @param defaultValue        转换异常时，返回的数据的默认值
     * precisionAndStrategy 转换精度和策略
     * @param isThousandSeparator 是否设置千位分隔符
     * @param isSymbols           是否显示货币单位
     * @return
     */
    @JvmStatic
    @JvmOverloads
    fun stringToString(
        value: String?,
        defaultValue: BigDecimal,
        precisionAndStrategy: PrecisionAndStrategy = PrecisionAndStrategy(1, 10),
        isThousandSeparator: Boolean = true,
        isSymbols: Boolean = false
    ): String {
        // Unparseable or empty input is formatted as defaultValue rather than failing.
        val bigDecimal = stringToBigDecimal(value, defaultValue)
        return bigDecimalToString(bigDecimal, precisionAndStrategy, isThousandSeparator, isSymbols)
    }

    /**
     * 更新数据精度
     *
     * @param value
     */
    private fun updateByPrecisionAndStrategyForQuantity(value: BigDecimal): BigDecimal {
        // The value is rebuilt from plain text. A value like 1200, which stripTrailingZeros turns
        // into 1.2E+3, is therefore passed as "1200". Similarly, 12.500 comes back as 12.5 and
        // zero as 0.
        return if (BigDecimalUtils.equalZero(value))
            BigDecimalUtils.stringToBigdecimal(BigDecimal.ZERO.stripTrailingZeros().toPlainString())
        else BigDecimalUtils.stringToBigdecimal(value.stripTrailingZeros().toPlainString())
    }

    /**
     * 通过转换精度和策略转换数据，最终返回BigDecimal类型数据
     *
     * @param value
     * precisionAndStrategy
     * @return
     */
    @JvmStatic
    @JvmOverloads
    fun bigDecimalToBigDecimal(
        value: BigDecimal,
        precisionAndStrategy: PrecisionAndStrategy = PrecisionAndStrategy(1, 10),
        isLocalCalculate: Boolean = true
    ): BigDecimal {
        // This goes straight to the general rescaling, so type 12 is not given the quantity
        // handling that bigDecimalToString applies.
        return updateByPrecisionAndStrategy(precisionAndStrategy, value)
    }

    /**
     * 字符串转换为BigDecimal
     *
     * @param value            需要转换的数字，字符串类型
     * @param defaultValue     转换异常时，返回的数据的默认值
     * @return
     */
    @JvmStatic
    @JvmOverloads
    fun stringToBigDecimal(value: String?, defaultValue: BigDecimal): BigDecimal {
        // Null or empty text returns the default silently. Malformed text, including text with
        // surrounding spaces, is logged before the default is returned.
        return if (value == null || value.isEmpty()) {
            defaultValue
        } else {
            try {
                BigDecimal(value)
            } catch (e: NumberFormatException) {
                L.e(e.toString())
                defaultValue
            }
        }

    }

    /**
     * 更新数据精度，供外部调用
     *
     * @param value
     * @param precisionAndStrategy
     * @param isThousandSeparator
     * @param isSymbols
     * @return
     */
    @JvmStatic
    @JvmOverloads
    fun bigDecimalToString(
        value: BigDecimal,
        precisionAndStrategy: PrecisionAndStrategy = PrecisionAndStrategy(1, 10),
        isThousandSeparator: Boolean = true,
        isSymbols: Boolean = false
    ): String {
        val tempValue: BigDecimal
        if (12 == precisionAndStrategy.type) {
            tempValue =
                updateByPrecisionAndStrategyForQuantity(value)
        } else {
            tempValue = updateByPrecisionAndStrategy(precisionAndStrategy, value)
        }
        // The pattern is chosen from the rescaled value's scale, so the digits shown follow the
        // rescaling step above.
        val pattern = NumberFormatUtils.getPattern(
            tempValue.scale(),
            isThousandSeparator
        )
        return NumberFormatUtils.format(tempValue, pattern, isSymbols)

    }

}
