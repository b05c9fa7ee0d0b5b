/*
 * Filters typed input for decimal numbers. DigitsKeyListener first limits input to digits, an
 * optional sign and a decimal point. filter then checks the result against the text already
 * present. It drops a '.' when digits is 0, turns a leading '.' into "0.", and blocks anything but
 * '.' after a lone "0" unless the whole text is replaced. It also blocks input that would leave
 * more than digits characters after the point. Returning "" rejects the change, and returning the
 * source span accepts it.
 */
package com.solriro.zennelia.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

class NumberValueFilter(sign: Boolean = true, decimal: Boolean = true) : DigitsKeyListener(sign, decimal) {

    private var digits = 2

    fun setDigits(d: Int): NumberValueFilter {
        this.digits = d
        return this
    }


    override fun filter(source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned,
                        dstart: Int,
                        dend: Int): CharSequence {
        // By the InputFilter contract, super.filter returns null when it accepts the source
        // unchanged, so the original range is kept in that case.
        var returnValue = super.filter(source, start, end, dest, dstart, dend)
        var sourceText = source
        var sourceStart = start
        var sourceEnd = end
        //如果父类过滤后返回了新的字符串，则使用过滤后的字符串
        if (returnValue != null) {
            sourceText = returnValue
            sourceStart = 0
            sourceEnd = returnValue.length
        }
        val sourceCount = sourceEnd - sourceStart
        if (sourceCount == 0) {//如果删除字符时，不做一些特殊处理
            return sourceText
        }
        if (digits == 0 && sourceText.toString() == ".") {
            //如果要求输入整数且输入的是小数点，返回空
            return ""
        }
        if (sourceText.toString() == "." && dstart == 0) {
            //如果在第一位输入小数点，则拼成“0.”的形式
            return "0."
        }
        var reconstruct = false
        if (dstart == 0 && dend == dest.length) {
            //覆盖整个字符串
            reconstruct = true
        }
        if (sourceText.toString() != "." && dest.toString() == "0" && !reconstruct) {
            //如果首字符是0，后面必须输入小数点
            return ""
        }
        val destCount = dest.length
        val clip = sourceCount
        var i = 0
        while (i < dstart) {
            if (dest[i] == '.') {
                // This counts every character after the dot plus the new ones. For example, with
                // dest "1.2", digits 2 and "3" typed at the end: 3-(1+1)+1 = 2, so it is accepted,
                // and a further "4" gives 3 and is rejected.
                val digist = destCount - (i + 1) + clip
                if (digist > digits) {
                    //如果原字符串的小数点后面的个数+即将增加的字符长度大于定义的digits，则返回空。
                    return ""
                } else {
                    return SpannableStringBuilder(sourceText, sourceStart, sourceEnd)
                }
            }
            i++
        }
        i = sourceStart
        while (i < sourceEnd) {
            if (sourceText[i] == '.') {
                //输入内容含小数点时，插入点之后的原字符数+小数点后的新字符数超过digits则返回空
                if (destCount - dend + (sourceEnd - (i + 1)) > digits) {
                    return ""
                }
                break
            }
            i++
        }
        return SpannableStringBuilder(sourceText, sourceStart, sourceEnd)
    }
}
