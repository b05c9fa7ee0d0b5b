package net.zennelia.admin.widget.common;

/**
 * Tap on an OrderCommonItemLayout row that shows its "more" icon.
 */
public interface OnOrderCommonItemClickListener {
    void onItemClick();
}
