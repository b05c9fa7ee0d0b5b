package net.zennelia.admin.widget.stikky.animator;

import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyCompat;

/**
 * Slides the header up with the content until only its minimum height shows, then keeps it there.
 */
public class HeaderStikkyAnimator extends HeaderAnimator {
    private float ratio;

    @Override
    public void onScroll(int scrolledY) {
        if (getHeader() == null) return;
        float translation = Math.max(getMaxTranslation(), Math.min(0, scrolledY));
        ratio = getMaxTranslation() == 0 ? 0 : translation / getMaxTranslation();
        StikkyCompat.setTranslationY(getHeader(), translation);
    }

    /** How far up the header has gone, from 0 (all shown) to 1 (only its minimum height shows). */
    public float getBoundedTranslatedRatio() {
        return ratio;
    }
}
