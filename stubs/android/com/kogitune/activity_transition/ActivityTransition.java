// Stand-in for activity-transition (com.kogitune.activity_transition), which no registry serves:
// in the started activity, moves and scales the target view from the bounds the launcher sent to
// its own place, then hands back what plays it in reverse on exit.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class ActivityTransition {
    private final Intent intent;
    private long duration = 300;
    private Animator.AnimatorListener enterListener;
    private View target;

    private ActivityTransition(Intent intent) {
        this.intent = intent;
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition(intent);
    }

    public ActivityTransition duration(int millis) {
        duration = millis;
        return this;
    }

    public ActivityTransition enterListener(Animator.AnimatorListener listener) {
        enterListener = listener;
        return this;
    }

    public ActivityTransition to(View view) {
        target = view;
        return this;
    }

    /** Plays the entry unless the activity is being restored (savedInstanceState not null). */
    public ExitActivityTransition start(Bundle savedInstanceState) {
        int[] bounds = intent.getIntArrayExtra(ActivityTransitionLauncher.EXTRA_BOUNDS);
        MoveData move = new MoveData(target, bounds, duration);
        if (savedInstanceState == null) {
            move.play(true, enterListener, null);
        }
        return new ExitActivityTransition(move);
    }
}
