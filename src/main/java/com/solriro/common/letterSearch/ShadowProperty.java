package com.solriro.common.letterSearch;

/**
 * A drawn shadow's colour and width (pixels), for views on systems without elevation.
 */
public class ShadowProperty {
    private int shadowColor;
    private int shadowRadius;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }
}
