package net.zennelia.admin.widget.attachview;

/**
 * What the keyboard editor screen tells the code that opened it.
 */
public interface AttachKeyBoardViewEditorCallback {
    void onCancelClick();

    /** The entered text; returns an empty text (or null) to accept it, else the warning to show. */
    String onConfirmClick(String text);

    /** The height the input area takes, sent each time it gets the focus. */
    void onKeyBoardHeightChanged(int height);
}
