/*
 * Checks that NWebActivity and ReplenishWebActivity load their pages from the stub server's base
 * URL for a user signed in through MainTestKit. shownPage reads the web view's last loaded URL,
 * fetches it again, and returns the URL and body joined by a newline, so one string is checked
 * both for its start and for its content. Each test builds the web screen from an intent made by
 * the app's own factory or screen.
 */
package net.zennelia.admin.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.admin.module.setting.CustomerPriceSettingActivity;
import net.zennelia.lib.core.bean.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.CustomerApi;
import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class NWebActivityTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private StubServer server;
    /**
     * The signed-in user's key, which page URLs must carry.
     */
    private String key;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        key = MainTestKit.signIn(server, "5550103");
        // the system web view (Robolectric's) is the engine, and with no network the X5 SDK fetches
        // no core of its own
        QbSdk.forceSysWebView();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page a web screen loads, as the server answers it. */
    private static String shownPage(Activity activity) throws Exception {
        WebView web = activity.findViewById(R.id.web_view);
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The URL comes first, so startsWith checks the address and contains checks the page
            // body.
            return url + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A document's page and the replenishment service's page come from the base domain's server. */
    @Test
    public void showsTheServersPagesBelowTheBaseDomain() throws Exception {
        // The first shop in the store, the one the signed-in user belongs to.
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> anna = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Anna", "type", 1));
        Map<String, Object> doc = server.area(CustomerApi.class).addDocument((Long) anna.get("id"), 1, new BigDecimal("30"),
                List.of(Replies.map("item_ref", "K-7", "quantity", 3, "price", 10)));
        // The Order carries only the document's id and number, which is all viewOrder needs here.
        Order order = new Order(String.valueOf(doc.get("id")), (String) doc.get("number"));

        Activity page = Robolectric.buildActivity(NWebActivity.class,
                NWebActivity.viewOrder(RuntimeEnvironment.getApplication(), order)).setup().get();
        String shown = shownPage(page);
        // The URL must name the document id and then the key as query parameters, in that order.
        assertTrue(shown, shown.startsWith(server.baseUrl() + "order/page?id=" + doc.get("id") + "&key=" + key));
        assertTrue(shown, shown.contains("<h1>#" + doc.get("number") + "</h1>") && shown.contains("Anna") && shown.contains("K-7"));

        // The intent's action names the replenishment page, and the server echoes it back in the
        // body.
        Intent replenish = new Intent(RuntimeEnvironment.getApplication(), ReplenishWebActivity.class).setAction("full_reduction");
        shown = shownPage(Robolectric.buildActivity(ReplenishWebActivity.class, replenish).setup().get());
        assertTrue(shown, shown.contains("Replenishment: full_reduction"));
    }

    /** The customer price setting's description link opens the page the start-up data names for it, from the server. */
    @Test
    public void thePriceDescriptionLinkOpensTheServersPage() throws Exception {
        // Loads the start-up data first, so the description link has a page to point at.
        AppLauncher.startup();
        Activity settings = Robolectric.buildActivity(CustomerPriceSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_add_desc).performClick();
        // The link uses a plain start, not a start for result, so getNextStartedActivity picks it
        // up.
        String shown = shownPage(Robolectric.buildActivity(NWebActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get());
        assertTrue(shown, shown.startsWith(server.baseUrl() + "web/price_description") && shown.contains("<h1>Price description</h1>"));
    }
}
