/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * The share board is a plain list dialog of the added buttons; a click goes to the board
 * listener. share() reaches no platform app (none can be had here): the callback hears onStart,
 * then onCancel; never onResult.
 */
public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, icon, grayIcon));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /**
     * The media is kept, but nothing here reads it; the library's ShareAction passes it to the
     * chosen platform.
     */
    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] words = new String[buttons.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = buttons.get(i).mShowWord;
        }
        board = new AlertDialog.Builder(activity)
                .setItems(words, (dialog, which) -> {
                    if (boardListener != null) {
                        boardListener.onclick(buttons.get(which), null);
                    }
                })
                .create();
        // Only the config's dismiss listener is used; its other settings, which style the
        // library's board, change nothing here.
        if (config != null && config.getOnDismissListener() != null) {
            board.setOnDismissListener(d -> config.getOnDismissListener().onDismiss());
        }
        board.show();
    }

    public void close() {
        if (board != null) {
            board.dismiss();
        }
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onCancel(platform);
    }
}
