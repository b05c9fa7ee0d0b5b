/*
 * Centered dialog with two buttons: cancel only dismisses it, and confirm runs the listener passed
 * to the constructor. The listener is stored at construction but attached in onCreate, after
 * ButterKnife has bound the two text views.
 */
package net.zennelia.admin.module.security;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.camera.util.Utils;

import net.zennelia.admin.R;

public class AppLockDialog extends Dialog {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    private View.OnClickListener mListener;

    public AppLockDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.SpecialDialogStyle);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_lock);
        getWindow().setGravity(Gravity.CENTER);
        // The width is the screen width minus 80dp in pixels, and the height wraps the content.
        // For example, at 3x density a 1080px screen gives 1080 - 240 = 840px.
        getWindow().setLayout(Utils.getScreenW(getContext()) - Utils.dip2px(getContext(), 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(mListener);
    }
}
