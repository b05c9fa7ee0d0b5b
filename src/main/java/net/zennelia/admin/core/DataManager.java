/*
 * Keeps the app's settings and server-synced configuration in several SharedPreferences files and
 * returns them as typed objects, mostly by storing JSON strings and parsing them again on every
 * read. init must run before getInstance, which returns null until then. onStartup fans one
 * startup payload out to per-topic sync methods; each writes its data and then notifies registered
 * OnDataSyncListener objects. Stored plugins, keyed by plugin id, gate many feature checks through
 * isPluginEnable together with a local per-plugin toggle. onLogout wipes the sub and plugin files
 * and optionally most of main, leaving appLevel and the object store untouched.
 */
package net.zennelia.admin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solriro.alivideo.manager.ENVIRONMENT;
import com.solriro.common.bugtag.BugTagUserInfo;
import com.solriro.common.bugtag.BugTagsUtils;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.FileUtils;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.wansir.lib.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SPUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.Activity;
import net.zennelia.lib.core.bean.Banner;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Category1688V2Response;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.CompanyInfo;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.Environment;
import net.zennelia.lib.core.bean.InventoryFilter;
import net.zennelia.lib.core.bean.LocalSetting;
import net.zennelia.lib.core.bean.MaskFilterBean;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.UploadLanguageBean;
import net.zennelia.lib.core.bean.UserInfo;
import net.zennelia.lib.core.bean.Version;
import net.zennelia.lib.core.bean.Warehouse;

import org.json.JSONException;

public final class DataManager {

    /**
     * Name of the file behind objSp, an SPUtil store for whole objects such as the date-range map,
     * the local activity-version map and Flutter key/value pairs; onLogout does not touch it.
     */
    private static final String ZENNELIA_OBJ = "zennelia.obj";

    /**
     * Backing file for login keys, domains, passwords, notices and lock state; onLogout resets
     * only the user key here unless it is asked to clear everything.
     */
    private static final String ZENNELIA_MAIN = "zennelia.main";

    /**
     * Backing file for per-company data such as environment, shops, staff, categories, filters and
     * local plugin toggles. onLogout clears it completely, so nothing stored here survives a
     * logout.
     */
    private static final String ZENNELIA_SUB = "zennelia.subtract";

    /**
     * Backing file holding one JSON string per plugin, keyed by the plugin id as a decimal string;
     * onPluginSync replaces the whole file and onLogout clears it.
     */
    private static final String ZENNELIA_PLUGIN = "zennelia.plugin";

    /**
     * Backing file holding the startup UserInfo JSON under a single key; onInitUserInfoSetting
     * replaces its content on every startup.
     */
    private static final String ZENNELIA_USER_INFO_SETTING = "zennelia.userInfoSetting";
    /**
     * Backing file for device-level options such as the Flutter language tag, the Bugly flag, the
     * area code and the print tags; nothing in this class clears it.
     */
    private static final String ZENNELIA_AppLevel = "zennelia.applevel";
    /**
     * Set only by init; calling init again builds a new instance, so listeners and caches held by
     * the old one are dropped.
     */
    private static DataManager instance;
    private static AtomicInteger counter = new AtomicInteger(0);
    private SharedPreferences main;
    private SharedPreferences sub;
    private SharedPreferences plugin;
    private SharedPreferences userInfoSetting;
    private SharedPreferences appLevel;
    private final SPUtil objSp;
    /**
     * addListener, removeListener and the full plugin-sync and startup notification loops lock on
     * DataManager.class around this Vector; the other notification loops iterate without that
     * lock.
     */
    private final Vector<OnDataSyncListener> onDataSyncListeners;

    /**
     * Created lazily by the first OnConfigChangeListener passed to addListener, so it stays null
     * until then; setBaseDomain and removeListener check for null before use.
     */
    private Vector<OnConfigChangeListener> onConfigChangeListeners;

    /**
     * Cache of the parsed environment: filled by onStartup or lazily by getEnvironment, and reset
     * to null by onLogout so the next read reloads it from sub.
     */
    private Environment environment;
    /**
     * Lazily loaded copies of the keys stored in main; null means not yet read, and setUserKey or
     * setAccountKey update the copy and the file together.
     */
    private String user_key;
    private String account_key;
    /**
     * Held in memory only: set by onSizeSync, returned by getSizeGroup and emptied by onLogout. It
     * is never written to a preference file, so after each init it stays empty until onSizeSync
     * runs.
     */
    private List<List<String>> sizeGroups;

    public static final String ADMIN_LOCAL_PREFERENCES = "appCustomSetting";
    public final static String COUNTRY_IT = "IT";
    public final static String COUNTRY_ES = "ES";

    /**
     * Customer list responses kept only in memory; they are not persisted and onLogout does not
     * reset them.
     */
    private CustomerListResponse response;
    private CustomerListResponse response1;

    public void setCustomerListResponse(CustomerListResponse result) {
        response = result;
    }

    /***
     * 客户列表 原数据
     */
    public CustomerListResponse getCustomerListResponse() {
        return response;
    }

    public void setCustomerListResponse1(CustomerListResponse result) {
        response1 = result;
    }

    public CustomerListResponse getCustomerListResponse1() {
        return response1;
    }

    /**
     * Builds a fresh snapshot of local options on each call from the individual getters, turning
     * booleans into 1 or 0. Plugins 30001 and 30002 are read through isLocalPluginEnable alone, so
     * they follow the local toggle even when no server plugin with that id is stored.
     * getNewProductPacket may write 1 back to sub as a side effect.
     */
    public LocalSetting getLocalSetting() {
        LocalSetting localSetting = new LocalSetting();
        localSetting.setShowPrintMarkPic(DataManager.getInstance().isLocalPluginEnable(30001) ? 1 : 0);
        localSetting.setShowPrintMark(DataManager.getInstance().isLocalPluginEnable(30002) ? 1 : 0);
        localSetting.setProductPacket(DataManager.getInstance().getNewProductPacket());
        localSetting.setShowPurchase(DataManager.getInstance().isShowPurchase() ? 1 : 0);
        localSetting.setPrinterSn(DataManager.getInstance().getPrinterSn());
        localSetting.setGoodPicOption(DataManager.getInstance().getDefaultGoodsImageOption());
        JSONObject sizeGroupSizeRatio = JSONObject.parseObject(DataManager.getInstance().getSizeGroupSizeRatio());
        if (sizeGroupSizeRatio != null) localSetting.setSizeGroupSizeRatio(sizeGroupSizeRatio);   // null: nothing stored yet
        // This switch comes from the company preference in PreferenceManager rather than from this
        // class's files, and defaults to false.
        localSetting.setAllowLogisticPrintChooseNum(PreferenceManager.getCompanyPreference().get("key_logistics_order_custom_number_switch", false));
        localSetting.setSearchFilterCondition(DataManager.getInstance().getRememberSearchFilter() ? 1 : 0);
        localSetting.setInventoryFilter(DataManager.getInstance().getInventoryFilter());
        localSetting.setProductColorSort(DataManager.getInstance().getProductColorSort());
        localSetting.setProductSizeSort(DataManager.getInstance().getProductSizeSort());
        return localSetting;
    }

    /**
     * Key names mostly for the main file, though several are also used against appLevel and sub;
     * the file a key is written to, not this interface, decides whether onLogout removes it.
     */
    interface MAIN {
        String ENVIRONMENT = "environment";
        String USER_KEY = "user_key";
        String ACCOUNT = "account";
        String ACCOUNT_KEY = "account_key";
        String DOMAIN = "domain";
        String BASE_DOMAIN = "base_domain_url";
        String DOWNLOAD_SALE_URL = "download_sale_url";
        String VERSION = "version";
        String APP_PASSWORD = "app_pwd";
        String SECURITY_PASSWORD = "security_pwd";
        String DELETE_UNLOCKED = "delete_unlocked";
        String BUGLY_DEVELOPMENT = "bugly_development";
        String AREA_CODE = "AREA_CODE";
        String PICK_PRINT_TAG = "PICK_PRINT_TAG";
        String INVOICE_PRINT_TAG = "INVOICE_PRINT_TAG";
        String NOTICE = "notice";
        String ALI_NATIVE_LOG = "ali_native_log";
        String EYE_IDENTIFICATION = "eye_identification";
        String EYE_NO_INTRODUCTION = "eye_no_introduction";
        String EYE_CHOOSE_TEMPLATE = "eye_choose_template";
        String EYE_PERMISSION_STATES = "eye_permission_states";
        String EYE_ALI_ID = "eye_ali_id";
        String EYE_TEMPLATE_PRICE = "eye_template_price";
        String FONT_SCALE = "font_scale";
        String LOCK_APP_EFFECTIVE_TIME = "lock_app_effective_time";
        String LOCAL_ACTIVITY_VERSION = "local_activity_version_dic";
        String FLUTTER_LANGUAGE_TAG = "flutter_language_tag";
        String UP_DOWN_STREAM_NUM = "up&downstream_notication_times";
        /**
         * flutter翻译时使用，保存未翻译过的key.
         */
        String UN_TRANSLATE_KEY = "un_translate_key";
        String SETTING = "setting";

    }

    /**
     * In-memory copy of the untranslated-key list stored under MAIN.UN_TRANSLATE_KEY;
     * setUntranslatedKey loads it from main only while it is empty, and clearUntranslatedKey
     * empties both.
     */
    private final Set<UploadLanguageBean> languageKeySet = new HashSet<>();

    private void uodateLocalActivityVersion() {
    }

    /**
     * Opens five preference files in private mode plus the object store; every getter depends on
     * them, which is why getInstance is usable only after init.
     */
    private DataManager(Context context) {
        main = context.getSharedPreferences(ZENNELIA_MAIN, Context.MODE_PRIVATE);
        sub = context.getSharedPreferences(ZENNELIA_SUB, Context.MODE_PRIVATE);
        plugin = context.getSharedPreferences(ZENNELIA_PLUGIN, Context.MODE_PRIVATE);
        userInfoSetting = context.getSharedPreferences(ZENNELIA_USER_INFO_SETTING, Context.MODE_PRIVATE);
        appLevel = context.getSharedPreferences(ZENNELIA_AppLevel, Context.MODE_PRIVATE);
        sizeGroups = new ArrayList<>();
        onDataSyncListeners = new Vector<>();
        objSp = new SPUtil(context, ZENNELIA_OBJ);
    }

    /**
     * Must run before getInstance is used; it always constructs a new instance rather than reusing
     * an existing one.
     */
    public static void init(Context context) {
        instance = new DataManager(context);
    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * The key is read from main once and cached. onLogout nulls the cache and stores an empty
     * string, so after logout this returns an empty string rather than null.
     */
    public String getUserKey() {
        if (user_key == null) {
            user_key = main.getString(MAIN.USER_KEY, "");
        }
        return user_key;
    }

    /**
     * Driven by the settings field of the startup payload: onStartup passes true only when that
     * field equals "1".
     */
    public void settingEnable(boolean enable) {
        main.edit().putBoolean(MAIN.SETTING, enable).apply();
    }

    public boolean isSettingEnable() {
        return main.getBoolean(MAIN.SETTING, false);
    }

    /**
     * Cache and file are updated together, so getUserKey returns the new key without rereading
     * main.
     */
    public void setUserKey(String user_key) {
        this.user_key = user_key;
        main.edit().putString(MAIN.USER_KEY, user_key).apply();
    }

    public void setLoginPhone(String phone) {
        sub.edit().putString(SUB.LOGIN_PHONE, phone).apply();
    }

    public String getLoginPhone() {
        return sub.getString(SUB.LOGIN_PHONE, "");
    }

    public void setDefaultGoodsImageOption(int option) {
        sub.edit().putInt(SUB.GOOD_PICTURE_OPTION, option).apply();
    }

    /**
     * With nothing stored this returns option 1.
     */
    public int getDefaultGoodsImageOption() {
        return sub.getInt(SUB.GOOD_PICTURE_OPTION, 1);
    }

    public void setSizeGroupSizeRatio(String ratio) {
        sub.edit().putString(SUB.SIZE_GROUP_SIZE_RATIO, ratio).apply();
    }

    /**
     * Returns an empty string when nothing is stored; getLocalSetting parses the result with
     * fastjson and applies it only when an object comes back.
     */
    public String getSizeGroupSizeRatio() {
        return sub.getString(SUB.SIZE_GROUP_SIZE_RATIO, "");
    }

    public float getFontScale() {
        return main.getFloat(MAIN.FONT_SCALE, 1f);
    }

    /**
     * Writes only when the value differs from the stored one, which defaults to 1; it calls no
     * onFontScaleChange listener.
     */
    public void setFontScale(float scale) {
        if (scale != getFontScale()) {
            main.edit().putFloat(MAIN.FONT_SCALE, scale).apply();
        }
    }

    public void setAccountKey(String account_key) {
        this.account_key = account_key;
        main.edit().putString(MAIN.ACCOUNT_KEY, account_key).apply();
    }

    public void setFlutterLanguageTag(String flutterLanguageTag) {
        appLevel.edit().putString(MAIN.FLUTTER_LANGUAGE_TAG, flutterLanguageTag).apply();
    }

    public String getFlutterLanguageTag() {
        return appLevel.getString(MAIN.FLUTTER_LANGUAGE_TAG, "");
    }

    /**
     * The flag is written to appLevel before SDKHelper is invoked, and appLevel survives logout,
     * so the setting carries over between accounts.
     */
    public void setBuglyDevelopment(boolean isDevelopment) {
        appLevel.edit().putBoolean(MAIN.BUGLY_DEVELOPMENT, isDevelopment).apply();
        SDKHelper.INSTANCE.setBuglyDevelopment();
    }

    public boolean getBuglyDevelopment() {
        return appLevel.getBoolean(MAIN.BUGLY_DEVELOPMENT, false);
    }

    public void setAreaCode(String areaCode) {
        appLevel.edit().putString(MAIN.AREA_CODE, areaCode).apply();
    }

    public String getAreaCode() {
        return appLevel.getString(MAIN.AREA_CODE, "+33");
    }

    /**
     * Both print tags are kept in appLevel, default to false and come back boxed as Boolean.
     */
    public void setPickPrintTag(boolean pickPrint) {
        appLevel.edit().putBoolean(MAIN.PICK_PRINT_TAG, pickPrint).apply();
    }

    public Boolean getPickPrintTag() {
        return appLevel.getBoolean(MAIN.PICK_PRINT_TAG, false);
    }

    public void setInvoicePrintTag(boolean invoicePrint) {
        appLevel.edit().putBoolean(MAIN.INVOICE_PRINT_TAG, invoicePrint).apply();
    }

    public Boolean getInvoicePrintTag() {
        return appLevel.getBoolean(MAIN.INVOICE_PRINT_TAG, false);
    }

    public String getAccountKey() {
        if (account_key == null) {
            account_key = main.getString(MAIN.ACCOUNT_KEY, "");
        }
        return account_key;
    }

    /**
     * Records a Flutter key that had no translation, tagged with the current time and the Flutter
     * language tag. On first use the in-memory set is filled from the JSON in main. An entry is
     * added only when the key is non-empty, a language tag is set and the set holds no equal
     * entry; the whole set is then rewritten to main. Any exception, including malformed stored
     * JSON, is swallowed and nothing is recorded.
     */
    public void setUntranslatedKey(String key) {
        try {
            String json = main.getString(MAIN.UN_TRANSLATE_KEY, "[]");
            if (languageKeySet.size() < 1 && !TextUtils.isEmpty(json)) {
                Set<UploadLanguageBean> newKeySet = JsonUtils.getGson().fromJson(json, new TypeToken<HashSet<UploadLanguageBean>>() {
                }.getType());
                languageKeySet.addAll(newKeySet);
            }
            if (!TextUtils.isEmpty(key)) {
                // Without a language tag nothing is recorded, so setFlutterLanguageTag has to run
                // before keys are collected.
                if (!TextUtils.isEmpty(getInstance().getFlutterLanguageTag())) {
                    UploadLanguageBean uploadLanguageBean = new UploadLanguageBean(System.currentTimeMillis(), key, getInstance().getFlutterLanguageTag());
                    if (!languageKeySet.contains(uploadLanguageBean)) {
                        languageKeySet.add(uploadLanguageBean);
                        json = JsonUtils.getGson().toJson(languageKeySet);
                        main.edit().putString(MAIN.UN_TRANSLATE_KEY, json).apply();

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both the stored JSON and the in-memory set are cleared: clearing only the file would let the
     * next add write the old entries back, and clearing only the set would let the next call
     * reload them.
     */
    public void clearUntranslatedKey() {
        main.edit().remove(MAIN.UN_TRANSLATE_KEY).apply();
        languageKeySet.clear();
    }

    /**
     * Returns the stored JSON array text, or "[]" when nothing is stored.
     */
    public String getUntranslatedKey() {
        return main.getString(MAIN.UN_TRANSLATE_KEY, "[]");
    }

    public String getAliNativeLogType() {
        return main.getString(MAIN.ALI_NATIVE_LOG, "");
    }

    public void setAliNativeLogType(String type) {
        main.edit().putString(MAIN.ALI_NATIVE_LOG, type).apply();
    }

    /**
     * A null password removes the stored hash, which makes validateAppPassword accept any input;
     * otherwise the FileUtils.md5 value is stored instead of the plain text.
     */
    public void setAppPassword(String pwd) {
        if (pwd == null) {
            main.edit().remove(MAIN.APP_PASSWORD).apply();
        } else main.edit().putString(MAIN.APP_PASSWORD, FileUtils.md5(pwd)).apply();
    }

    /**
     * Stored as an int that reads back as 0 when never set.
     */
    public void setLockAppTime(int lockAppTime) {
        main.edit().putInt(MAIN.LOCK_APP_EFFECTIVE_TIME, lockAppTime).apply();
    }

    public int getLockAppTime() {
        return main.getInt(MAIN.LOCK_APP_EFFECTIVE_TIME, 0);
    }

    public void setSecurityPassword(String pwd) {
        main.edit().putString(MAIN.SECURITY_PASSWORD, FileUtils.md5(pwd)).apply();
    }

    /**
     * With no app password stored every input validates as true; otherwise the input is hashed
     * with FileUtils.md5 and compared with the stored value.
     */
    public boolean validateAppPassword(String password) {
        String pwd = main.getString(MAIN.APP_PASSWORD, null);
        if (pwd == null)
            return true;
        return pwd.equals(FileUtils.md5(password));
    }

    /**
     * Unlike the app password, a missing security password makes every check fail. The input
     * passes when either FileUtils.md5 or AndroidUtil.md5 reproduces the stored value, so values
     * written by either helper still validate.
     */
    public boolean validateSecurityPassword(String password) {
        String pwd = main.getString(MAIN.SECURITY_PASSWORD, null);
        if (pwd == null)
            return false;
        return pwd.equals(FileUtils.md5(password)) || pwd.equals(AndroidUtil.md5(password));
    }

    /**
     * Reports whether a security password has ever been stored; it survives onLogout(true), while
     * the app password in main does not.
     */
    public boolean isSecurityPasswordEmpty() {
        return main.getString(MAIN.SECURITY_PASSWORD, null) == null;
    }

    public boolean isAppPasswordEmpty() {
        return main.getString(MAIN.APP_PASSWORD, null) == null;
    }

    /**
     * Ignores null and skips the write when the value equals what is already stored.
     */
    public void setDomain(String url) {
        if (url != null && !url.equals(getEscDomain())) {
            main.edit().putString(MAIN.DOMAIN, url).apply();
        }
    }

    /**
     * Stored in main under a literal key; getDeliveryAddressId returns -1 when nothing is set.
     */
    public void setDeliveryAddressId(long id) {
        main.edit().putLong("delivery_address_id", id).apply();
    }

    public long getDeliveryAddressId() {
        return main.getLong("delivery_address_id", -1L);
    }

    /**
     * Chooses the video environment from the base domain text: a domain containing "test" gives
     * TEST, else one containing "dev" gives DEV, and anything else, including an empty string,
     * gives ONLINE. The test check runs first, so a domain containing both words gives TEST.
     */
    public ENVIRONMENT getVideoEnvironment() {
        String baseDomain = getBaseDomain();
        if (!TextUtils.isEmpty(baseDomain)) {
            if (baseDomain.contains("test")) {
                return ENVIRONMENT.TEST;
            } else if (baseDomain.contains("dev")) {
                return ENVIRONMENT.DEV;
            }
        }
        return ENVIRONMENT.ONLINE;
    }

    private String getEscDomain() {
        return main.getString(MAIN.DOMAIN, null);
    }

    /**
     * Listeners hear about the domain only when it is non-null and actually changes; null entries
     * in the listener list are skipped.
     */
    public void setBaseDomain(String url) {
        if (url != null && !url.equals(getBaseDomain())) {
            main.edit().putString(MAIN.BASE_DOMAIN, url).apply();
            if (onConfigChangeListeners != null) {
                for (OnConfigChangeListener l : onConfigChangeListeners) {
                    if (l != null) {
                        l.onDomainChange(url);
                    }
                }
            }
        }
    }

    /**
     * Falls back to a built-in default when no domain has been stored.
     */
    public String getBaseDomain() {
        return main.getString(MAIN.BASE_DOMAIN, "https://api.vendor.example/index.php/");
    }

    /**
     * getBasetEnvironment defaults to "production"; onLogout(true) reads it before clearing main
     * and writes it back through this setter.
     */
    public void setBaseEnvironment(String environment) {
        main.edit().putString(MAIN.ENVIRONMENT, environment).apply();
    }

    public String getBasetEnvironment() {
        return main.getString(MAIN.ENVIRONMENT, "production");
    }

    /**
     * Removes at most one trailing slash: a value ending in "//" keeps one, and a value without a
     * trailing slash comes back unchanged.
     */
    public String getBaseDomainWithOutSeparator() {
        String url = getBaseDomain();
        if (url.endsWith("/"))
            return url.substring(0, url.length() - 1);
        return url;
    }

    public void setSaleUrl(String url) {
        main.edit().putString(MAIN.DOWNLOAD_SALE_URL, url).apply();
    }

    public String getSaleUrl() {
        return main.getString(MAIN.DOWNLOAD_SALE_URL, "");
    }

    /**
     * Applies the startup payload. The version is stored and announced first. When portal is
     * present, user info, environment, activity, shops, custom sale categories, warehouses,
     * banners, the settings flag, staff, categories, aliases, payments and plugins are stored in
     * that order, and onStartup reaches listeners last with the freshly parsed environment. Either
     * argument may be null and then only its own part is skipped.
     */
    public void onStartup(Version version, UserInfo portal) {
        if (version != null) {
            main.edit().putString(MAIN.VERSION, SimpleGson.getInstance().toJson(version)).apply();
            if (onDataSyncListeners != null) {
                for (OnDataSyncListener l : onDataSyncListeners) {
                    if (l != null) {
                        l.onVersionUpdate(version);
                    }
                }
            }
        }
        if (portal != null) {
            String userInfo = SimpleGson.getInstance().toJson(portal);
            // The user info JSON replaces the whole userInfoSetting file first, so
            // getUserInfoSettingMap reflects this payload from here on.
            onInitUserInfoSetting(userInfo);
            // The environment is parsed, cached in the field and persisted to sub in one go, so
            // getEnvironment later returns this same object without reparsing.
            environment = Environment.parse(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_Fit), portal);
            sub.edit().putString(SUB.ENVIRONMENT, SimpleGson.getInstance().toJson(environment)).apply();
            uodateLocalActivityVersion();

            if (portal.getActivity() != null) {
                sub.edit().putString(SUB.ACTIVITY, SimpleGson.getInstance().toJson(portal.getActivity())).apply();
                if (onDataSyncListeners != null) {
                    for (OnDataSyncListener l : onDataSyncListeners) {
                        if (l != null) {
                            l.onActivitySync(portal.getActivity());
                        }
                    }
                }
            }
            // syncShops ignores a null or empty list, so a payload without shops keeps the
            // previously stored ones.
            syncShops(portal.getShopList());

            if (portal.getGoods_box() != null) {
                sub.edit().putString(SUB.CUSTOM_SALE_CATEGORY, SimpleGson.getInstance().toJson(portal.getGoods_box())).apply();
            }

            if (portal.getWarehouseList() != null) {
                sub.edit().putString(SUB.WAREHOUSES, SimpleGson.getInstance().toJson(portal.getWarehouseList())).apply();
            }

            // A missing banner list removes the stored banners instead of keeping the old ones,
            // and then no listener gets onBannerSync.
            if (portal.getBanners() != null) {
                sub.edit().putString(SUB.BANNERS, SimpleGson.getInstance().toJson(portal.getBanners())).apply();
                for (OnDataSyncListener l : onDataSyncListeners) {
                    if (l != null) {
                        l.onBannerSync(portal.getBanners());
                    }
                }
            } else {
                sub.edit().remove(SUB.BANNERS).apply();
            }
            // An empty or missing settings field leaves the stored flag unchanged.
            if (!TextUtils.isEmpty(portal.settings)) {
                settingEnable(portal.settings.equals("1"));
            }
            // Only the staff list comes from the payload; admins, micro store and product managers
            // are passed as null, so their stored lists are kept while listeners receive nulls for
            // them.
            onStaffSync(portal.getStaffList(), null, null, null);
            onCategoriesSync(portal.getCategoryList(), SUB.CATEGORIES);
            onAliasSync(portal.getAttrAlias());
            onPaymentSync(portal.getPaymentList());
            // Plugins have to be stored before the plugin 212 check below, because isPluginEnable
            // reads the plugin file that onPluginSync has just rewritten.
            onPluginSync(portal.getPluginList());
            // For non-foreign builds the shake feature follows plugin 212, and the bug-tag user
            // attributes are filled from the environment cached above and the stored login phone.
            if (!AppTypeUtils.isForeign()) {
                AppInitHelper.shakeUtils.setEnable(isPluginEnable(212));
                //bugtag 设置一下用户信息
                Environment env = getEnvironment();
                BugTagUserInfo bugTagUserInfo = new BugTagUserInfo(String.valueOf(env.getId()), env.getCompanyName(), env.getRole(),
                        env.getShopName(), env.getStaffName(), String.valueOf(env.getStaffId()), getLoginPhone());
                BugTagsUtils.setUserAttributeUserInfo(bugTagUserInfo);
            }

            // onStartup is delivered last and under the same class lock that guards listener
            // registration; every earlier apply has already updated the in-memory preferences, so
            // listeners read the new data.
            synchronized (DataManager.class) {
                for (OnDataSyncListener l : onDataSyncListeners) {
                    if (l != null) {
                        l.onStartup(environment);
                    }
                }
            }
        }
    }

    /**
     * Each non-null list replaces its stored JSON and a null list keeps the stored one, yet
     * listeners always receive all four arguments as passed, nulls included.
     */
    public void onStaffSync(List<Staff> staffs, List<Staff> admins, List<Staff> microstore, List<Staff> productmanagers) {
        if (staffs != null) {
            sub.edit().putString(SUB.STAFFS, SimpleGson.getInstance().toJson(staffs)).apply();
        }
        if (admins != null) {
            sub.edit().putString(SUB.ADMINS, SimpleGson.getInstance().toJson(admins)).apply();
        }
        if (microstore != null) {
            sub.edit().putString(SUB.MICROSTORE, SimpleGson.getInstance().toJson(microstore)).apply();
        }
        if (productmanagers != null) {
            sub.edit().putString(SUB.PRODUCTMANAGER, SimpleGson.getInstance().toJson(productmanagers)).apply();
        }
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onStaffSync(staffs, admins, microstore, productmanagers);
                }
            }
        }
    }

    /**
     * A null list keeps the stored categories, but listeners are still notified with null.
     */
    public void onCustomCategoriesSync(List<CustomGoodsCategory> categories) {
        if (categories != null) {
            sub.edit().putString(SUB.CUSTOM_SALE_CATEGORY, SimpleGson.getInstance().toJson(categories)).apply();
        }
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onCustomCategoriesSync(categories);
                }
            }
        }
    }

    /**
     * A null list is stored as an empty string rather than removed; getMaskDate then hands that
     * empty value to GsonUtils for parsing.
     */
    public void setMaskDate(List<MaskFilterBean> maskFilterBeanList) {
        String s = "";
        if (maskFilterBeanList != null) {
            s = GsonUtils.getInstance().beanToJson(maskFilterBeanList);
        }
        sub.edit().putString(SUB.MASK_DATE, s).apply();

    }

    public List<MaskFilterBean> getMaskDate() {
        String string = sub.getString(SUB.MASK_DATE, "");
        return GsonUtils.getInstance().jsonToBean(string, new TypeToken<List<MaskFilterBean>>() {
        }.getType());
    }

    /**
     * Stores the list like setMaskDate and then notifies listeners through onCategoriesSync with a
     * null list and the REPLENISHMENT_NEW_CUSTOMER type, so listeners have to branch on the type
     * argument.
     */
    public void setReplenishmentNewCustomerFilterDate(List<MaskFilterBean> maskFilterBeanList) {
        String s = "";
        if (maskFilterBeanList != null) {
            s = GsonUtils.getInstance().beanToJson(maskFilterBeanList);
        }
        sub.edit().putString(SUB.REPLENISHMENT_NEW_CUSTOMER, s).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onCategoriesSync(null, SUB.REPLENISHMENT_NEW_CUSTOMER);
                }
            }
        }
    }

    public List<MaskFilterBean> getReplenishmentNewCustomerFilterDate() {
        String string = sub.getString(SUB.REPLENISHMENT_NEW_CUSTOMER, "");
        return GsonUtils.getInstance().jsonToBean(string, new TypeToken<List<MaskFilterBean>>() {
        }.getType());
    }

    public void setSaveImageTip(boolean tip) {
        sub.edit().putBoolean(SUB.SAVE_IMAGE_TIP, tip).apply();
    }

    /**
     * Defaults to true, so the tip shows until it is turned off; being in sub, it returns to true
     * after logout.
     */
    public boolean getSaveImageTip() {
        return sub.getBoolean(SUB.SAVE_IMAGE_TIP, true);
    }

    /**
     * The type serves both as the preference key and as the value passed to listeners, which is
     * why it is limited to the CATEGORY keys. The list is written even when it is null.
     */
    public void onCategoriesSync(List<Category> categories, @CATEGORY String type) {
        sub.edit().putString(type, SimpleGson.getInstance().toJson(categories)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onCategoriesSync(categories, type);
                }
            }
        }
    }

    /*************************修改补货宝筛选客户同步******************************/
    public void onReplenishmentSyncSync(List<Category> categories, @CATEGORY String type) {
        // Same store-and-notify steps as onCategoriesSync; listeners cannot tell the two callers
        // apart.
        sub.edit().putString(type, SimpleGson.getInstance().toJson(categories)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onCategoriesSync(categories, type);
                }
            }
        }
    }

    /**
     * The account lives in main, so it survives a plain logout and is removed only by
     * onLogout(true).
     */
    public void onAccountSync(ZenneliaAccount account) {
        main.edit().putString(MAIN.ACCOUNT, SimpleGson.getInstance().toJson(account)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onAccountSync(account);
                }
            }
        }
    }

    @Nullable
    public ZenneliaAccount getZenneliaAccount() {
        // Returns null when no account is stored; getIndustries turns that case into an empty
        // JsonObject.
        String accountStr = main.getString(MAIN.ACCOUNT, "");
        return (TextUtils.isEmpty(accountStr)) ? null : SimpleGson.getInstance().fromJson(accountStr, ZenneliaAccount.class);
    }

    public JsonObject getIndustries() {
        ZenneliaAccount account = getZenneliaAccount();
        if (account != null) {
            return account.getIndustries();
        }
        return new JsonObject();
    }

    /**
     * Stores company info in sub, where getCompanyInfo and isITCountry read it back and logout
     * clears it.
     */
    public void onCompanyInfoSync(CompanyInfo companyInfo) {
        sub.edit().putString(SUB.COMPANY_INFO, SimpleGson.getInstance().toJson(companyInfo)).apply();
    }

    public void onSizeSync(List<List<String>> sizeGroups) {
        this.sizeGroups = sizeGroups;
    }

    /**
     * Size groups are exposed only while plugin 158 is enabled; otherwise a new empty list comes
     * back, not the list passed to onSizeSync.
     */
    public List<List<String>> getSizeGroup() {
        if (isPluginEnable(158))
            return sizeGroups;
        return new ArrayList<List<String>>();
    }

    /**
     * Turns each size group into one string by joining its sizes through AndroidUtil.arrayToString
     * with a comma separator, keeping group order; with the plugin off or no groups the result is
     * empty.
     */
    public List<String> getAppendSizeGroup() {
        List<List<String>> sizeGroup = getSizeGroup();
        if (sizeGroup.size() > 0) {
            List<String> result = new ArrayList<>();
            for (List<String> sizes : sizeGroup) {
                result.add(AndroidUtil.arrayToString(sizes, ","));
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Payments are stored as JSON and listeners are told through onPluginSync with the value 1
     * rather than through a payment callback.
     */
    public void onPaymentSync(List<Payment> paymentList) {
        sub.edit().putString(SUB.PAYMENTS, SimpleGson.getInstance().toJson(paymentList)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                l.onPluginSync(1);
            }
        }
    }

    /**
     * Writes one plugin under its plugin id, leaving the others in place, then notifies listeners
     * with the value of its getId.
     */
    public void savePluginChange(Plugin localPlugin) {
        plugin.edit().putString(String.valueOf(localPlugin.getPluginId()), SimpleGson.getInstance().toJson(localPlugin)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                l.onPluginSync(localPlugin.getId());
            }
        }
    }

    /**
     * Acts only when plugin 101 is stored: its setting becomes a JSON array of the given strings
     * in order and is saved through savePluginChange, which also notifies listeners. Without that
     * plugin the list is ignored.
     */
    public void onTransportWaySync(List<String> list) {
        Plugin localPlugin = getPlugin(101);
        if (localPlugin != null) {
            JsonArray setting = new JsonArray();
            for (String way : list) {
                setting.add(way);
            }
            localPlugin.setSetting(setting);
            savePluginChange(localPlugin);
        }
    }

    @Nullable
    public CompanyInfo getCompanyInfo() {
        // An empty or missing value gives null; isITCountry relies on that null to answer false.
        String companyInfo = sub.getString(SUB.COMPANY_INFO, null);
        if (TextUtils.isEmpty(companyInfo)) {
            return null;
        }
        return SimpleGson.getInstance().fromJson(companyInfo, CompanyInfo.class);
    }

    /**
     * Ignores null, so passing null never clears the stored info.
     */
    public void setCompanyInfo(CompanyInfo companyInfo) {
        if (companyInfo != null) {
            sub.edit().putString(SUB.COMPANY_INFO, SimpleGson.getInstance().toJson(companyInfo)).apply();
        }
    }


    /**
     * Parses once and caches the result; with nothing stored, the default "{}" is parsed instead
     * of returning null directly.
     */
    public Environment getEnvironment() {
        if (environment == null) {
            String env = sub.getString(SUB.ENVIRONMENT, "{}");
            environment = SimpleGson.getInstance().fromJson(env, Environment.class);
        }
        return environment;
    }


    /**
     * Parsed again from main on every call with no caching; without a stored version the default
     * "{}" is parsed.
     */
    public Version getVersion() {
        String version = main.getString(MAIN.VERSION, "{}");
        return SimpleGson.getInstance().fromJson(version, Version.class);
    }

    /**
     * Reads and parses the shop list on every call and logs the raw JSON each time; the shop
     * helpers below all go through it, so each lookup costs one parse.
     */
    public List<Shop> getShops() {
        String shops = sub.getString(SUB.SHOPS, "[]");
        Logger.json("OrderFilterAdapter:getShops:" + shops);
        return SimpleGson.getInstance().fromJson(shops, new TypeToken<List<Shop>>() {
        }.getType());
    }

    /**
     * Linear filter over the parsed shops; an unknown group id gives an empty list.
     */
    public List<Shop> getShopsByClientGroupId(long clientGroup) {
        List<Shop> shopList = new ArrayList<>();
        for (Shop shop : getShops()) {
            if (clientGroup == shop.getClientGroupId()) {
                shopList.add(shop);
            }
        }
        return shopList;
    }

    /**
     * A null or empty list is ignored, so this never clears the stored shops; only onLogout does.
     */
    public void syncShops(List<Shop> shops) {
        if (shops != null && !shops.isEmpty()) {
            sub.edit().putString(SUB.SHOPS, SimpleGson.getInstance().toJson(shops)).apply();
        }

    }

    /**
     * Renames the first shop with a matching id and writes the whole list back even when no shop
     * matched.
     */
    public void updateShopName(long shopId, String shopName) {
        List<Shop> shopList = getShops();
        for (Shop shop : shopList) {
            if (shopId == shop.getId()) {
                shop.setName(shopName);
                break;
            }
        }

        sub.edit().putString(SUB.SHOPS, SimpleGson.getInstance().toJson(shopList)).apply();
    }


    public String getShopNameById(long shopId) {
        // ids below -50 are mapped back to the shop id
        if (shopId < -50) {
            // For example -53 becomes 53 - 50 = 3, while -50 itself is not below -50 and is looked
            // up unchanged; with no matching shop the result is an empty string.
            shopId = Math.abs(shopId) - 50;
        }
        List<Shop> shopList = getShops();
        String name;
        for (Shop shop : shopList) {
            if (shopId == shop.getId()) {
                name = shop.getName();
                return name;
            }
        }
        return "";
    }

    /**
     * Collects each shop's client group id into a set, so two shops in the same group add it once.
     */
    public Set<Long> getClientGroupIds() {
        Set<Long> clientGroupIds = new HashSet<>();
        List<Shop> shopList = getShops();
        if (shopList != null && shopList.size() > 0) {
            for (Shop shop : shopList) {
                clientGroupIds.add(shop.getClientGroupId());
            }
        }
        return clientGroupIds;
    }

    /**
     * Returns 0 when no shop has the id or no shops are stored.
     */
    public long getShopClientGroupId(long shopId) {
        List<Shop> shopList = getShops();
        if (shopList != null && shopList.size() > 0) {
            for (Shop shop : shopList) {
                if (shop.getId() == shopId) {
                    return shop.getClientGroupId();
                }
            }
        }
        return 0;
    }

    /**
     * These list getters reparse their JSON on each call and turn the "[]" default into an empty
     * list when nothing is stored.
     */
    public List<Warehouse> getWarehouses() {
        String warehouses = sub.getString(SUB.WAREHOUSES, "[]");
        return SimpleGson.getInstance().fromJson(warehouses, new TypeToken<List<Warehouse>>() {
        }.getType());
    }

    public List<Staff> getStaffs() {
        String staffs = sub.getString(SUB.STAFFS, "[]");
        return SimpleGson.getInstance().fromJson(staffs, new TypeToken<List<Staff>>() {
        }.getType());
    }

    public List<Staff> getAdmins() {
        String admins = sub.getString(SUB.ADMINS, "[]");
        return SimpleGson.getInstance().fromJson(admins, new TypeToken<List<Staff>>() {
        }.getType());
    }

    /**
     * 获取选择撰稿人列表
     */
    public List<Staff> getMicroStore() {
        String admins = sub.getString(SUB.MICROSTORE, "[]");
        return SimpleGson.getInstance().fromJson(admins, new TypeToken<List<Staff>>() {
        }.getType());
    }

    /**
     * 获取选择商品经理列表
     */
    public List<Staff> getProductManager() {
        String admins = sub.getString(SUB.PRODUCTMANAGER, "[]");
        return SimpleGson.getInstance().fromJson(admins, new TypeToken<List<Staff>>() {
        }.getType());
    }

    public List<Banner> getBanners() {
        String banners = sub.getString(SUB.BANNERS, "[]");
        return SimpleGson.getInstance().fromJson(banners, new TypeToken<List<Banner>>() {
        }.getType());
    }


    /**
     * Builds the list from every value in the plugin file; non-string entries are skipped and the
     * order follows the map from getAll, not the plugin id.
     */
    public List<Plugin> getPlugins() {
        Map<String, ?> all = plugin.getAll();
        List<Plugin> plugins = new ArrayList<>();
        for (Object p : all.values()) {
            if (p instanceof String)
                plugins.add(SimpleGson.getInstance().fromJson((String) p, Plugin.class));
        }
        return plugins;
    }

    /**
     * Replaces the whole plugin file: an editor's clear takes effect before its puts when applied,
     * so plugins missing from the new list disappear. Listeners are then told with -1 under the
     * class lock.
     */
    public void onPluginSync(List<Plugin> plugins) {

        SharedPreferences.Editor edit = plugin.edit();
        edit.clear();
        for (Plugin localPlugin : plugins) {
            edit.putString(String.valueOf(localPlugin.getPluginId()), SimpleGson.getInstance().toJson(localPlugin));
        }
        edit.apply();

        synchronized (DataManager.class) {
            if (onDataSyncListeners != null) {
                for (OnDataSyncListener l : onDataSyncListeners) {
                    l.onPluginSync(-1);
                }
            }
        }
    }

    /**
     * Parses the startup user info JSON into a generic map through a Gson from GsonFactory;
     * without stored data the "{}" default yields an empty map.
     */
    public Map<String, Object> getUserInfoSettingMap() {
        String json = userInfoSetting.getString("user_info_setting", "{}");
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return GsonFactory.createGsonMapTypeOriginal().fromJson(json, type);
    }

    /**
     * Clear and put share one editor, so the file ends up holding exactly this one key.
     */
    public void onInitUserInfoSetting(String userInfo) {
        SharedPreferences.Editor edit = userInfoSetting.edit();
        edit.clear();
        edit.putString("user_info_setting", userInfo).apply();
    }

    /**
     * Dispatches by runtime type: a config listener goes into onConfigChangeListeners, created on
     * first use, and a sync listener into onDataSyncListeners under the class lock; null is
     * ignored. Adding the same listener twice registers it twice, because a Vector keeps
     * duplicates.
     */
    public void addListener(OnDataChangeListener onDataChangeListener) {
        if (onDataChangeListener != null) {
            if (onDataChangeListener instanceof OnConfigChangeListener) {
                if (onConfigChangeListeners == null) {
                    onConfigChangeListeners = new Vector<>();
                }
                onConfigChangeListeners.add((OnConfigChangeListener) onDataChangeListener);
            }
            if (onDataChangeListener instanceof OnDataSyncListener) {
                synchronized (DataManager.class) {
                    onDataSyncListeners.add((OnDataSyncListener) onDataChangeListener);
                }
            }
        }
    }

    /**
     * Removes one occurrence from the list matching the listener's type, so a listener added twice
     * must be removed twice.
     */
    public void removeListener(OnDataChangeListener onDataChangeListener) {
        if (onDataChangeListener != null) {
            synchronized (DataManager.class) {
                if (onDataChangeListener instanceof OnDataSyncListener) {
                    if (onDataSyncListeners != null) onDataSyncListeners.remove(onDataChangeListener);
                }
                if (onDataChangeListener instanceof OnConfigChangeListener) {
                    if (onConfigChangeListeners != null) onConfigChangeListeners.remove(onDataChangeListener);
                }
            }
        }
    }

    /**
     * Looks the plugin up by its id as a decimal string and parses it on each call; null means no
     * plugin is stored under that id.
     */
    @Nullable
    public Plugin getPlugin(int id) {
        String json = plugin.getString(String.valueOf(id), null);
        if (json != null) {
            return SimpleGson.getInstance().fromJson(json, Plugin.class);
        }
        return null;
    }

    /**
     * 所有的plugin数据都是以json数据放到hashmap中
     */
    public List<Map<String, ?>> getPluginJsonMap() {
        // Each stored plugin string is parsed into a generic map with the Gson from GsonFactory,
        // one map per plugin in the order getAll returns; every value in the plugin file is cast
        // to String.
        List<Map<String, ?>> pluginMapData = new ArrayList<>();
        Map<String, ?> all = plugin.getAll();
        Set<? extends Map.Entry<String, ?>> entries = all.entrySet();

        for (Map.Entry<String, ?> objectEntry : entries) {
            String json = ((String) objectEntry.getValue());

            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, ?> plugin2Map = GsonFactory.createGsonFixMap().fromJson(json, type);
            pluginMapData.add(plugin2Map);
        }
        return pluginMapData;
    }

    /**
     * Stores under the id given here rather than the plugin's own id, and unlike savePluginChange
     * notifies no listener.
     */
    public void setPlugin(int id, Plugin plugin) {
        this.plugin.edit().putString(String.valueOf(id), SimpleGson.getInstance().toJson(plugin)).apply();
    }

    /**
     * Returns null when plugin 110 is not stored; its enabled flag is not checked.
     */
    public String getMaterialUrl() {
        Plugin plugin = getPlugin(110);
        return plugin != null ? plugin.getUrl() : null;
    }

    /**
     * True only when plugin 188's setting object has same_sale equal to 1; a missing plugin, a
     * non-object setting or a missing key throws, and the caught exception gives false.
     */
    public boolean unitSale() {
        Plugin plugin = DataManager.getInstance().getPlugin(188);
        try {
            JsonElement jsonElement = plugin.getSetting().getAsJsonObject().get("same_sale");
            int jiance = jsonElement.getAsInt();
            return jiance == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A plugin counts as enabled only when it is stored, its own enabled flag is set and
     * isLocalPluginEnable is on, which it is by default.
     */
    public boolean isPluginEnable(int id) {
        Plugin plugin = getPlugin(id);
        if (plugin != null && plugin.isEnable()) {
            return isLocalPluginEnable(id);
        }
        return false;
    }

    //是否是使用自己真实的商城界面，还是用微信的
    public boolean isRealWXshowEnable() {
        // True when plugin 157 is enabled and has a non-empty setting string, unless its redirect
        // value is "1". Invalid JSON or a missing redirect key throws JSONException, which is
        // caught and still leads to true; a disabled plugin or empty setting gives false.
        if (DataManager.getInstance().isPluginEnable(157)) {
            Plugin paramsPlugin = DataManager.getInstance().getPlugin(157);
            if (paramsPlugin != null && !TextUtils.isEmpty(paramsPlugin.getSetting_string())) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(paramsPlugin.getSetting_string());
                    String url = jsonObject.getString("redirect");
                    if (url != null && "1".equals(url)) {
                        return false;
                    }

                } catch (JSONException e) {
                }

                return true;
            }

        }
        return false;
    }

    /**
     * Reads plugin 202 without checking whether it is enabled; show_bubble equal to "1" gives
     * true, while a missing key or invalid JSON is caught and gives false.
     */
    public boolean isMaskOpen() {
        Plugin paramsPlugin = DataManager.getInstance().getPlugin(202);
        if (paramsPlugin != null && !TextUtils.isEmpty(paramsPlugin.getSetting_string())) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(paramsPlugin.getSetting_string());
                String url = jsonObject.getString("show_bubble");
                if (url != null && "1".equals(url)) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * Same steps as isMaskOpen on the same plugin 202, reading show_downstream_stat instead.
     */
    public boolean showDownStreamStat() {
        Plugin paramsPlugin = DataManager.getInstance().getPlugin(202);
        if (paramsPlugin != null && !TextUtils.isEmpty(paramsPlugin.getSetting_string())) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(paramsPlugin.getSetting_string());
                String url = jsonObject.getString("show_downstream_stat");
                if (url != null && "1".equals(url)) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    @IntRange(from = 1, to = 4)
    public int getMaskType(String llogo, int bindinterval) {
        // Maps the label to an intermediate code: UNKNOW 0, SUPPLIER 1, CUSTOMER 2, MAYBE_SUPPLIER
        // 3, MAYBE_CUSTOMER 4, and -1 for any other text; a null label throws NullPointerException
        // from the string switch.
        int maskBard = -1;
        switch (llogo) {
            case "UNKNOW":
                maskBard = 0;
                break;
            case "SUPPLIER":
                maskBard = 1;
                break;
            case "CUSTOMER":
                maskBard = 2;
                break;
            case "MAYBE_SUPPLIER":
                maskBard = 3;
                break;
            case "MAYBE_CUSTOMER":
                maskBard = 4;
                break;

        }
        // The intermediate code becomes the result: UNKNOW gives 3 when bindinterval is 1 and 4
        // otherwise, SUPPLIER and CUSTOMER give 1, both MAYBE labels give 2, and an unknown label
        // falls to the default 3. For example ("MAYBE_CUSTOMER", 0) goes 4 then 2, and ("UNKNOW",
        // 1) goes 0 then 3.
        switch (maskBard) {
            case 0:
                maskBard = (bindinterval == 1) ? 3 : 4;
                break;
            case 1:
                maskBard = 1;
                break;
            case 2:
                maskBard = 1;
                break;
            case 3:
                maskBard = 2;
                break;
            case 4:
                maskBard = 2;
                break;
            default:
                maskBard = 3;
                break;
        }

        return maskBard;
    }

    /**
     * Builds the JSON for one customer with type, id, name and phone, then adds fields by the mask
     * type from getMaskType: 1 adds bind time and open id, 2 adds withShare true, 3 and 4 add
     * withShare false, and any other value adds nothing.
     */
    public String getCustomerMaskJson(CustomerInfoBean customerInfoBean, int i) {
        Map<String, Object> customerMap = new HashMap<>();
        customerMap.put("type", customerInfoBean.getType());
        customerMap.put("id", customerInfoBean.getId());
        customerMap.put("name", customerInfoBean.getName());
        customerMap.put("phone", customerInfoBean.getPhone());
        if (i == 1) {
            // The bind time is multiplied by 1000L before DateUtils formats it, turning seconds
            // into milliseconds; the long literal makes the multiplication happen in long
            // arithmetic.
            customerMap.put("bindTime", DateUtils.getTodayInterval(customerInfoBean.getMask_bindtime() * 1000L, AppTypeUtils.isForeign(), true));
            customerMap.put("openID", customerInfoBean.getMask_openid());
        } else if (i == 2) {
            customerMap.put("withShare", true);
        } else if (i == 3 || i == 4) {
            customerMap.put("withShare", false);
        }

        return GsonUtils.getInstance().beanToJson(customerMap);
    }


    //=====================================配置信息start=============================================

    public void onCategoriesSync(Map<String, Map<String, String>> attrs, Map<String, List<Category>> categoriesList, List<Map<String, String>> aliases) {
        // The attribute map and aliases are written unconditionally, even when null; a null
        // categoriesList then returns early, and in that case no listener is notified.
        sub.edit().putString(SUB.ATTR_MAP, SimpleGson.getInstance().toJson(attrs)).apply();
        sub.edit().putString(SUB.ALIASES, SimpleGson.getInstance().toJson(aliases)).apply();
        if (categoriesList == null) {
            return;
        }
        // Each category kind is looked up in the map by its SUB key and stored under that same
        // key; kinds absent from the map keep their stored lists.
        List<Category> categories = categoriesList.get(SUB.CATEGORIES);
        if (categories != null) {
            sub.edit().putString(SUB.CATEGORIES, SimpleGson.getInstance().toJson(categories)).apply();
        }
        List<Category> brands = categoriesList.get(SUB.BRANDS);
        if (brands != null) {
            sub.edit().putString(SUB.BRANDS, SimpleGson.getInstance().toJson(brands)).apply();
        }
        List<Category> years = categoriesList.get(SUB.YEARS);
        if (years != null) {
            sub.edit().putString(SUB.YEARS, SimpleGson.getInstance().toJson(years)).apply();
        }
        List<Category> seasons = categoriesList.get(SUB.SEASONS);
        if (seasons != null) {
            sub.edit().putString(SUB.SEASONS, SimpleGson.getInstance().toJson(seasons)).apply();
        }
        List<Category> categories1688 = categoriesList.get(SUB.CATEGORIES_1688);
        if (categories1688 != null) {
            sub.edit().putString(SUB.CATEGORIES_1688, SimpleGson.getInstance().toJson(categories1688)).apply();
        }
        List<Category> clientCat1 = categoriesList.get(SUB.CLIENT_CAT_1);
        if (clientCat1 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_1, SimpleGson.getInstance().toJson(clientCat1)).apply();
        }
        List<Category> clientCat2 = categoriesList.get(SUB.CLIENT_CAT_2);
        if (clientCat2 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_2, SimpleGson.getInstance().toJson(clientCat2)).apply();
        }
        List<Category> clientCat3 = categoriesList.get(SUB.CLIENT_CAT_3);
        if (clientCat3 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_3, SimpleGson.getInstance().toJson(clientCat3)).apply();
        }
        List<Category> clientCat4 = categoriesList.get(SUB.CLIENT_CAT_4);
        if (clientCat4 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_4, SimpleGson.getInstance().toJson(clientCat4)).apply();
        }
        List<Category> clientCat5 = categoriesList.get(SUB.CLIENT_CAT_5);
        if (clientCat5 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_5, SimpleGson.getInstance().toJson(clientCat5)).apply();
        }
        List<Category> colors = categoriesList.get(SUB.COLORS);
        if (colors != null) {
            sub.edit().putString(SUB.COLORS, SimpleGson.getInstance().toJson(colors)).apply();
        }

        // Listeners get only the main category list, possibly null, together with the type "all".
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener l : onDataSyncListeners) {
                if (l != null) {
                    l.onCategoriesSync(categories, "all");
                }
            }
        }
    }

    /**
     * Writes colors without notifying anyone; getColors and useNewColorManager read them back.
     */
    public void onColorSync(List<Color> colors) {
        sub.edit().putString(SUB.COLORS, SimpleGson.getInstance().toJson(colors)).apply();
    }

    /**
     * 所有属性的别名 map，按 attr 分组
     */
    public Map<String, Map<String, String>> getAttrMap() {
        // Parses the stored attribute map on every call; the "{}" default gives an empty map.
        String attrs = sub.getString(SUB.ATTR_MAP, "{}");
        return SimpleGson.getInstance().fromJson(attrs, new TypeToken<Map<String, Map<String, String>>>() {
        }.getType());
    }

    /**
     * Returns the inner map for one attribute, or null when that attribute is absent.
     */
    private Map<String, String> getAttrMap(String attr) {
        Map<String, Map<String, String>> attrMap = getAttrMap();
        return attrMap.get(attr);
    }


    /**
     * 返回每个alias对应的attr
     *
     * @param attrName
     * @return
     */
    public String getAliasKey(String attrName) {
        // Translates a SUB category key to the attribute name used inside the stored alias
        // entries; keys without a mapping, such as CLIENT_CAT_5 or COLORS, give an empty string.
        String attrKey = "";
        switch (attrName) {
            case SUB.CATEGORIES:
                attrKey = "category";

                break;

            case SUB.BRANDS:
                attrKey = "goods.brand";
                break;

            case SUB.YEARS:
                attrKey = "goods.year";
                break;

            case SUB.SEASONS:
                attrKey = "goods.season";
                break;

            case SUB.CATEGORIES_1688:
                attrKey = "goods.m_cat";
                break;

            case SUB.CLIENT_CAT_1:
                attrKey = "client.cat1";
                break;

            case SUB.CLIENT_CAT_2:
                attrKey = "client.cat2";
                break;

            case SUB.CLIENT_CAT_3:
                attrKey = "client.cat3";
                break;

            case SUB.CLIENT_CAT_4:
                attrKey = "client.cat4";
                break;

            default:
                break;

        }
        return attrKey;
    }

    /**
     * 所有要配置 别名 的 attr   ,  用于 映射 attr 和别名
     */
    public List<Map<String, String>> getAliases() {
        String alases = sub.getString(SUB.ALIASES, "[]");
        return SimpleGson.getInstance().fromJson(alases, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * 获取属性的别名
     *
     * @param key
     * @return
     */
    public String getAlias(String key) {
        // Main categories and 1688 categories always use fixed texts. Every other key is first
        // matched against the stored alias entries by attribute name, the first non-null alias
        // winning, and otherwise falls back to a built-in text for that key.
        String alias;
        if (SUB.CATEGORIES.equals(key)) {
            alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_catogatry);
        } else if (SUB.CATEGORIES_1688.equals(key)) {
            alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_1688Category);
        } else {
            List<Map<String, String>> aliases = getAliases();
            String atrrKey = getAliasKey(key);
            // Each alias entry is expected to carry an attr value; an entry whose alias is null is
            // passed over and the search continues.
            for (Map<String, String> alia : aliases) {
                if (alia.get("attr").equals(atrrKey)) {
                    alias = alia.get("alias");
                    if (alias != null) {
                        return alias;
                    }
                }
            }

            // Fallback texts when no alias matched; the CATEGORIES and CATEGORIES_1688 cases are
            // never reached here because those keys were handled above.
            switch (key) {
                case SUB.CATEGORIES:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_catogatry);
                    break;

                case SUB.CATEGORIES_1688:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_1688Category);
                    break;

                case SUB.CLIENT_CAT_1:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customOne);
                    break;
                case SUB.CLIENT_CAT_2:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customTwo);
                    break;

                case SUB.CLIENT_CAT_3:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customThree);
                    break;
                case SUB.CLIENT_CAT_4:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customFour);
                    break;

                case SUB.CLIENT_CAT_5:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_replenishmentBaby);
                    break;
                case SUB.BRANDS:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_bard);
                    break;
                case SUB.SEASONS:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_season);
                    break;
                case SUB.YEARS:
                    alias = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_year);
                    break;
                default:
                    // Keys outside this list, COLORS for example, throw RuntimeException, so
                    // callers must pass only supported category keys.
                    throw new RuntimeException("key ->" + key + "not support");
            }

        }
        return alias;
    }


    /**
     * Replaces the alias list that getAlias searches; onStartup calls it with the payload's
     * attribute aliases.
     */
    public void onAliasSync(List<Map<String, String>> alaises) {
        sub.edit().putString(SUB.ALIASES, SimpleGson.getInstance().toJson(alaises)).apply();
    }

    /**
     * 所有颜色数据集合
     */
    public List<Color> getColors() {
        String categories = sub.getString(SUB.COLORS, "[]");
        return SimpleGson.getInstance().fromJson(categories, new TypeToken<List<Color>>() {
        }.getType());
    }

    /**
     * Decided by the stored color count alone: 26 or more colors select the new manager, 25 or
     * fewer do not.
     */
    public boolean useNewColorManager() {
        return getColors().size() > 25;
    }

    /**
     * 所有属性数据集合    key：有  example  category   or year  or season  or brand ,....
     */
    public List<Category> getCategories(String keyName) {
        // The key is used directly as the preference key, so any SUB category key works; an
        // unknown key falls back to "[]" and an empty list.
        String categories = sub.getString(keyName, "[]");
        return SimpleGson.getInstance().fromJson(categories, new TypeToken<List<Category>>() {
        }.getType());
    }

    /**
     * 自定义的分类标签集合
     */
    public List<CustomGoodsCategory> getCustomSaleCategories() {
        String categories = sub.getString(SUB.CUSTOM_SALE_CATEGORY, "[]");
        return SimpleGson.getInstance().fromJson(categories, new TypeToken<List<CustomGoodsCategory>>() {
        }.getType());
    }

    /**
     * Returns the first custom category with exactly this name, or null.
     */
    public CustomGoodsCategory getCustomSaleCategoryByName(String name) {
        for (CustomGoodsCategory category : getCustomSaleCategories()) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Prefers the description name of a stored category with this name; otherwise box1, box2 and
     * box3 get built-in texts and any other name gets the unknown text.
     */
    public String getCustomSaleCategoryDescName(String name) {
        for (CustomGoodsCategory category : getCustomSaleCategories()) {
            if (category.getName().equals(name)) {
                return category.getDesc().getName();
            }
        }
        switch (name) {
            case "box1":
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customOne);
            case "box2":
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customTwo);
            case "box3":
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customThree);
            default:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.un_know);
        }
    }


    /**
     * Local toggle per plugin id under a key such as plugin_158_status. It defaults to true, so a
     * plugin is on locally until switched off, and because it lives in sub a logout restores that
     * default.
     */
    public boolean isLocalPluginEnable(int id) {
        String key = String.format("plugin_%s_status", id);
        return sub.getBoolean(key, true);
    }
    public void setLocalPluginEnable(int id, boolean status) {
        String key = String.format("plugin_%s_status", id);
        sub.edit().putBoolean(key, status).apply();
    }

    /**
     * Both printer serials return null when unset, and both live in sub, so a logout drops them.
     */
    @Nullable
    public String getLogisticsPrinterSn() {
        return sub.getString(SUB.PRINTER_LOGISTICS_SN, null);
    }

    public void setLogisticsPrinterSn(String printfSn) {
        sub.edit().putString(SUB.PRINTER_LOGISTICS_SN, printfSn).apply();
    }

    @Nullable
    public String getPrinterSn() {
        return sub.getString(SUB.PRINTER_SN, null);
    }

    public void setPrinterSn(String printfSn) {
        sub.edit().putString(SUB.PRINTER_SN, printfSn).apply();
    }

    @Nullable
    public InventoryFilter getInventoryFilter() {
        // Without a stored filter, a default with every option "1" except un_inventory_sku "0" is
        // parsed and returned.
        String json = sub.getString(SUB.INVENTORY_FILTER, "{\n" +
                "    \"inventory_sku\" :\"1\",\n" +
                "    \"un_inventory_sku\" :\"0\",\n" +
                "    \"inventory_profit\" :\"1\",\n" +
                "    \"inventory_losses\" :\"1\",\n" +
                "    \"inventory_confirm\" :\"1\",\n" +
                "    \"origin_num_equal_0\" :\"1\",\n" +
                "    \"origin_num_over_0\" :\"1\",\n" +
                "    \"origin_num_less_0\" :\"1\",\n" +
                "    \"inventory_num_equal_0\" :\"1\",\n" +
                "    \"inventory_num_over_0\" :\"1\",\n" +
                "    \"inventory_num_less_0\" :\"1\"\n" +
                "}"); // 默认把所有的key传递下去。
        return JsonUtils.fromJson(json, InventoryFilter.class);
    }


    /**
     * Routes the map through InventoryFilter before storing, so the stored JSON has the same shape
     * setInventoryFilter writes.
     */
    public void setInventoryFilterMap(Map<String, String> strStatusMap) {
        InventoryFilter inventoryFilter = JsonUtils.mapToBean(strStatusMap, InventoryFilter.class);
        String json = JsonUtils.objectToJson(inventoryFilter);
        sub.edit().putString(SUB.INVENTORY_FILTER, json).apply();
    }

    public void setInventoryFilter(InventoryFilter inventoryFilter) {
        String json = JsonUtils.objectToJson(inventoryFilter);
        sub.edit().putString(SUB.INVENTORY_FILTER, json).apply();
    }

    /**
     * Reparsed on every call from the activity written at startup; when none was stored, "{}" is
     * parsed.
     */
    public Activity getActivity() {
        String value = sub.getString(SUB.ACTIVITY, "{}");
        return SimpleGson.getInstance().fromJson(value, Activity.class);
    }

    public List<Payment> getPayments() {
        String strPayments = sub.getString(SUB.PAYMENTS, "[]");
        return SimpleGson.getInstance().fromJson(strPayments, new TypeToken<List<Payment>>() {
        }.getType());
    }

    /**
     * Reads order tags from plugin 182, whose setting must be an object keyed "1" to "n" where n
     * is its size; tag i takes the text under key i. For {"1":"A","2":"B"} this gives tags 1 A and
     * 2 B. A missing plugin, a gap such as keys "1" and "3", or a non-string value throws, and the
     * caught exception turns the whole result into an empty list.
     */
    public List<Tag> getOrderTags() {
        try {
            Plugin plugin = DataManager.getInstance().getPlugin(182);
            JsonObject tags = plugin.getSetting().getAsJsonObject();
            List<Tag> usefuls = new ArrayList<>(tags.size());
            for (int i = 1; i <= tags.size(); i++) {
                Tag useful = new Tag(i, tags.get(String.valueOf(i)).getAsString());
                usefuls.add(useful);
            }
            return usefuls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();

    }


    // 清空用户配置数据；clearAllData 时也清空 MAIN，只保留 security_pwd、base_domain_url 和 environment
    public void onLogout(boolean clearAllData) {
        // Per-user state is reset first: the key cache and stored key, the size groups, the cached
        // environment, the whole sub and plugin files and the company preference.
        user_key = null;
        sizeGroups.clear();
        environment = null;
        main.edit().putString(MAIN.USER_KEY, "").apply();
        sub.edit().clear().apply();
        plugin.edit().clear().apply();
        PreferenceManager.clearCompanyPreference();
        // A full clear also drops the account key cache and the whole main file, reading the
        // security password, base domain and environment beforehand so they can be restored.
        if (clearAllData) {
            account_key = null;
            String pwd = main.getString(MAIN.SECURITY_PASSWORD, null);
            String importDomain = main.getString(MAIN.BASE_DOMAIN, null);
            String basetEnvironment = getBasetEnvironment();
            // The saved values were read before this clear; the puts that follow are separate
            // edits applied afterwards, so the restored keys end up present.
            main.edit().clear().apply();
            if (pwd != null) {
                main.edit().putString(MAIN.SECURITY_PASSWORD, pwd).apply();
            }
            if (importDomain != null) {
                main.edit().putString(MAIN.BASE_DOMAIN, importDomain).apply();
            }
            // The environment is always written back, as "production" when none was stored before.
            setBaseEnvironment(basetEnvironment);
        }

    }

    /**
     * True once noLongerPrompt has recorded this exact message.
     */
    public boolean checkForNotice(String msg) {
        return main.getStringSet(MAIN.NOTICE, new HashSet<String>()).contains(msg);
    }

    /**
     * A key is locked unless it is in the unlocked set, so every key starts out locked; legacy
     * data in sub is migrated first.
     */
    public boolean isLock(String key) {
        compatibleDeleteLock();
        Set<String> unlocked = new HashSet<>(main.getStringSet(MAIN.DELETE_UNLOCKED, new HashSet<String>()));
        return !unlocked.contains(key);
    }

    /**
     * The stored set is copied because a set returned by getStringSet must not be modified. The
     * key is removed and the new set saved with synchronous commit calls, so the change is on disk
     * before the method returns.
     */
    public void lock(String key) {
        compatibleDeleteLock();
        Set<String> unlocked = new HashSet<>(main.getStringSet(MAIN.DELETE_UNLOCKED, new HashSet<String>()));
        unlocked.remove(key);
        main.edit().remove(MAIN.DELETE_UNLOCKED).commit();
        main.edit().putStringSet(MAIN.DELETE_UNLOCKED, unlocked).commit();
        Log.e("lock commit", unlocked.toString());
    }

    /**
     * Mirror of lock that adds the key to the unlocked set with the same copy, remove and commit
     * sequence.
     */
    public void unlock(String key) {
        compatibleDeleteLock();
        Set<String> unlocked = new HashSet<>(main.getStringSet(MAIN.DELETE_UNLOCKED, new HashSet<String>()));
        unlocked.add(key);
        main.edit().remove(MAIN.DELETE_UNLOCKED).commit();
        main.edit().putStringSet(MAIN.DELETE_UNLOCKED, unlocked).commit();
        Log.e("unlock commit", unlocked.toString());
    }

    /**
     * Moves an unlocked set kept in sub into main; the sub key is removed in the process, so later
     * calls do nothing. A set already in main is overwritten by the moved one.
     */
    private void compatibleDeleteLock() {
        if (sub.contains(SUB.UNLOCKED)) {
            Set<String> unlocked = new HashSet<>(sub.getStringSet(SUB.UNLOCKED, new HashSet<String>()));
            sub.edit().remove(SUB.UNLOCKED).commit();
            main.edit().putStringSet(MAIN.DELETE_UNLOCKED, unlocked).commit();
        }

    }

    /**
     * Keys are the SUB prefix plus type; the prefixes begin with a space, so stored keys start
     * with " drawer_", and an empty string means nothing was saved.
     */
    public void saveDrawer(String type, String filter) {
        sub.edit().putString(SUB.DRAWER + type, filter).apply();
    }

    public String getDrawer(String type) {
        return sub.getString(SUB.DRAWER + type, "");
    }

    public void saveDrawerData(String type, String data) {
        sub.edit().putString(SUB.DRAWER_DATA + type, data).apply();
    }

    public String getDrawerData(String type) {
        return sub.getString(SUB.DRAWER_DATA + type, "");
    }

    /**
     * Adds the message to a copy of the notice set and stores the copy; the set lives in main, so
     * it survives a plain logout.
     */
    public void noLongerPrompt(String msg) {
        Set<String> notice = new HashSet<>(main.getStringSet(MAIN.NOTICE, new HashSet<String>()));
        notice.add(msg);
        main.edit().putStringSet(MAIN.NOTICE, notice).apply();
    }

    /**
     * Stored in sub; getCategory1688 returns null, not an empty list, when nothing or an empty
     * value is stored.
     */
    public void setCategory1688(List<Category1688V2Response.Data> data) {
        sub.edit().putString(SUB.LOCAL_CATEGORY_1688, SimpleGson.getInstance().toJson(data)).apply();
    }

    public List<Category1688V2Response.Data> getCategory1688() {

        String value = sub.getString(SUB.LOCAL_CATEGORY_1688, null);
        if (!TextUtils.isEmpty(value)) {
            Type type = new TypeToken<List<Category1688V2Response.Data>>() {
            }.getType();
            List<Category1688V2Response.Data> categories = GsonUtils.getInstance().jsonToBean(value, type);
            return categories;
        }
        return null;
    }

    /**
     * These 1688 and eye options use MAIN key names but are written to sub, so onLogout clears
     * them along with the other per-company data.
     */
    public void set1688TipDialog() {
        sub.edit().putBoolean(MAIN.EYE_IDENTIFICATION, true).apply();
    }

    public boolean get1688TipDialog() {
        return sub.getBoolean(MAIN.EYE_IDENTIFICATION, false);
    }

    public void setEyeShow(boolean b) {
        sub.edit().putBoolean(MAIN.EYE_NO_INTRODUCTION, b).apply();
    }

    public boolean getEyeShow() {
        return sub.getBoolean(MAIN.EYE_NO_INTRODUCTION, false);
    }

    public void setEyeTemplateType(String standard) {
        sub.edit().putString(MAIN.EYE_CHOOSE_TEMPLATE, standard).apply();
    }

    public String getEyeTemplateType() {
        return sub.getString(MAIN.EYE_CHOOSE_TEMPLATE, "standard");
    }

    public void setEyePermissionStates(String eye, boolean b) {
        sub.edit().putBoolean(MAIN.EYE_PERMISSION_STATES + eye, b).apply();
    }

    public boolean getEyePermissionStates(String eye) {
        return sub.getBoolean(MAIN.EYE_PERMISSION_STATES + eye, false);
    }

    public void setEyeAliId(String aliId) {
        sub.edit().putString(MAIN.EYE_ALI_ID, aliId).apply();
    }

    public String getEyeAliId() {
        return sub.getString(MAIN.EYE_ALI_ID, "");
    }

    public void setEyeTemplatePrice(String templatePrice) {
        sub.edit().putString(MAIN.EYE_TEMPLATE_PRICE, templatePrice).apply();
    }

    public String getEyeTemplatePrice() {
        return sub.getString(MAIN.EYE_TEMPLATE_PRICE, "");
    }

    /**
     * The goods tab key from SUB is written to main, so it survives a plain logout.
     */
    public void setGoodsTab(String tab) {
        main.edit().putString(SUB.GOODS_TYPE, tab).apply();
    }

    /**
     * The stored tab is returned only while plugin 211 is stored with its own enabled flag set;
     * the local toggle is not consulted, and otherwise an empty string comes back.
     */
    public String getGoodsTab() {
        Plugin plugin = getPlugin(211);
        if (plugin != null && plugin.isEnable()) {
            return main.getString(SUB.GOODS_TYPE, "");
        }
        return "";
    }

    public void setGoodsDetailTab(Set<String> tabs) {
        sub.edit().putStringSet(SUB.GOODS_DETAIL_TAB, tabs).apply();
    }

    /**
     * Returns the set straight from getStringSet, which must not be modified; callers copy it
     * before changing it.
     */
    public Set<String> getGoodsDetailTab() {
        return sub.getStringSet(SUB.GOODS_DETAIL_TAB, new HashSet<String>());
    }

    /**
     * getBuhuobaoVersion selects the mode: 0 means not open, 1 basic and anything above 1 senior,
     * so a value of 2 makes isSeniorReplenishment and isOpenReplenishment true and
     * isBasicReplenishment false.
     */
    public boolean isBasicReplenishment() {
        return getEnvironment().getBuhuobaoVersion() == 1;
    }

    public boolean isSeniorReplenishment() {
        return getEnvironment().getBuhuobaoVersion() > 1;
    }

    /**
     * Returns the id of the first CLIENT_CAT_5 category for which isUnAuth is true, or 0 when
     * there is none.
     */
    public Long getUnAuthReplenishmentId() {
        for (Category category : getCategories(SUB.CLIENT_CAT_5)) {
            if (category.isUnAuth()) {
                return category.id;
            }
        }
        return 0L;
    }

    /**
     * These URLs come from the environment's web URL entries; the authorize URL gets "?" appended
     * so callers can add query parameters.
     */
    public String getReplenishmentCatUrl() {
        return getEnvironment().getWebUrl().getBuhuobaoChooseCate().getUrl();
    }

    public String getReplenishmentAuthorUrl() {
        return getEnvironment().getWebUrl().getBuhuobaoAuthorize().getUrl() + "?";
    }

    public String getDataRecoverUrl() {
        return getEnvironment().getWebUrl().getDataRecover().getUrl();
    }

    /**
     * Both checks require senior mode and enabled plugin 191, then compare unauthorized_view_goods
     * with 1 or 0; a value other than 0 or 1 makes both false.
     */
    public boolean unauthorizedViewGoods() {
        return isSeniorReplenishment() && isPluginEnable(191)
                && getPlugin(191).getSetting().getAsJsonObject().get("unauthorized_view_goods").getAsInt() == 1;
    }

    public boolean unauthorizedCloseViewGoods() {
        return isSeniorReplenishment() && isPluginEnable(191)
                && getPlugin(191).getSetting().getAsJsonObject().get("unauthorized_view_goods").getAsInt() == 0;
    }

    public boolean isOpenReplenishment() {
        return getEnvironment().getBuhuobaoVersion() != 0;
    }

    /**
     * Returns the saved customer category, or null when none is saved, with its name refreshed
     * from the current CLIENT_CAT_5 list when an entry with the same id exists; otherwise the
     * saved name is kept.
     */
    public Category getChooseAuthorizationCustomer() {
        String json = sub.getString(SUB.BASIC_REPLENISHMENT_AUTHORIZATION, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Category category = GsonUtils.getInstance().jsonToBean(json, Category.class);
        List<Category> categories = getCategories(SUB.CLIENT_CAT_5);
        if (categories != null && categories.size() > 0) {
            // refresh the stored name from the current client categories
            for (Category item : categories) {
                if (item.getId() == category.getId()) {
                    category.name = item.getName();
                    break;
                }
            }
        }
        return category;
    }

    /**
     * Null is stored as an empty string, which getChooseAuthorizationCustomer reads as nothing
     * saved.
     */
    public void setChooseAuthorizationCustomer(Category category) {
        String json = category != null ? JsonUtils.toJson(category) : "";
        sub.edit().putString(SUB.BASIC_REPLENISHMENT_AUTHORIZATION, json).apply();
    }

    /**
     * True when plugin 210 is enabled and its doc_type setting is 2.
     */
    public boolean isAdvanceDeclaration() {
        return isPluginEnable(210) && getPlugin(210).getSetting().getAsJsonObject().get("doc_type").getAsInt() == 2;
    }

    /**
     * Unlike the checks above, a missing retail_add_doc_type key gives false instead of throwing;
     * the value must be 6.
     */
    public boolean isReplenishmentAndBookingOrder() {
        if (isPluginEnable(191)) {
            JsonElement element = getPlugin(191).getSetting().getAsJsonObject().get("retail_add_doc_type");
            return element != null && element.getAsInt() == 6;
        }
        return false;
    }

    /**
     * Keys for the sub file, which onLogout clears entirely; GOODS_TYPE is the exception, since
     * setGoodsTab writes it to main. Only the first ten keys are accepted where CATEGORY is
     * required.
     */
    public interface SUB {
        String CATEGORIES = "category";
        String BRANDS = "brand";
        String YEARS = "year";
        String SEASONS = "season";
        String CATEGORIES_1688 = "m_category";
        String CLIENT_CAT_1 = "client_cat1";
        String CLIENT_CAT_2 = "client_cat2";
        String CLIENT_CAT_3 = "client_cat3";
        String CLIENT_CAT_4 = "client_cat4";
        String CLIENT_CAT_5 = "client_cat5";
        String ENVIRONMENT = "environment";
        String CUSTOM_SALE_CATEGORY = "CUSTOM_SALE_CATEGORY";
        String SHOPS = "shops";
        String WAREHOUSES = "warehouses";
        String STAFFS = "staffs";
        String ADMINS = "admins";
        String MICROSTORE = "MicroStore";
        String PRODUCTMANAGER = "ProductManager";
        String PAYMENTS = "payments";
        String BANNERS = "banners";
        String ACTIVITY = "activity";
        String COMPANY_INFO = "company_info";
        String COLORS = "color";

        String ATTR_MAP = "attr_map";
        String ALIASES = "aliases";
        /**
         * 已经解锁的分类
         */

        String UNLOCKED = "unlocked_category";
        String REPLENISHMENT_NEW_CUSTOMER = "replenishment_new_customer";
        String BASIC_REPLENISHMENT_AUTHORIZATION = "basic_replenishment_authorization";
        /**
         * Both drawer prefixes start with a space that becomes part of every stored key; changing
         * the prefix would leave saved drawer data under the old keys.
         */
        String DRAWER = " drawer_";
        String DRAWER_DATA = " drawer_data_";
        String LOGIN_PHONE = "login_phone";
        String GOOD_PICTURE_OPTION = "good_picture_option";
        String INVENTORY_FILTER = "inventory_filter";
        String PRINTER_SN = "printer_sn";
        String PRINTER_LOGISTICS_SN = "PRINTER_LOGISTICS_SN";
        String SHOW_PURCHASE = "show_purchase";
        String NEW_PRODUCT_PACKET = "new_product_packet";
        String DATE_RANGE_SETTING = "date_range_setting";
        String MASK_TOKEN = "mask_token";
        String MASK_DATE = "mask_date";
        String USER_INFO_SETTING = "user_info_setting";

        /**
         * 客户列表 顶部的统计条目
         */
        String CUSTOMER_TOTAL_NUM = "customer_total_num";
        String LOCAL_CATEGORY_1688 = "category_1688";

        String SIZE_GROUP_SIZE_RATIO = "size_group_size_ratio";

        /**
         * 商品tab
         */
        String GOODS_TYPE = "goods_type";
        String GOODS_DETAIL_TAB = "Goods_Detail_Tab";

        /**
         * 商品选择框使用哪一种类型。
         */
        String GOODS_SPINNER_TYPE = "goods_spinner_type_";
        /**
         * 客户选择框使用哪一种类型。
         */
        String CLIENT_SPINNER_TYPE = "client_spinner_type";
        /**
         * 是否记住刷选条件
         */
        String REMEBER_SEARCH_FILTER = "remeber_search_filter";



       /*************************默认产品尺码颜色排序******************************/
        String PRODUCT_COLOR_SORT = "product_color_sort";
        String PRODUCT_SIZE_SORT = "product_size_sort";

        String SAVE_IMAGE_TIP= "save_image_tip";
    }

    /**
     * Source-only marker checked by Android lint: parameters annotated with CATEGORY accept only
     * these ten SUB keys, and it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            SUB.CATEGORIES,
            SUB.BRANDS,
            SUB.YEARS,
            SUB.SEASONS,
            SUB.CATEGORIES_1688,
            SUB.CLIENT_CAT_1,
            SUB.CLIENT_CAT_2,
            SUB.CLIENT_CAT_3,
            SUB.CLIENT_CAT_4,
            SUB.CLIENT_CAT_5})
    public @interface CATEGORY {
    }


    public interface OPERATION {
        String DELETE_ORDER = "delete_order";
        String DELETE_GOODS = "delete_goods";
        String DELETE_CUSTOMER = "delete_customer";
        String DELETE_SUPPLIER = "delete_supplier";
        String DELETE_FLOW = "delete_flow";
        String DELETE_PAYMENT_TERMS = "delete_payment_terms";
        String DELETE_CASH_HISTORY = "delete_cash_history";
    }

    /**
     * Base class with empty defaults so subclasses override only what they need; in this class
     * only onDomainChange is invoked, from setBaseDomain.
     */
    public abstract static class OnConfigChangeListener implements OnDataChangeListener {

        public void onDomainChange(String domain) {
        }

        public void onFontScaleChange(float scale) {

        }
    }

    /**
     * Adapter for sync callbacks where every method is a no-op unless overridden. Within this
     * class onPluginSync receives 1 for payments, -1 for a full plugin sync, or a plugin's getId
     * value.
     */
    public abstract static class OnDataSyncListener implements OnDataChangeListener {


        public void onActivitySync(Activity activity) {
        }

        public void onBannerSync(List<Banner> portal) {
        }

        public void onStaffSync(List<Staff> staff, List<Staff> admins, List<Staff> microstore, List<Staff> productmanagers) {
        }

        public void onVersionUpdate(Version version) {
        }

        public void onCategoriesSync(List<Category> categories, String type) {
        }

        public void onCustomCategoriesSync(List<CustomGoodsCategory> categories) {
        }

        public void onPluginSync(int pluginId) {
        }

        public void onStartup(Environment env) {
        }

        public void onAccountSync(ZenneliaAccount account) {

        }
    }

    /**
     * Marker type for addListener and removeListener, which check the runtime class to choose the
     * list.
     */
    public interface OnDataChangeListener {
    }


    /**
     * Reads the whole position map from the object store, replaces the entry for this position and
     * writes the map back; a new map is used when none is stored.
     */
    public void saveDateRangeSetting(int posiotion, int[] date) {
        HashMap<Integer, int[]> objSpDateRangeSetting = (HashMap<Integer, int[]>) objSp.getObject(SUB.DATE_RANGE_SETTING, HashMap.class);
        if (objSpDateRangeSetting == null) {
            objSpDateRangeSetting = new HashMap<>();
        }
        objSpDateRangeSetting.put(posiotion, date);
        objSp.setObject(SUB.DATE_RANGE_SETTING, objSpDateRangeSetting);
    }

    /**
     * Returns null both when no map is stored and when this position has no entry.
     */
    public int[] getDateRangeSetting(int posiotion) {
        HashMap<Integer, int[]> objSpDateRangeSetting = (HashMap<Integer, int[]>) objSp.getObject(SUB.DATE_RANGE_SETTING, HashMap.class);
        if (objSpDateRangeSetting != null) {
            return objSpDateRangeSetting.get(posiotion);
        }
        return null;
    }

    /**
     * Has a side effect: when the environment cannot use goods units, 1 is written first, so the
     * result is then 1.
     */
    public int getNewProductPacket() {
        if (!DataManager.getInstance().getEnvironment().canUseGoodUnit()) {
            setNewProductPacket(1);
        }
        return sub.getInt(SUB.NEW_PRODUCT_PACKET, 1);
    }

    public void setNewProductPacket(int packet) {
        sub.edit().putInt(SUB.NEW_PRODUCT_PACKET, packet).apply();
    }

    /**
     * Increments the stored counter by one, starting from 0; setUpDownStreamNum resets it to 0.
     */
    public void saveUpDownStreamNum() {
        int num = getUpDownStreamNum();
        main.edit().putInt(MAIN.UP_DOWN_STREAM_NUM, num + 1).apply();
    }

    public int getUpDownStreamNum() {
        return main.getInt(MAIN.UP_DOWN_STREAM_NUM, 0);
    }

    public void setUpDownStreamNum() {
        main.edit().putInt(MAIN.UP_DOWN_STREAM_NUM, 0).apply();
    }


    public void setMaskToken(String token) {
        sub.edit().putString(SUB.MASK_TOKEN, token).apply();
    }

    public String getMaskToken() {
        return sub.getString(SUB.MASK_TOKEN, "");
    }

    /**
     * Stores an empty string rather than removing the key, which getMaskToken returns just as for
     * an unset token.
     */
    public void clearMaskToken() {
        sub.edit().putString(SUB.MASK_TOKEN, "").apply();
    }

    public void setShowPurchase(boolean selected) {
        sub.edit().putBoolean(SUB.SHOW_PURCHASE, selected).apply();
    }

    public boolean isShowPurchase() {
        return sub.getBoolean(SUB.SHOW_PURCHASE, false);
    }

    /**
     * Returns the version recorded for the key in the object store, or "-1" when there is no map
     * or no entry.
     */
    public String getLocalActivityVersion(String key) {
        HashMap<String, String> objSpLocalActivityVersion = (HashMap<String, String>) objSp.getObject(MAIN.LOCAL_ACTIVITY_VERSION, HashMap.class);
        if (objSpLocalActivityVersion != null && null != objSpLocalActivityVersion.get(key)) {
            return objSpLocalActivityVersion.get(key);
        }
        return "-1";
    }

    /**
     * Loads the map from the object store, creating one when absent, puts this key and stores the
     * whole map back.
     */
    public void setLocalActivityVersion(String key, String version) {
        HashMap<String, String> objSpLocalActivityVersion = (HashMap<String, String>) objSp.getObject(MAIN.LOCAL_ACTIVITY_VERSION, HashMap.class);
        if (objSpLocalActivityVersion == null) {
            objSpLocalActivityVersion = new HashMap<>();
        }
        objSpLocalActivityVersion.put(key, version);
        objSp.setObject(MAIN.LOCAL_ACTIVITY_VERSION, objSpLocalActivityVersion);
    }

    /**
     * Stores the value under the given key in the object store and reports status "0" on success
     * and "1" on failure.
     */
    public HashMap<String, String> saveFlutterKey(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<>(1);
        boolean success = objSp.put(params.get("key"), params.get("value"));
        result.put("status", success ? "0" : "1");
        return result;
    }

    /**
     * Returns key, value and status; an empty or missing value gives status "1", so a stored empty
     * string reads the same as a missing one.
     */
    public HashMap<String, String> getFlutterValue(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<>(3);
        final String value = (String) objSp.get(params.get("key"), "");
        result.put("key", params.get("key"));
        result.put("value", value);
        result.put("status", TextUtils.isEmpty(value) ? "1" : "0");
        return result;
    }


    /**
     * Empty inputs are stored as "0"; the pair is kept as JSON in sub and therefore cleared on
     * logout.
     */
    public void setCustomerTotalNum(String inventoryWarning, String all) {
        Tuple2<String, String> totalNum = Tuple2.create(TextUtils.isEmpty(inventoryWarning) ? "0" : inventoryWarning, TextUtils.isEmpty(all) ? "0" : all);
        sub.edit().putString(SUB.CUSTOMER_TOTAL_NUM, GsonUtils.getInstance().beanToJson(totalNum)).apply();
    }

    /**
     * Falls back to ("0", "0") when nothing is stored or parsing throws.
     */
    public Tuple2<String, String> getCustomerTotalNum() {
        Tuple2<String, String> tuple2;
        String stringTotalNum = sub.getString(SUB.CUSTOMER_TOTAL_NUM, "");
        if (TextUtils.isEmpty(stringTotalNum)) {
            tuple2 = Tuple2.create("0", "0");
        } else {
            try {
                tuple2 = GsonUtils.getInstance().jsonToBean(stringTotalNum, Tuple2.class);
            } catch (Exception e) {
                tuple2 = Tuple2.create("0", "0");
            }
        }

        return tuple2;
    }


    /***
     * 翻译插件的测试语言
     */
    public String getTranslatorMode() {
        // Reads test_lang from plugin 118's setting without checking its enabled flag; returns
        // null when the plugin, its setting or the key is missing or the JSON is invalid.
        Plugin plugin = DataManager.getInstance().getPlugin(118);
        if (plugin != null && !TextUtils.isEmpty(plugin.getSetting_string())) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(plugin.getSetting_string());
                String testLangs = jsonObject.getString("test_lang");
                return testLangs;
            } catch (JSONException e) {
            }
        }
        return null;
    }


    /**
     * True only when company info is stored and its country equals "IT".
     */
    public boolean isITCountry() {
        CompanyInfo companyInfo = DataManager.getInstance().getCompanyInfo();
        return companyInfo != null && COUNTRY_IT.equals(companyInfo.getCompanyCountry());
    }


    /**
     * Read flags live in the common preference of PreferenceManager, not in this class's files,
     * and onLogout clears only the company preference, so they persist.
     */
    public void setReadTag(String tag,boolean  status){
        PreferenceManager.getCommonPreference().save(tag,status);
    }

    public boolean isReadByTag(String tag) {
        return PreferenceManager.getCommonPreference().get(tag, false);
    }

    public void setGoodsSpinnerType(int index,String pageTag) {
        sub.edit().putInt(SUB.GOODS_SPINNER_TYPE+pageTag, index).apply();
    }

    /**
     * The page tag is appended to the key, so each page keeps its own choice; the "disable" tag
     * defaults to 1 and every other tag to 0.
     */
    public int getGoodsSpinnerType(String pageTag) {
        int defautIndex = 0;
        if ("disable".equals(pageTag)) {
            defautIndex = 1;
        }
        return sub.getInt(SUB.GOODS_SPINNER_TYPE+pageTag, defautIndex);
    }

    public void setClientSpinnerType(int index) {
        sub.edit().putInt(SUB.CLIENT_SPINNER_TYPE, index).apply();
    }

    public int  getClientSpinnerType() {
        return sub.getInt(SUB.CLIENT_SPINNER_TYPE, 0);
    }

    public void setRememberSearchFilter(boolean enable) {
        sub.edit().putBoolean(SUB.REMEBER_SEARCH_FILTER, enable).apply();
    }

    public boolean getRememberSearchFilter() {
        return sub.getBoolean(SUB.REMEBER_SEARCH_FILTER, false);
    }


    /*************************默认产品尺码颜色排序******************************/


    public void setProductColorSort(int index) {
        sub.edit().putInt(SUB.PRODUCT_COLOR_SORT, index).apply();
    }
    public int  getProductColorSort() {
        return sub.getInt(SUB.PRODUCT_COLOR_SORT, 0);
    }
    public void setProductSizeSort(int index) {
        sub.edit().putInt(SUB.PRODUCT_SIZE_SORT, index).apply();
    }

    public int  getProductSizeSort() {
        return sub.getInt(SUB.PRODUCT_SIZE_SORT, 0);
    }

    /**
     * Writes s with the type of the value already stored under key: an existing Integer, Boolean,
     * Float or Long is parsed from s, while a String or missing value stores s as text. If parsing
     * throws, as with "abc" for an Integer key, s is stored as a String, changing that key's type.
     * Boolean.parseBoolean never throws and turns any text but "true" into false.
     */
    public void setSubSp(String key, String s){
        SharedPreferences.Editor edit = sub.edit();
        Object storedValue = sub.getAll().get(key);
        try{
            if (storedValue instanceof String) {
                edit.putString(key, s);
            }else if (storedValue instanceof Integer) {
                edit.putInt(key, Integer.parseInt(s));
            }else if (storedValue instanceof Boolean) {
                boolean booleanValue = Boolean.parseBoolean(s);
                edit.putBoolean(key, booleanValue );
            }else if (storedValue instanceof Float) {
                edit.putFloat(key, Float.parseFloat(s));
            }else if (storedValue instanceof Long) {
                edit.putLong(key, Long.parseLong(s));
            }else {
                edit.putString(key, s.toString());
            }
        }catch (Exception e){
            edit.putString(key, s.toString());
        }


        edit.apply();
    }
    /**
     * Returns the raw stored object, whatever its type, or defaultValue when the key is absent.
     */
    public Object getSubSp(String key, Object defaultValue){
        Object object = sub.getAll().get(key);
        return object == null ? defaultValue :  object;
    }
}
