// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    /** A page was shown; pages count from 0. */
    void onPageChanged(int page);
}
