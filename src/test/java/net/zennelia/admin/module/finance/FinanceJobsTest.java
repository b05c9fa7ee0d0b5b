package net.zennelia.admin.module.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.analysis.ShopData;
import net.zennelia.admin.module.analysis.ProfitDetailsActivity;
import net.zennelia.admin.module.customer.TradeHistoryActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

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
public class FinanceJobsTest {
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
     * A customer's trade history (as the customer screen opens it) and its summary: the documents'
     * count, pieces and amount, the money received by payment way and the profit on the cost
     * price; the profit and a payment way open their lists.
     */
    @Test
    public void documentSummary() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        data.pay(ann, sale, "Cash", "100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeHistoryActivity.class)
                .setAction("transaction.history").putExtra("customer_id", ann).putExtra("customer_name", "Ann");
        Activity history = Robolectric.buildActivity(TradeHistoryActivity.class, intent).setup().get();
        ShopData.settle();
        history.findViewById(R.id.btn_detail).performClick();
        Activity summary = AppLauncher.topActivity(history);
        ShopData.settle();
        ListView sections = summary.findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            texts.addAll(ShopData.texts(sections.getAdapter().getView(i, null, sections)));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("Paid 0", "x3", "150.00", "Cash", "100.00", "60.00")));

        View profit = sections.getAdapter().getView(sections.getAdapter().getCount() - 1, null, sections);
        profit.findViewById(R.id.section).performClick();
        Activity profits = AppLauncher.topActivity(summary);
        ShopData.settle();
        assertEquals(ProfitDetailsActivity.class, profits.getClass());
        assertTrue(ShopData.texts(profits).toString(), ShopData.texts(profits).contains("+60.00"));

        View flow = sections.getAdapter().getView(3, null, sections);
        ((ViewGroup) flow.findViewById(R.id.list)).getChildAt(0).performClick();
        Activity flows = AppLauncher.topActivity(summary);
        ShopData.settle();
        assertEquals("Cash", ((DKToolbar) flows.findViewById(R.id.dk_toolbar)).getMTvTitle().getText().toString());
        assertTrue(ShopData.texts(flows).toString(), ShopData.texts(flows).contains("100.00"));
    }
}
