// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves:
// the default header, a line of text that follows the pull and shows while refreshing.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final TextView label;

    public ProgressLayout(Context context) {
        super(context);
        label = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // The library's ProgressLayout grows and spins a circular progress indicator; this stub
        // only swaps the text of this label.
        label.setText(fraction >= 1f ? "Release to refresh" : "Pull to refresh");
    }

    @Override
    public void startAnim() {
        label.setText("Refreshing…");
    }

    @Override
    public void onFinish() {
        label.setText("");
    }
}
