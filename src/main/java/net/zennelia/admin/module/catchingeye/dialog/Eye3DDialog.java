/*
 * Shows a title-less dialog with a transparent window background and three text buttons, whose
 * fields ButterKnife fills from the inflated layout. Cancel only dismisses. The other two buttons
 * pass the dialog to an Eye3DClickListener and leave it open, so the listener decides whether to
 * close it. The message text is set once, at construction.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class Eye3DDialog extends Dialog {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.need_buy)
    TextView needBuy;
    @BindView(R.id.has_buy)
    TextView hasBuy;
    @BindView(R.id.message)
    TextView message;

    private Eye3DClickListener listener;

    public Eye3DDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With a transparent background, the layout's own shape shows instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wl);
        setContentView(R.layout.dialog_eye_3d);
        ButterKnife.bind(this);
        message.setText(R.string.scan_up_load);
        initClick();
    }

    private void initClick() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        needBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored and the dialog stays open.
                if (listener != null) {
                    listener.buy(Eye3DDialog.this);
                }
            }
        });
        hasBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hasBuy(Eye3DDialog.this);
                }
            }
        });
    }

    public void setListener(Eye3DClickListener listener) {
        this.listener = listener;
    }


    /**
     * Both callbacks receive this dialog so the implementer can dismiss it or keep it showing.
     */
    public interface Eye3DClickListener {
        void buy(Dialog dialog);

        void hasBuy(Dialog dialog);
    }
}
