/*
 * Checks the menu-button plug-in end to end through a Flutter engine, with no real Dart code
 * running. A "show" call from the Dart side opens a popup that holds only the actions it
 * recognises, placed within the screen. A tap on a row is sent back over the same channel, and the
 * popup closes. The screen qualifier xxhdpi means 3 pixels per dp, so the 360 by 640 dp screen is
 * 1080 by 1920 pixels.
 */
package com.solriro.gm_menu_button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The document page's menu button: "show" lists the actions on the phone's screen, a tap reports one back on the channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GmMenuButtonPluginTest {

    @Test
    public void menuShowsTheActionsInItsOrderAndReportsTheTappedOne() {
        // The engine is attached to a live activity, because the plug-in needs an activity to show
        // its popup over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity); // registers the app's plug-ins
        engine.getActivityControlSurface().attachToActivity(activity);
        DartExecutor dart = engine.getDartExecutor();
        List<Object> actions = new ArrayList<>();
        // Stands in for the Dart side and records each call that the plug-in makes back as
        // "method:arguments".
        dart.setDartMethodCallHandler("gm_menu_button", (call, result) -> actions.add(call.method + ":" + call.arguments));

        DartExecutor.Reply reply = dart.callFromDart("gm_menu_button", "show", new ArrayList<>(Arrays.asList("share", "print", "unknown")));
        // The plug-in's work is posted to the main looper, so it runs before the reply is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.answered);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup menu = (ViewGroup) popup.getContentView();
        // Of the three names sent, "unknown" gets no row, which leaves two.
        assertEquals(2, menu.getChildCount());
        // The popup's window position is read from the root view's window layout params.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) menu.getRootView().getLayoutParams();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The whole menu has to fit on the 1080 by 1920 pixel screen, measured from the window's
        // top-left corner.
        assertTrue(at.x >= 0 && at.y >= 0 && at.x + menu.getWidth() <= screen.widthPixels && at.y + menu.getHeight() <= screen.heightPixels);
        // The first row holds the print label, even though "share" came first in the call, so the
        // menu uses its own order.
        assertEquals("打印", ((TextView) menu.getChildAt(0).findViewById(R.id.item_text)).getText().toString());

        // The rows are measured and laid out here, within at most 600 by 600 pixels, so that the
        // second row's top and height are real when the tap is aimed.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        View share = menu.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A lone UP event at x = 5 and the vertical middle of the second row is enough to count as
        // a tap.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, share.getTop() + share.getHeight() / 2f, 0));

        // The tapped share row is reported to Dart as the "action" method with its name as the
        // argument.
        assertEquals(Arrays.asList("action:share"), actions);
        assertFalse(popup.isShowing());
        // Only "show" is handled; "hide" comes back as not implemented.
        assertTrue(dart.callFromDart("gm_menu_button", "hide", null).notImplemented);
    }
}
