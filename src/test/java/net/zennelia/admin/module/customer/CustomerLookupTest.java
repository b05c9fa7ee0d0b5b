/*
 * Drives three screens that other parts of the app open into the customer code, each test against
 * a stub server started and signed into before it and stopped after it. The price settings test
 * goes from the settings list into the history price detail screen and back, then reads the saved
 * shop settings from the server's store. The VAT test sends the country through the event bus and
 * reads the dialog that answers the query. The supplier test seeds two customers and checks which
 * one the picker lists and which it hands back.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import net.zennelia.admin.R;
import net.zennelia.admin.module.setting.CustomerPriceSettingActivity;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** The pickers and lookups the customer part offers to other screens: price settings, company lookup, supplier pick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerLookupTest {
    /**
     * A new stub server is made for each test; the tests seed it with customers and read its store
     * back to check what the screens saved.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A server is started for each test and stopped in tearDown, so each test seeds its own
        // data into its own server.
        server = StubServer.start(0);
        // Signing in is passed the server just started, so it has to come after the start.
        CustomerTestKit.signIn(server);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp when each test ends.
        server.stop();
    }

    /** History price opens its detail page, whose rows speak of price, as its row on the settings screen does after: turned on and following the colour and size, it is saved with the settings. */
    @Test
    @SuppressWarnings("unchecked")
    public void setsTheHistoryPriceToFollowTheSku() {
        // The settings screen is built from an explicit intent and taken through setup, so its
        // views exist before the test searches them.
        Activity settings = Robolectric.buildActivity(CustomerPriceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerPriceSettingActivity.class)).setup().get();
        View root = settings.getWindow().getDecorView();
        String name = settings.getString(R.string.Option_plug_historyPrice);
        // The history price row appears only after the screen has filled in, so the test waits for
        // its name before looking it up.
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, name) != null);
        View row = CustomerTestKit.findText(root, name);
        // The text found is a label inside the row; climbing parents until one has a click
        // listener reaches the view that the row's tap is bound to.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The tap only records a started intent; the detail activity is then built from that
        // intent, so it gets whatever extras the settings screen put in.
        Intent open = Shadows.shadowOf(settings).getNextStartedActivity();
        ActivityController<CustomerPriceDetailSettingActivity> controller = Robolectric.buildActivity(CustomerPriceDetailSettingActivity.class, open).setup();
        CustomerPriceDetailSettingActivity detail = controller.get();
        ((SwitchCompat) detail.findViewById(R.id.switch_compat)).setChecked(true);
        // Runs the work the switch's change queued on the main thread before the follow-SKU row is
        // tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        CustomerTestKit.clickRow(detail.findViewById(R.id.listView), detail.getString(R.string.Option_plug_historyPrice_followSku));
        // The detail screen goes through its closing lifecycle and no result is delivered, yet the
        // settings row shows the follow-SKU text afterwards, so the choice reaches the settings
        // screen by this close.
        controller.pause().stop().destroy();
        // Lets the work queued by that close run before the settings row is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(CustomerTestKit.findText(root, settings.getString(R.string.Option_plug_historyPrice_followSku)));
        // Save is found by its text inside the toolbar and tapped; this is what sends the settings
        // to the server.
        CustomerTestKit.findText(settings.findViewById(R.id.dk_toolbar), settings.getString(R.string.Login_Apply_save)).performClick();
        // A predicate that accepts any row takes the first shop_settings row in the store, and its
        // price_config map is read before the wait.
        Map<String, Object> config = (Map<String, Object>) server.store.table("shop_settings").first(s -> true).get("price_config");
        // The save may end after the click returns, so the test waits for follow to be "sku" and
        // the switch to be 1 instead of asserting at once.
        CustomerTestKit.await(() -> "sku".equals(config.get("history_price_follow")) && Integer.valueOf(1).equals(config.get("switch_history_price")));
    }

    /** A VAT number the registries can't confirm: the screen says no company was found. */
    @Test
    public void findsNoCompanyForAVatNumber() {
        // Built directly with the shop id extra given as a long, instead of being reached from
        // another screen.
        QueryCompanyInfoActivity query = Robolectric.buildActivity(QueryCompanyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryCompanyInfoActivity.class).putExtra("customer.shop.id", 1L)).setup().get();
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_COUNTRY_CODE, new Tuple2<>("FR", "France"))); // what the country picker sends back
        // The country label changes once the event has been handled; the test waits for this
        // before typing the VAT number.
        CustomerTestKit.await(() -> "France".contentEquals(((TextView) query.findViewById(R.id.tv_country)).getText()));
        ((EditText) query.findViewById(R.id.edt_vat_code)).setText("FR12345678901");
        query.findViewById(R.id.btn_query).performClick();
        // The answer comes as an AlertDialog, which is awaited before its message is read.
        CustomerTestKit.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // android.R.id.message is the framework's id for a dialog's message text, so the message
        // can be read without knowing the app's layout.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(query.getString(R.string.Client_credit_noResult), message.getText().toString());
    }

    /** The supplier picker of the goods screens lists the shop's suppliers only; the one picked is handed back. */
    @Test
    public void picksASupplierForAGoods() throws Exception {
        // Only Acme Mills is given type=2 and Bob has no type, so Bob missing from the list is
        // what shows the filter; the returned id is kept to compare with the pick.
        long id = CustomerTestKit.customer(server, "name=Acme Mills&type=2");
        CustomerTestKit.customer(server, "name=Bob");
        // as the goods edit screen's supplier row opens it (GoodsEditActivity.onSupplierClick)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SupplierSelectActivity.class);
        SupplierSelectActivity pick = Robolectric.buildActivity(SupplierSelectActivity.class, open).setup().get();
        ListView list = pick.findViewById(R.id.lv);
        // Rows load after setup, so the test waits for Acme Mills before checking that Bob is
        // absent; checking sooner could pass only because nothing had loaded.
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Acme Mills") != null);
        assertEquals(null, CustomerTestKit.findText(list, "Bob"));
        View row = CustomerTestKit.findText(list, "Acme Mills");
        // Climbs from the name's text to the row layout with id item_content, the view that is
        // clicked.
        while (row.getId() != R.id.item_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The pick comes back as the activity's result intent, read from the shadow.
        Intent result = Shadows.shadowOf(pick).getResultIntent();
        // customer_id comes back as a serializable Long, so it is compared with Long.valueOf of
        // the seeded id.
        assertEquals(Long.valueOf(id), result.getSerializableExtra("customer_id"));
        assertEquals("Acme Mills", result.getStringExtra("customer_name"));
    }
}
