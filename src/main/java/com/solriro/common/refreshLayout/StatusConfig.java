package com.solriro.common.refreshLayout;

import android.graphics.Color;

import androidx.annotation.DrawableRes;

/**
 * What a {@link StatusView} shows for the empty, error and no-network states: an image and a hint
 * each, and the hint's colour.
 */
public class StatusConfig {
    @DrawableRes
    public int emptyImage = android.R.drawable.ic_menu_search;
    public String emptyHint = "No data";
    @DrawableRes
    public int errorImage = android.R.drawable.ic_dialog_alert;
    public String errorHint = "Loading failed";
    @DrawableRes
    public int netUnavailableImage = android.R.drawable.ic_dialog_alert;
    public String netUnavailableHint = "Network unavailable";
    public int hintColor = Color.GRAY;
}
