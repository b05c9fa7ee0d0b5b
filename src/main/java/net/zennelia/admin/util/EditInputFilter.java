package net.zennelia.admin.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field hold only numbers up to {@code maxValue} with at most {@code decimalDigits}
 * digits after the point (none when 0); a keystroke that would break either is dropped.
 */
public class EditInputFilter implements InputFilter {

    private final double maxValue;
    private final int decimalDigits;

    public EditInputFilter(double maxValue, int decimalDigits) {
        this.maxValue = maxValue;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        int point = result.indexOf('.');
        if (point >= 0) {
            if (decimalDigits == 0 || result.length() - point - 1 > decimalDigits) return "";
            if (result.equals(".")) return "";
        }
        try {
            if (Double.parseDouble(result) > maxValue) return "";
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
