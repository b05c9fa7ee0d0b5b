package net.zennelia.admin.module.analysis;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.widget.tablefixhead.adapters.BaseTableAdapter;
import net.zennelia.admin.widget.tablefixhead.TableFixHeaders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gm.android.admin.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {
    private ShopData data;

    @Before
    public void setUp() throws Exception {
        data = new ShopData();
    }

    @After
    public void tearDown() {
        data.server.stop();
    }

    /**
     * The "more" tab's profitability entry (shop picker, then the analysis): the shop's stock by
     * category, with the pieces sold and their profit on the cost price; a new sale changes them.
     */
    @Test
    public void stockAnalysisByCategory() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long client = data.customer("Ann");
        data.document(client, 1, coat, 3, "50");
        AnalysisActivity shown = openAnalysis("profitability.analysis");
        assertEquals("10", cell(shown, 1, AnalysisActivity.HEAD_PROFITABILITY[1]));
        assertEquals("3", cell(shown, 1, AnalysisActivity.HEAD_PROFITABILITY[9]));
        assertEquals("60.00", cell(shown, 1, AnalysisActivity.HEAD_PROFITABILITY[12]));

        data.document(client, 1, coat, 2, "45");
        shown = openAnalysis("profitability.analysis");
        assertEquals("Coats", cell(shown, 1, null));
        assertEquals("5", cell(shown, 1, AnalysisActivity.HEAD_PROFITABILITY[9]));
        assertEquals("90.00", cell(shown, 1, AnalysisActivity.HEAD_PROFITABILITY[12]));
    }

    /**
     * The staff performance entry: each seller's sales and what sold above the cost price; the
     * commission set on the plan screen the toolbar opens is paid on that part.
     */
    @Test
    public void staffPerformanceUnderTheCommissionPlan() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        data.document(data.customer("Ann"), 1, coat, 4, "50");
        AnalysisActivity shown = openAnalysis("staffModify.performance");
        assertEquals("200.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[1]));
        assertEquals("80.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[3]));
        assertEquals("0.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[4]));

        shown.findViewById(R.id.iv_right_second).performClick();
        ShopData.settle();
        Activity plan = AppLauncher.topActivity(shown);
        ShopData.settle();
        ((EditText) plan.findViewById(R.id.et_commission)).setText("10");
        plan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShopData.settle();
        assertTrue(plan.isFinishing());
        shown = openAnalysis("staffModify.performance");
        assertEquals("8.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[4]));
    }

    private AnalysisActivity openAnalysis(String action) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSelectActivity.class).setAction(action);
        Activity shown = AppLauncher.topActivity(Robolectric.buildActivity(ShopSelectActivity.class, intent).setup().get());
        ShopData.settle();
        return (AnalysisActivity) shown;
    }

    /** The text of a table cell: a row's column under the given header (null: the row's name). */
    private static String cell(Activity shown, int row, String header) {
        TableFixHeaders table = shown.findViewById(R.id.table);
        BaseTableAdapter adapter = table.getAdapter();
        int column = -1;
        for (int c = 0; header != null && c < adapter.getColumnCount(); c++) {
            if (header.equals(text(adapter.getView(-1, c, null, table)))) {
                column = c;
            }
        }
        return text(adapter.getView(row, column, null, table));
    }

    private static String text(View cell) {
        return ((TextView) cell.findViewById(android.R.id.text1)).getText().toString();
    }
}
