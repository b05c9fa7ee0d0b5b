/*
 * Base class for row-event callbacks that all do nothing, so a subclass overrides only what it
 * needs; EMPTY is the no-op instance a table view starts with.
 */
package net.zennelia.admin.widget.tableview;

public abstract class GMTableViewDelegate {

    static final GMTableViewDelegate EMPTY =new GMTableViewDelegate(){};

    public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {

    }

    public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {

    }

    public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {

    }

}
