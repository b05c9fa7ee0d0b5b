package net.zennelia.admin.module.main;

import net.zennelia.admin.core.DataManager;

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

/** Test helper of the main screen's tests: a signed-in user on stubs/server, waiting, finding texts. */
public final class MainTestKit {
    private MainTestKit() {
    }

    /**
     * Signs a new account with a shop of its own in, as the login and account screens do (password
     * sign-in, then the shop's place), and gives the app the shop's user key.
     */
    public static String signIn(StubServer server, String phone) throws Exception {
        AppLauncher.pointAt(server.baseUrl());
        server.area(AccountApi.class).register(phone, "secret1", "Shop " + phone);
        String accountKey = field(post(server, "account/login_password", "phone=" + phone + "&password=secret1"), "key");
        String userKey = field(post(server, "user/login_by_account", "account_key=" + accountKey + "&staff_id="
                + server.store.table("staff").first(s -> true).get("id") + "&user_id="
                + server.store.table("shops").first(s -> true).get("id")), "key");
        DataManager.getInstance().setUserKey(userKey);
        return userKey;
    }

    /** A form post to stubs/server, as a test's own call. */
    public static String post(StubServer server, String path, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    public static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String field(String json, String name) {
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }

    /** Runs the main looper until the condition holds (the requests run on their own threads). */
    public static void await(BooleanSupplier condition) {
        AppLauncher.await(600, false, condition);
    }
}
