package com.solriro.zennelia.pay.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Keeps an amount field a plain decimal: digits with at most `decimals` places after the point,
 * and a leading minus only where negatives are allowed. An edit that would break this is refused;
 * a point typed first becomes "0.".
 */
public class AmountInputFilter implements InputFilter {

    private final Pattern amount;

    public AmountInputFilter(EditText editText, boolean negative, int decimals) {
        this.amount = Pattern.compile((negative ? "-?" : "") + "\\d*" + (decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : ""));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence typed = source.subSequence(start, end);
        String result = dest.subSequence(0, dstart) + typed.toString() + dest.subSequence(dend, dest.length());
        if (amount.matcher(result).matches()) {
            return null;
        }
        if (dest.length() == 0 && ".".contentEquals(typed) && amount.matcher("0.").matches()) {
            return "0.";
        }
        return dest.subSequence(dstart, dend);
    }
}
