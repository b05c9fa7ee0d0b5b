/*
 * Checks the floating box built for mask type 5 with a null bean. After init and a looper idle,
 * the box must show a fixed text, and a tap on that text must pass exactly one link to the
 * callback given to initFloatBox. findText walks the view tree to locate views by their text.
 */
package com.solriro.common.floatBox;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaskFloatingBoxProcessTest {

    /**
     * Searches depth-first and returns the first TextView, in child order, whose text equals the
     * given string, or null when none matches; a view is tested itself before its children are
     * visited.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods screen's downstream box (type 5, built-in config): its text shows, a tap on it opens its link. */
    @Test
    public void boxShowsItsTextAndHandsOnItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(activity);
        FloatBoxView box = new FloatBoxView(activity);
        activity.setContentView(box);
        List<String> opened = new ArrayList<>();
        MaskFloatingBoxProcess.getInstance().initFloatBox(new MaskFloatConfigBuilder.Builder()
                .setFloatBoxView(box).setMaskFloatBean(null).setMaskType(5).build(), opened::add);
        // Lets the box finish any work posted to the main looper before its views are searched.
        ShadowLooper.idleMainLooper();

        TextView text = findText(box, "查看下游状态");
        findText(box, "Hide");
        text.performClick();

        // opened collects every link given to the callback, so equality with a one-element list
        // also proves a single call.
        assertEquals(List.of("https://web.example/mask-erp.html#/ds-trace"), opened);
        // The text's grandparent view is expected to be visible after the tap.
        assertEquals(View.VISIBLE, ((View) text.getParent().getParent()).getVisibility());
    }
}
