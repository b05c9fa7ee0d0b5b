package net.zennelia.admin.module.security;

import static net.zennelia.admin.module.account.AccountKit.await;
import static net.zennelia.admin.module.account.AccountKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.AccountKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** The security screen: the app lock with its time and lock screen, the security password and the delete locks. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountKit.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types a four-digit PIN into the lock-password field, one key at a time. */
    private static void typePin(SetLockAppPassWordActivity screen, String pin) {
        for (char c : pin.toCharArray()) {
            screen.editText.append(String.valueOf(c));
        }
        AccountKit.await(() -> screen.editText.length() == 0 || screen.isFinishing());
    }

    /** Taps digits on the lock screen's keypad, as the screen lays it out at phone size (1-9 in rows, 0 under 8). */
    private static void keypad(ValidateActivity lock, String digits) {
        gm.android.admin.ViewShown.shown(lock.numericKb);
        float w = lock.numericKb.getWidth() / 3f, h = lock.numericKb.getHeight() / 4f;
        for (char c : digits.toCharArray()) {
            int d = c - '0';
            int col = d == 0 ? 1 : (d - 1) % 3;
            int row = d == 0 ? 3 : (d - 1) / 3;
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                lock.numericKb.dispatchTouchEvent(MotionEvent.obtain(now, now, action, col * w + w / 2, row * h + h / 2, 0));
            }
        }
    }

    @Test
    public void theAppLockIsSetTimedAndOpenedWithItsPin() {
        SecurityActivity security = AccountKit.start(SecurityActivity.class, new Intent());
        assertEquals(View.GONE, security.autoLockLayout.getVisibility());
        tap(security.switchLock);
        Intent toPin = Shadows.shadowOf(security).peekNextStartedActivity();
        SetLockAppPassWordActivity pin = (SetLockAppPassWordActivity) AccountKit.next(security);
        typePin(pin, "1234");
        assertEquals(pin.getString(R.string.Option_setPsw_againEnterPsw), pin.tvTips.getText().toString());
        typePin(pin, "1243");
        assertEquals(View.VISIBLE, pin.tvError.getVisibility());
        typePin(pin, "1234");
        assertTrue(pin.isFinishing());
        Shadows.shadowOf(security).receiveResult(toPin, Activity.RESULT_OK, null);
        security.onResume();
        assertTrue(security.switchLock.isChecked());
        tap(security.autoLockLayout);
        LockAppTimeActivity times = (LockAppTimeActivity) AccountKit.next(security);
        AccountKit.layout(times);
        times.recyclerView.getChildAt(2).performClick();
        assertTrue(times.isFinishing());
        int minutes = DataManager.getInstance().getLockAppTime();
        security.onResume();
        assertEquals(String.format(security.getString(R.string.new_minute), String.valueOf(minutes)), security.tvLockType.getText().toString());

        ValidateActivity lock = AccountKit.start(ValidateActivity.class, new Intent());
        keypad(lock, "4321");
        AccountKit.await(() -> lock.tvPwd1.getTextContent().isEmpty());
        assertFalse(lock.isFinishing());
        keypad(lock, "1234");
        await(lock::isFinishing);
    }

    /** On the lock screen a typed digit fills its box, and the forgot link signs out to the login screen. */
    @Test
    public void theLockScreensForgotLinkSignsOut() {
        ValidateActivity lock = AccountKit.start(ValidateActivity.class, new Intent());
        keypad(lock, "5");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(lock.tvPwd1.isSelected() && lock.tvPwd1.getBackground().getCurrent() instanceof android.graphics.drawable.LayerDrawable);
        gm.android.admin.ViewShown.shown(lock.tvForgetPwd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(net.zennelia.admin.module.account.LoginActivity.class.getName(),
                Shadows.shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeleteLockIsOpenedOnlyWithTheSecurityPassword() throws Exception {
        SecurityActivity security = AccountKit.start(SecurityActivity.class, new Intent());
        security.onPasswordSectionClick();
        PasswordSettingActivity setting = (PasswordSettingActivity) AccountKit.next(security);
        setting.password2.setText("12345");
        setting.password3.setText("12345");
        setting.onSaveClick();
        assertTrue(AccountKit.dialogText().contains(setting.getString(R.string.Option_pswAtLeast6)));
        setting.password2.setText("123456");
        setting.password3.setText("123456");
        setting.onSaveClick();
        assertTrue(setting.isFinishing());

        security.customerDeleteLock.setChecked(true);
        assertTrue(DataManager.getInstance().isLock("delete_customer"));
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        AccountKit.enterShop(server, "+33-13712345678", "secret1", "33-13712345678");
        // deleting a customer: the shop's rights come with the startup, as the main screen loads them
        AppLauncher.startup();
        DeleteCheckActivity check = AccountKit.start(DeleteCheckActivity.class, new Intent("delete_customer").putExtra("title", "Ann"));
        assertTrue(AccountKit.dialogText().contains("Ann"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SecurityValidateDialog dialog = (SecurityValidateDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText("000000");
        dialog.onConfirmClick();
        assertEquals(check.getString(R.string.Option_setPsw_pswIsError), dialog.title.getText().toString());
        dialog.editText.setText("123456");
        dialog.onConfirmClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(check).getResultCode());
    }
}
