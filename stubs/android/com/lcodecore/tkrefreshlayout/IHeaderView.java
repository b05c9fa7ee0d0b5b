// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves:
// the view shown above the content while it is pulled down and while it refreshes.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** The pull so far: 1 is the distance at which releasing refreshes. */
    void onPullingDown(float fraction);

    /** Refreshing has begun. */
    void startAnim();

    /** Refreshing has ended. */
    void onFinish();
}
