package gm.android.admin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.multilanguage.http.RetrofitManager;
import com.zennelia.multilanguage.manager.LanguageManager;
import com.zennelia.multilanguage.repository.SharedPrefStringRepository;
import com.zennelia.multilanguage.utils.PreferenceUtil;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.StartupResponse;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: points the app at stubs/server, follows the activities it starts and waits for what they show. */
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
        // The language module starts once per process (AppInitHelper): point it again, and bind its
        // stores to this run's application, whose start-up found no pack.
        RetrofitManager.setDefBaseUrl(AppInitHelper.languageServer(baseUrl), null);
        LanguageManager.sharedPrefStringRepository = new SharedPrefStringRepository(RuntimeEnvironment.getApplication());
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        LanguageManager.setLanguageMap(Collections.emptyMap());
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

    /** Loads the signed-in shop's start-up data (settings, rights, payment ways), as the main screen does. */
    public static void startup() {
        StartupResponse startup = Zennelia.getInstance().user().startup(new ParamsBuilder().build()).blockingFirst();
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());
    }

    /**
     * Runs the main looper until the condition holds (the requests run on their own threads),
     * trying every 10 ms; with clockMoves the screens' clock goes on too, so their delayed work runs.
     */
    public static void await(int tries, boolean clockMoves, BooleanSupplier condition) {
        for (int i = 0; i < tries; i++) {
            if (clockMoves) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets a drawer's slide run to its end (nothing draws here, which would drive it). */
    public static void slide(DrawerLayout drawer) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until shown, unfolding a drawer's one section while it stands folded. */
    public static void unfoldUntil(RecyclerView drawer, BooleanSupplier shown) {
        await(600, false, () -> {
            if (layout(drawer) != null && drawer.getChildCount() == 1) {
                drawer.getChildAt(0).performClick();
            }
            return shown.getAsBoolean();
        });
    }

    /** Lays the view out on a phone-sized screen, so lists bind their rows. */
    public static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /** The first view under root showing this text, or null. */
    public static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first edit field under root (a dialog's), or null. */
    public static android.widget.EditText editText(View root) {
        if (root instanceof android.widget.EditText) {
            return (android.widget.EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts under a view, in drawing order. */
    public static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
