// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves:
// the view shown below the content while it is pulled up and while more is loaded.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** The pull so far: 1 is the distance at which releasing loads more. */
    void onPullingUp(float fraction);

    /** Loading has begun. */
    void startAnim();

    /** Loading has ended. */
    void onFinish();
}
