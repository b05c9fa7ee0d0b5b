/*
 * Lays a table of 5 rows by 3 columns, with 100 px columns and 50 px rows, into a 250 by 150 view.
 * Cells are found by the "row,column" tag the adapter gives them, where -1 marks the header row or
 * the first column. Each scroll is followed by a fresh measure and layout, so the children's
 * positions reflect it.
 */
package net.zennelia.admin.widget.tablefixhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zennelia.admin.widget.tablefixhead.adapters.BaseTableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The header row and first column stay put while the body scrolls; scrolling stops at the ends. */
@RunWith(RobolectricTestRunner.class)
public class TableFixHeadersTest {

    /**
     * Returns the first child tagged with the name, or null when that cell is not laid out as a
     * child.
     */
    private static View cell(TableFixHeaders table, String name) {
        for (int i = 0; i < table.getChildCount(); i++) {
            if (name.equals(table.getChildAt(i).getTag())) return table.getChildAt(i);
        }
        return null;
    }

    private static void layout(TableFixHeaders table) {
        table.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 250, 150);
    }

    @Test
    public void headersStayWhileBodyScrolls() {
        TableFixHeaders table = new TableFixHeaders(RuntimeEnvironment.getApplication());
        table.setAdapter(new BaseTableAdapter() {
            public int getRowCount() { return 5; }
            public int getColumnCount() { return 3; }
            public int getWidth(int column) { return 100; }
            public int getHeight(int row) { return 50; }
            public int getViewTypeCount() { return 1; }
            public int getItemViewType(int row, int column) { return 0; }
            public View getView(int row, int column, View convertView, ViewGroup parent) {
                TextView v = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                v.setTag(row + "," + column);
                return v;
            }
        });
        layout(table);
        // Unscrolled, the first body column starts after the 100 px first column, and the first
        // body row starts after the 50 px header.
        assertEquals(100, cell(table, "-1,0").getLeft());
        assertEquals(50, cell(table, "0,0").getTop());

        table.scrollTo(60, 30);
        layout(table);
        // After scrolling by (60, 30), the corner cell stays at 0. Header cells move only sideways
        // (100 - 60 = 40), first-column cells move only up (50 - 30 = 20), and body cells move
        // both ways.
        assertEquals(0, cell(table, "-1,-1").getLeft());
        assertEquals(40, cell(table, "-1,0").getLeft());
        assertEquals(0, cell(table, "-1,0").getTop());
        assertEquals(0, cell(table, "0,-1").getLeft());
        assertEquals(20, cell(table, "0,-1").getTop());
        assertEquals(40, cell(table, "0,0").getLeft());

        // 3 columns of 100 in the 150 beside the first column, 5 rows of 50 in the 100 under the header.
        table.scrollTo(1000, 1000);
        // The scroll is clamped to 300 - 150 = 150 across and 250 - 100 = 150 down. So the last
        // cell sits at 100 + 200 - 150 = 150 from the left and 50 + 200 - 150 = 100 from the top.
        layout(table);
        assertEquals(150, cell(table, "4,2").getLeft());
        assertEquals(100, cell(table, "4,2").getTop());
        // A cell scrolled wholly out of view is no longer a child.
        assertNull(cell(table, "0,0"));
    }
}
