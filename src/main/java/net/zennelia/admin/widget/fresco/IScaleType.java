package net.zennelia.admin.widget.fresco;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * The Fresco scale types the app hands to FrescoImageView.loadView.
 */
public interface IScaleType {
    ScalingUtils.ScaleType FIT_CENTER = ScalingUtils.ScaleType.FIT_CENTER;
    ScalingUtils.ScaleType CENTER_INSIDE = ScalingUtils.ScaleType.CENTER_INSIDE;
}
