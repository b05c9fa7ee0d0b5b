package net.zennelia.admin.module.account;

import static net.zennelia.admin.module.account.AccountKit.await;
import static net.zennelia.admin.module.account.AccountKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Signing up, logging in and changing the password from the login screens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountKit.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen the login screen opened for a result, after it has finished with that result. */
    private static Activity afterResult(LoginActivity login, Intent sent, Activity done) {
        Shadows.shadowOf(login).receiveResult(sent, Shadows.shadowOf(done).getResultCode(), new Intent());
        return AccountKit.next(login);
    }

    @Test
    public void phoneAndCodeLogInOpensTheAccountCenter() {
        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        // this device has a SIM: the one-key login comes first, and its link leads to the phone login
        tap(login.loginMode);
        login.etPhone.setText("13812345678");
        tap(login.btnLogin);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent sent = Shadows.shadowOf(login).peekNextStartedActivity();
        CaptchaActivity captcha = (CaptchaActivity) AccountKit.next(login);
        captcha.etCaptcha.setText(AccountKit.accounts(server).lastCode("13812345678"));
        tap(captcha.btnNext);
        await(captcha::isFinishing);
        assertTrue(afterResult(login, sent, captcha) instanceof AccountCenterActivity);
        assertTrue(DataManager.getInstance().getAccountKey().length() > 0);
    }

    @Test
    public void signUpWithCodeAndPasswordThenLogInWithIt() {
        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(login);
        tap(login.loginMode);
        login.etPhone.setText("13912345678");
        tap(login.btnLogin);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent sent = Shadows.shadowOf(login).peekNextStartedActivity();
        CaptchaActivity captcha = (CaptchaActivity) AccountKit.next(login);
        captcha.etCaptcha.setText(AccountKit.accounts(server).lastCode("33-13912345678"));
        tap(captcha.btnNext);
        Intent toPassword = Shadows.shadowOf(captcha).peekNextStartedActivity();
        InputPwdActivity password = (InputPwdActivity) AccountKit.next(captcha);
        password.etPwd.setText("secret1");
        password.etAgPwd.setText("secret2");
        tap(password.toolBar.mTvRight);
        assertEquals(password.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        password.etAgPwd.setText("secret1");
        tap(password.toolBar.mTvRight);
        await(password::isFinishing);
        Shadows.shadowOf(captcha).receiveResult(toPassword, Shadows.shadowOf(password).getResultCode(), new Intent());
        assertTrue(captcha.isFinishing());
        assertTrue(afterResult(login, sent, captcha) instanceof AccountCenterActivity);

        LoginActivity again = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(again);
        again.etPhone.setText("13912345678");
        again.etPwd.setText("secret1");
        tap(again.btnLogin);
        await(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(AccountKit.next(again) instanceof AccountCenterActivity);
    }

    @Test
    public void passwordLogInShowsTheCodesMessages() {
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        AccountKit.passwordLogin(login);
        login.etPhone.setText("1371234");
        tap(login.btnLogin);
        assertEquals(login.getString(R.string.Login_rightPhonrNumber), ShadowToast.getTextOfLatestToast());
        login.etPhone.setText("13712345678");
        tap(login.btnLogin);
        assertEquals(login.getString(R.string.Option_setPsw_enterPsw), ShadowToast.getTextOfLatestToast());
        login.etPwd.setText("wrong");
        tap(login.btnLogin);
        await(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        login.etPwd.setText("secret1");
        tap(login.btnLogin);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(AccountKit.next(login) instanceof AccountCenterActivity);
    }

    @Test
    public void changingThePasswordNeedsTheOldOneThenLogsInWithTheNew() throws Exception {
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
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
}
