/*
 * A LinearLayout around one EditText that reads its text as a signed integer, a two-digit discount
 * or a non-negative price, depending on setInputType. setInputType sets the keyboard type and
 * input filters. Each getter re-parses the current text through parseInternal and then returns the
 * cached field. Empty or unparsable text leaves the previous value in place, starting from 0, 1
 * and 0. Until setInputType is called, inputType is 0, which matches no branch, so the getters
 * return only those defaults.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

import net.zennelia.admin.R;

public class NumberView extends LinearLayout {
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_DISCOUNT = 2;
    public static final int TYPE_PRICE = 3;

    /**
     * Package-private so NumberView_ViewBinding can assign it.
     */
    @BindView(R.id.et_number) EditText etNumber;
    @INPUT_TYPE
    private int inputType;
    //数量
    private int number;
    //折扣
    private BigDecimal discount;
    //支付
    private BigDecimal price;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        discount = BigDecimal.ONE;
        price = BigDecimal.ZERO;
        View.inflate(getContext(), R.layout.widget_number, this);
        // The binding looks up et_number inside the layout just inflated, so it must come after
        // inflate.
        ButterKnife.bind(this);
    }

    public EditText getEditText() {
        return etNumber;
    }

    public int getNumber() {
        parseInternal();
        return number;
    }

    public BigDecimal getPrice() {
        parseInternal();
        return price;
    }

    public BigDecimal getDiscount() {
        parseInternal();
        return discount;
    }

    public void setHint(CharSequence hint) {
        etNumber.setHint(hint);
    }

    public void setText(CharSequence text) {
        etNumber.setText(text);
        int length = etNumber.getText().length();
        // Moves the cursor to the end of the new text.
        etNumber.setSelection(length);
    }

    public void setInputType(@INPUT_TYPE int inputType) {
        this.inputType = inputType;
        if (inputType == TYPE_NUMBER) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (inputType == TYPE_DISCOUNT) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most two plain digits, with no sign and no decimal point.
            etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        } else if (inputType == TYPE_PRICE) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etNumber.setFilters(new InputFilter[]{new InputFilter() {
                @Nullable
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {
                    // The check appends the typed text to the whole current text, whatever the
                    // insertion point. Typing "." into an empty field gives "." and is dropped by
                    // returning "", while "12" then "." gives "12." and is kept.
                    String text = etNumber.getText().toString() + source;
                    if (text.startsWith("-")) {
                        return "";
                    } else if (text.startsWith(".")) {
                        return "";
                    }
                    return source;
                }
            }});
        }
    }

    private void parseInternal() {
        String text = etNumber.getText().toString();
        if (inputType == TYPE_NUMBER) {
            // Hyphens are stripped only for the digit test. "-12" passes and parses to -12, while
            // "1-2" passes but fails valueOf. Out-of-range values also fail, and in both cases
            // number keeps its old value.
            String replace = text.replace("-", "");
            //整数，可正可负
            if (!text.isEmpty() && TextUtils.isDigitsOnly(replace)) {
                try {
                    number = Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (inputType == TYPE_DISCOUNT) {
            //小数，必须为正数  3->0.30
            Double dis = 1.0;
            if (!TextUtils.isEmpty(text)) {
                // The digits are scaled by ten to their count. "3" gives 3/10 = 0.3, "85" gives
                // 85/100 = 0.85 and "05" gives 5/100 = 0.05. BigDecimal.valueOf goes through the
                // double's shortest decimal string.
                try {
                    int count = text.length();
                    dis = Double.valueOf(text);
                    dis = (dis / Math.pow(10, count));
                    discount = BigDecimal.valueOf(dis);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (inputType == TYPE_PRICE) {
            Double dou = 0.0;
            if (!TextUtils.isEmpty(text)) {
                try {
                    // Any text Double accepts is stored unchanged as the price.
                    dou = Double.valueOf(text);
                    price = BigDecimal.valueOf(dou);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @IntDef({TYPE_NUMBER, TYPE_DISCOUNT, TYPE_PRICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface INPUT_TYPE {
    }
}
