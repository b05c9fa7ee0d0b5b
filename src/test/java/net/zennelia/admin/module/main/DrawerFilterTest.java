/*
 * Tests the main screen's side-drawer filters against a stub server signed in through MainTestKit.
 * One test has a document-kind pick narrowing the orders list. Two reach search screens from a
 * filter section, and their picks come back to the drawer or over the RxBus. The private helpers
 * find rows by text in different ways: rowShowing lays the list out and reads bound holders,
 * listShows binds every adapter position into a fresh holder, tick reads only rows attached to the
 * drawer, and orderList walks fragments and their children. Waits go through MainTestKit.await and
 * AppLauncher.unfoldUntil until data shows.
 */
package net.zennelia.admin.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.adapter.CustomerDetailFiltersAdapter;
import net.zennelia.admin.module.drawer.DrawerSearchActivity;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.search.FilterSearchActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.AccountApi;
import stubserver.CustomerApi;
import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class DrawerFilterTest {
    /**
     * Started fresh in setUp and stopped in tearDown. Each test seeds this server's store before
     * opening MainActivity.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550106");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Lays the list out first so holders exist for positions on screen. A position with no holder
     * is passed over, so null means no laid-out row shows the text.
     */
    private static RecyclerView.ViewHolder rowShowing(RecyclerView list, String text) {
        AppLauncher.layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppLauncher.findText(holder.itemView, text) != null) {
                return holder;
            }
        }
        return null;
    }

    /** The tick of the drawer's option row showing the name. */
    private static CheckBox tick(RecyclerView drawer, String name) {
        // Walks the drawer's attached children, not adapter positions, so only rows currently laid
        // out are found. It returns null when no row has both a cb_select tick and the name.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            CheckBox tick = drawer.getChildAt(i).findViewById(R.id.cb_select);
            if (tick != null && AppLauncher.findText(drawer.getChildAt(i), name) != null) {
                return tick;
            }
        }
        return null;
    }

    /** Whether a row of the list's adapter shows the text (each row bound on its own). */
    @SuppressWarnings("unchecked")
    private static boolean listShows(RecyclerView list, String text) {
        // Creates and binds a fresh holder for every position instead of using laid-out ones, so
        // rows off screen count too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A list with no adapter yet reads as showing nothing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (AppLauncher.findText(holder.itemView, text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The document list of the orders tab's order page. */
    private static RecyclerView orderList(FragmentManager manager) {
        // Depth first: the first OrderFragment whose view exists wins. Otherwise each added
        // fragment's children are searched, and fragments not added are skipped.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof OrderFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.list);
            }
            RecyclerView inner = f.isAdded() ? orderList(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The orders tab's drawer: picking the returns narrows the document list to them. */
    @Test
    public void pickingADocumentKindNarrowsTheOrderList() {
        // One customer gets two documents, sale and back, added with different kind numbers.
        // Picking Return must drop sale's number from the list and keep back's.
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> anna = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Anna", "type", 1));
        CustomerApi customers = server.area(CustomerApi.class);
        Map<String, Object> sale = customers.addDocument((Long) anna.get("id"), 1, new BigDecimal("30"), List.of());
        Map<String, Object> back = customers.addDocument((Long) anna.get("id"), 3, new BigDecimal("10"), List.of());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Orders tab is found by its custom view's text rather than a fixed index, after
        // waiting for the four pages.
        MainTestKit.await(() -> activity.pages.getAdapter() != null && activity.pages.getAdapter().getCount() == 4);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppLauncher.findText(tabs.getTabAt(i).getCustomView(), "Orders") != null) {
                tabs.getTabAt(i).select();
            }
        }
        MainTestKit.await(() -> orderList(activity.getSupportFragmentManager()) != null);
        RecyclerView orders = orderList(activity.getSupportFragmentManager());
        // The list must first show the sale, so its later disappearance comes from the filter and
        // not from a list still loading.
        MainTestKit.await(() -> listShows(orders, "#" + sale.get("number")));

        activity.showDrawerMenu();
        AppLauncher.slide(activity.drawer);
        RecyclerView drawer = activity.findViewById(R.id.recyclerView);
        // the document kinds are the list's one section; the screen's start-up syncs each rebuild
        // the drawer folded when their filter answer lands, so it is unfolded until its kinds show
        AppLauncher.unfoldUntil(drawer, () -> rowShowing(drawer, "Return") != null);
        assertFalse(activity.findViewById(R.id.drawer_tab_layout).isShown());   // only the orders' own kinds, no goods tabs
        // Clicking the row's layout_cb area ticks Return. The test closes the drawer before
        // waiting for the list to narrow.
        rowShowing(drawer, "Return").itemView.findViewById(R.id.layout_cb).performClick();
        activity.drawer.closeDrawer(GravityCompat.START);
        AppLauncher.slide(activity.drawer);

        // Waits for the sale's number to vanish, then checks that the return's number is still
        // listed.
        MainTestKit.await(() -> !listShows(orders, "#" + sale.get("number")));
        assertTrue(listShows(orders, "#" + back.get("number")));
    }

    /** The customer tab's drawer with 22 staff: its search screen lists them, a typed name narrows them, the pick comes back ticked. */
    @Test
    public void searchingAStaffSectionTicksThePick() {
        // Clerk 1 to Clerk 20 and Dora are added to the signed-in shop.
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        for (int i = 1; i <= 20; i++) {
            server.area(AccountApi.class).addStaff(shop, "Clerk " + i, null);
        }
        server.area(AccountApi.class).addStaff(shop, "Dora", null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        MainTestKit.await(() -> tabs.getTabCount() == 4);
        // Index 1 is the customer tab, selected before the drawer opens so the drawer shows that
        // tab's sections.
        tabs.getTabAt(1).select();
        activity.showDrawerMenu();
        AppLauncher.slide(activity.drawer);
        RecyclerView drawer = activity.findViewById(R.id.recyclerView);
        // The search row may appear only after the drawer's sections load, so the drawer is
        // unfolded until item_search exists.
        AppLauncher.unfoldUntil(drawer, () -> drawer.findViewById(R.id.item_search) != null);
        drawer.findViewById(R.id.item_search).performClick();

        DrawerSearchActivity search = (DrawerSearchActivity) AppLauncher.topActivity(activity);
        // Both the last clerk and Dora are listed before typing, so the search screen starts with
        // the whole list.
        assertTrue(rowShowing(search.list, "Clerk 20") != null && rowShowing(search.list, "Dora") != null);
        search.etSearch.setText("Dor");
        // Waiting for Clerk 1 to vanish shows that the typed text has filtered the list.
        MainTestKit.await(() -> rowShowing(search.list, "Clerk 1") == null);
        rowShowing(search.list, "Dora").itemView.findViewById(R.id.multiple_layout).performClick();
        // Confirm finishes the search screen. Back in the drawer, Dora's tick must be on and Clerk
        // 1's off, so only the pick is ticked.
        search.tvConfirm.performClick();

        assertTrue(search.isFinishing());
        AppLauncher.unfoldUntil(drawer, () -> tick(drawer, "Dora") != null);
        assertTrue(tick(drawer, "Dora").isChecked());
        assertFalse(tick(drawer, "Clerk 1").isChecked());
    }

    /**
     * A filter menu with 22 shops: its search row opens the search screen, a typed name narrows the list, the pick is handed
     * back (event 139). No screen builds a filter menu, so it is built over the main screen, which takes that event in stride.
     */
    @Test
    public void searchingAMenuSectionHandsThePickBack() {
        // Twenty stores plus Harbor are added; the await on getShops reaching 22 means one more
        // shop was already there.
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        for (int i = 1; i <= 20; i++) {
            server.area(AccountApi.class).addStore(shop, "Store " + i);
        }
        server.area(AccountApi.class).addStore(shop, "Harbor");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTestKit.await(() -> DataManager.getInstance().getShops().size() == 22);
        List<Object> picks = new ArrayList<>();
        // Subscribed before the pick, so the event's data is captured; only events with code 139
        // are kept.
        RxBus.getDefault().toObservable(BaseEvent.class).filter(e -> e.getEventCode() == 139).subscribe(e -> picks.add(e.getData()));

        // The adapter is built straight over the main screen with null for its first two
        // arguments. Position 0's view holds the list whose first item is clicked.
        CustomerDetailFiltersAdapter menu = new CustomerDetailFiltersAdapter(null, null, activity);
        View shops = menu.getView(0, null, new FrameLayout(activity));
        ((ListView) shops.findViewById(R.id.list)).performItemClick(null, 0, 0);   // the search row, first
        FilterSearchActivity search = (FilterSearchActivity) AppLauncher.topActivity(activity);
        assertTrue(rowShowing(search.list, "Store 20") != null && rowShowing(search.list, "Harbor") != null);
        search.etSearch.setText("Harb");
        MainTestKit.await(() -> rowShowing(search.list, "Store 1") == null);
        // Clicking the Harbor row itself makes the pick, with no confirm button.
        rowShowing(search.list, "Harbor").itemView.performClick();

        assertTrue(search.isFinishing());
        MainTestKit.await(() -> !picks.isEmpty());
        // The first captured event's data is cast to BaseMenuAdapter.FilterSearchBean, and its
        // selectedFilterBean must name Harbor.
        assertEquals("Harbor", ((BaseMenuAdapter.FilterSearchBean) picks.get(0)).selectedFilterBean.getName());
    }
}
