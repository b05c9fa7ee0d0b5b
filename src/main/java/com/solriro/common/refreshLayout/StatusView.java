/*
 * Centered status panel whose own layout, inflated into it, holds an image and a hint text.
 * setStatusConfig stores the config. setStatus looks up the image, hint and color for the empty,
 * error or no-network case and applies them together. RefreshContainer shows and hides this view.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solriro.common.R;

public class StatusView extends RelativeLayout {

    private ImageView imageView;
    private TextView hintView;

    private StatusConfig statusConfig;

    public StatusView(Context context) {
        this(context,null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        LayoutInflater.from(getContext()).inflate(R.layout.duokecommon_widget_state_layout, this, true);
        imageView = (ImageView) findViewById(R.id.imageView);
        hintView = (TextView) findViewById(R.id.hintView);
    }

    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }

    /**
     * Shows the image and hint of the empty, error or no-network state, from the config set last
     * (the default one while none is set).
     */
    public void setStatus(@RefreshContainer.STATUS int status) {
        // While no config is set, each call builds a fresh default StatusConfig; nothing is
        // cached.
        StatusConfig config = statusConfig != null ? statusConfig : new StatusConfig();
        switch (status) {
            case RefreshContainer.STATUS_EMPTY:
                applyState(config.emptyImage, config.emptyHint, config.hintColor);
                break;
            case RefreshContainer.STATUS_ERROR:
                applyState(config.errorImage, config.errorHint, config.hintColor);
                break;
            case RefreshContainer.STATUS_NET_UNAVAILABLE:
                applyState(config.netUnavailableImage, config.netUnavailableHint, config.hintColor);
                break;
            // STATUS_NORMAL and STATUS_LOADING leave the last image and hint in place.
            default:
                break;
        }
    }

    /**
     * hintColor goes straight to setTextColor, so it must be a color value, not a color resource
     * id. imageId, by contrast, is a drawable resource id.
     */
    private void applyState(@DrawableRes int imageId, String text, int hintColor) {
        imageView.setImageResource(imageId);
        hintView.setText(text);
        hintView.setTextColor(hintColor);
    }

}
