/*
 * Supplies a table's content through overridable callbacks: row counts per section, a cell created
 * for a view type, and a render step that fills that cell for an index path. By default there is
 * one section, header and footer titles are null, and every row's view type is 2.
 */
package com.zennelia.moudle.widget.tableview;

public abstract class GMTableViewDataSource {

    public abstract int numberOfRowsInSection(GMTableView tableView, int section);

    public int numberOfSectionsInTableView(GMTableView tableView) {
        return 1;
    }

    public abstract GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType);

    public abstract void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int viewType);

    @SuppressWarnings({"UnusedParameters", "WeakerAccess"})
    public String titleForHeaderInSection(GMTableView tableView, int section) {
        return null;
    }

    @SuppressWarnings({"UnusedParameters", "WeakerAccess"})
    public String titleForFooterInSection(GMTableView tableView, int section) {
        return null;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public int viewTypeForRowAtIndexPath(GMIndexPath row) {
        return 2;
    }

    /**
     * A shared no-op source with zero rows in every section, null cells and an empty render step.
     */
    static final GMTableViewDataSource EMPTY = new GMTableViewDataSource() {
        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return 0;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return null;
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int viewType) {

        }
    };
}
