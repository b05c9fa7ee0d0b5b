/*
 * Sets up the status bar of a pay activity's window. The transparent setup lays content out under
 * the bar on Lollipop and later, or marks the bar translucent on KitKat. The coloured variant
 * builds on that setup and picks the bar colour and icon shade by API level. The last two methods
 * pass through to the shared StatusBarUtils.
 */
package com.solriro.zennelia.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solriro.zennelia.common.utils.StatusBarUtils;

/**
 * The pay screens draw under a see-through status bar; their toolbars keep its height free
 * (needInsert, getStatusBarHeight).
 */
public class PayStatusBarUtils {

    public static void setStatusBarTransparent(Activity activity) {
        // Lollipop and later can colour the bar directly. KitKat only has the translucent flag,
        // and older systems are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag would put a system scrim over the bar and block a transparent
            // colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These flags lay content out from the top of the screen, under the bar, while keeping
            // the insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * A light status bar of the given colour with dark icons (dark: true) from Android 6; before
     * that, where icons stay white, the colour for older systems.
     */
    public static void setStatusBarWhiteByInsert(Activity activity, int color, int colorBelowM, boolean dark) {
        setStatusBarTransparent(activity);
        // Below Lollipop the bar colour cannot be set, so the translucent setup is all that
        // happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(color);
            // The current flags are read so that only the light bar bit changes and the layout
            // flags set above stay.
            int flags = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(dark
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // The light bar flag only exists from Android M, so Lollipop uses colorBelowM, behind
            // which white icons stay readable.
            window.setStatusBarColor(colorBelowM);
        }
    }

    public static boolean needInsert(Context context) {
        return StatusBarUtils.needInsert(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
