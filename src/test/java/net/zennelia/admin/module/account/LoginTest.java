package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gm.android.admin.AppLauncher;
import gm.android.admin.R;
import stubserver.AccountApi;
import stubserver.StubServer;

/** Signing in from the launcher, against stubs/server, with the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000001";

    private StubServer server;
    private AccountApi accounts;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        accounts = server.area(AccountApi.class);
        accounts.register(PHONE, "secret1", "North shop");
        AppLauncher.pointAt(server.baseUrl());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeSignInReachesTheMainScreenWithItsTabs() {
        CaptchaActivity captcha = askCode();
        type(captcha.etCaptcha, accounts.lastCode(PHONE));
        captcha.btnNext.performClick();
        waitFor(captcha::isFinishing);
        Shadows.shadowOf(login).receiveResult(toCaptcha, Shadows.shadowOf(captcha).getResultCode(),
                Shadows.shadowOf(captcha).getResultIntent());

        // Back on the login screen with the code accepted: the account's shops, then the shop.
        Activity center = AppLauncher.topActivity(login);
        assertTrue(center instanceof AccountCenterActivity);
        ListView places = center.findViewById(R.id.lv_account);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > places.getHeaderViewsCount());
        places.getAdapter().getView(places.getHeaderViewsCount(), null, places).performClick();
        waitFor(() -> Shadows.shadowOf(center).peekNextStartedActivity() != null);

        Activity main = AppLauncher.topActivity(center);
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertTrue(tabs.getTabCount() > 1);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        CaptchaActivity captcha = askCode();
        type(captcha.etCaptcha, "000000".equals(accounts.lastCode(PHONE)) ? "111111" : "000000");
        captcha.btnNext.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(!captcha.isFinishing());
    }

    @Test
    public void aSignedInUserStartsOnTheMainScreen() {
        DataManager.getInstance().setAccountKey("account-key");
        DataManager.getInstance().setUserKey("user-key");
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    private LoginActivity login;
    private Intent toCaptcha;

    /** From the launcher: the code sign-in, the phone typed, and the code screen it opens. */
    private CaptchaActivity askCode() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (login.getLoginMode().getText().toString().equals(login.getString(R.string.switch_code_login))) {
            login.getLoginMode().performClick();
        }
        type(login.getEtPhone(), PHONE);
        login.getBtnLogin().performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        toCaptcha = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(CaptchaActivity.class.getName(), toCaptcha.getComponent().getClassName());
        return Robolectric.buildActivity(CaptchaActivity.class, toCaptcha).setup().get();
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Lets the requests to stubs/server and the main thread run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
