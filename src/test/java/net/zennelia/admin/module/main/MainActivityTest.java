/*
 * Drives the main screen under Robolectric against a stub HTTP server that is started fresh for
 * each test, with a new account signed in by MainTestKit before every test. Each test builds
 * MainActivity and polls with MainTestKit.await until server replies, handled off the main thread,
 * reach the views. It then checks the tabs, the update dialogs, the handling of opened pushes and
 * the settings upload on logout. Pushes are simulated by faking the running-task list and sending
 * the push library's notification-opened broadcast. Sticky bus events are cleared and the server
 * stopped after each test, so state from one test does not reach the next.
 */
package net.zennelia.admin.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.udesk.UdeskSDKManager;
import cn.udesk.activity.UdeskChatActivity;

import stubserver.MainApi;
import stubserver.SettingApi;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/**
 * Robolectric supplies the Android framework and its shadows, so activities, dialogs, broadcasts
 * and loopers all run inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Its store tables are read directly to check what the app sent.
     */
    private StubServer server;
    /**
     * Returned by sign-in and used where the test makes its own calls to the server.
     */
    private String userKey;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; signIn points the app at the resulting base
        // URL.
        server = StubServer.start(0);
        // Registration names the shop "Shop " plus the phone, which the tests later expect as
        // "Shop 5550101".
        userKey = MainTestKit.signIn(server, "5550101");
    }

    @After
    public void tearDown() {
        // Sticky events stay on the shared default bus across tests, so removing them keeps an
        // event posted here from reaching the activities of the next test.
        RxBus.getDefault().removeAllStickyEvents();   // as the main screens would on closing
        server.stop();
    }

    /**
     * After login the main screen shows its tabs, takes the user's settings from the startup call
     * and offers the newer release the server has.
     */
    @Test
    public void opensWithItsTabsAndOffersTheNewRelease() {
        // The last argument marks the release as required; false here leaves the dialog
        // dismissible, unlike the next test.
        server.area(MainApi.class).publish("2.30.0", "Faster search", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs and the dialog both depend on server replies, so the condition waits for both while
        // await keeps running the main looper.
        MainTestKit.await(() -> tabs.getTabCount() == 4 && ShadowDialog.getLatestDialog() != null);
        for (String label : new String[]{"Goods", "Customers", "Orders", "More"}) {
            assertNotNull(label, AppLauncher.findText(tabs, label));
        }
        // The shop name reaches DataManager's environment only through the startup call, which
        // shows the settings were taken from the server.
        assertEquals("Shop 5550101", DataManager.getInstance().getEnvironment().getShopName());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster search", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
    }

    /** A required release can't be put off: its dialog stays until the update, with no "later". */
    @Test
    public void aRequiredReleaseCannotBePutOff() {
        server.area(MainApi.class).publish("2.30.0", "Security fix", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        MainTestKit.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Security fix", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // Dialog exposes no getter for cancelability, so the flag is read from its Robolectric
        // shadow; false means back presses and outside taps cannot close it.
        assertFalse(((ShadowDialog) Shadow.extract(update)).isCancelable());
        // The negative button still exists but is hidden, so the only choice left is to update.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /**
     * An opened stock-warning push, over the main screen and over another screen (where it opens
     * the main screen, the stock warning action, as a device would): the goods tab lists only the
     * goods under their warning limit, the drawer's stock-warning choice ticked.
     */
    @Test
    public void openedStockWarningPushListsTheWarnedGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Done before the main screen is built, so its startup call already sees the purchase.
        server.area(SettingApi.class).buyPlugin(userKey, 136, 30);
        // The stock per colour and the warning settings are keyed by this shop id, as "num_<id>"
        // and "<id>" in the JSON below.
        Object shop = server.store.table("shops").first(s -> true).get("id");
        // With a warning limit of 5, LOW1 at 2 falls under it and FULL2 at 9 does not, so only
        // LOW1 should survive the filter.
        for (String[] goods : new String[][]{{"LOW1", "2"}, {"FULL2", "9"}}) {   // each warned under 5
            // Both JSON fields are URL-encoded into the form body; for LOW1 the sku becomes
            // [{"color_id":1,"color_name":"Red","num_<shop>":2}].
            MainTestKit.post(server, "goods/add", "key=" + userKey + "&item_ref=" + goods[0] + "&price=10&sku="
                    + MainTestKit.encode("[{\"color_id\":1,\"color_name\":\"Red\",\"num_" + shop + "\":" + goods[1] + "}]")
                    + "&stock_warn_list=" + MainTestKit.encode("{\"" + shop + "\":{\"operation\":1,\"goods_cordon\":5}}"));
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Seeing FULL2 first proves the unfiltered list had loaded, so its later absence can only
        // come from the push.
        MainTestKit.await(() -> AppLauncher.findText(main.get().findViewById(R.id.recycler_view), "FULL2") != null);
        openStockWarningPush(app, new ComponentName(app, MainActivity.class));
        showsTheWarnedGoods(main.get());

        // The second half starts from no main screen, and clearing the saved drawer choice keeps
        // the check below from passing on state left by the first half.
        main.pause().stop().destroy();
        DataManager.getInstance().saveDrawer(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), "");   // the choice undone
        // While checked, any activity the receiver starts must resolve against the manifest or the
        // start fails.
        shadowOf(app).checkActivities(true);
        // With the login screen on top, the receiver has to start the main screen itself instead
        // of acting on one already shown.
        openStockWarningPush(app, new ComponentName(app, "net.zennelia.admin.module.account.LoginActivity"));
        shadowOf(app).checkActivities(false); // the host has no permission screen
        Intent opened;
        // Earlier started intents are skipped until the one carrying the stock-warning action.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!"net.zennelia.action.stock.warning".equals(opened.getAction()));
        // Resolving the intent through the package manager shows that its action alone leads to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        showsTheWarnedGoods(Robolectric.buildActivity(MainActivity.class, opened).setup().get());
    }

    /** Logging out saves the search screen's remember-filter choice and the colour and size orders as they were set. */
    @Test
    public void loggingOutSavesTheSearchAndOrderChoices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTestKit.await(() -> ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() == 4);
        // Set just before logout, so the upload must carry these values rather than defaults.
        DataManager.getInstance().setRememberSearchFilter(false);
        DataManager.getInstance().setProductColorSort(1);
        DataManager.getInstance().setProductSizeSort(1);
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_LOGOUT));
        // Logout uploads the settings on another thread, so the test waits for the row to appear.
        MainTestKit.await(() -> !server.store.table("local_settings").all().isEmpty());
        JsonObject saved = JsonParser.parseString((String) server.store.table("local_settings").all().get(0).get("data")).getAsJsonObject();
        // The remember-filter choice of false is stored as the number 0.
        assertEquals(0, saved.get("search_filter_condition").getAsInt());
        assertEquals(1, saved.get("product_color_sort").getAsInt());
        assertEquals(1, saved.get("product_size_sort").getAsInt());
    }

    /**
     * Fakes the foreground task so the receiver sees top as the current screen, sends the
     * opened-notification broadcast to this package only, and idles the looper so the receiver has
     * run before returning.
     */
    private static void openStockWarningPush(Application app, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // The extra is an empty JSON object, so the payload carries no fields of its own.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7).putExtra("cn.jpush.android.EXTRA", "{}"));
        // Robolectric delivers broadcasts through the main looper, so nothing reaches the receiver
        // until it is idled.
        ShadowLooper.idleMainLooper();
    }

    /** The goods tab lists LOW1 alone; the drawer's custom section, unfolded, has its stock warning ticked. */
    private static void showsTheWarnedGoods(MainActivity main) {
        View list = main.findViewById(R.id.recycler_view);
        // Both halves of the condition are needed, because LOW1 is also present in the unfiltered
        // list.
        MainTestKit.await(() -> AppLauncher.findText(list, "LOW1") != null && AppLauncher.findText(list, "FULL2") == null);
        main.showDrawerMenu();
        RecyclerView drawer = main.findViewById(R.id.recyclerView);
        MainTestKit.await(() -> {
            // Clicking only while exactly two folded sections are laid out means the section is
            // opened once; after it unfolds the child count grows and it is not clicked again.
            if (AppLauncher.layout(drawer) != null && drawer.getChildCount() == 2) {
                drawer.getChildAt(1).performClick();   // the custom section, after the goods status
            }
            return AppLauncher.findText(drawer, "Stock warning") != null;
        });
        // The row holding the label is found through its view holder, so its checkbox can be read.
        View row = drawer.findContainingViewHolder(AppLauncher.findText(drawer, "Stock warning")).itemView;
        assertTrue(((CheckBox) row.findViewById(R.id.cb_select)).isChecked());
    }

    /**
     * A customer-service push opened on the phone: the chat opens with the message it brings; an
     * agent's later answer marks the more tab. The push is bound to the staff member.
     */
    @Test
    public void customerServicePushOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        MainTestKit.await(() -> tabs.getTabCount() == 4);
        // Sign-in binds the push alias, stored in the "jpush" preferences, to "staff_" followed by
        // the staff id.
        assertEquals("staff_" + DataManager.getInstance().getEnvironment().getStaffId(),
                app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // The main screen is faked as the foreground task, as on a phone in use.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"8\",\"first_message\":\"Where is my order?\"}"));
        ShadowLooper.idleMainLooper();
        shadowOf(app).checkActivities(false); // the host has no permission screen
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!UdeskChatActivity.class.getName().equals(opened.getComponent() == null ? null : opened.getComponent().getClassName()));
        Activity chat = Robolectric.buildActivity(UdeskChatActivity.class, opened).setup().get();
        assertNotNull(AppLauncher.findText(chat.getWindow().getDecorView(), "Where is my order?"));

        // The chat is closed first, so the agent's answer arrives while the main screen is
        // showing.
        chat.finish();
        UdeskSDKManager.getInstance().agentReplies("It left this morning");
        ShadowLooper.idleMainLooper();
        // The last tab is More, and its badge lives in the tab's custom view.
        View badge = tabs.getTabAt(tabs.getTabCount() - 1).getCustomView().findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
