/*
 * Checks the maintenance screen against a stub server set to maintenance with a title and a text.
 * A phone login is started, and the activity it launches is built and must show both strings. The
 * server's maintenance is then set to nulls, and an account with a shop is made and entered so
 * that the retry's request can succeed. The retry must then close the screen.
 */
package net.zennelia.admin.module.exception;

import static net.zennelia.admin.module.account.AccountKit.await;
import static net.zennelia.admin.module.account.AccountKit.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.zennelia.admin.module.account.AccountKit;
import net.zennelia.admin.module.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** The maintenance screen opens when the server answers that it is under maintenance, and retries. */
@RunWith(RobolectricTestRunner.class)
public class SystemMaintenanceActivityTest {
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
    public void shownWhileTheServerIsUnderMaintenanceAndClosedByARetryAfter() throws Exception {
        server.maintenance("Upgrading", "Back at six");
        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        tap(login.loginMode);
        login.etPhone.setText("13812345678");
        tap(login.btnLogin);
        // Peeking leaves the started intent queued, so the next line can still take it.
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SystemMaintenanceActivity down = AccountKit.start(SystemMaintenanceActivity.class, opened);
        assertEquals("Upgrading", down.messageTitle.getText().toString());
        assertEquals("Back at six", down.messageContent.getText().toString());

        server.maintenance(null, null);
        // the retry asks for the shop's categories: someone who is in a shop
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        // The last argument is the phone without its plus sign.
        AccountKit.enterShop(server, "+33-13712345678", "secret1", "33-13712345678");
        tap(down.retry);
        // Finishing is the retry's only check; the test ends once the screen closes.
        await(down::isFinishing);
    }
}
