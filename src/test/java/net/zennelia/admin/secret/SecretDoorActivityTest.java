/*
 * Signs out, types a token with spaces around it into SecretDoorActivity, and checks that the
 * trimmed token becomes the user key, MainActivity starts and the door screen finishes.
 */
package net.zennelia.admin.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The secret door: a typed token becomes the user key and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SecretDoorActivityTest {
    @Test
    public void aTypedTokenIsKeptAsTheUserKeyAndOpensTheMainScreen() {
        // Clears any stored key, so the next assertion can only see the one just typed.
        DataManager.getInstance().onLogout(false);
        SecretDoorActivity door = Robolectric.buildActivity(SecretDoorActivity.class).setup().get();
        // The spaces on both sides must be trimmed before the token is kept.
        door.tokenEditText.setText("  typed-token ");
        door.loginButton.performClick();

        assertEquals("typed-token", DataManager.getInstance().getUserKey());
        Intent next = Shadows.shadowOf(door).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(door.isFinishing());
    }
}
