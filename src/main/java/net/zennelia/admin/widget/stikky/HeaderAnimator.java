package net.zennelia.admin.widget.stikky;

import android.view.View;

/**
 * Moves a sticky header as its list scrolls. onScroll gets how far the content has moved: 0 at the
 * top, negative as it scrolls up. The header may go up by at most getMaxTranslation() (negative),
 * so minHeightHeader of it stays in sight.
 */
public abstract class HeaderAnimator {
    private View header;
    private int heightHeader;
    private int maxTranslation;

    /** Called by the sticky header once the header has been laid out and its height is known. */
    void setupAnimator(View header, int minHeightHeader, int heightHeader) {
        this.header = header;
        this.heightHeader = heightHeader;
        this.maxTranslation = Math.min(0, minHeightHeader - heightHeader);
    }

    public abstract void onScroll(int scrolledY);

    public View getHeader() {
        return header;
    }

    public int getHeightHeader() {
        return heightHeader;
    }

    public int getMaxTranslation() {
        return maxTranslation;
    }
}
