/*
 * Runs the declaration flow end to end on a stub server through ReservationTestKit. A sale of two
 * goods is made, picked on the declaration screen, confirmed, checked on the declarations list and
 * on its detail, and then deleted there. The jacket is given the first client's id in its second
 * argument and the scarf an empty one, and the detail must show the scarf among the goods with no
 * supplier. After the delete, the store itself is checked: no declarations remain and the sale's
 * declaration_status is back to 0.
 */
package net.zennelia.admin.module.declaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.reservation.ReservationTestKit;
import net.zennelia.admin.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import gm.android.admin.AppLauncher;
import stubserver.StubServer;

/** A declaration made from the sales of the order list: pre-buys from each goods' supplier. */
@RunWith(RobolectricTestRunner.class)
public class DeclarationTest {
    private StubServer server;
    /**
     * Built on the same server, it seeds clients, goods and documents and reads layouts for the
     * test.
     */
    private ReservationTestKit kit;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        kit = new ReservationTestKit(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chosenSalesBecomePreBuysFromTheirSuppliersUntilDeleted() {
        Map<String, Object> bob = kit.client("Bob", 2);
        // The second argument is the first client's id as a string for the jacket and empty for
        // the scarf; the detail check below finds the scarf among the goods no supplier has.
        Map<String, Object> jacket = kit.goods("J200", String.valueOf(bob.get("id")), "1", "Black", "S", 2);
        Map<String, Object> scarf = kit.goods("K300", "", "1", "Grey", "F", 0);
        // One sale to a second client: 3 jackets and 2 scarves, which the lists show as #D000001.
        kit.document(kit.client("Alice", 1), 1, ReservationTestKit.line(jacket, "1", 3, null), ReservationTestKit.line(scarf, "1", 2, null));

        // The order list's "declaration" hands its filter and title over.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GenerateDeclarationActivity.class)
                .putExtra("params", GsonUtils.getInstance().beanToJson(new ParamsBuilder().put("type", "all").build()))
                .putExtra("title", "All");
        GenerateDeclarationActivity generate = Robolectric.buildActivity(GenerateDeclarationActivity.class, open).setup().get();
        ReservationTestKit.await(() -> ReservationTestKit.texts(ReservationTestKit.layout(generate)).contains("#D000001"));
        ReservationTestKit.clickRow(ReservationTestKit.layout(generate), "#D000001");
        // The toolbar's right text submits the pick; the dialog's positive button confirms it, and
        // the screen finishing marks the declaration as made.
        generate.toolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReservationTestKit.await(generate::isFinishing);

        Activity declarations = AppLauncher.topActivity(generate);
        assertTrue(declarations instanceof SupplierDeclarationActivity);
        ReservationTestKit.await(() -> ReservationTestKit.texts(ReservationTestKit.layout(declarations)).contains("#R000001"));
        // Keeps texts that begin with # or are all digits, in the order shown: the declaration
        // number, then 1, then 100.
        assertEquals(List.of("#R000001", "1", "100"), ReservationTestKit.texts(ReservationTestKit.layout(declarations)).stream()
                .filter(t -> t.startsWith("#") || t.matches("\\d+")).collect(Collectors.toList()));
        ReservationTestKit.clickRow(ReservationTestKit.layout(declarations), "#R000001");
        Activity detail = AppLauncher.topActivity(declarations);
        ReservationTestKit.await(() -> ReservationTestKit.texts(ReservationTestKit.layout(detail)).contains("Bob"));
        // Its pages: the goods no supplier has, the pre-buy from Bob, the sale it was made from.
        String pages = String.join(" ", ReservationTestKit.texts(ReservationTestKit.layout(detail)));
        // The detail pages in order are the scarf K300 with 2 and the pre-buy #B000001 from the
        // supplier with 3 at 36.00. After them comes sale #D000001 to the buyer with 5 (3 + 2) at
        // 100.00. Each .* lets other texts fall between.
        assertTrue(pages, pages.matches(".*K300 2 .*#B000001 .*Bob 3 36.00 #D000001 .*Alice 5 100.00"));

        // Deleted from its page: the pre-buy goes and the sale can be declared again.
        ((DeclarationDetailActivity) detail).toolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail finishing after the confirm marks the delete as done before the store is
        // read.
        ReservationTestKit.await(detail::isFinishing);
        assertTrue(server.store.table("declarations").all().isEmpty());
        // The sale is found by putting # in front of its number field and comparing with the
        // number shown.
        assertEquals(0, ((Number) server.store.table("orders").first(o -> "#D000001".equals("#" + o.get("number")))
                .get("declaration_status")).intValue());
    }
}
