package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import net.zennelia.admin.R;

/** How to take a picture that picture search recognises; the camera's question mark opens it. */
public class IdentificationTipDialog extends Dialog {

    public IdentificationTipDialog(@NonNull Context context) {
        super(context, R.style.EyeDialog);
        setContentView(R.layout.dialog_identification_tip);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }
}
