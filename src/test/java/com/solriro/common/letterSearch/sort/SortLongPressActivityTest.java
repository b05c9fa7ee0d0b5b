/*
 * Tests the long-press sort screen, which reads its config from the shared SortDataManager that
 * each test fills first. The drag test finds the ItemTouchHelper among the RecyclerView's
 * decorations and starts a drag on the first row. It then moves in quarter-row steps with a
 * measure and layout after each, releases, and after back reads the new order from the manager.
 * Another test recreates the screen and expects it to finish; the last checks the toolbar colours
 * given as colour resources.
 */
package com.solriro.common.letterSearch.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.StringConverter;
import com.zennelia.multilanguage.manager.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortLongPressActivityTest {

    /**
     * Builds one touch event at the list's horizontal middle and the given y, with meta state 0,
     * dispatches it, then recycles it.
     */
    private static void touch(RecyclerView rv, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, rv.getWidth() / 2f, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    /** "Red" dragged below "Blue" on the sort screen; back hands the caller the new order. */
    @Test
    public void dragReordersAndBackReturnsTheOrder() {
        LanguageManager.init(RuntimeEnvironment.getApplication());
        List<String> colours = new ArrayList<>(List.of("Red", "Green", "Blue"));
        SortDataManager.getInstance().setConfig(new SortConfig.Builder<String>().setTitle("Colours")
                .setInitList(colours).setConverter((StringConverter<String>) c -> c).builder());
        // visible() attaches the window, so rows get real sizes and positions for the drag to work
        // with.
        SortLongPressActivity screen = Robolectric.buildActivity(SortLongPressActivity.class).setup().visible().get();
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        ItemTouchHelper helper = null;
        // Scans the item decorations for the helper, keeping the last match.
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) rv.getItemDecorationAt(i);
            }
        }
        View first = rv.getChildAt(0);
        // The drag starts at the first row's vertical centre.
        float y = first.getTop() + first.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, y);
        // startDrag is called right after the down event instead of waiting for a long press.
        helper.startDrag(rv.getChildViewHolder(first));
        // Twelve steps of a quarter row each end three row heights below the start, past the last
        // of three rows; measure and layout after each step give the helper the moved rows.
        for (int step = 1; step <= 12; step++) {
            touch(rv, MotionEvent.ACTION_MOVE, y + step * first.getHeight() / 4f);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        }
        // Releases at the same final y the last move reached.
        touch(rv, MotionEvent.ACTION_UP, y + 3 * first.getHeight());
        ShadowLooper.idleMainLooper();

        screen.onBackPressed();

        // Red moved from first to last, while Green and Blue keep their relative order.
        assertEquals(List.of("Green", "Blue", "Red"), SortDataManager.getInstance().getSortList());
    }

    /** The sort screen recreated on a rotation, after its destroy freed the config: it closes instead of crashing. */
    @Test
    public void recreatedAfterConfigFreedCloses() {
        LanguageManager.init(RuntimeEnvironment.getApplication());
        SortDataManager.getInstance().setConfig(new SortConfig.Builder<String>().setTitle("Colours")
                .setInitList(new ArrayList<>(List.of("Red", "Green"))).setConverter((StringConverter<String>) c -> c).builder());
        ActivityController<SortLongPressActivity> screen = Robolectric.buildActivity(SortLongPressActivity.class).setup();

        // recreate destroys the screen and builds a new one; per the test's premise the destroy
        // freed the config, so the new screen must finish.
        screen.recreate();

        assertTrue(screen.get().isFinishing());
    }

    /** A caller's toolbar colours, given as colour resources, paint the sort screen's toolbar and title. */
    @Test
    public void toolbarTakesTheCallersColours() {
        LanguageManager.init(RuntimeEnvironment.getApplication());
        SortDataManager.getInstance().setConfig(new SortConfig.Builder<String>().setTitle("Colours")
                .setInitList(new ArrayList<>(List.of("Red", "Green"))).setConverter((StringConverter<String>) c -> c)
                .setToolbarTitleTextColor(R.color.white).setToolbarBackgroundColor(R.color.black).builder());
        SortLongPressActivity screen = Robolectric.buildActivity(SortLongPressActivity.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);

        // Colours are given as resource ids, so the expected values are resolved with
        // ContextCompat.
        assertEquals(ContextCompat.getColor(screen, R.color.black), ((ColorDrawable) toolbar.getBackground()).getColor());
        // The title is the toolbar child TextView showing Colours; 0 stays if no child matches.
        int titleColour = 0;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && "Colours".contentEquals(((TextView) toolbar.getChildAt(i)).getText())) {
                titleColour = ((TextView) toolbar.getChildAt(i)).getCurrentTextColor();
            }
        }
        assertEquals(ContextCompat.getColor(screen, R.color.white), titleColour);
    }
}
