/*
 * Drives a RefreshContainer that wraps a two-row ListView with synthetic vertical drags and checks
 * which listener callbacks each gesture produces, and in what order. It then switches the
 * container's status view between empty, error and normal. The container is set as the activity's
 * content and laid out before any drag, because the drag helper aims at the view's horizontal
 * middle, taken from its laid-out width.
 */
package com.solriro.common.refreshLayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solriro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshContainerTest {

    /**
     * Sends one gesture: DOWN at fromY, then five MOVEs 20 ms apart at evenly spaced heights, then
     * UP at toY at 120 ms; for 100 to 140 the moves land at 108, 116, 124, 132 and 140.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** A short list pulled down refreshes, pulled up loads more; the listener hears each, and each ends when told. */
    @Test
    public void pullsCallTheListenerAndStatusViewShowsEmptyAndError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshContainer container = new RefreshContainer(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        container.addView(list);
        // The container is told which child it pulls, besides holding it as a child.
        container.setTargetView(list);
        container.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        List<String> heard = new ArrayList<>();
        container.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                heard.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                heard.add("more");
            }

            @Override
            public void onFinishRefresh() {
                heard.add("refreshed");
            }

            @Override
            public void onRefreshCanceled() {
                heard.add("canceled");
            }
        });
        activity.setContentView(container);
        // Runs the pending layout pass so the container and the list have real sizes before the
        // first drag.
        ShadowLooper.idleMainLooper();

        // A 40-pixel pull is released before it starts anything, so the listener only hears a
        // cancel.
        drag(container, 100, 140);
        // A 500-pixel pull starts a refresh, which stays open until finishRefreshing reports it
        // done.
        drag(container, 100, 600);
        container.finishRefreshing();
        // Pulling up on a list too short to scroll asks for more instead.
        drag(container, 600, 100);
        assertEquals(List.of("canceled", "refresh", "refreshed", "more"), heard);

        container.setStatus(RefreshContainer.STATUS_EMPTY);
        // The status view is read as the container's last child, so this lookup relies on it being
        // added after the list.
        StatusView status = (StatusView) container.getChildAt(container.getChildCount() - 1);
        TextView hint = status.findViewById(R.id.hintView);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("No data", hint.getText().toString());
        container.setStatus(RefreshContainer.STATUS_ERROR);
        assertEquals("Loading failed", hint.getText().toString());
        // Back to normal, the status view is hidden with GONE rather than INVISIBLE.
        container.setStatus(RefreshContainer.STATUS_NORMAL);
        assertEquals(View.GONE, status.getVisibility());
    }
}
