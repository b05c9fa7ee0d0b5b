package net.zennelia.admin.module.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.analysis.ShopData;
import net.zennelia.admin.module.analysis.ProfitDetailsActivity;
import net.zennelia.admin.module.customer.CashHistoryActivity;
import net.zennelia.admin.module.customer.TradeHistoryActivity;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import gm.android.admin.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * A customer's payments (as the customer screen opens them), one flow's detail with the
     * document it paid, and its remark changed from the detail's menu: kept on the server, shown,
     * and the list told to reload.
     */
    @Test
    public void flowDetailRemark() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, coat, 2, "50");
        data.pay(ann, sale, "Cash", "100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashHistoryActivity.class)
                .setAction("cash.history").putExtra("customer_id", ann);
        CashHistoryActivity history = Robolectric.buildActivity(CashHistoryActivity.class, intent).setup().get();
        ShopData.settle();
        ListView flows = history.findViewById(R.id.list);
        int row = flows.getHeaderViewsCount();
        flows.getAdapter().getView(row, null, flows).performClick();
        Activity detail = AppLauncher.topActivity(history);
        ShopData.settle();
        assertEquals(FlowDetailActivity.class, detail.getClass());
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(ShopData.texts(rows).toString(), ShopData.texts(rows).contains("#" + sale.get("number")));

        ((DKToolbar) detail.findViewById(R.id.dk_toolbar)).getMIvRight().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Paid at the counter");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        assertEquals("Paid at the counter", data.server.store.table("payments").all().get(0).get("remark"));
        rows.layout(0, 0, 1000, 2000);
        assertTrue(ShopData.texts(rows).contains("Paid at the counter"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
