package net.zennelia.admin.module.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zennelia.admin.core.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import gm.android.admin.AppLauncher;
import stubserver.AccountApi;
import stubserver.StubServer;

/** Test helper for the account, shop and security screens: the stub server, waiting, and taps. */
public final class AccountKit {
    private AccountKit() {
    }

    /** A stub server the app is pointed at, with the phone permissions the login screens ask for granted. */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(0);
        AppLauncher.pointAt(server.baseUrl());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return server;
    }

    public static AccountApi accounts(StubServer server) {
        return server.area(AccountApi.class);
    }

    /** Signs a registered account in on the server and keeps its account key, as a login does. */
    public static void signIn(StubServer server, String phone, String password) throws Exception {
        keepKey(post(server, "account/login_password", "phone=" + phone + "&password=" + password));
    }

    /** Signs a phone number in with the SMS code (a new number gets an account with no shop). */
    public static void signInWithCode(StubServer server, String phone) throws Exception {
        post(server, "account/get_captcha", "phone=" + phone + "&type=1");
        keepKey(post(server, "account/login", "mode=captcha&phone=" + phone + "&captcha=" + accounts(server).lastCode(phone)));
    }

    /** Signs in and enters the shop of a staff place of the account, as picking it in the account center does. */
    public static void enterShop(StubServer server, String phone, String password, String staffName) throws Exception {
        signIn(server, phone, password);
        Map<String, Object> place = server.store.table("staff").first(p -> staffName.equals(p.get("name")));
        String reply = post(server, "user/login_by_account", "account_key=" + DataManager.getInstance().getAccountKey()
                + "&user_id=" + place.get("shop") + "&staff_id=" + place.get("id"));
        DataManager.getInstance().setUserKey(reply.replaceAll(".*\"key\":\"([^\"]+)\".*", "$1"));
    }

    private static void keepKey(String reply) {
        DataManager.getInstance().setAccountKey(reply.replaceAll(".*\"key\":\"([^\"]+)\".*", "$1"));
    }

    private static String post(StubServer server, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /**
     * Puts the login screen on the password login, with its link to the sign-up, as the foreign
     * edition's login screen starts (this build is the domestic one, which starts on code login).
     */
    public static void passwordLogin(LoginActivity login) {
        try {
            java.lang.reflect.Field current = LoginActivity.class.getDeclaredField("loginHandler");
            current.setAccessible(true);
            ChangeLoginHandlerListenerImp keep = handler -> {
                try {
                    current.set(login, handler);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            keep.onChangeLoginHandler(new PwdLoginHandler(login, login.mPresenter, keep));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The activity that {@code from} started last (started there from its intent), or null. */
    public static Activity next(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view as a person would: the screens ignore a second tap within half a second. */
    public static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (requests run on their own threads). */
    public static void await(BooleanSupplier condition) {
        AppLauncher.await(500, true, condition);
    }

    /** Lays a screen out on a phone-sized window, so lists bind their rows. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The text of the dialog shown last, or "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
