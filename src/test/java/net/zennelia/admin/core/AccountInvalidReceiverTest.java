/*
 * Checks that a reply rejecting the stored user key logs the user out. With both keys set, the
 * login screen forwards to the main screen, whose requests meet a key the stub does not hold. The
 * test then waits for the login screen to be started again and checks the cleared key, the
 * finishing main screen and the task-clearing flag.
 */
package net.zennelia.admin.core;

import static net.zennelia.admin.module.account.AccountKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import net.zennelia.admin.module.account.AccountKit;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/** A user key the server no longer knows (err 6011): the interceptor's broadcast ends the session. */
@RunWith(RobolectricTestRunner.class)
public class AccountInvalidReceiverTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountKit.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anInvalidUserReplyTakesTheUserBackToLogin() {
        // Both keys are set before the login screen starts, so it moves straight on to
        // MainActivity, as the assertion below requires.
        DataManager.getInstance().setAccountKey("account-key");
        DataManager.getInstance().setUserKey("key-the-server-forgot");
        Activity main = AccountKit.next(AccountKit.start(LoginActivity.class, new Intent()));
        assertTrue(String.valueOf(main), main instanceof MainActivity);

        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the started intent queued, so getNextStartedActivity below can still read
        // its flags.
        await(() -> app.peekNextStartedActivity() != null
                && LoginActivity.class.getName().equals(app.peekNextStartedActivity().getComponent().getClassName()));
        assertTrue(TextUtils.isEmpty(DataManager.getInstance().getUserKey()));
        assertTrue(main.isFinishing());
        // The mask keeps only the CLEAR_TASK bit, so the check passes whatever other flags are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, app.getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
