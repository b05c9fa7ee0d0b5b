/*
 * Each test gets a fresh activity and engine, then talks to the gm_utils channel as Dart would.
 * call sends a method, drains the main looper and returns the reply, and the test checks that
 * reply's answered, value and notImplemented fields. Popups are read back through Robolectric's
 * record of the latest popup window. Permission requests are read through the activity's shadow,
 * which also lets the test feed back a result.
 */
package com.example.gm_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gm_utils channel, called as the Flutter pages call it, on an engine hosted by an activity. */
@RunWith(RobolectricTestRunner.class)
public class GmUtilsPluginTest {
    /**
     * Rebuilt by setUp before every test, so no engine or activity carries over from one test to
     * the next.
     */
    private FlutterEngine engine;
    private Activity activity;

    /**
     * The engine is attached to the activity before any call, so handlers that show popups or ask
     * for permissions have an activity to use.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new FlutterEngine(activity); // registers the app's plug-ins
        engine.getActivityControlSurface().attachToActivity(activity);
    }

    /**
     * Idling after the call runs whatever the handler posted to the main thread. A reply that is
     * still unanswered afterwards is waiting on a tap or a permission result, not on the looper.
     */
    private DartExecutor.Reply call(String method, Object args) {
        DartExecutor.Reply reply = engine.getDartExecutor().callFromDart("gm_utils", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Pairs alternating arguments into a map, so args("msg", "Saved") gives {msg=Saved}. Every
     * even position must hold a String key, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Taken from the application's shadow, so it finds the popup whichever window showed it.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void statusPopupShowsTheMessageUntilDismissed() {
        // The status call answers at once, and its popup keeps showing the message until dismiss
        // is called.
        assertTrue(call("showSuccessWithStatus", args("msg", "Saved", "cancelable", false, "delayMillis", 0)).answered);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertEquals("Saved", ((TextView) popup.getContentView().findViewById(R.id.flutterTvTip)).getText().toString());

        call("dismiss", null);
        assertFalse(popup.isShowing());
    }

    @Test
    public void alertAnswersWithTheTappedButton() {
        // Unlike the status call, the alert leaves its reply open until a button is tapped;
        // tapping the right button answers "rightButton" and closes the popup.
        DartExecutor.Reply reply = call("showWithAlert", args("msg", "Renew now?", "leftButtonText", "Later",
                "leftButtonTextColor", "", "leftButtonBackgroundColor", "", "rightButtonText", "Renew",
                "rightButtonTextColor", "#FFFFFF", "rightButtonBackgroundColor", "#1E88E5", "imageUrl", "", "type", ""));
        assertFalse(reply.answered);
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(R.id.dialog_button_rigthbtn).performClick();
        assertEquals("rightButton", reply.value);
        assertFalse(popup.isShowing());
    }

    @Test
    public void progressPopupClosesWhenComplete() {
        // Progress 0.5 leaves the popup open with the message in flutterTvPresentValue.
        // showProgress with 1.0, sent as a bare number rather than a map, closes it.
        call("showProgressWithStatus", args("msg", "Uploading", "progress", 0.5));
        PopupWindow popup = latestPopup();
        assertEquals("Uploading", ((TextView) popup.getContentView().findViewById(R.id.flutterTvPresentValue)).getText().toString());
        call("showProgress", 1.0);
        assertFalse(popup.isShowing());
    }

    @Test
    public void progressPopupShowsAgainAfterADismiss() {
        // A dismiss in between must not stop the next showProgressWithStatus from showing a popup;
        // the closing dismiss leaves nothing open.
        call("showProgressWithStatus", args("msg", "Uploading", "progress", 0.5));
        call("dismiss", null);
        call("showProgressWithStatus", args("msg", "Uploading", "progress", 0.6));
        assertTrue(latestPopup().isShowing());
        call("dismiss", null);
    }

    @Test
    public void addressBookAsksForTheContactsPermissionFirst() {
        // The reply stays open while the permission request is pending, and only the first
        // requested permission is checked.
        DartExecutor.Reply reply = call("getAddressBooks", null);
        assertFalse(reply.answered);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void storagePermissionIsAnsweredAfterTheUserChooses() {
        // The argument 0 comes back as the key of the answer. The result enters through the
        // engine's activity surface with request code 24 and every asked permission granted. After
        // idling, the reply is {0="1"}.
        DartExecutor.Reply reply = call("requestPermissions", 0);
        assertFalse(reply.answered);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        engine.getActivityControlSurface().onRequestPermissionsResult(24, asked, granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonMap(0, "1"), reply.value);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // An unhandled method name is answered as not implemented, rather than left open or
        // failed.
        assertTrue(call("vibrate", null).notImplemented);
    }
}
