package net.zennelia.admin.widget.tableview;

/**
 * Where a row stands in a GMTableView: its section and its row within that section (-1 for the
 * section's header row).
 */
public class GMIndexPath {
    public final int row;
    public final int section;

    private GMIndexPath(int row, int section) {
        this.row = row;
        this.section = section;
    }

    public static GMIndexPath indexPathForRowInSection(int row, int section) {
        return new GMIndexPath(row, section);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GMIndexPath && ((GMIndexPath) o).row == row && ((GMIndexPath) o).section == section;
    }

    @Override
    public int hashCode() {
        return section * 31 + row;
    }

    @Override
    public String toString() {
        return "{section " + section + ", row " + row + "}";
    }
}
