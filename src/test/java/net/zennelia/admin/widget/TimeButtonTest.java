/*
 * Drives a TimeButton through a three-second countdown on Robolectric's paused main looper, whose
 * clock moves only when the test idles it, so each tick can be checked at whole seconds. It then
 * starts a second countdown and stops it at once.
 */
package net.zennelia.admin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The retry button counts whole seconds down while disabled and comes back with the finish text. */
@RunWith(RobolectricTestRunner.class)
public class TimeButtonTest {

    @Test
    public void countsDownThenEnables() {
        TimeButton button = new TimeButton(RuntimeEnvironment.getApplication());
        button.setCountDown(3);
        // The three texts are, in order, the countdown label, the text shown after the countdown,
        // and the text shown before any countdown; the next assertion shows the third one right
        // away.
        button.set("Wait", "Try again", "Connect");
        assertEquals("Connect", button.getText().toString());
        button.startCountdown();
        assertFalse(button.isEnabled());
        assertEquals("Wait (3s)", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Wait (2s)", button.getText().toString());
        // Two more seconds make three in all. The button comes back enabled and shows the finish
        // text, not a zero count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals("Try again", button.getText().toString());

        // After stop(), five idle seconds change nothing, so stop() must cancel the pending ticks
        // and restore the finished state.
        button.startCountdown();
        button.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(button.isEnabled());
        assertEquals("Try again", button.getText().toString());
    }
}
