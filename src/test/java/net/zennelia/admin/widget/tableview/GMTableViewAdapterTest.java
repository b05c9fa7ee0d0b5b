/*
 * Checks how GMTableViewAdapter flattens a data source's sections into positions, and how a
 * GMTableView keeps a pinned section header in step with reloaded data. The sections helper builds
 * the data source straight from arrays, so a test can change a title in its array and then notify
 * the table. In index paths, a header takes row -1 and a footer takes the section's row count.
 */
package net.zennelia.admin.widget.tableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.zennelia.admin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sections flatten into rows: a titled header, the cells, a titled footer, each at its index path. */
@RunWith(RobolectricTestRunner.class)
public class GMTableViewAdapterTest {

    @Test
    public void positionsMapToIndexPaths() {
        GMTableView table = new GMTableView(RuntimeEnvironment.getApplication());
        table.setDataSource(sections(new int[]{2, 3}, new CharSequence[]{"Header", null}, new String[]{"Footer", null}));
        GMTableViewAdapter adapter = table.adapter;
        // Section 0 gives a header, 2 cells and a footer (4 rows). Section 1 has no titles, so it
        // gives only its 3 cells: 4 + 3 = 7.
        assertEquals(7, adapter.getItemCount());
        assertTrue(adapter.isHeaderRow(0));
        assertEquals(GMIndexPath.indexPathForRowInSection(-1, 0), adapter.getIndexPath(0));
        assertEquals(GMIndexPath.indexPathForRowInSection(1, 0), adapter.getIndexPath(2));
        assertTrue(adapter.isFooterRow(3));
        // The footer's row is one past the last cell, here 2.
        assertEquals(GMIndexPath.indexPathForRowInSection(2, 0), adapter.getIndexPath(3));
        assertEquals(GMIndexPath.indexPathForRowInSection(0, 1), adapter.getIndexPath(4));
        assertEquals(GMIndexPath.indexPathForRowInSection(2, 1), adapter.getIndexPath(6));
        // A position past the end maps to null rather than throwing.
        assertNull(adapter.getIndexPath(7));
    }

    /** A reload while a section's header is pinned above the list: the pinned header shows the reloaded title. */
    @Test
    public void pinnedHeaderShowsReloadedTitle() {
        // The table is shown in a real activity window so that its list lays out and can scroll.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GMTableView table = new GMTableView(host);
        CharSequence[] titles = {"Coats", "Hats"};
        table.setDataSource(sections(new int[]{30, 30}, titles, new String[2]));
        host.setContentView(table);
        ShadowLooper.idleMainLooper();
        // Scrolling 300 px into 30 rows of 50 px moves section 0's header off screen. The table
        // then holds a second child, the pinned header read below.
        table.recyclerView.scrollBy(0, 300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, table.getChildCount());

        // The data source reads this same array, so the new title is what titleForHeaderInSection
        // returns after the reload.
        titles[0] = "Winter coats";
        table.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();

        // The reload keeps a single pinned header rather than adding another, and that header
        // shows the new title.
        assertEquals(2, table.getChildCount());
        assertEquals("Winter coats", ((TextView) table.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    /** A table's sections: their row counts, header and footer titles (null for none); each row 50 px high. */
    private static GMTableViewDataSource sections(int[] rows, CharSequence[] headers, String[] footers) {
        // Cells carry no content and renderForRowAtIndexPath does nothing, so the tests depend
        // only on counts, titles and row height.
        return new GMTableViewDataSource() {
            @Override
            public int numberOfSectionsInTableView(GMTableView tableView) {
                return rows.length;
            }

            @Override
            public int numberOfRowsInSection(GMTableView tableView, int section) {
                // Every array is indexed by section, so each needs one entry per section.
                return rows[section];
            }

            @Override
            public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
                return headers[section];
            }

            @Override
            public String titleForFooterInSection(GMTableView tableView, int section) {
                return footers[section];
            }

            @Override
            public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
                View row = new View(tableView.getContext());
                row.setMinimumHeight(50);
                return new GMTableViewCell(row);
            }

            @Override
            public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            }
        };
    }
}
