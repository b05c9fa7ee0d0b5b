package net.zennelia.admin.module.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gm.android.admin.AppLauncher;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.core.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AccountApi;
import stubserver.StubServer;

/** Test helper of the goods screens: a shop on stubs/server, signed in as the app's login does. */
public final class GoodsTestKit {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    public final StubServer server;
    public final String userKey;

    private GoodsTestKit(StubServer server, String userKey) {
        this.server = server;
        this.userKey = userKey;
    }

    /** Starts the server, signs a new shop's manager up and in, and points the app at it with that user key. */
    public static GoodsTestKit signedIn() throws Exception {
        StubServer server = StubServer.start(0);
        server.area(AccountApi.class).register("33-600", "secret", "Shop");
        String accountKey = field(post(server, "account/login_password", Map.of("phone", "33-600", "password", "secret")), "key");
        JsonObject place = JsonParser.parseString(post(server, "account/account_manager", Map.of("account_key", accountKey)))
                .getAsJsonObject().getAsJsonObject("account").getAsJsonArray("admin_accounts").get(0).getAsJsonObject();
        String userKey = field(post(server, "user/login_by_account", Map.of("account_key", accountKey,
                "user_id", place.get("user_id").getAsString(), "staff_id", place.get("staff_id").getAsString())), "key");
        AppLauncher.pointAt(server.baseUrl());
        DataManager.getInstance().setAccountKey(accountKey);
        DataManager.getInstance().setUserKey(userKey);
        return new GoodsTestKit(server, userKey);
    }

    /** Calls the server as the app's services do (a form POST with the user key); answers the reply's text. */
    public String call(String path, Map<String, String> fields) throws IOException, InterruptedException {
        Map<String, String> all = new java.util.LinkedHashMap<>(fields);
        all.put("key", userKey);
        return post(server, path, all);
    }

    /** Uploads a file as the app's upload queue does (attachment/upload, multipart). */
    public void upload(String name, byte[] bytes) throws IOException, InterruptedException {
        String boundary = "goods-test-boundary";
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + userKey + "\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(bytes);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "attachment/upload"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    static String post(StubServer server, String path, Map<String, String> fields) throws IOException, InterruptedException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    static String field(String reply, String name) {
        return JsonParser.parseString(reply).getAsJsonObject().get(name).getAsString();
    }

    /** Opens the screen the given one started last, as the system would; it must be of the given type. */
    public static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return open(type, intent);
    }

    /** Opens a screen with the intent; stop() destroys it, so it stops listening to the app's data. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    /** The intent as another screen gets it: written to a parcel and read back, so it shares no object with the sender. */
    public static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Lets the app's requests to the server finish and their answers reach the screen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list whose text view (textId) shows the given text; the list scrolls to each row in turn. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView label = holder == null ? null : holder.itemView.findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view under a view that shows the given text, or null. */
    public static View withText(View v, CharSequence text) {
        if (v instanceof TextView && text.toString().contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a type under a view (depth first), or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view. */
    public static List<String> texts(View v) {
        return gm.android.admin.AppLauncher.texts(v);
    }

    public void stop() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
        server.stop();
    }
}
