package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;

import java.util.Map;
import java.util.function.BooleanSupplier;

import gm.android.admin.AppLauncher;
import stubserver.AccountApi;
import stubserver.StubServer;

/** Test helper: a shop signed in against stubs/server, and working the settings screens. */
public final class SettingTestKit {
    public static final String PHONE = "13800000001";

    private SettingTestKit() {
    }

    /**
     * Signs a newly registered shop manager in through the app's own requests (password sign-in,
     * the shop place, start-up), as the login screens chain them; returns the user key.
     */
    public static String signIn(StubServer server) {
        AppLauncher.pointAt(server.baseUrl());
        server.area(AccountApi.class).register(PHONE, "secret1", "Test shop");
        DataManager data = DataManager.getInstance();
        data.setAccountKey(Zennelia.getInstance().account().loginPwd(new ParamsBuilder()
                .put("phone", PHONE).put("password", "secret1").build()).blockingFirst().getKey());
        Map<String, Object> place = server.store.table("staff").all().get(0);
        data.setUserKey(Zennelia.getInstance().user().login(new ParamsBuilder().put("account_key", data.getAccountKey())
                .put("user_id", String.valueOf(place.get("shop"))).put("staff_id", String.valueOf(place.get("id"))).build())
                .blockingFirst().getKey());
        AppLauncher.startup();
        return data.getUserKey();
    }

    /** Runs the main looper until the condition holds (the requests run on their own threads). */
    public static void await(BooleanSupplier condition) {
        AppLauncher.await(500, false, condition);
    }

    /** Lays the screen out on a phone-sized window, so its lists bind their rows. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Clicks a toolbar button again, after the toolbar's guard against double taps has passed. */
    public static void tap(View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** Clicks the nearest view holding this one that listens for clicks (a list row, a tile). */
    public static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first view under root of this type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
