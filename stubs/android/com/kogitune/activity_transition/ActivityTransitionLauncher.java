// Stand-in for activity-transition (com.kogitune.activity_transition), which no registry serves:
// starts an activity with the on-screen bounds of the view it grows from, for ActivityTransition
// in the started activity to animate from.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ActivityTransitionLauncher {
    static final String EXTRA_BOUNDS = "activity_transition_bounds";

    private final Activity activity;
    private View from;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View view) {
        from = view;
        return this;
    }

    public void launch(Intent intent) {
        if (from != null) {
            int[] location = new int[2];
            from.getLocationOnScreen(location);
            intent.putExtra(EXTRA_BOUNDS, new int[]{location[0], location[1], from.getWidth(), from.getHeight()});
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
