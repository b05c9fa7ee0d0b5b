package net.zennelia.admin.widget.undobar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.zennelia.admin.R;

/**
 * A bar at the bottom of the screen that tells what was just done and offers to undo it.
 */
public class UndoBarController {
    /** How long a bar stays before it hides by itself. */
    static final long DURATION = 5000;

    public interface AdvancedUndoListener {
        /** The undo button was tapped; the bar hides. */
        void onUndo(@Nullable Parcelable token);

        /** The bar hid by itself, the action stands. */
        void onHide(@Nullable Parcelable token);

        /** The bar was cleared away before it hid. */
        void onClear(@NonNull Parcelable[] tokens);
    }

    /**
     * One bar per screen: message(...).listener(...).show() puts it up; a new show replaces what
     * it showed; clear() takes it down at once.
     */
    public static class UndoBar {
        private final Activity activity;
        private CharSequence message;
        private AdvancedUndoListener listener;
        private AdvancedUndoListener shownListener;
        private View bar;
        private final Runnable hide = new Runnable() {
            @Override
            public void run() {
                AdvancedUndoListener l = shownListener;
                remove();
                if (l != null) l.onHide(null);
            }
        };

        public UndoBar(Activity activity) {
            this.activity = activity;
        }

        public UndoBar message(CharSequence message) {
            this.message = message;
            return this;
        }

        public UndoBar listener(AdvancedUndoListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            remove();
            ViewGroup content = activity.findViewById(android.R.id.content);
            LinearLayout layout = new LinearLayout(activity);
            layout.setBackgroundColor(Color.rgb(50, 50, 50));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView undo = new TextView(activity);
            undo.setTextColor(Color.rgb(255, 196, 0));
            undo.setText(R.string.undo);
            layout.addView(undo);
            shownListener = listener;
            undo.setOnClickListener(v -> {
                AdvancedUndoListener l = shownListener;
                remove();
                if (l != null) l.onUndo(null);
            });
            bar = layout;
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bar.postDelayed(hide, DURATION);
        }

        public void clear() {
            AdvancedUndoListener l = shownListener;
            boolean shown = bar != null;
            remove();
            if (shown && l != null) l.onClear(new Parcelable[0]);
        }

        private void remove() {
            if (bar != null) {
                bar.removeCallbacks(hide);
                ((ViewGroup) bar.getParent()).removeView(bar);
                bar = null;
            }
            shownListener = null;
        }
    }
}
