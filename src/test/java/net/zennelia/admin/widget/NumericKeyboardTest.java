package net.zennelia.admin.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The PIN pad hands over the digit under a tap that lifts where it went down; blanks give none. */
@RunWith(RobolectricTestRunner.class)
public class NumericKeyboardTest {

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the cell at column c, row r of a 300 x 400 pad (cells 100 x 100). */
    private static void tap(View v, int c, int r) {
        touch(v, MotionEvent.ACTION_DOWN, c * 100 + 50, r * 100 + 50);
        touch(v, MotionEvent.ACTION_UP, c * 100 + 50, r * 100 + 50);
    }

    @Test
    public void tapsGiveTheirDigits() {
        NumericKeyboard keyboard = new NumericKeyboard(RuntimeEnvironment.getApplication());
        keyboard.layout(0, 0, 300, 400);
        List<Integer> typed = new ArrayList<>();
        keyboard.setOnNumberClick(typed::add);
        tap(keyboard, 0, 0);
        tap(keyboard, 1, 1);
        tap(keyboard, 2, 2);
        tap(keyboard, 1, 3);
        tap(keyboard, 0, 3);
        tap(keyboard, 2, 3);
        // Down on 1 and up on 2: no digit.
        touch(keyboard, MotionEvent.ACTION_DOWN, 50, 50);
        touch(keyboard, MotionEvent.ACTION_UP, 150, 50);
        assertEquals(List.of(1, 5, 9, 0), typed);
    }
}
