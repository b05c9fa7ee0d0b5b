/*
 * Compound view that shows a title, an amount field and cancel and confirm buttons. It puts an
 * input filter on the field so each edit keeps at most one minus sign, placed first, and one
 * decimal point. Callers read the value through getEditText and attach button handlers through the
 * two listener setters. setup runs from the constructors, so every field is set before any of
 * these methods can be called.
 */
package net.zennelia.admin.widget.keybaord;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zennelia.admin.R;

public class MoneyView extends LinearLayout {

    EditText et;

    TextView title;

    Button cancel;

    Button confirm;

    public MoneyView(Context context) {
        this(context, null);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // The layout is inflated with no parent, so addView is given its layout params explicitly:
        // full width and wrapped height.
        View view = View.inflate(getContext(), R.layout.view_money, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        et = (EditText) view.findViewById(R.id.et);
        title =(TextView) view.findViewById(R.id.title);
        cancel = (Button) view.findViewById(gm.android.admin.R.id.btn_cancel);
        confirm = (Button) view.findViewById(gm.android.admin.R.id.btn_confirm);
        // The filter sees only the text being inserted. When the field is rewritten with setText,
        // as VirtualKeyboardView does, that text is the whole new value, so these checks then
        // apply to the full string.
        et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String str =  source.toString();
                        //首字符之后的负号去掉
                        if (str.contains("-")) {
                            // The first character is kept whatever it is, and any minus after it
                            // is removed. For example, "-1-2" becomes "-12" and "1-2" becomes
                            // "12". Returning here skips the decimal-point check for this call.
                            String after = str.substring(1);
                            if (after.contains("-")) {
                                return str.substring(0, 1) + after.replaceAll("-", "");
                            }
                        }
                        //小数点不重复
                        if (str.contains(".")) {
                            char c='.';
                            int number=0;
                            int index=0;
                            boolean isNeed = true;
                            // number counts every dot, and index keeps the position of the first
                            // one only.
                            for (int i = 0; i < str.length(); i++) {
                                if(str.charAt(i)==c){
                                    number++;
                                    if (isNeed) {
                                        index = i;
                                        isNeed = false;
                                    }
                                }
                            }
                            if (number > 1) {
                                // Keeps everything up to and including the first dot and strips
                                // the later dots, so "1.2.3" becomes "1.23".
                                return str.substring(0, index + 1) + str.substring(index + 1).replaceAll("\\.", "");
                            }
                        }
                        // Returning the source unchanged accepts the input as typed.
                        return source;
                    }
                }
        });
    }

    public EditText getEditText() {
        return et;
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setOnCancelListener(OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setOnConfirmListener(OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }



}
