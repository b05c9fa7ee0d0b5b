/*
 * Robolectric tests drive the account screens (login, code entry, password entry, account center)
 * against a stub server that setUp starts and registers one account on, and tearDown stops after
 * each test. The code sign-in tests rely on askCode, which stores the login activity and the
 * intent it started in the fields below. Screens built separately with Robolectric do not pass
 * results to each other, so each result is handed back by hand through the shadow's receiveResult
 * with the intent that opened the screen.
 */
package net.zennelia.admin.module.account;

import static net.zennelia.admin.module.account.AccountKit.await;
import static net.zennelia.admin.module.account.AccountKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import gm.android.admin.AppLauncher;
import gm.android.admin.R;
import stubserver.AccountApi;
import stubserver.StubServer;

/** Signing in, signing up and changing the password from the launcher's login screens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account setUp registers; askCode and the wrong-input test type this number.
     */
    private static final String PHONE = "13800000001";

    private StubServer server;
    private AccountApi accounts;

    @Before
    public void setUp() throws Exception {
        server = AccountKit.server();
        // The stub's account API on this server; lastCode reads back the code the stub issued for
        // a number.
        accounts = AccountKit.accounts(server);
        accounts.register(PHONE, "secret1", "North shop");
    }

    @After
    public void tearDown() {
        // Each test gets its own server from setUp, so the one from this test is stopped here.
        server.stop();
    }

    @Test
    public void codeSignInReachesTheMainScreenWithItsTabs() {
        CaptchaActivity captcha = askCode();
        // The stub's latest code for PHONE is the correct one, so the code screen accepts it and
        // finishes.
        captcha.etCaptcha.setText(accounts.lastCode(PHONE));
        captcha.btnNext.performClick();
        await(captcha::isFinishing);
        // Hands the code screen's result to the login screen with the intent askCode recorded in
        // toCaptcha; without this the login screen never sees the accepted code.
        Shadows.shadowOf(login).receiveResult(toCaptcha, Shadows.shadowOf(captcha).getResultCode(),
                Shadows.shadowOf(captcha).getResultIntent());

        // Back on the login screen with the code accepted: the account's shops, then the shop.
        Activity center = AppLauncher.topActivity(login);
        assertTrue(center instanceof AccountCenterActivity);
        assertTrue(DataManager.getInstance().getAccountKey().length() > 0);
        ListView places = center.findViewById(R.id.lv_account);
        // The shops arrive later, so this waits until the list holds a row past its headers; with
        // one header view, the first shop is at index 1, which the next line clicks.
        await(() -> places.getAdapter() != null && places.getAdapter().getCount() > places.getHeaderViewsCount());
        places.getAdapter().getView(places.getHeaderViewsCount(), null, places).performClick();
        await(() -> Shadows.shadowOf(center).peekNextStartedActivity() != null);

        Activity main = AppLauncher.topActivity(center);
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertTrue(tabs.getTabCount() > 1);
    }

    @Test
    public void aWrongPhonePasswordOrCodeShowsItsMessage() {
        LoginActivity byPassword = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(byPassword);
        // Seven digits fail the phone check before any password check, so the phone-number message
        // shows.
        byPassword.etPhone.setText("1380000");
        tap(byPassword.btnLogin);
        assertEquals(byPassword.getString(R.string.Login_rightPhonrNumber), ShadowToast.getTextOfLatestToast());
        byPassword.etPhone.setText(PHONE);
        // A valid phone with an empty password stops at the password prompt without a server call.
        tap(byPassword.btnLogin);
        assertEquals(byPassword.getString(R.string.Option_setPsw_enterPsw), ShadowToast.getTextOfLatestToast());
        byPassword.etPwd.setText("wrong");
        tap(byPassword.btnLogin);
        // This message comes from the server's reply rather than a local check, so the test waits
        // for it instead of asserting at once.
        await(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));

        CaptchaActivity captcha = askCode();
        // Types a code that cannot match: "111111" if the stub issued "000000", otherwise
        // "000000".
        captcha.etCaptcha.setText("000000".equals(accounts.lastCode(PHONE)) ? "111111" : "000000");
        captcha.btnNext.performClick();
        await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!captcha.isFinishing());
    }

    @Test
    public void aSignedInUserStartsOnTheMainScreen() {
        // With both keys stored, only create() runs; the login screen must start the main screen
        // and finish.
        DataManager.getInstance().setAccountKey("account-key");
        DataManager.getInstance().setUserKey("user-key");
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /** The phone permission refused for good ("don't ask again"): the login screen does not ask for it again. */
    @Test
    public void aPhonePermissionRefusedForGoodIsNotAskedAgain() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The same request object means the screen made no new permission request after the
        // refusal.
        assertSame(asked, Shadows.shadowOf(login).getLastRequestedPermission());
    }

    @Test
    public void signUpWithCodeAndPasswordThenLogInWithIt() {
        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(login);
        // Switches the login button to the mode that opens the code screen for this unregistered
        // number.
        tap(login.loginMode);
        login.etPhone.setText("13912345678");
        tap(login.btnLogin);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // Kept so afterResult can return the code screen's result to the login screen.
        Intent sent = Shadows.shadowOf(login).peekNextStartedActivity();
        CaptchaActivity captcha = (CaptchaActivity) AccountKit.next(login);
        // The stub keys this number's code with the "33-" prefix shown here.
        captcha.etCaptcha.setText(accounts.lastCode("33-13912345678"));
        tap(captcha.btnNext);
        Intent toPassword = Shadows.shadowOf(captcha).peekNextStartedActivity();
        InputPwdActivity password = (InputPwdActivity) AccountKit.next(captcha);
        password.etPwd.setText("secret1");
        password.etAgPwd.setText("secret2");
        tap(password.toolBar.mTvRight);
        // Two different passwords are refused locally with the try-again message.
        assertEquals(password.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        password.etAgPwd.setText("secret1");
        tap(password.toolBar.mTvRight);
        await(password::isFinishing);
        // The password screen's result goes to the code screen, which must then finish as well.
        Shadows.shadowOf(captcha).receiveResult(toPassword, Shadows.shadowOf(password).getResultCode(), new Intent());
        assertTrue(captcha.isFinishing());
        assertTrue(afterResult(login, sent, captcha) instanceof AccountCenterActivity);

        // A fresh login with the new password shows that sign-up created the account.
        LoginActivity again = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(again);
        again.etPhone.setText("13912345678");
        again.etPwd.setText("secret1");
        tap(again.btnLogin);
        await(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(AccountKit.next(again) instanceof AccountCenterActivity);
    }

    @Test
    public void changingThePasswordNeedsTheOldOneThenLogsInWithTheNew() throws Exception {
        // Registered with the "+33-" prefix, while the login below types only the bare number.
        accounts.register("+33-13712345678", "secret1", "Blue Shop");
        // Signs in first, so the RESETTING_PWD screen has a signed-in account whose old password
        // it checks.
        AccountKit.signIn(server, "+33-13712345678", "secret1");
        InputPwdActivity change = AccountKit.start(InputPwdActivity.class,
                new Intent().putExtra(InputPwdActivity.TYPE, InputPwdActivity.RESETTING_PWD));
        change.etOldPwd.setText("wrong1");
        change.etPwd.setText("secret9");
        change.etAgPwd.setText("secret9");
        tap(change.toolBar.mTvRight);
        await(() -> "Wrong original password".equals(ShadowToast.getTextOfLatestToast()));
        change.etOldPwd.setText("secret1");
        tap(change.toolBar.mTvRight);
        // Finishing follows the accepted change; the success toast is checked only after that.
        await(change::isFinishing);
        assertEquals(change.getString(R.string.setting_password_success), ShadowToast.getTextOfLatestToast());

        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(login);
        login.etPhone.setText("13712345678");
        login.etPwd.setText("secret9");
        tap(login.btnLogin);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(AccountKit.next(login) instanceof AccountCenterActivity);
    }

    /**
     * Set by askCode and read afterwards by codeSignInReachesTheMainScreenWithItsTabs when it
     * returns the code screen's result.
     */
    private LoginActivity login;
    private Intent toCaptcha;

    /** From the launcher: the code sign-in, the phone typed, and the code screen it opens. */
    private CaptchaActivity askCode() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A button reading switch_code_login means password mode is on, so one click turns on code
        // mode; in code mode the click is skipped.
        if (login.loginMode.getText().toString().equals(login.getString(R.string.switch_code_login))) {
            login.loginMode.performClick();
        }
        login.etPhone.setText(PHONE);
        tap(login.btnLogin);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // Unlike peek, this takes the intent off the queue; it is kept to open the code screen and
        // to return its result.
        toCaptcha = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(CaptchaActivity.class.getName(), toCaptcha.getComponent().getClassName());
        return Robolectric.buildActivity(CaptchaActivity.class, toCaptcha).setup().get();
    }

    /** The screen the login screen opened for a result, after it has finished with that result. */
    private static Activity afterResult(LoginActivity login, Intent sent, Activity done) {
        // Passes done's result code with an empty intent, then AccountKit.next gives the screen
        // the login screen opens in response.
        Shadows.shadowOf(login).receiveResult(sent, Shadows.shadowOf(done).getResultCode(), new Intent());
        return AccountKit.next(login);
    }
}
