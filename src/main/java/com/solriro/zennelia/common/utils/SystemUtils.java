package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard.
 */
public final class SystemUtils {
    private static final long DELAY = 200L;

    private SystemUtils() {
    }

    public static void hideKeyBoard(View view) {
        closeSoftInputMethod(view.getContext(), view);
    }

    public static void closeSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyBoardWidthDelay(View view) {
        view.postDelayed(() -> hideKeyBoard(view), DELAY);
    }

    public static void showKeyBoardWidthDelay(View view) {
        showKeyBoardWidthDelay(view, DELAY);
    }

    /** Focuses the view and opens the keyboard on it once the delay has passed. */
    public static void showKeyBoardWidthDelay(View view, long delay) {
        view.postDelayed(() -> {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }

    /** Keeps the system keyboard shut when the field takes focus (the app shows its own). */
    public static void disableShowSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }
}
