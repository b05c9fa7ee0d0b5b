/*
 * Builds numeric input filters for EditText fields. Two methods wrap NumberValueFilter with sign
 * and decimal switches and a digit count that defaults to PrecisionHelper's common precision. A
 * third method sets DecimalDigitsInputFilter(2, 2) for discount fields. The methods that take an
 * EditText replace its whole filter array and return the same view, so calls can be chained.
 */
package net.zennelia.admin.module.helper

import android.text.InputFilter
import android.widget.EditText

import com.solriro.zennelia.common.utils.NumberValueFilter

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.helper.DecimalDigitsInputFilter

/**
 * 输入框数字限制
 */
object EditControlHelper {

    /**
     * Returns a one-element array ready to assign to filters; with no arguments, keepDecimalNumber
     * comes from getCommonPrecision() with PRECISION_COMMON, which is 2.
     */
    @JvmStatic
    @JvmOverloads
    fun editTextFilter(
        sign: Boolean = true,
        decimal: Boolean = true,
        keepDecimalNumber: Int = PrecisionHelper.getCommonPrecision()
    ):Array<InputFilter>{
        return arrayOf<InputFilter>(NumberValueFilter(sign, decimal).setDigits(keepDecimalNumber))
    }

    /**
     * Because editText sits between defaulted parameters, Java callers get overloads (editText),
     * (sign, editText) and (sign, decimal, editText), while Kotlin callers must name editText to
     * skip sign or decimal.
     */
    @JvmStatic
    @JvmOverloads
    fun editTextWrapper(
        sign: Boolean = true,
        decimal: Boolean = true,
        editText: EditText,
        keepDecimalNumber: Int = PrecisionHelper.getCommonPrecision()
    ): EditText {
        editText.filters = arrayOf<InputFilter>(NumberValueFilter(sign, decimal).setDigits(keepDecimalNumber))
        return editText
    }

    @JvmStatic
    @JvmOverloads
    fun discountEditTextFilter(editText:EditText):EditText{
        val filter= DecimalDigitsInputFilter(2, 2)
        // Discount mode is switched on only when AppTypeUtils.isForeign is false; otherwise the
        // filter keeps its default mode.
        if(!AppTypeUtils.isForeign){
            filter.setDiscountMode(true)
        }
        editText.filters = arrayOf<InputFilter>(filter)
        return editText
    }


}
