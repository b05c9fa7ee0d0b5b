/*
 * Builds the amount entry panel: a title, an amount field, and cancel and confirm buttons,
 * inflated from a layout into this LinearLayout. The field swallows all touches, so input arrives
 * only from code that sets its text, such as the virtual keyboard bound to it through getEditText.
 * An input filter strips extra minus signs and decimal points from whatever text is set. The
 * caller supplies the two button listeners.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriro.common.R;

/**
 * 金额，确认，取消按钮
 */

public class MoneyView extends LinearLayout {
    EditText et;
    TextView title;
    Button cancel;
    Button confirm;

    public MoneyView(Context context) {
        this(context,null);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Inflated with a null parent and added here with full width and wrapped height, so these
        // parameters replace the layout root's own.
        View view = View.inflate(getContext(), R.layout.duokecommon_view_money,null);
        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        et = (EditText)view.findViewById(R.id.et);
        title = (TextView)view.findViewById(R.id.title);
        cancel = (Button)view.findViewById(R.id.btn_cancel);
        confirm = (Button)view.findViewById(R.id.btn_confirm);

        // Returning true consumes every touch, so the EditText's own touch handling never runs:
        // taps neither move the cursor nor bring up the system keyboard.
        et.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }});

        // The filter sees only the inserted text, not the existing content; the virtual keyboard
        // sets the whole string with setText, so here the source is the full value.
        et.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String str = source.toString();
                // A minus after the first character is removed while the first character is kept,
                // e.g. "--5" becomes "-5" and "5-3-" becomes "53"; this branch returns before the
                // dot check runs.
                if (str.contains("-") && str.substring(1).contains("-")) {
                    return str.substring(0, 1) + str.substring(1).replaceAll("-", ""); // 排除减号和多余的减号
                }else if(str.contains(".")){//排除多余的小数点
                    int index = 0;
                    int dots = 0;
                    boolean isFirst = true;
                    for(int i = 0; i < str.length(); i++){
                        char charAt = str.charAt(i);
                        if(charAt == '.'){
                            dots++;
                            if(isFirst){
                                index = i;
                                isFirst = false;
                            }
                        }
                    }
                    // Only the first dot survives: for "1.2.3" index is 1, giving "1." plus "23",
                    // i.e. "1.23".
                    if(dots > 1){
                        return str.substring(0, index + 1) +
                                str.substring(index + 1).replaceAll("\\.", "");
                    }
                }
                return source;
            }
        }});
    }

    public EditText getEditText() {
        return et;
    }


    /**
     * 弹出框标题的设置
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    /**
     * 设置取消按钮点击事件
     *
     * @param listener
     */
    public void setOnCancelListener(OnClickListener listener) {
        this.cancel.setOnClickListener(listener);
    }

    /**
     * 设置确认按钮点击事件
     *
     * @param listener
     */
    public void setOnConfirmListener(OnClickListener listener) {
        this.confirm.setOnClickListener(listener);
    }
}
