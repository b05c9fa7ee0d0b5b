/*
 * Base class a caller extends to feed a GMTableView. It must supply row counts and create and bind
 * cells, while defaults give one section, no titles and row view type 2. Without an extension, a
 * null title means the section has no header or footer slot. EMPTY has zero rows, so a new table
 * shows nothing.
 */
package net.zennelia.admin.widget.tableview;

public abstract class GMTableViewDataSource {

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
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {

        }
    };

    public int numberOfSectionsInTableView(GMTableView tableView) {
        return 1;
    }

    public abstract int numberOfRowsInSection(GMTableView tableView, int section);

    public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
        return null;
    }

    public String titleForFooterInSection(GMTableView tableView, int section) {
        return null;
    }

    /**
     * The int is the view type from viewTypeForRowAtIndexPath, and the returned cell serves as the
     * holder for that type.
     */
    public abstract GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType);

    public abstract void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath);

    public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
        return 2;
    }

}
