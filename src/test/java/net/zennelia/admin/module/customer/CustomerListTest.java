package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import net.zennelia.admin.R;
import com.idlefish.flutterboost.FlutterBoost;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import gm.android.admin.AppLauncher;
import stubserver.StubServer;

/** The customer list on the main screen's customer tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        DataManager.getInstance().setClientSpinnerType(0);
        CustomerTestKit.customer(server, "name=Alice&phone=13800138000&pre_debt=30");
        CustomerTestKit.customer(server, "name=Bob&phone=13800138001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tab lists the shop's customers, newest first; sorted by debt, the shop's debt total stands under the column's head and the one who owes most comes first with the debt. */
    @Test
    public void listsAndSortsTheCustomers() {
        View tab = CustomerTestKit.customerTab().getView();
        RecyclerView list = tab.findViewById(R.id.list);
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Alice") != null);
        assertTrue(rowOf(list, "Bob") < rowOf(list, "Alice"));
        RefreshContainer refresh = tab.findViewById(R.id.swipe_layout);
        CustomerTestKit.await(() -> !refresh.isRefreshing()); // a refresh still running ignores the next one
        ((Spinner) tab.findViewById(R.id.spinner)).setSelection(4);
        CustomerTestKit.await(() -> rowOf(list, "Alice") >= 0 && rowOf(list, "Alice") < rowOf(list, "Bob"));
        assertNotNull(CustomerTestKit.findText(list.getChildAt(rowOf(list, "Alice")), "30.00"));
        assertEquals(1, rowOf(list, list.getContext().getString(R.string.client_list_total_debt)));
        assertNotNull(CustomerTestKit.findText(list.getChildAt(1), "30.00"));
    }

    /** The customer search page's "remember the filter" choice comes back when the page closes, and is kept. */
    @Test
    public void searchPageKeepsTheRememberFilterChoice() {
        CustomerFragment tab = CustomerTestKit.customerTab();
        Activity main = tab.getActivity();
        tab.getView().findViewById(R.id.btn_search).performClick();
        ShadowActivity.IntentForResult search = Shadows.shadowOf(main).getNextStartedActivityForResult();
        FlutterContainerActivity page = Robolectric.buildActivity(FlutterContainerActivity.class, search.intent).setup().get();
        assertEquals(0, page.getContainerUrlParams().get("is_checked"));
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart("flutter_boost", "closePage",
                Map.of("result", Map.of("params", Map.of("is_checked", 1))));
        // as the system does, the closed page's result goes to the screen that opened it
        Shadows.shadowOf(main).receiveResult(search.intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        assertTrue(DataManager.getInstance().getRememberSearchFilter());
    }

    /** With the customer trading analysis plugin on, a row of the tab opens the customer's page. */
    @Test
    public void aRowOpensTheCustomersPage() throws Exception {
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 113).put("status", 1).build()).blockingFirst();
        CustomerTestKit.startup(server);
        CustomerFragment tab = CustomerTestKit.customerTab();
        RecyclerView list = tab.getView().findViewById(R.id.list);
        CustomerTestKit.await(() -> rowOf(list, "Alice") >= 0);
        list.getChildAt(rowOf(list, "Alice")).performClick();
        CustomerInfoActivity page = (CustomerInfoActivity) CustomerTestKit.next(tab.getActivity());
        CustomerTestKit.await(() -> CustomerTestKit.findText(page.getWindow().getDecorView(), "Alice") != null);
    }

    /** In the guide the main screen's route starts, the covered toolbar takes no tap and the guide's cancel ends it. */
    @Test
    public void guidesCancelEndsTheGuide() {
        CustomerFragment tab = CustomerTestKit.customerTab();
        Activity main = tab.getActivity();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(main, main.getClass()).putExtra("replenishmentPro", "client/auth_guide"));
        View cover = tab.getView().findViewById(R.id.layout_intercept_choose);
        AppLauncher.await(100, true, () -> cover.isShown() && cover.getWidth() > 0);   // the route runs 200 ms later
        Shadows.shadowOf(main).clearNextStartedActivities();
        ViewGroup view = (ViewGroup) tab.getView();
        tap(view, CustomerTestKit.findText(view, main.getString(R.string.Search)));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        tap(view, cover.findViewById(R.id.img_cancel));
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_intercept_tab).getVisibility());
    }

    /** A finger's tap on the middle of a view, given to the tab's view as the screen gives it. */
    private static void tap(ViewGroup tab, View v) {
        Rect at = new Rect(0, 0, v.getWidth(), v.getHeight());
        tab.offsetDescendantRectToMyCoords(v, at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tab.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.centerX(), at.centerY(), 0));
        }
        ShadowLooper.idleMainLooper();   // the click runs after the finger is up
    }

    private static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CustomerTestKit.findText(list.getChildAt(i), name) != null) {
                return i;
            }
        }
        return -1;
    }
}
