/*
 * Drives the account screens against stubs/server: the area-code pickers, the account request form
 * with its city picker, the plan order with coupon and red bag, and the user details with the head
 * image. Screens are started with AccountKit, and each screen they open is built from its recorded
 * intent. Results between screens are handed back by hand through receiveResult, since separately
 * built activities do not exchange them. Each test ends by reading the server's store, DataManager
 * or the screen's fields.
 */
package net.zennelia.admin.module.account;

import static net.zennelia.admin.module.account.AccountKit.await;
import static net.zennelia.admin.module.account.AccountKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.multilanguage.http.RetrofitManager;
import com.zennelia.multilanguage.utils.UpdateLangUtil;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.LanguageHelper;
import net.zennelia.admin.module.pay.OnlinePayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.LanguageApi;
import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** The country and city pickers, the account request, the plans and the user details, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server with the app pointed at it and the permissions granted;
        // tearDown stops it.
        server = AccountKit.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAreaCodeIsPickedFromTheCountryListBySearch() {
        // the dialling codes are a language pack of the translators' service (project 7)
        String translations = RetrofitManager.DEF_BASE_URL;
        // RetrofitManager's default base URL is static, so it is pointed at the stub only for this
        // test and restored in finally, leaving later tests unaffected.
        RetrofitManager.setDefBaseUrl("http://127.0.0.1:" + server.port() + "/", null);
        try {
            pickByCountrySearch();
        } finally {
            RetrofitManager.setDefBaseUrl(translations, null);
        }
    }

    private void pickByCountrySearch() {
        // The language key the app derives from the device locale, so the pack is published under
        // the key it will request.
        String lang = LanguageHelper.INSTANCE.getLanguageByLocale(UpdateLangUtil.getLocalLanguage());
        // Two codes are published, which is why two rows are awaited below.
        server.area(LanguageApi.class).publish("7", lang, Map.of("86", "China", "33", "France"));
        LoginActivity login = AccountKit.start(LoginActivity.class, new Intent());
        // The area field is on the password login, so the screen is switched there first.
        AccountKit.passwordLogin(login);
        tap(login.tvArea);
        CountrySelectActivity countries = (CountrySelectActivity) AccountKit.next(login);
        tap(countries.toolBar.mIvRightSecond);
        // After the second right icon is tapped, the list is awaited until it holds the two
        // published countries.
        await(() -> countries.listView.getAdapter().getCount() == 2);
        tap(countries.toolBar.mIvRight);
        CountrySearchActivity search = (CountrySearchActivity) AccountKit.next(countries);
        // Typing filters the list; layout makes the adapter settle before counting, and "Chi"
        // leaves only the China row.
        search.etSearch.setText("Chi");
        AccountKit.layout(search);
        assertEquals(1, search.listView.getAdapter().getCount());
        // Picking the single row closes the search and the country list, and the area code, "+86",
        // shows on the login and is stored.
        search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
        await(countries::isFinishing);
        assertEquals("+86", login.tvArea.getText().toString());
        assertEquals("+86", DataManager.getInstance().getAreaCode());
    }

    /** The row of the request form of a section type (AccountRequestActivity.SECTION). */
    private static RecyclerView.ViewHolder section(AccountRequestActivity request, int type) {
        // The first layout attaches the adapter; after scrollToPosition a second layout binds the
        // row, else an off-screen position has no holder and null is returned.
        AccountKit.layout(request);
        RecyclerView list = request.findViewById(net.zennelia.admin.R.id.list);
        int position = ((net.zennelia.admin.module.account.adapter.SectionAdapter) list.getAdapter()).getPositionByType(type);
        list.scrollToPosition(position);
        AccountKit.layout(request);
        return list.findViewHolderForLayoutPosition(position);
    }

    private static void fill(AccountRequestActivity request, int type, String text) {
        ((net.zennelia.admin.module.account.adapter.SectionAdapter.TextHolder) section(request, type)).text2.setText(text);
    }

    @Test
    public void anAccountRequestWithItsCityIsKeptForReview() throws Exception {
        AccountKit.signInWithCode(server, "13812345678");
        AccountCenterActivity center = AccountKit.start(AccountCenterActivity.class, new Intent());
        // Waits for the account to load before the apply button is tapped.
        await(() -> DataManager.getInstance().getZenneliaAccount() != null);
        tap(AccountKit.layout(center).findViewById(net.zennelia.admin.R.id.btn_apply));
        AccountRequestActivity request = (AccountRequestActivity) AccountKit.next(center);
        fill(request, AccountRequestActivity.SECTION.NAME, "Ann");
        fill(request, AccountRequestActivity.SECTION.COMPANY, "Ann Fashion");
        section(request, AccountRequestActivity.SECTION.TYPE).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        section(request, AccountRequestActivity.SECTION.BUSINESS).itemView.performClick();
        AlertDialog business = (AlertDialog) ShadowDialog.getLatestDialog();
        business.getListView().performItemClick(null, 0, 0);
        // The business dialog takes its first entry, then OK confirms the choice.
        business.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        section(request, AccountRequestActivity.SECTION.CITY).itemView.performClick();
        // peek leaves the intent queued for AccountKit.next, and the same intent later matches the
        // result to its request.
        Intent toCities = Shadows.shadowOf(request).peekNextStartedActivity();
        CityPickerActivity cities = (CityPickerActivity) AccountKit.next(request);
        ((EditText) cities.findViewById(net.zennelia.admin.R.id.et_search)).setText("hangzhou");
        AccountKit.layout(cities);
        RecyclerView cityList = cities.findViewById(net.zennelia.admin.R.id.list);
        assertEquals(1, cityList.getAdapter().getItemCount());
        cityList.getChildAt(0).performClick();
        // The city screen's result intent is handed back by hand, as the built activities do not
        // pass it themselves.
        Shadows.shadowOf(request).receiveResult(toCities, Activity.RESULT_OK, Shadows.shadowOf(cities).getResultIntent());
        fill(request, AccountRequestActivity.SECTION.TEL, "13800001111");
        fill(request, AccountRequestActivity.SECTION.ADDRESS, "1 Lake Road");
        // The try button in the PAY section sends the request.
        View tryIt = section(request, AccountRequestActivity.SECTION.PAY).itemView.findViewById(net.zennelia.admin.R.id.btn_try);
        tap(tryIt);
        await(request::isFinishing);
        Activity success = AccountKit.next(request);
        assertTrue(success instanceof SuccessActivity);
        Map<String, Object> kept = server.store.table("applies").first(a -> "Ann Fashion".equals(a.get("name")));
        assertEquals("浙江 杭州", kept.get("city"));
        // String.valueOf compares the type whether the store holds it as a number or a string.
        assertEquals("1", String.valueOf(kept.get("type")));
    }

    @Test
    public void aChosenPlanIsOrderedLessTheCouponAndRedBagAndStaysUnpaid() throws Exception {
        // The SPRING coupon is worth 100; the account gets a red bag RB20 of 20 below.
        AccountKit.accounts(server).addCoupon("SPRING", 100);
        AccountKit.signInWithCode(server, "13812345678");
        // The match is by ending, as the stored phone may carry a prefix the code login added.
        Object account = server.store.table("accounts").first(a -> String.valueOf(a.get("phone")).endsWith("13812345678")).get("id");
        server.area(stubserver.MoreApi.class).addRedBag((Long) account, "RB20", new java.math.BigDecimal("20"));
        // as the account request opens it after the request was sent with "pay"
        PlanChooseActivity plans = AccountKit.start(PlanChooseActivity.class,
                new Intent("pay").putExtra("json", "{\"name\":\"Ann Fashion\"}"));
        // The plan rows come from the server, so the test waits for them before looking up the
        // Professional row.
        await(() -> AppLauncher.findText(AccountKit.layout(plans), "Professional") != null);
        View plan = AppLauncher.findText(AccountKit.layout(plans), "Professional");
        // Climbs to the first ancestor with a click listener, which is the plan's clickable row.
        while (!plan.hasOnClickListeners()) {
            plan = (View) plan.getParent();
        }
        plan.performClick();
        OnlinePayActivity pay = (OnlinePayActivity) AccountKit.next(plans);
        // The red bag line shows once the account's red bags have loaded.
        await(() -> "Red bag - RB20 (20.00 off)".equals(((android.widget.TextView) pay.findViewById(net.zennelia.admin.R.id.red_envelope_content)).getText().toString()));
        pay.onCouponClick(null);
        Intent toCoupon = Shadows.shadowOf(pay).peekNextStartedActivity();
        CouponActivity coupon = (CouponActivity) AccountKit.next(pay);
        coupon.switcher.setChecked(true);
        coupon.etCoupon.setText("WINTER");
        coupon.onValidateClick(coupon.btnValidate);
        // An unknown code answers with a toast and keeps the coupon screen open; the known one
        // then closes it.
        await(() -> "This coupon does not exist".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        coupon.etCoupon.setText("SPRING");
        coupon.onValidateClick(coupon.btnValidate);
        await(coupon::isFinishing);
        // The coupon's result code and intent are handed back by hand, as with the city picker.
        Shadows.shadowOf(pay).receiveResult(toCoupon, Shadows.shadowOf(coupon).getResultCode(), Shadows.shadowOf(coupon).getResultIntent());
        // The discount equals the SPRING coupon's 100.
        assertEquals(100d, pay.getDiscount(), 0);
        assertTrue(((android.widget.TextView) pay.findViewById(net.zennelia.admin.R.id.coupon)).getText().toString().startsWith("-100"));
        // bought with the account's key (the account has no shop yet); WeChat does not answer, so it stays unpaid
        ((android.widget.CheckBox) pay.findViewById(net.zennelia.admin.R.id.checkbox)).setChecked(true); // the contract accepted
        pay.findViewById(net.zennelia.admin.R.id.btn_confirm).performClick();
        await(() -> AccountKit.dialogText().contains(pay.getString(net.zennelia.admin.R.string.pay_un_finish)));
        // Any order matches, as only this purchase creates one.
        Map<String, Object> order = server.store.table("pay_orders_more").first(o -> true);
        assertEquals("unpaid", order.get("status"));
        // compareTo ignores scale, where equals would tell 3860 from 3860.00 apart.
        assertEquals(0, new java.math.BigDecimal("3860").compareTo((java.math.BigDecimal) order.get("price")));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> "net.zennelia.action.INVALID_USER".equals(i.getAction())));   // the app's logout
    }

    @Test
    public void userDetailsKeepTheNewNicknameAndEmail() throws Exception {
        // Registered with a leading plus, the phone shows without it on the details screen.
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        AccountKit.signIn(server, "+33-13712345678", "secret1");
        AccountCenterActivity center = AccountKit.start(AccountCenterActivity.class, new Intent());
        await(() -> DataManager.getInstance().getZenneliaAccount() != null);
        tap(center.findViewById(net.zennelia.admin.R.id.head_layout));
        UserDetailsActivity details = (UserDetailsActivity) AccountKit.next(center);
        assertEquals("33-13712345678", details.tvPhone.getText().toString());
        details.etNickName.setText("Ann");
        details.etEmail.setText("ann@example.com");
        // Leaving the screen is what saves the edits; the server's record and then DataManager's
        // account are awaited.
        details.onBackPressed();
        Map<String, Object> account = server.store.table("accounts").first(a -> "33-13712345678".equals(a.get("phone")));
        await(() -> "Ann".equals(account.get("nickname")) && "ann@example.com".equals(account.get("email")));
        await(() -> "Ann".equals(DataManager.getInstance().getZenneliaAccount().getNickname()));
    }

    /** A head image picked from the gallery reaches the server, uploaded with the account's own key, and is shown from there. */
    @Test
    public void aPickedHeadImageReachesTheServer() throws Exception {
        AccountKit.accounts(server).register("13712345678", "secret1", "Blue Shop");
        AccountKit.signIn(server, "13712345678", "secret1");
        AccountCenterActivity center = AccountKit.start(AccountCenterActivity.class, new Intent());
        await(() -> DataManager.getInstance().getZenneliaAccount() != null);
        tap(center.findViewById(net.zennelia.admin.R.id.head_layout));
        UserDetailsActivity details = (UserDetailsActivity) AccountKit.next(center);
        tap(details.findViewById(net.zennelia.admin.R.id.btn_head_image_reset));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the gallery
        // A real JPEG is written to the cache dir, and its file Uri is returned as the gallery's
        // result.
        java.io.File photo = new java.io.File(details.getCacheDir(), "me.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery intent the screen started is the request this result answers.
        Shadows.shadowOf(details).receiveResult(Shadows.shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        // the screen hands the picture to the upload service
        Intent[] upload = new Intent[1];
        // Polls recorded service starts; the assignment inside the lambda keeps the first one
        // found.
        await(() -> (upload[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Robolectric does not run the service itself, so the upload runs here with the recorded
        // intent.
        org.robolectric.Robolectric.buildService(net.zennelia.admin.module.io.BackgroundService.class, upload[0]).create().startCommand(0, 1);
        Map<String, Object> account = server.store.table("accounts").first(a -> "13712345678".equals(a.get("phone")));
        // Waits until the account has an image name and CoreApi holds a file under it.
        await(() -> account.get("img") != null && server.area(stubserver.CoreApi.class).file((String) account.get("img")) != null);
        // the account center, opened again, reads the picture's address
        AccountKit.start(AccountCenterActivity.class, new Intent());
        // The center, started again, fetches the account; its head image URL is the base URL,
        // "files/" and the stored name.
        await(() -> (server.baseUrl() + "files/" + account.get("img")).equals(DataManager.getInstance().getZenneliaAccount().getHeadImageUrl()));
    }
}
