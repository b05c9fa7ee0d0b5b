package gm.android.admin;

import android.app.Activity;
import android.content.Intent;

import com.zennelia.multilanguage.http.RetrofitManager;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.AndroidUtil;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/** Test helper: points the app at stubs/server and follows the activities it starts. */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** Sets the app's own server setting to the given base URL, as the change-server path does. */
    public static void pointAt(String baseUrl) {
        // Timers and polls of an earlier test's screens would reach this test's server as a user it
        // doesn't know (and its invalid-user reply closes every screen): they stop with their pools.
        Schedulers.shutdown();
        Schedulers.start();
        // The double-tap guard is one static time for the whole process: an earlier test's tap
        // within half a second would swallow this test's first one.
        try {
            java.lang.reflect.Field lastClick = AndroidUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DataManager.getInstance().setBaseDomain(baseUrl);
        Zennelia.getInstance().setDefBaseUrl(baseUrl);
        // The language module reads the base domain once per process (AppInitHelper): point it again.
        RetrofitManager.setDefBaseUrl(baseUrl, null);
    }

    /** Follows the chain of activities that {@code from} started, and returns the last one. */
    public static Activity topActivity(Activity from) {
        Activity current = from;
        Intent next;
        while ((next = Shadows.shadowOf(current).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue; // a system screen (the permission request), not one of the app's
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }
}
