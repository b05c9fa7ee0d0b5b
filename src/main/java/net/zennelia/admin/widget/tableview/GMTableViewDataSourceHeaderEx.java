package net.zennelia.admin.widget.tableview;

import android.view.View;

/**
 * A data source that makes its own section header views instead of titled ones. A section whose
 * header view type is -10000 has no header.
 */
public interface GMTableViewDataSourceHeaderEx {
    int viewTypeForHeaderAtSection(int section);

    View headerForRowAtIndexPath(GMTableView tableView, int viewType);

    void renderForHeaderAtIndexPath(View headerView, int section);
}
