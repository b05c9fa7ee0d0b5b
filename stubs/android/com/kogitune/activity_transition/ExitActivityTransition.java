// Stand-in for activity-transition (com.kogitune.activity_transition), which no registry serves:
// plays the entry in reverse and then finishes the activity.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.app.Activity;

public final class ExitActivityTransition {
    private final MoveData move;
    private Animator.AnimatorListener exitListener;

    ExitActivityTransition(MoveData move) {
        this.move = move;
    }

    public ExitActivityTransition exitListener(Animator.AnimatorListener listener) {
        exitListener = listener;
        return this;
    }

    public void exit(Activity activity) {
        move.play(false, exitListener, () -> {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        });
    }
}
