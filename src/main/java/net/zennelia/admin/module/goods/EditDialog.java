/*
 * A modal text-entry dialog. The constructor sets up an untitled, transparent, non-cancelable
 * window slightly narrower than the screen and binds its views. setData then fills in the title,
 * message and hint, wires the confirm button and shows the dialog. Confirm passes non-empty input
 * to the listener and dismisses, while cancel only dismisses.
 */
package net.zennelia.admin.module.goods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DensityUtil;

import net.zennelia.admin.R;

public class EditDialog extends Dialog {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;

    public EditDialog(@NonNull Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置宽度
        params.width = DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 40);
        // The width leaves a 40dp margin in total; e.g. if getScreenW returns 1080 and dip2px(40)
        // returns 120, the dialog is 960px wide.
        window.setAttributes(params);
        // Back presses and outside taps do not close it; only the cancel and confirm buttons do.
        setCancelable(false);
        setContentView(R.layout.dialog_edit);
        ButterKnife.bind(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call replaces the confirm listener and shows the dialog again; a null or empty title,
     * message or hint is shown as blank.
     */
    public void setData(String title, String message, String hint,final OnConfirmClickListener listener){
        mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        mMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        editText.setHint(TextUtils.isEmpty(hint) ? "" : hint);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Empty input keeps the dialog open and calls nothing.
                if(TextUtils.isEmpty(content)) {
                    return;
                }
                if(listener != null) listener.confirm(content);
                dismiss();
            }
        });
        show();
    }

    public interface OnConfirmClickListener{
        void confirm(String content);
    }
}
