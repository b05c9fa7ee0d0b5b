/*
 * Passes the animators' header offset straight to View.setTranslationY.
 */
package net.zennelia.admin.widget.stikky;

import android.view.View;

/**
 * Moves the sticky header.
 */
public class StikkyCompat {

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
