package net.zennelia.admin.module.catchingeye.view;

import net.zennelia.admin.base.IView;

/** The picture-search home: the 1688 authorization and the purchase of search packages. */
public interface EyeCatchView extends IView {
    void purchaseUrlSuccess(String purchaseUrl);

    void purchaseUrlFailed(String error);

    void check1688StatusSuccess(boolean ifAuthorized);

    void check1688StatusFailed(String error);

    void authUrlSuccess(String url);

    void authUrlFailed(String error);
}
