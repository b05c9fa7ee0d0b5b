package net.zennelia.admin.module.more;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.idlefish.flutterboost.FlutterBoost;

import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainTestKit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** Test helper of the more tab's screens: a shop signed in on stubs/server, and the More page's routes. */
public final class MoreTestKit {
    private MoreTestKit() {
    }

    /** Signs a new shop's owner in and loads the start-up data, as the main screen does; returns the shop account's id. */
    static long signIn(StubServer server) throws Exception {
        // The main screen asks for these once it is up; granted, no permission request comes between the screens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        MainTestKit.signIn(server, "5550101");
        AppLauncher.startup();
        return (Long) server.store.table("shops").first(s -> true).get("id");
    }

    /** From the main screen, opens a route as the More page asks for it (openPage on FlutterBoost's channel); returns the screen started. */
    static <T extends Activity> T route(String url, Map<String, Object> params, Class<T> expected) {
        return started(open(url, params), expected);
    }

    /** The main screen, on which the More page has asked for a route. */
    static MainActivity open(String url, Map<String, Object> params) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        openPage(url, params);
        return main;
    }

    /** The More page asks for a route (openPage on FlutterBoost's channel). */
    public static void openPage(String url, Map<String, Object> params) {
        Map<String, Object> page = new HashMap<>();
        page.put("url", url);
        page.put("urlParams", params);
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart("flutter_boost", "openPage", page);
    }

    /** The screen that {@code from} started last, set up. */
    static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(next + " " + next.getExtras(), expected.getName(), String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lays the screen out on a phone-sized window, so its lists bind their rows. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** Clicks the nearest view holding the one showing this text that listens for clicks. */
    static void click(Activity activity, String text) {
        View v = AppLauncher.findText(layout(activity), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
