/*
 * Shows a bottom-anchored dialog, which the user cannot cancel, reporting a failed identification
 * with a time string. Both the close and retry buttons call the listener's reCatching and then
 * dismiss, so those buttons are the only ways out. The window height is copied from the root
 * view's layout height, and the retry label depends on is3D. Callers show it through setData,
 * which fills in the time first.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.zennelia.admin.R;

public class IdentificationFailedDialog extends Dialog {

    private Context mContext;
    private TextView mTime;
    private TextView reIdentification;
    private View mClose;
    private View rootView;

    public onFailedDialogListener listener;

    public IdentificationFailedDialog(@NonNull Context context, boolean is3D) {
        super(context, R.style.EyeDialog);
        this.mContext = context;
        setContentView(R.layout.dialog_identification_failed);
        // Back presses and outside taps are disabled, so every close goes through reCatching and
        // the listener is told.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Must run before the window sizing below, because rootView supplies the height.
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Copies the height declared on the root layout, which may be a pixel size or a match or
        // wrap constant, so the window takes the same height.
        params.height = rootView.getLayoutParams().height;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.eye_success);
        initClick();

        reIdentification.setText(context.getString(is3D ? R.string.re_choose : R.string.re_catching));


    }


    /**
     * Setting the text and showing in one call means the dialog never appears with stale time
     * text.
     */
    public void setData(String time) {
        mTime.setText(time);
        show();
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        mTime = findViewById(R.id.time);
        mClose = findViewById(R.id.close);
        reIdentification = findViewById(R.id.re_identification);
    }

    private void initClick() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
        reIdentification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
    }

    /**
     * The listener is notified before dismissing; with no listener the dialog still closes.
     */
    private void reCatching() {
        if (listener != null) {
            listener.reCatching();
        }
        dismiss();
    }

    public void setListener(onFailedDialogListener listener) {
        this.listener = listener;
    }

    public interface onFailedDialogListener {
        void reCatching();
    }
}
