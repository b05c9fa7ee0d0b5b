package net.zennelia.admin.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that, once started, stays disabled for a count-down of whole seconds, showing the
 * counting text with the seconds left ("Please waiting (10s)", then 9s...), and at zero is enabled
 * again with the finish text.
 */
public class TimeButton extends AppCompatButton {
    private int countDown = 60;
    private int left;
    private String countingText = "";
    private String finishText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                showLeft();
                handler.postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The length of the count-down in seconds. */
    public void setCountDown(int seconds) {
        countDown = seconds;
    }

    /**
     * The text shown while counting (followed by the seconds left), the text shown when the
     * count-down ends, and the text shown now, before any count-down.
     */
    public void set(String countingText, String finishText, String normalText) {
        this.countingText = countingText;
        this.finishText = finishText;
        setText(normalText);
    }

    public void startCountdown() {
        handler.removeCallbacks(tick);
        left = countDown;
        setEnabled(false);
        showLeft();
        handler.postDelayed(tick, 1000);
    }

    /** Ends any count-down now: the button is enabled and shows the finish text. */
    public void stop() {
        handler.removeCallbacks(tick);
        left = 0;
        setEnabled(true);
        if (finishText != null) setText(finishText);
    }

    private void showLeft() {
        setText(countingText + " (" + left + "s)");
    }
}
