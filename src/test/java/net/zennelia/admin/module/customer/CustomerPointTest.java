/*
 * Tests the points part of a customer's page, with plugin 224 switched on before a startup in
 * setUp and switched off before a second startup in tearDown. The test seeds a customer and opens
 * the points history from the customer's page. It edits the points on the next screen and checks
 * current_point in the store. It then hands the edit screen's result back to the history by hand
 * and checks for the new entry and total.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import net.zennelia.admin.R;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** A customer's points, from the customer's page, with the points plugin switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerPointTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        // The plugin is switched on first, so the startup after it runs with the plugin on.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 224).put("status", 1).build()).blockingFirst();
        CustomerTestKit.startup(server);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp in the same order: the plugin is switched off and startup runs again. Both
        // happen before the server is stopped, since startup is passed the server.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 224).put("status", 0).build()).blockingFirst();
        CustomerTestKit.startup(server);
        server.stop();
    }

    /** Points added on the edit screen are kept on the server and show in the history with the new total. */
    @Test
    public void addsPoints() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        PointHistoryActivity history = (PointHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_integar);
        TextView total = history.findViewById(R.id.tv_point);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the first load is posted 100 ms later
        // A new customer's total starts at "0"; waiting for it shows the first load has landed
        // before the edit button is pressed.
        CustomerTestKit.await(() -> "0".contentEquals(total.getText()));
        history.findViewById(R.id.btn_edit).performClick();
        EditPointActivity edit = (EditPointActivity) CustomerTestKit.next(history);
        ((EditText) edit.findViewById(R.id.et_num)).setText("30");
        gm.android.admin.ViewShown.shown(edit.findViewById(R.id.tv_right)).performClick();
        // The test waits for the edit screen to finish before reading the store.
        CustomerTestKit.await(edit::isFinishing);
        // Read straight from the stub's customers table by the seeded id.
        Map<String, Object> saved = server.store.table("customers").get(id);
        assertEquals(30, ((Number) saved.get("current_point")).intValue());
        // The result is handed over by hand because nothing else delivers it to the history screen
        // here; after it, the history shows a "+30" entry and a total of 30.
        Shadows.shadowOf(history).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        CustomerTestKit.await(() -> CustomerTestKit.findText(history.findViewById(R.id.list), "+30") != null);
        assertEquals("30", total.getText().toString());
    }
}
