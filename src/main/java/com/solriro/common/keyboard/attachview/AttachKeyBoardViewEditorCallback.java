package com.solriro.common.keyboard.attachview;

/**
 * What the attached keyboard screen tells its opener: cancel, and confirm with the typed value.
 * onConfirmClick answers a message to show instead of closing, or an empty one to close.
 */
public interface AttachKeyBoardViewEditorCallback {
    void onCancelClick();

    String onConfirmClick(String string);
}
