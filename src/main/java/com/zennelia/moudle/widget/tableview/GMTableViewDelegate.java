/*
 * Receives row selection, accessory taps and pre-display callbacks. Every method does nothing by
 * default, so subclasses override only what they need, and EMPTY overrides nothing.
 */
package com.zennelia.moudle.widget.tableview;

public abstract class GMTableViewDelegate {

    @SuppressWarnings({"UnusedParameters", "WeakerAccess", "unused"})
    public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {

    }

    @SuppressWarnings({"UnusedParameters", "WeakerAccess", "unused"})
    public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {

    }

    public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {

    }

    static final GMTableViewDelegate EMPTY = new GMTableViewDelegate() {};
}
