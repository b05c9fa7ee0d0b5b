/*
 * A TextView that keeps a separate content string and shows whether that string is empty through
 * its selected state. setTextContent stores the string. A non-empty value posts a message whose
 * handler selects the view and notifies the listener. An empty or null value deselects at once and
 * does not notify.
 */
package net.zennelia.admin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyPasswordTextView extends TextView {

    private String content = "";

    private OnMyTextChangedListener onMyTextChangedListener;

    public void setOnMyTextChangedListener(OnMyTextChangedListener listener) {
        this.onMyTextChangedListener = listener;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. The callback
     * runs later from its queue and reads content as it is at that moment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setSelected(true);
            if (onMyTextChangedListener != null) {
                onMyTextChangedListener.textChanged(content);
            }
        }
    };

    public MyPasswordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMyTextChangedListener {
        void textChanged(String content);
    }

    public void setTextContent(String key) {
        this.content = key;
        // TextUtils.isEmpty treats null and "" alike, so both take the deselect branch.
        if (!TextUtils.isEmpty(content)) {
            handler.sendEmptyMessage(0);
        } else {
            setSelected(false);
        }
    }


    public String getTextContent() {
        return this.content;
    }
}
