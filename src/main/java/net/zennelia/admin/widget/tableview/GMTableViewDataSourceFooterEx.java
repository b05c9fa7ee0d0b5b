package net.zennelia.admin.widget.tableview;

import android.view.View;

/**
 * A data source that makes its own section footer views instead of titled ones. A section whose
 * footer view type is -10000 has no footer.
 */
public interface GMTableViewDataSourceFooterEx {
    int viewTypeForFooterAtSection(int section);

    View footerForRowAtIndexPath(GMTableView tableView, int viewType);

    void renderForFooterAtIndexPath(View footerView, int section);
}
