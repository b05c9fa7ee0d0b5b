/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

/** The board's look; the stand-in's plain list only uses the dismiss listener. */
public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    private PopupWindow.OnDismissListener onDismissListener;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        return this;
    }
}
