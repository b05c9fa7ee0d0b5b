package com.zennelia.moudle.widget.tableview;

import android.view.View;

/**
 * A data source that makes its own section headers instead of title rows. A section whose view
 * type is -10000 has no header.
 */
public interface GMTableViewDataSourceHeaderEx {
    int viewTypeForHeaderAtSection(int section);

    View headerForRowAtIndexPath(GMTableView tableView, int viewType);

    void renderForHeaderAtIndexPath(View header, int section);
}
