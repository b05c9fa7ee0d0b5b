package net.zennelia.admin.module.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainActivity;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import gm.android.admin.AppLauncher;
import stubserver.AccountApi;
import stubserver.StubServer;

/** Test helper of the customer screens: a signed-in shop on stubs/server, waiting, finding views. */
final class CustomerTestKit {
    private CustomerTestKit() {
    }

    /** Signs a new account with a shop of its own in (password, then the shop's place) and gives the app its user key. */
    static void signIn(StubServer server) throws Exception {
        AppLauncher.pointAt(server.baseUrl());
        server.area(AccountApi.class).register("5550199", "secret1", "Shop");
        String accountKey = post(server, "account/login_password", "phone=5550199&password=secret1").get("key").getAsString();
        String userKey = post(server, "user/login_by_account", "account_key=" + accountKey + "&staff_id="
                + server.store.table("staff").first(s -> true).get("id") + "&user_id="
                + server.store.table("shops").first(s -> true).get("id")).get("key").getAsString();
        DataManager.getInstance().setUserKey(userKey);
    }

    /**
     * The shop's startup data, as the main screen syncs it after login, with one payment way
     * ("Cash") set up in the shop's settings first.
     */
    static void startup(StubServer server) throws Exception {
        post(server, "user/set_payment", "data=" + encode("[{\"op\":\"add\",\"name\":\"Cash\"}]"));
        net.zennelia.lib.core.bean.StartupResponse startup = net.zennelia.admin.util.GsonUtils.getInstance().jsonToBean(
                post(server, "user/startup", "version=2.29.9").toString(), net.zennelia.lib.core.bean.StartupResponse.class);
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());
    }

    /** A form post to stubs/server with the shop's key, as a test's own call; the reply. */
    static JsonObject post(StubServer server, String path, String form) throws Exception {
        String key = DataManager.getInstance().getUserKey();
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form + (key == null ? "" : "&key=" + key))).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (the requests run on their own threads). */
    static void await(BooleanSupplier condition) {
        AppLauncher.await(500, false, condition);
    }

    /** The main screen opened on its customer tab: the tab's fragment. */
    static CustomerFragment customerTab() {
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch")).setup().get();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(net.zennelia.admin.R.id.tabs);
        await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(1).select();
        CustomerFragment tab = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof CustomerFragment ? (CustomerFragment) f : tab;
        }
        return tab;
    }

    /** Builds the activity that this one started last (through the screens it opens on its own). */
    static android.app.Activity next(android.app.Activity from) {
        android.app.Activity next = gm.android.admin.AppLauncher.topActivity(from);
        if (next == from) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        }
        return next;
    }

    /** A new customer on the server (fields as the edit screen posts them); its id. */
    static long customer(StubServer server, String form) throws Exception {
        return post(server, "customer/add", form).get("cid").getAsLong();
    }

    /** The customer as the list hands it to its screens (the json extra). */
    static String customerJson(StubServer server, long id) throws Exception {
        return post(server, "customer/get", "id=" + id).get("info").toString();
    }

    /** The customer's page, opened as the list opens it. */
    static CustomerInfoActivity customerPage(StubServer server, long id) throws Exception {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                CustomerInfoActivity.class).putExtra("json", customerJson(server, id));
        return org.robolectric.Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
    }

    /** Taps the page's row of this title once it shows; the screen that it opens. */
    static android.app.Activity openRow(CustomerInfoActivity info, int title) {
        String text = info.getString(title);
        await(() -> findText(info.findViewById(net.zennelia.admin.R.id.list), text) != null);
        clickRow(info.findViewById(net.zennelia.admin.R.id.list), text);
        return next(info);
    }

    /** Clicks the row of a list view that shows this text. */
    static void clickRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the toolbar's more menu (its second right icon, checked shown) and taps its row with this title. */
    static void toolbarMenuRow(net.zennelia.admin.widget.toolbar.DKToolbar toolbar, String title) {
        gm.android.admin.ViewShown.shown(toolbar.getMIvRightSecond()).performClick();
        await(() -> findText(lastWindow(), title) != null);
        View row = findText(lastWindow(), title);
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        android.widget.ListView menu = (android.widget.ListView) row.getParent();
        menu.performItemClick(row, menu.getPositionForView(row), 0);
    }

    /** The window shown last (a popup's, a dialog's), as the window manager holds them. */
    @SuppressWarnings("unchecked")
    static View lastWindow() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<View> roots = (java.util.List<View>) views.get(global);
            return roots.get(roots.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types an amount on the money keyboard the screen popped up, and confirms it. */
    static void typeAmount(String amount) {
        View keyboard = lastWindow();
        ((EditText) keyboard.findViewById(net.zennelia.admin.R.id.et)).setText(amount);
        keyboard.findViewById(net.zennelia.admin.R.id.btn_confirm).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(View root, int id) {
        return (T) root.findViewById(id);
    }

    /** The first view under root showing this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The edit field in the same row as the label showing this text. */
    static EditText fieldOf(View root, String label) {
        TextView title = findText(root, label);
        if (title == null) {
            throw new AssertionError("no row " + label);
        }
        return firstEdit((View) title.getParent());
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
