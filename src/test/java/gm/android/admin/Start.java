/*
 * Runs the app once against stubs/server and reports its first screen. The stub server starts on a
 * free port and the app is pointed at it before the launcher activity, found through the package
 * manager, is built and resumed. After the main looper is idled around a short wait, the screen on
 * top is walked for its visible texts and drawn into a PNG. main runs this class through JUnit so
 * that Robolectric's environment exists while start() runs.
 */
package gm.android.admin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The program's start (README): starts stubs/server, brings the app up under Robolectric on its
 * launcher activity, prints the texts the screen shows and writes target/screen.png.
 * Run with {@code mvn -B -q test-compile exec:java}; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Going through JUnitCore makes the RobolectricTestRunner build the Android environment;
        // calling start() directly would have no application.
        Result r = new JUnitCore().run(Start.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit status 0 only when the single run succeeded, 1 otherwise.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose a free port, which baseUrl then reports.
        StubServer server = StubServer.start(0);
        try {
            System.out.println("stubs/server: " + server.baseUrl());
            // Must precede building the activity, so its first requests already go to the stub.
            AppLauncher.pointAt(server.baseUrl());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest yet");
            }
            // With several launcher activities, the first one the package manager lists is used.
            String name = found.get(0).activityInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // setClassName turns the launcher intent into an explicit one for the same activity;
            // setup() takes it through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(type, main.setClassName(RuntimeEnvironment.getApplication(), name))
                    .setup().get();
            ShadowLooper.idleMainLooper();
            // Requests run on their own threads: the first idle runs what the screen posted, the
            // pause lets replies arrive, and the second idle runs the callbacks they queued.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            // The screen reported and drawn is the one AppLauncher.topActivity gives for the
            // launched activity.
            Activity shown = AppLauncher.topActivity(activity);
            System.out.println("screen: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            for (String t : texts(root, new ArrayList<>())) {
                System.out.println("  " + t);
            }
            // createBitmap rejects a zero size, so a decor view with no layout (0 x 0) still
            // yields a 1 x 1 picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            // Stops the server even when a step above throws.
            server.stop();
        }
    }

    /** The visible texts under a view, in drawing order. */
    static List<String> texts(View v, List<String> out) {
        // A hidden or gone view drops its whole subtree, children included.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // The text wins; the hint, in brackets, appears only for an empty field, so an empty
            // field hinted "Phone" gives "[Phone]".
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        // Children are visited in index order, depth first, so each parent's text comes before its
        // children's.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
        return out;
    }
}
