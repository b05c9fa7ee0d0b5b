/*
 * Provides a remark entry panel: a text field, a clear button that is enabled only while the field
 * has text, and a back icon that hides the keyboard and passes the current text to a consumer set
 * through setAction. The streams are subscribed once in the constructor, and the action is read at
 * click time, so setAction may be called at any point before or after inflation. setHeadVisibility
 * shows or hides the header and moves the scroll area's top margin to keep it spaced.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;

import org.jetbrains.annotations.Nullable;

public class RemarkLayout extends LinearLayout {
    @BindView(R.id.et_remark) EditText etRemark;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.clear) StateButton clear;
    @BindView(R.id.remark_header) RelativeLayout head;
    @BindView(R.id.remark_layout) LinearLayout remarkLayout;
    @BindView(R.id.scrollview) ScrollView scrollView;
    /**
     * May be null; a back click then only hides the keyboard.
     */
    private Consumer<String> action;

    public RemarkLayout(Context context) {
        this(context, null);
    }

    public RemarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this layout as root attaches the children to it; ButterKnife binding has
        // to follow, as it finds views among those children.
        inflate(getContext(), R.layout.layout_remark, this);
        ButterKnife.bind(this);
        RxViewUtils.textChanges(etRemark).subscribe(new BaseRequestCallback<CharSequence>() {
            @Override
            public void onResponse(@Nullable CharSequence charSequence) {
                // Enables clear for a length above zero, so typing one character enables it and
                // deleting the last character disables it again.
                clear.setEnabled(charSequence.length() > 0);
            }
        });
        RxViewUtils.clicks(clear, 500).subscribe(new BaseRequestCallback<Object>() {
            @Override
            public void onResponse(@Nullable Object o) {
                // Emptying the field also disables clear through the text-change subscription
                // above.
                etRemark.setText("");
            }
        });

        RxViewUtils.clicks(back, 500).subscribe(new BaseRequestCallback<Object>() {
            @Override
            public void onResponse(@Nullable Object o) {
                // Hide the keyboard and hand the entered text to the action
                AndroidUtil.hideKeyBoard(etRemark);
                if (action != null) {
                    // Consumer.accept declares a checked Exception, so a failure in the action is
                    // printed here and never reaches the caller.
                    try {
                        action.accept(getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setAction(Consumer<String> action) {
        this.action = action;
    }

    public String getContent() {
        return etRemark.getText().toString();
    }

    public void setContent(CharSequence content) {
        etRemark.setText(content);
    }

    public EditText getEditText(){
        return etRemark;
    }

    public void setHeadVisibility(int visibility){
        head.setVisibility(visibility);
        if (visibility == View.GONE){
            // The cast assumes the scroll view sits directly in a LinearLayout and throws
            // ClassCastException otherwise.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) scrollView.getLayoutParams();
            layoutParams.topMargin = AndroidUtil.dip2px(getContext(), 15);
            scrollView.setLayoutParams(layoutParams);
        }else{
            LinearLayout.LayoutParams layoutParams = (LayoutParams) scrollView.getLayoutParams();
            layoutParams.topMargin = AndroidUtil.dip2px(getContext(), 0);
            scrollView.setLayoutParams(layoutParams);
        }
    }
}
