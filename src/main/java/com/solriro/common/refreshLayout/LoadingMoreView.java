package com.solriro.common.refreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * The footer of the refresh layouts: a spinner and "Loading…" while more is loaded.
 */
public class LoadingMoreView extends LinearLayout implements IBottomView {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setText("Loading…");
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        textView.setText(fraction >= 1f ? "Release to load more" : "Pull up to load more");
    }

    @Override
    public void startAnim() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("Loading…");
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
    }
}
