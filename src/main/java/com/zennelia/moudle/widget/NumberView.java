/*
 * Wraps an inflated EditText and turns its text into a number according to a chosen input type.
 * setInputType both configures the keyboard and filters for that type and records it for
 * parseInternal, which every public getter calls. Each parser falls back to the hint when the text
 * is empty and hintValueEnable is on, and to a fixed default when parsing fails. Precision is only
 * stored and returned here. A custom filter set before setInputType replaces whatever filters that
 * call installs.
 */
package com.zennelia.moudle.widget;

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

import com.zennelia.moudle.product.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

public class NumberView extends LinearLayout {
    private static final int DEFAULT_PRECISION = -1;
    EditText etNumber;
    private InputFilter customInputFilter;
    private int precision = DEFAULT_PRECISION;
    /**
     * The price filter checks this on every keystroke, so changing it takes effect without calling
     * setInputType again.
     */
    private boolean negativeEnable;
    /**
     * 是否提示值 mode
     * EditText number 提示文字即 hint 也作为值传递进业务解析中
     */
    private boolean hintValueEnable;
    /**
     * Stays 0 until setInputType is called, and 0 matches no type, so parseInternal returns null
     * until then.
     */
    private int inputType;

    @IntDef({TYPE_NUMBER, TYPE_DISCOUNT, TYPE_PRICE, TYPE_DECIMAL_NUMBER, TYPE_DISCOUNT_ADJUST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface INPUT_TYPE {

    }

    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_DISCOUNT = 2;
    public static final int TYPE_PRICE = 3;
    public static final int TYPE_DECIMAL_NUMBER = 5;
    public static final int TYPE_DISCOUNT_ADJUST = 4;


    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.widget_number, this);
        etNumber = findViewById(R.id.et_number);
    }

    public EditText getEditText() {
        return etNumber;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean isNegativeEnable() {
        return negativeEnable;
    }

    public void setNegativeEnable(boolean negativeEnable) {
        this.negativeEnable = negativeEnable;
    }

    public boolean isHintValueEnable() {
        return hintValueEnable;
    }

    public void setHintValueEnable(boolean hintValueEnable) {
        this.hintValueEnable = hintValueEnable;
    }

    public int getNumber() {
        // Unboxes the Integer from parseTypeNumber, so it is only valid after
        // setInputType(TYPE_NUMBER).
        return (Integer) parseInternal();
    }

    public BigDecimal getPrecisionNumber() {
        // The BigDecimal getters all run the same parseInternal, so the result depends on the
        // current inputType, not on which getter is called.
        return parseInternal();
    }

    public BigDecimal getPrice() {
        return parseInternal();
    }

    public BigDecimal getDiscount() {
        return parseInternal();
    }

    public BigDecimal getDiscountAdjust() {
        return parseInternal();
    }

    public void setHint(CharSequence hint) {
        etNumber.setHint(hint);
    }

    public void setText(CharSequence text) {
        etNumber.setText(text);
        // Moves the cursor to the end of the new text.
        int selection = etNumber.getText().length();
        etNumber.setSelection(selection);
    }

    public void setCustomInputFilter(InputFilter customInputFilter) {
        // This filter is applied only by the next setInputType call, so it must be set before that
        // call.
        this.customInputFilter = customInputFilter;
    }

    public void setInputType(@INPUT_TYPE int inputType) {
        this.inputType = inputType;
        // TYPE_NUMBER changes only the keyboard and leaves earlier filters in place;
        // TYPE_DECIMAL_NUMBER has no branch, so it changes neither the keyboard nor the filters.
        if (inputType == TYPE_NUMBER) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (inputType == TYPE_DISCOUNT) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most two digits, which parseTypeDiscount reads as a fraction.
            etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        } else if (inputType == TYPE_DISCOUNT_ADJUST) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most three digits, which parseTypeDiscountAdjust reads as a percentage.
            etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        } else if (inputType == TYPE_PRICE) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etNumber.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // The candidate text appends the insertion to the current text regardless of
                    // cursor position; returning an empty string rejects the insertion, and
                    // returning source keeps it. With negatives disabled, typing "-" into an empty
                    // field gives "-" and is rejected, and a leading "." is always rejected.
                    String newText = etNumber.getText().toString() + source;
                    if (newText.startsWith("-") && !negativeEnable) {
                        return "";
                    } else if (newText.startsWith(".")) {
                        return "";
                    } else {
                        return source;
                    }
                }
            }});
        }
        // When set, the custom filter replaces any filters installed above, including the length
        // limits and the price filter.
        if (customInputFilter != null) {
            etNumber.setFilters(new InputFilter[]{customInputFilter});
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Number> T parseInternal() {
        String text = etNumber.getText().toString();
        // A null hint becomes an empty string, which every parser fails to parse, so the result is
        // that parser's default.
        String hint = etNumber.getHint() == null ? "" : etNumber.getHint().toString();

        if (inputType == TYPE_NUMBER) {
            return (T) parseTypeNumber(text, hint);
        } else if (inputType == TYPE_DISCOUNT) {
            return (T) parseTypeDiscount(text, hint);
        } else if (inputType == TYPE_PRICE) {
            return (T) parseTypePrice(text, hint);
        } else if (inputType == TYPE_DECIMAL_NUMBER) {
            return (T) parseTypeDecimalNumber(text, hint);
        } else if (inputType == TYPE_DISCOUNT_ADJUST) {
            return (T) parseTypeDiscountAdjust(text, hint);
        }
        return null;
    }

    private Integer parseTypeNumber(String text, String hint) {
        // Minus signs are stripped only for the digit check; the original text, sign included, is
        // what gets parsed. Text such as "--5" passes the check but fails to parse, leaving 0.
        String f = text.replace("-", "");
        Integer i = 0;
        if (!text.isEmpty() && TextUtils.isDigitsOnly(f)) {
            try {
                i = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable) {
            try {
                i = Integer.valueOf(hint);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    private BigDecimal parseTypePrice(String text, String hint) {
        Double d = 0.0;
        BigDecimal price = BigDecimal.ZERO;
        // Parsing goes through a double, so the BigDecimal takes the double's string form; empty
        // or unparsable input gives zero.
        if (!TextUtils.isEmpty(text)) {
            try {
                d = Double.valueOf(text);
                price = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable) {
            try {
                d = Double.valueOf(hint);
                price = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return price;
    }


    private BigDecimal parseTypeDiscount(String text, String hint) {
        Double d = 1.0;
        BigDecimal discount = BigDecimal.ONE;

        if (!TextUtils.isEmpty(text)) {
            try {
                d = Double.valueOf(text);
                // Dividing by 10 to the power of the text length turns the digits into a fraction:
                // "85" gives 0.85 and "8" gives 0.8; the default is one.
                d = d / Math.pow(10, text.length());
                discount = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable) {
            try {
                d = Double.valueOf(hint);
                d = d / Math.pow(10, hint.length());
                discount = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return discount;
    }

    private BigDecimal parseTypeDecimalNumber(String text, String hint) {
        Double d = 0.0;
        BigDecimal number = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(text)) {
            try {
                d = Double.valueOf(text);
                number = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable) {
            try {
                d = Double.valueOf(hint);
                number = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    private BigDecimal parseTypeDiscountAdjust(String text, String hint) {
        Double d = 0.0;
        BigDecimal adjustDiscount = BigDecimal.ONE;
        if (!TextUtils.isEmpty(text)) {
            try {
                d = Double.valueOf(text);
                // The value is read as a percentage and capped at 1: "95" gives 0.95, while "120"
                // gives 1.2 and is clamped to 1.0; empty or unparsable input keeps the default of
                // one.
                d = d / 100.0;
                if (d > 1) {
                    d = 1.0;
                }
                adjustDiscount = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable) {
            try {
                d = Double.valueOf(hint);
                d = d / 100.0;
                if (d > 1) {
                    d = 1.0;
                }
                adjustDiscount = BigDecimal.valueOf(d);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return adjustDiscount;
    }

}
