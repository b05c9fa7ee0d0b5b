package com.zennelia.moudle.widget.tableview;

/**
 * A place in a GMTableView: the section and the row inside it (-1 for the section's header).
 */
public class GMIndexPath {
    public final int section;
    public final int row;

    private GMIndexPath(int row, int section) {
        this.row = row;
        this.section = section;
    }

    public static GMIndexPath indexPathForRowInSection(int row, int section) {
        return new GMIndexPath(row, section);
    }
}
