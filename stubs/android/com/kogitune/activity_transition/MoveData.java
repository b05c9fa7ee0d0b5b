// Stand-in for activity-transition (com.kogitune.activity_transition), which no registry serves:
// the move between the launching view's bounds and the target view's, played either way.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;

final class MoveData {
    private final View target;
    private final int[] from;
    private final long duration;

    MoveData(View target, int[] from, long duration) {
        this.target = target;
        this.from = from;
        this.duration = duration;
    }

    void play(boolean enter, Animator.AnimatorListener listener, Runnable end) {
        if (target == null || from == null) {
            if (listener != null) {
                listener.onAnimationStart(null);
                listener.onAnimationEnd(null);
            }
            if (end != null) {
                end.run();
            }
            return;
        }
        target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                target.getViewTreeObserver().removeOnPreDrawListener(this);
                animate(enter, listener, end);
                return true;
            }
        });
        target.invalidate();
    }

    private void animate(boolean enter, Animator.AnimatorListener listener, Runnable end) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        float dx = from[0] - at[0];
        float dy = from[1] - at[1];
        float sx = target.getWidth() == 0 ? 1f : from[2] / (float) target.getWidth();
        float sy = target.getHeight() == 0 ? 1f : from[3] / (float) target.getHeight();
        target.setPivotX(0);
        target.setPivotY(0);
        if (enter) {
            target.setTranslationX(dx);
            target.setTranslationY(dy);
            target.setScaleX(sx);
            target.setScaleY(sy);
        }
        target.animate().setDuration(duration)
                .translationX(enter ? 0 : dx).translationY(enter ? 0 : dy)
                .scaleX(enter ? 1 : sx).scaleY(enter ? 1 : sy)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                        if (end != null) {
                            end.run();
                        }
                    }
                });
    }
}
