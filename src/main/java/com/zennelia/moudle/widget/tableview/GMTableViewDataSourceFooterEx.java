package com.zennelia.moudle.widget.tableview;

import android.view.View;

/**
 * A data source that makes its own section footers instead of title rows. A section whose view
 * type is -10000 has no footer.
 */
public interface GMTableViewDataSourceFooterEx {
    int viewTypeForFooterAtSection(int section);

    View footerForRowAtIndexPath(GMTableView tableView, int viewType);

    void renderForFooterAtIndexPath(View footer, int section);
}
