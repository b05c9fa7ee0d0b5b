// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
