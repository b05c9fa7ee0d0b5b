package com.solriro.common.refreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * The footer of the refresh layouts: a line of text that follows the pull and shows "Loading…"
 * while more is loaded.
 */
public class LoadingMoreView extends TextView implements IBottomView {

    public LoadingMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        setText(fraction >= 1f ? "Release to load more" : "Pull up to load more");
    }

    @Override
    public void startAnim() {
        setText("Loading…");
    }

    @Override
    public void onFinish() {
        setText("");
    }
}
