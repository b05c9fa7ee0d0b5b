/*
 * Drives the customer statement screens under Robolectric against a stub server that each test
 * starts fresh. setUp signs a shop in, switches plugin setting 194 on (status 1), and only then
 * loads the startup data. tearDown switches the setting off and reloads startup before stopping
 * the server. Each test seeds a customer and documents through the server, opens the customer page
 * through CustomerTestKit, and clicks through the screens. It checks both the server's store and
 * the texts shown, and waits with CustomerTestKit.await wherever a screen fills from a reply.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import gm.android.admin.AppLauncher;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.module.flutter.base.MapParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.CustomerApi;
import stubserver.StubServer;

/** Statements of a customer's documents, made and printed from the customer's page, with the statements plugin switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerStatementTest {
    /**
     * The current test's server, started in setUp and stopped in tearDown; every CustomerTestKit
     * call that seeds data or opens a page is given it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        // The setting is applied before startup so that the startup data loaded next is read with
        // it on; blockingFirst holds the test until the call emits its first value.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 194).put("status", 1).build()).blockingFirst();
        CustomerTestKit.startup(server);
    }

    @After
    public void tearDown() throws Exception {
        // Mirrors setUp with status 0 so the next test does not begin with the setting on; startup
        // posts to the server, so it has to run before stop.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 194).put("status", 0).build()).blockingFirst();
        CustomerTestKit.startup(server);
        server.stop();
    }

    /** All the customer's open documents picked make one statement, kept on the server and opened. */
    @Test
    public void makesAStatement() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        CustomerApi customers = server.area(CustomerApi.class);
        // Each document's one line works out to its amount (2 × 50 = 100 here, 1 × 30 = 30 next);
        // the waits below expect them as #D000001 and #D000002.
        customers.addDocument(id, 1, new BigDecimal("100"), List.of(Map.of("goods_id", 5, "sku_id", 7, "item_ref", "A1", "quantity", 2, "price", 50)));
        customers.addDocument(id, 1, new BigDecimal("30"), List.of(Map.of("goods_id", 6, "sku_id", 9, "item_ref", "B2", "quantity", 1, "price", 30)));
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        info.findViewById(R.id.btn_statement).performClick();
        CustomerStatementActivity pick = (CustomerStatementActivity) CustomerTestKit.next(info);
        View root = pick.getWindow().getDecorView();
        // The list fills from a reply, so both rows are waited on before select-all is clicked.
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000002") != null && CustomerTestKit.findText(root, "#D000001") != null);
        pick.findViewById(R.id.select_all).performClick();
        pick.findViewById(R.id.generate_bills).performClick();
        // The pick screen finishing is the sign that the statement has been made, so the store is
        // read only after it.
        CustomerTestKit.await(pick::isFinishing);
        // first(s -> true) takes any statement, which is fine because this test makes just one;
        // its doc_ids must hold both documents picked.
        Map<String, Object> statement = server.store.table("statements").first(s -> true);
        assertEquals(2, ((List<?>) statement.get("doc_ids")).size());
        StatementOrderActivity opened = (StatementOrderActivity) CustomerTestKit.next(pick);
        View shown = opened.getWindow().getDecorView();
        CustomerTestKit.await(() -> CustomerTestKit.findText(shown, "#D000002") != null);
        // The count must read 2, one per document on the statement.
        assertEquals("2", ((TextView) opened.findViewById(R.id.tv_order_num)).getText().toString());
        assertNotNull(CustomerTestKit.findText(shown, "#D000001"));
    }

    /**
     * A statement made earlier is listed under the head's total of the statements; opened, its print goes to the print
     * page with the statement's id.
     */
    @Test
    public void printsAPastStatement() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        // A document worth 100 with no lines; the statement below has only this one document to
        // cover.
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("100"), List.of());
        // The statement is made by a direct form post with select_all true and an empty ids list,
        // skipping the pick screen; the reply's statement_id is kept to check the print page's
        // docId.
        String statementId = CustomerTestKit.post(server, "statement/add", "client_id=" + id + "&filter="
                + CustomerTestKit.encode("{\"select_all\":true,\"ids\":[]}")).get("statement_id").getAsString();
        StatementHistoryActivity history = history(id);
        View list = history.findViewById(R.id.list);
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "#S000001") != null);
        // The head's total reads 100.00, the one statement's amount shown to two places.
        assertEquals("100.00", ((TextView) history.findViewById(R.id.tv_price)).getText().toString());
        ((View) CustomerTestKit.findText(list, "#S000001").getParent()).performClick();
        StatementOrderActivity statement = (StatementOrderActivity) CustomerTestKit.next(history);
        // The right icon opens a sheet in a dialog, so the print row is looked for in the latest
        // dialog's window, not in the activity.
        statement.findViewById(R.id.iv_right).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String print = statement.getString(R.string.Order_print);
        CustomerTestKit.await(() -> CustomerTestKit.findText(sheet, print) != null);
        ((View) CustomerTestKit.findText(sheet, print).getParent()).findViewById(R.id.square).performClick();
        FlutterContainerActivity printPage = (FlutterContainerActivity) CustomerTestKit.next(statement);
        // The print page is a Flutter container whose FLUTTER_DATA extra is a MapParams; the
        // pair's second value is the map of page arguments checked below.
        Map<?, ?> page = (Map<?, ?>) ((MapParams) printPage.getIntent().getParcelableExtra("FLUTTER_DATA")).getPair().getSecond();
        assertEquals(statementId, page.get("docId"));
        assertEquals("print", page.get("scene"));
    }

    /** The sort picked lists the statements by most / least quantity or amount; the default, newest first. */
    @Test
    public void sortsTheStatements() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        // Each pair is {quantity, amount}. A statement is made right after each document, giving
        // #S000001 = 5 / 30, #S000002 = 1 / 100 and #S000003 = 3 / 10. By quantity the most-first
        // order is S1, S3, S2, and by amount it is S2, S1, S3, which the lists below expect.
        int[][] quantityAndAmount = {{5, 30}, {1, 100}, {3, 10}};
        for (int[] made : quantityAndAmount) {
            server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal(made[1]), List.of(Map.of("quantity", made[0])));
            CustomerTestKit.post(server, "statement/add", "client_id=" + id + "&filter="
                    + CustomerTestKit.encode("{\"select_all\":true,\"ids\":[]}"));
        }
        StatementHistoryActivity history = history(id);
        // The third statement showing means all three are listed before the sort is changed.
        CustomerTestKit.await(() -> CustomerTestKit.findText(history.findViewById(R.id.list), "#S000003") != null);
        // by the spinner's positions: newest, most / least quantity, most / least amount
        List<List<String>> orders = List.of(List.of("#S000003", "#S000002", "#S000001"), List.of("#S000001", "#S000003", "#S000002"),
                List.of("#S000002", "#S000003", "#S000001"), List.of("#S000002", "#S000001", "#S000003"),
                List.of("#S000003", "#S000001", "#S000002"));
        // Position 0 comes last, after 4, so its order (S3, S2, S1) differs from the one shown
        // before it (S3, S1, S2) and the wait sees a real change.
        for (int position : new int[] {1, 2, 3, 4, 0}) {
            history.mSpinner.setSelection(position, false);
            // Only texts beginning with #S are kept, so other texts in the rows don't count; the
            // wait ends when their order equals the list for this position.
            CustomerTestKit.await(() -> orders.get(position).equals(AppLauncher.texts(history.findViewById(R.id.list)).stream()
                    .filter(t -> t.startsWith("#S")).collect(Collectors.toList())));
        }
    }

    /**
     * Opens the customer page and taps its check-bill row; the screen that row opens is the
     * statement history.
     */
    private StatementHistoryActivity history(long id) throws Exception {
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        return (StatementHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_order_checkBill);
    }
}
