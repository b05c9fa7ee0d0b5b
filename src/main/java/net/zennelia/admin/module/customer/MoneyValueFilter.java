/*
 * Filters typed money amounts: it accepts unsigned decimal digits and caps the digits after the
 * point, two by default. filter first lets DigitsKeyListener strip characters, then returns "" to
 * reject an edit or the source text to accept it.
 */
package net.zennelia.admin.module.customer;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {

    private static final String TAG = "MoneyValueFilter";
    /**
     * setDecimal returns this so it can be chained after the constructor.
     */
    private int digits = 2;

    public MoneyValueFilter() {
        super(false, true);
    }

    /**
     * 设置小数位数控制
     */
    public MoneyValueFilter setDecimal(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        int len = end - start;

        // 如果删除 返回
        if (len == 0) {
            return source;
        }

        // 输入点
        if (source.toString().equals(".") && dstart == 0) return "0.";
        // 非输入点，首位数字是0，返回空
        if (!source.toString().equals(".") && dest.toString().equals("0")) return "";

        int dlen = dest.length();

        // 查找小数点
        for (int i = 0; i < dstart; i++) {
            // With digits 2: typing "4" at the end of "12.3" gives 4 - 3 + 1 = 2 and is accepted;
            // typing "5" into "12.34" gives 3 and is rejected.
            if (dest.charAt(i) == '.') {
                // 存在小数点
                return (dlen - (i + 1) + len) <= digits
                        ? new SpannableStringBuilder(source, start, end)
                        : "";
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // Inserting "." into "1234" after "1" gives 3 + 0 = 3 > 2 and is rejected; after
                // "12" it gives 2 and yields "12.34".
                if ((dlen - dend) + (end - (i + 1)) > digits) {
                    return ""; // reject
                } else {
                    break;  // accept
                }
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }

}
