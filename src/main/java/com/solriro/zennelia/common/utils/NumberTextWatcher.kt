/*
 * Keeps an EditText's text a valid decimal as it changes. onTextChanged cuts anything past
 * `digits` places after the first '.', turns a lone '.' into "0.", and cuts text that starts with
 * '0' and isn't followed by '.' back to "0". Each change is written back with setText and the
 * cursor is moved. The other two callbacks do nothing.
 */
package com.solriro.zennelia.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 只允许输入小数
 */
class NumberTextWatcher(private val editText: EditText) : TextWatcher {
    private var digits = 2

    fun setDigits(d: Int): NumberTextWatcher {
        this.digits = d
        return this
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var s = s
        if (s.toString().contains(".")) {
            // With digits 2, "1.234" has its dot at index 1, so it is cut to index 1+2+1 = 4,
            // giving "1.23".
            if (s.length - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1)
                editText.setText(s)
                editText.setSelection(s.length)
            }
        }
        if (s.toString().trim { it <= ' ' } == ".") {
            s = "0" + s
            editText.setText(s)
            editText.setSelection(2)
        }

        if (s.toString().startsWith("0")
                && s.toString().trim { it <= ' ' }.length > 1) {
            // "05" becomes "0", while "0.5" is kept.
            if (s.toString().substring(1, 2) != ".") {
                editText.setText(s.subSequence(0, 1))
                editText.setSelection(1)
                return
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }
}
