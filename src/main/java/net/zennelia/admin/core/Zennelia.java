/*
 * Holds one app-wide OkHttp client and a Retrofit built over it, and hands out each API service as
 * a proxy that is created on first use and cached. setDefBaseUrl swaps the Retrofit and clears
 * every cached service, so the next accessor call builds a proxy on the new URL. These methods
 * share the instance's lock, so no accessor reads the Retrofit in the middle of a swap. The
 * client, with its interceptor and timeouts, is built once and reused across URL changes.
 */
package net.zennelia.admin.core;

import android.text.TextUtils;

import com.solriro.zennelia.common.gsonConverter.GsonFactoryKotlin;

import java.util.concurrent.TimeUnit;

import net.zennelia.lib.core.api.AccountService;
import net.zennelia.lib.core.api.AnalysisService;
import net.zennelia.lib.core.api.AttachmentService;
import net.zennelia.lib.core.api.AttributesService;
import net.zennelia.lib.core.api.CustomerService;
import net.zennelia.lib.core.api.DataService;
import net.zennelia.lib.core.api.FileDownLoadService;
import net.zennelia.lib.core.api.GoodsService;
import net.zennelia.lib.core.api.OrderService;
import net.zennelia.lib.core.api.OtherService;
import net.zennelia.lib.core.api.PaymentService;
import net.zennelia.lib.core.api.PluginService;
import net.zennelia.lib.core.api.ReportService;
import net.zennelia.lib.core.api.UserService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's backend client: one Retrofit on the base domain that DataManager keeps (IZennelia.DOMAIN
 * until one is stored), every request through ZenneliaInterceptor, replies read with the lenient
 * Gson. setDefBaseUrl points it at another server, as the change-server path does.
 */
public final class Zennelia implements IZennelia {

    /**
     * volatile makes the fully built instance visible to threads that pass getInstance's first
     * null check without taking the lock.
     */
    private static volatile Zennelia instance;

    /**
     * Built once in the constructor and kept across base URL changes, so every Retrofit built over
     * it shares its connections and interceptor.
     */
    private final OkHttpClient client;
    private String baseUrl;
    /**
     * Replaced as a whole by setDefBaseUrl, and read only under the instance lock.
     */
    private Retrofit retrofit;

    /**
     * Each service stays null until its accessor first creates it, and is set back to null
     * whenever the base URL changes.
     */
    private GoodsService goods;
    private OrderService order;
    private CustomerService customer;
    private PaymentService payment;
    private OtherService other;
    private UserService user;
    private AccountService account;
    private DataService data;
    private AttachmentService attachment;
    private AnalysisService analysis;
    private ReportService report;
    private FileDownLoadService fileDownLoad;
    private AttributesService attributes;
    private PluginService plugin;

    private Zennelia() {
        // The same interceptor and timeouts therefore apply to every service and to every server
        // chosen later.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ZenneliaInterceptor())
                .build();
        DataManager dataManager = DataManager.getInstance();
        // DataManager may not be there yet, and a stored domain that is null or empty falls back
        // to DOMAIN.
        String stored = dataManager == null ? null : dataManager.getBaseDomain();
        setDefBaseUrl(TextUtils.isEmpty(stored) ? DOMAIN : stored);
    }

    public static Zennelia getInstance() {
        // The unlocked check skips the lock once the instance exists. The locked check keeps two
        // first callers from building two clients.
        if (instance == null) {
            synchronized (Zennelia.class) {
                if (instance == null) {
                    instance = new Zennelia();
                }
            }
        }
        return instance;
    }

    /** Rebuilds Retrofit on the given base URL; the services are created anew on their next use. */
    public synchronized void setDefBaseUrl(String url) {
        // Retrofit requires a base URL that ends in a slash, so one is appended when missing:
        // "host/api" becomes "host/api/". The url must not be null.
        baseUrl = url.endsWith("/") ? url : url + "/";
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonFactoryKotlin.Companion.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Clearing the caches is what makes the new URL take effect: a service kept from before
        // would still send requests to the old server.
        goods = null;
        order = null;
        customer = null;
        payment = null;
        other = null;
        user = null;
        account = null;
        data = null;
        attachment = null;
        analysis = null;
        report = null;
        fileDownLoad = null;
        attributes = null;
        plugin = null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override public synchronized GoodsService goods() {
        // The service is created on the first call and then cached. The lock, shared with
        // setDefBaseUrl, keeps two threads from both creating it and builds the proxy on the
        // current Retrofit.
        return goods != null ? goods : (goods = retrofit.create(GoodsService.class));
    }

    @Override public synchronized OrderService order() {
        return order != null ? order : (order = retrofit.create(OrderService.class));
    }

    @Override public synchronized CustomerService customer() {
        return customer != null ? customer : (customer = retrofit.create(CustomerService.class));
    }

    @Override public synchronized PaymentService payment() {
        return payment != null ? payment : (payment = retrofit.create(PaymentService.class));
    }

    @Override public synchronized OtherService other() {
        return other != null ? other : (other = retrofit.create(OtherService.class));
    }

    @Override public synchronized UserService user() {
        return user != null ? user : (user = retrofit.create(UserService.class));
    }

    @Override public synchronized AccountService account() {
        return account != null ? account : (account = retrofit.create(AccountService.class));
    }

    @Override public synchronized DataService data() {
        return data != null ? data : (data = retrofit.create(DataService.class));
    }

    @Override public synchronized AttachmentService attachment() {
        return attachment != null ? attachment : (attachment = retrofit.create(AttachmentService.class));
    }

    @Override public synchronized AnalysisService analysis() {
        return analysis != null ? analysis : (analysis = retrofit.create(AnalysisService.class));
    }

    @Override public synchronized ReportService report() {
        return report != null ? report : (report = retrofit.create(ReportService.class));
    }

    @Override public synchronized FileDownLoadService fileDownLoad() {
        return fileDownLoad != null ? fileDownLoad : (fileDownLoad = retrofit.create(FileDownLoadService.class));
    }

    @Override public synchronized AttributesService attributes() {
        return attributes != null ? attributes : (attributes = retrofit.create(AttributesService.class));
    }

    @Override public synchronized PluginService plugin() {
        return plugin != null ? plugin : (plugin = retrofit.create(PluginService.class));
    }
}
