/*
 * Limits numeric text input to a set number of integer and decimal digits. filter first lets
 * DigitsKeyListener, set to unsigned with decimals allowed, strip bad characters, then builds the
 * text the edit would produce and keeps the edit only if that text matches the digit pattern.
 * Discount mode also accepts one fewer integer digit with one more decimal digit.
 */
package net.zennelia.admin.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.DigitsKeyListener

import java.util.regex.Pattern

class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) :
    DigitsKeyListener(false, true) {
    var mPattern: Pattern =
        Pattern.compile(String.format("[0-9]{0,%d}+(\\.[0-9]{0,%d})?", digitsBeforeZero, digitsAfterZero))
    /**
     * With (5, 2), the normal pattern allows up to 5 integer and 2 decimal digits, and this one up
     * to 4 and 3.
     */
    var mDiscountPattern: Pattern =
        Pattern.compile(String.format("[0-9]{0,%d}+(\\.[0-9]{0,%d})?", digitsBeforeZero - 1, digitsAfterZero + 1))
    private var discountMode = false

    fun setDiscountMode(discount: Boolean) {
        discountMode = discount
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        var ret = super.filter(source, start, end, dest, dstart, dend)
        var startWithPot: Int
        var endWithPot: Int
        var newStr = source
        // A non-null ret means the parent changed the input, so its full length is used instead of
        // start to end.
        if (ret != null) {
            newStr = ret
            startWithPot = 0
            endWithPot = ret.length
        } else {
            startWithPot = start
            endWithPot = end
        }

        // 点号替换
        if (newStr.toString() == "." && dstart == 0) {
            return "0."
        }

        // 0 前置替换
        val isCompleteReplacement = (dstart == 0 && dend == dest.length)
        // While the field holds just "0", any non-dot edit that does not replace the whole text is
        // rejected, so "0" cannot become "05".
        if (newStr.toString() != "." && dest.toString() == "0" && !isCompleteReplacement) {
            return ""
        }
        // 限制整数部分和小数部分位数
        val destStr = StringBuilder(dest)
        // An empty source is a deletion of [dstart, dend). Otherwise the text replaces
        // [dstart, dend).
        if ("" == newStr) {
            destStr.replace(dstart, dend, "")
        } else {
            destStr.replace(dstart, dend, newStr.toString())
        }

        val sourceText = destStr.toString()
        val sourceLen = endWithPot - startWithPot
        if (discountMode) {
            val matcher = mPattern.matcher(sourceText)
            val discountMatch = mDiscountPattern.matcher(sourceText)
            // Either pattern may pass, so with (5, 2) both "12345.6" and "1.234" are accepted.
            if (!matcher.matches() && !discountMatch.matches()) {
                return checkCanDelete(sourceLen, dest, sourceText)
            }
        } else if (!mPattern.matcher(sourceText).matches()) {
            return checkCanDelete(sourceLen, dest, sourceText)
        }
        // Accepted edits return the characters, filtered by the parent if it changed them, as new
        // text.
        ret = SpannableStringBuilder(newStr, startWithPot, endWithPot)

        return ret
    }

    /**
     * Gives the replacement for a rejected edit: with (3, 2), deleting the dot of "123.45" would
     * give "12345", which fails, so "." is returned and the dot stays; all other rejections return
     * empty.
     */
    private fun checkCanDelete(sourceLen: Int, dest: Spanned, sourceText: String): String {
        try {
            //删除小数点时保留小数点
            if (sourceLen == 0 && !TextUtils.isEmpty(dest) && dest.contains(".")
                && !TextUtils.isEmpty(sourceText) && !sourceText.contains(".")
            ) {
                return "."
            }
        } catch (e: Exception) {
            return ""
        }
        return ""
    }
}
