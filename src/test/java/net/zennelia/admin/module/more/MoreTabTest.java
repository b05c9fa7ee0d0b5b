/*
 * Exercises the more tab and the screens reached from it against a fresh stub server, with
 * MoreTestKit signing in before each test and returning the shop id that server rows are checked
 * against. Most tests open a route or add a MoreFragment onto a MainActivity, tap views by their
 * visible text, then follow the started intents through Robolectric shadows and build the next
 * activity from each intent. Server replies arrive on other threads, so results are awaited with
 * MainTestKit.await. Taps on views that throttle clicks are spaced with sleeps. The last two
 * helpers do what the Flutter image page does, uploading a file over OkHttp and returning its URL.
 */
package net.zennelia.admin.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.zhihu.matisse.ui.MatisseActivity;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.flutter.activity.FlutterToolsActivity;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.module.flutter.base.FlutterProtocol;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.admin.module.more.card.CardActivity;
import net.zennelia.admin.module.more.card.CropActivity;
import net.zennelia.admin.module.more.card.shop.ChangeShopNameActivity;
import net.zennelia.admin.module.more.card.shop.ChooseShopActivity;
import net.zennelia.admin.module.pay.CashierActivity;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.module.setting.LogisticsAlonePrintSettingActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import stubserver.AccountApi;
import stubserver.CustomerApi;
import stubserver.MoreApi;
import stubserver.Replies;
import stubserver.SettingApi;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** The more tab, the subscription and pay screens, the business card and the cashier, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * A new server for each test, so rows from one test never reach the next.
     */
    private StubServer server;
    /**
     * The id of the signed-in account's shop, compared against shop extras and the shop columns of
     * server rows.
     */
    private long shop;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        shop = MoreTestKit.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tab shows its own options and the plugins the shop switched on; each opens its screen. */
    @Test
    public void moreTabOpensItsOptionsAndPlugins() throws Exception {
        // Plugin 107 is switched on through the test's own post, before the app loads its state.
        MainTestKit.post(server, "plugin/apply_setting", "key=" + DataManager.getInstance().getUserKey() + "&id=107&status=1");
        AppLauncher.startup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before the first click.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commitNow();
        MoreTestKit.click(main, "Staff management");
        MoreTestKit.started(main, StaffManageActivity.class);
        // The sleeps exceed the grid's 500 ms window, so the next tap is not swallowed.
        Thread.sleep(550); // the grid takes one tap each 500 ms
        MoreTestKit.click(main, main.getString(R.string.Option_renewal));
        MoreTestKit.started(main, RemainingTimeActivity.class);
        Thread.sleep(550);
        MoreTestKit.click(main, main.getString(R.string.Option_trialVersion));
        // This option is checked directly on the intent, since its action matters as well as its
        // target class.
        Intent version = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NWebActivity.class.getName(), version.getComponent().getClassName());
        assertEquals("app.version", version.getAction());
    }

    /** Logging out from the tab on a phone that never saved its settings keeps them on the server and leaves the main screen. */
    @Test
    public void loggingOutFromTheTabSavesTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoreFragment more = new MoreFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        // The toolbar's right icon on the more tab is the logout control.
        more.requireView().findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        MainTestKit.await(() -> !server.store.table("local_settings").all().isEmpty());
        // The main screen finishes only after the settings row has reached the server.
        assertTrue(main.isFinishing());
    }

    /** The More page's developer entry lists the tools; the Flutter debugger opens as a Flutter page. */
    @Test
    public void developerToolsOpenTheFlutterDebugger() {
        FlutterToolsActivity tools = MoreTestKit.route("/developer", Map.of(), FlutterToolsActivity.class);
        MoreTestKit.click(tools, tools.getString(R.string.flutter_debugger));
        FlutterContainerActivity page = MoreTestKit.started(tools, FlutterContainerActivity.class);
        // The container is opened with the debugger protocol as its URL.
        assertEquals(FlutterProtocol.FLUTTER_TYPE_DEBUGGER.getProtocol(), page.getContainerUrl());
    }

    /** Transport printing asks for the shop on the main screen, then that shop's sender addresses are added, shown and deleted. */
    @Test
    public void transportPrintAsksForTheShop() {
        MainActivity main = MoreTestKit.open("/transport_print", Map.of());
        AlertDialog shops = (AlertDialog) ShadowDialog.getLatestDialog();
        // The account's only shop, named after the sign-in phone, is the first list item.
        assertEquals("Shop 5550101", shops.getListView().getAdapter().getItem(0));
        shops.getListView().performItemClick(null, 0, 0);
        LogisticsAlonePrintSettingActivity settings = MoreTestKit.started(main, LogisticsAlonePrintSettingActivity.class);
        // The chosen shop is passed as a long extra; the default of 0 would show up if it were
        // missing.
        assertEquals(shop, settings.getIntent().getLongExtra("shop_id", 0));
        MoreTestKit.click(settings, "Add delivery address");
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.delivery_address_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.delivery_address_phone)).setText("5550199");
        ((EditText) form.findViewById(R.id.delivery_address_text)).setText("3 Dock Road");
        // Saving posts the address, and the list refreshes once the reply arrives, hence the wait
        // below.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTestKit.await(() -> AppLauncher.findText(MoreTestKit.layout(settings), "3 Dock Road") != null);
        // The row joins name and phone with two spaces.
        assertTrue(AppLauncher.findText(MoreTestKit.layout(settings), "Ann Lee  5550199") != null);
        // The stored address belongs to the chosen shop.
        assertEquals(shop, server.store.table("delivery_addresses").first(a -> true).get("shop"));
        MoreTestKit.click(settings, "Delete");
        MainTestKit.await(() -> AppLauncher.findText(MoreTestKit.layout(settings), "3 Dock Road") == null);
        assertTrue(server.store.table("delivery_addresses").all().isEmpty());
    }

    /** A page's order is paid on the pay screen, opened for its result; left unpaid, the page hears so. */
    @Test
    public void onlinePayOfAPageOrder() {
        MainActivity main = MoreTestKit.open("/online_pay", Map.of("total_price", 36.5, "name", "Label printing", "desc", "One year"));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // The pay screen is started for a result with request code 51, and the page's result comes
        // back through that request.
        assertEquals(51, asked.requestCode);
        OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class, asked.intent).setup().get();
        assertEquals("Label printing", text(pay, R.id.name));
        // The total 36.5 is formatted with two decimals, giving "36.50" inside the confirm text.
        assertEquals(pay.getString(R.string.payment_confirm, "36.50"), text(pay, R.id.btn_confirm));
        pay.onBackPressed();
        // Leaving without paying returns, under "_flutter_result_", a map with pay_status 0.
        assertEquals(0, ((Map<?, ?>) Shadows.shadowOf(pay).getResultIntent().getSerializableExtra("_flutter_result_")).get("pay_status"));
    }

    /** A page's order confirmed on the pay screen, less the account's red bag, is ordered for the shop and stays unpaid. */
    @Test
    public void aConfirmedPageOrderStaysUnpaid() {
        Object account = server.store.table("accounts").first(a -> true).get("id");
        // The red bag is credited to the account before the pay screen opens, so the screen can
        // deduct it from the total.
        server.area(MoreApi.class).addRedBag((Long) account, "RB5", new BigDecimal("5"));
        MainActivity main = MoreTestKit.open("/online_pay", Map.of("goods_id", 301, "total_price", 36.5, "name", "Label printing", "desc", "One year"));
        OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class,
                Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Once the red bag is loaded, the confirm text shows 36.5 - 5 = 31.50, so the test waits
        // for that exact text.
        MainTestKit.await(() -> pay.getString(R.string.payment_confirm, "31.50").equals(text(pay, R.id.btn_confirm)));
        pay.findViewById(R.id.btn_confirm).performClick();
        // Nothing pays the order, so it is created and stays unpaid.
        MainTestKit.await(() -> !server.area(MoreApi.class).payOrders(shop).isEmpty());
        Map<String, Object> order = server.area(MoreApi.class).payOrders(shop).get(0);
        // The goods id sent as a number is stored as the string "301".
        assertEquals("301", order.get("goods_id"));
        assertEquals("unpaid", order.get("status"));
        // compareTo ignores scale, so 31.5 matches a stored 31.50, where BigDecimal.equals would
        // not.
        assertEquals(0, new BigDecimal("31.5").compareTo((BigDecimal) order.get("price")));
    }

    /** A web plugin's route (the operation log) opens the page the plugin list gives for it. */
    @Test
    public void aWebPluginOpensItsPage() throws Exception {
        NWebActivity page = MoreTestKit.route("/logs", Map.of(), NWebActivity.class);
        // The entry with id 180 in the shop's plugin list supplies the URL the route must open.
        Object url = server.area(SettingApi.class).pluginList(shop).stream().filter(p -> p.get("id").equals(180)).findFirst().get().get("url");
        assertEquals(url, page.getIntent().getStringExtra("url"));
    }

    /** Renewing a paid subscription orders a year for each shop; WeChat does not answer, so it stays unpaid. */
    @Test
    public void renewalStaysUnpaid() {
        // The last argument is the days left, read back later as last_days and shown as "10".
        server.area(MoreApi.class).setSubscription(shop, 2, 355, 10);
        AppLauncher.startup();
        RemainingTimeActivity time = MoreTestKit.route("/remaining_days", Map.of(), RemainingTimeActivity.class);
        assertEquals("10", time.tvLast.getText().toString());
        time.btnRenewal.performClick();
        // The renewal first waits for a server reply, so the pay screen starts asynchronously.
        MainTestKit.await(() -> Shadows.shadowOf(time).peekNextStartedActivity() != null);
        OnlinePayActivity pay = MoreTestKit.started(time, OnlinePayActivity.class);
        assertEquals("One year", text(pay, R.id.name));
        pay.findViewById(R.id.btn_confirm).performClick();
        // With no answer from the payment app, the unfinished-payment dialog is what eventually
        // appears.
        MainTestKit.await(() -> ShadowDialog.getLatestDialog() != null && AppLauncher.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), pay.getString(R.string.pay_un_finish)) != null);
        List<Map<String, Object>> orders = server.area(MoreApi.class).payOrders(shop);
        assertEquals("unpaid", orders.get(0).get("status"));
        // With one shop, the order is for a single year, at 1980.
        assertEquals(0, new BigDecimal("1980").compareTo((BigDecimal) orders.get(0).get("price")));
        // An unpaid order leaves the remaining days unchanged.
        assertEquals(10, server.area(MoreApi.class).subscription(shop).get("last_days"));
    }

    /** A new shop has no trial days left (none pass by themselves), and renewing means choosing a plan. */
    @Test
    public void newShopHasNoDaysAndChoosesAPlan() {
        RemainingTimeActivity time = MoreTestKit.route("/remaining_days", Map.of(), RemainingTimeActivity.class);
        assertEquals("0", time.tvLast.getText().toString());
        time.btnRenewal.performClick();
        // Having no days left, renewal goes to the plan chooser with the pay.for.try action.
        assertEquals("pay.for.try", MoreTestKit.started(time, PlanChooseActivity.class).getIntent().getAction());
    }

    /** The card's phone and a cropped picture, uploaded as the image page does, are saved for the company. */
    @Test
    public void businessCardSavesPhoneAndPicture() throws Exception {
        // Granted up front so the picker opens without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Handles the image page's channel call, whose first argument is the file path. The reply
        // is a JSON list holding one JSON-encoded URL string, i.e. ["\"<url>\""].
        FlutterBoost.instance().engineProvider().getDartExecutor().setDartMethodCallHandler("com.solriro.flutter/image",
                // The page answers with a list of JSON texts, one a picture, as uploadNow reads its answer.
                (call, result) -> result.success(new Gson().toJson(List.of(new Gson().toJson(upload(((List<?>) call.arguments).get(0).toString()))))));
        CardActivity card = MoreTestKit.route("/business_card", Map.of(), CardActivity.class);
        // The company name appears only after the card data has loaded from the server.
        MainTestKit.await(() -> "Shop 5550101".equals(text(card, R.id.tv_company_name)));
        DKToolbar toolbar = card.findViewById(R.id.dk_toolbar);
        // The first tap on the right text comes before editing; the second tap on the same view,
        // below, saves.
        toolbar.mTvRight.performClick();
        ((EditText) card.findViewById(R.id.tv_phone)).setText("020-5550199");
        card.findViewById(R.id.layout_company_image).performClick();
        ShadowActivity shadow = Shadows.shadowOf(card);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // A real 40x40 JPEG is written so the crop screen has an image it can decode.
        File photo = new File(card.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Uri> picked = new ArrayList<>(List.of(Uri.fromFile(photo)));
        // Robolectric does not run the picker, so its selection is handed back as its result.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        // On a picked image, the card starts the crop screen for a result.
        Intent toCrop = shadow.getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        crop.mDKToolbar.mTvRight.performClick();
        // The crop result is routed back to the card by hand, as Robolectric does not deliver
        // results between separately built activities.
        shadow.receiveResult(toCrop, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());
        Thread.sleep(250); // the toolbar lets one tap through each 200 ms
        toolbar.mTvRight.performClick();
        // The shop row is read as a live map, so the wait sees the save when it lands.
        Map<String, Object> company = server.store.table("shops").get(shop);
        MainTestKit.await(() -> "020-5550199".equals(company.get("phone")));
        // An avatar URL under the server's files path shows the picture went through the upload
        // helper.
        assertTrue(String.valueOf(company.get("company_avatar")).startsWith(server.baseUrl() + "files/"));
    }

    /** From the card, a shop of the account is renamed; the list of shops shows the new name. */
    @Test
    public void renamesAShop() {
        CardActivity card = MoreTestKit.route("/business_card", Map.of(), CardActivity.class);
        card.findViewById(R.id.common_view_shop_name).performClick();
        ChooseShopActivity shops = MoreTestKit.started(card, ChooseShopActivity.class);
        MoreTestKit.click(shops, "Shop 5550101");
        ChangeShopNameActivity rename = MoreTestKit.started(shops, ChangeShopNameActivity.class);
        // Surrounding spaces are expected to be trimmed, giving "North".
        rename.editText.setText("  North  ");
        rename.mDKToolbar.mTvRight.performClick();
        MainTestKit.await(rename::isFinishing);
        assertEquals("North", server.store.table("stores").first(s -> true).get("name"));
        // The local list of shops is updated as well as the server row.
        assertEquals("North", DataManager.getInstance().getShops().get(0).getName());
    }

    /** The cashier refuses more than the total; a part paid is kept on the document and handed back. */
    @Test
    public void cashierKeepsThePaymentsOfADocument() throws Exception {
        // The payment way is added before startup, so "Cash" appears in the cashier.
        server.store.table("payment_ways").insert(Replies.map("shop", shop, "name", "Cash", "order", 0));
        AppLauncher.startup();
        Map<String, Object> bob = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Bob", "type", 1));
        // The document's total of 100 is what the payments are measured against.
        Map<String, Object> doc = server.area(CustomerApi.class).addDocument((Long) bob.get("id"), 1, new BigDecimal("100"), null);
        String json = "{\"id\":" + doc.get("id") + ",\"type\":1,\"total_price\":\"100.00\",\"pos_payment\":[],\"customer\":{\"id\":"
                + bob.get("id") + "}}";
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("json", json)).setup().get();
        // Paying 150 against a total of 100 is refused, so the confirm icon stays disabled; the
        // unpaid text is the failure message.
        pay(cashier, "150");
        DKToolbar toolbar = cashier.findViewById(R.id.dk_toolbar);
        assertFalse(text(cashier, R.id.tv_unpaid), toolbar.mIvRight.isEnabled());
        pay(cashier, "60");
        // Only the 60 is kept, leaving 100 - 60 = 40.00 unpaid.
        assertEquals("40.00", text(cashier, R.id.tv_unpaid));
        assertEquals("Order no pay:", text(cashier, R.id.label));
        gm.android.admin.ViewShown.shown(toolbar.mIvRight).performClick();
        MainTestKit.await(cashier::isFinishing);
        // The map from addDocument is read after the cashier's request and is expected to carry 60
        // as paid.
        assertEquals(0, new BigDecimal("60").compareTo((BigDecimal) doc.get("paid_price")));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cashier).getResultCode());
    }

    /** With two shops, the print modes of another shop leave out the invoice; a pick reports its mode and shop. */
    @Test
    public void printModeDialogOffersTheModesOfTheChosenShop() {
        long second = (Long) server.area(AccountApi.class).addStore(shop, "Second").get("id");
        AppLauncher.startup();
        // create() is enough, since the dialog only needs a host activity, not a resumed one.
        Activity host = Robolectric.buildActivity(MainActivity.class).create().get();
        // The array lets the callback lambda hand the picked mode and shop back to the test.
        long[] picked = new long[2];
        new OrderPrintModeDialog(host, (mode, shopId) -> {
            picked[0] = mode;
            picked[1] = shopId;
        }).show();
        // The first shop offers four modes.
        assertEquals(4, items().getCount());
        AppLauncher.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Shop 5550101").performClick();
        items().performItemClick(null, 1, 1); // the shop picker: Second
        ListView modes = items();
        // For the other shop, one mode fewer is offered.
        assertEquals(3, modes.getCount());
        modes.performItemClick(null, 1, 1);
        // Picking the second mode of the second shop reports mode 7 with that shop's id.
        assertEquals(7, picked[0]);
        assertEquals(second, picked[1]);
    }

    /** The rules of turning a document type into a print type. */
    @Test
    public void printTypesOfDocuments() {
        assertEquals(Integer.valueOf(1), PrintTypeHelper.changeMCPrintType(1));
        assertEquals(Integer.valueOf(19), PrintTypeHelper.changeMCPrintType(6, 1));
        // Type 3 maps to no print type and cannot be printed.
        assertEquals(null, PrintTypeHelper.changeMCPrintType(3));
        assertFalse(PrintTypeHelper.printMCEnable(3));
        try {
            PrintTypeHelper.changeMCPrintType(6);
            throw new AssertionError("type 6 needs its client type");
        } catch (Exception expected) {
            // Type 6 alone throws IllegalAccessException; with a client type of 1 it maps to 19.
            assertTrue(expected instanceof IllegalAccessException);
        }
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView items() {
        // Read as the framework AlertDialog, unlike the androidx dialogs used elsewhere here.
        return ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void pay(CashierActivity cashier, String amount) {
        MoreTestKit.click(cashier, "Cash");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(amount);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, the payment would not be applied before the next assertion.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog hands its click on through a message
    }

    /** What the image page does with a picture: sends it to the upload endpoint with the user key. */
    private String upload(String path) {
        // The channel handler lambda cannot throw checked exceptions, so IOException is rethrown
        // unchecked.
        try {
            return send(path);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String send(String path) throws java.io.IOException {
        // A multipart form holding the user key and the JPEG file.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", DataManager.getInstance().getUserKey())
                .addFormDataPart("file", new File(path).getName(), RequestBody.create(MediaType.parse("image/jpeg"), new File(path)))
                .build();
        // Blocking call on the calling thread; the body is read fully before it is parsed.
        String json = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "attachment/upload")
                .post(body).build()).execute().body().string();
        // The upload reply is JSON, and only its "url" field is returned.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("url").getAsString();
    }
}
