/*
 * Runs the main screen's startup work: most methods send one server request through a Zennelia
 * service group, apply RxUtils schedulers, and on a response push the result into the DataManager
 * singleton, the Flutter method handlers or the MainView. The methods share state only through
 * DataManager, PreferenceManager and the hasShowPop flag, and none needs another to run first,
 * although startup also fires syncStaff itself. getLocalSetting and saveLocalSetting read and
 * write the same appCustomSetting object, converting flags between booleans and 1/0. getAliLogInfo
 * and getBluetoothInfo both fetch log parameters, each for its own fixed project name.
 */
package net.zennelia.admin.module.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.bean.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.solriro.common.alilog.AliLogConfig;
import com.solriro.common.alilog.AliLogManager;
import com.solriro.common.alilog.AliLogParameter;
import com.solriro.common.alilog.LogStore;
import com.solriro.common.alilog.LogSuccessListener;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;
import com.wansir.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.h5update.H5Managers;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BluetoothInfoResponse;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.Environment;
import net.zennelia.lib.core.bean.GoodsCategoriesResponse;
import net.zennelia.lib.core.bean.LocalSetting;
import net.zennelia.lib.core.bean.LocalSettingBean;
import net.zennelia.lib.core.bean.LocalSettingResponse;
import net.zennelia.lib.core.bean.LogParameterResponse;
import net.zennelia.lib.core.bean.MaskFilterResponse;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.PopResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;
import net.zennelia.lib.core.bean.StaffResponse;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.Version;
import net.zennelia.lib.core.bean.VersionInfo;

import org.jetbrains.annotations.NotNull;

public class MainPresenter extends BasePresenter<MainPresenter.MainView> {
    /**
     * Guards getPopData so the pop request is sent at most once per presenter. It is set before
     * the request goes out and is never reset, so a failed request is not retried by this
     * instance.
     */
    private boolean hasShowPop = false;

    /**
     * Loads the printer settings and a log parameter set together, then configures the shared
     * BluetoothPrintManager and calls check only after every setting has been applied.
     */
    public void getBluetoothInfo() {
        Zennelia.getInstance()
                .user()
                .getBluetoothInfo(new ParamsBuilder().build())
                .flatMap(new io.reactivex.functions.Function<BluetoothInfoResponse, ObservableSource<Tuple2<BluetoothInfoResponse, LogParameterResponse>>>() {
                    @Override
                    public ObservableSource<Tuple2<BluetoothInfoResponse, LogParameterResponse>> apply(BluetoothInfoResponse bluetoothInfoResponse) throws Exception {
                        // Uses a fixed project name, unlike getAliLogInfo, which picks its project
                        // by app type.
                        Map params = new ParamsBuilder().put("project", "duokeyunyin").put("user_key", DataManager.getInstance().getUserKey()).build();
                        LogParameterResponse logParameterResponse = (LogParameterResponse) Zennelia.getInstance().user().getLogParameter(params).blockingFirst();
                        return Observable.just(new Tuple2(bluetoothInfoResponse, logParameterResponse));
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Tuple2<BluetoothInfoResponse, LogParameterResponse>>(getView()) {
                    @Override
                    public void onResponse(Tuple2<BluetoothInfoResponse, LogParameterResponse> t) {
                        // _1 holds the Bluetooth response and _2 the log response, in the order
                        // they were put into the Tuple2 above.
                        BluetoothPrintManager manager = BluetoothPrintManager.getInstance().setBluetoothPrintConfig(t._1.getResult()).setAppConfig(new AppConfig("AR0241","2.29.9"));
                        // The log parameter is optional; when it is null the manager keeps
                        // whatever log settings it already had.
                        if (t._2.getLogParameter() != null) {
                            manager.setLogParameter(t._2.getLogParameter());
                        }
                        manager.check();
                    }
                });
    }

    /**
     * Asks the server for pop content and hands it to the view. It does nothing in the foreign app
     * type or after the first call.
     */
    public void getPopData() {
        if (AppTypeUtils.isForeign()) {//海外版，main页面是中文，没有test
            return;
        }

        if (hasShowPop) {//避免多次回调弹出广告
            return;
        }
        hasShowPop = true;
        Zennelia.getInstance().user()
            .getPopData(new ParamsBuilder().build())
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<PopResponse>(getView()) {
                @Override
                public void onResponse(PopResponse response) {
                    getView().getPopDataSuccess(response);
                }
            });
    }

    /**
     * Sends the startup request and the company-info request at the same time; neither waits for
     * the other, so their callbacks can arrive in either order.
     */
    void startup(String channel) {
        Zennelia.getInstance()
                .user()
                .startup(new ParamsBuilder().put("version", "2.29.9")
                        .put("project", "AR0241")
                        .build())
                .compose(RxUtils.applySchedulers())
                .retry(1)
                .subscribe(new OnSimpleRequestCallback<StartupResponse>(getView()) {
                    @Override
                    public void onResponse(StartupResponse response) {
                        // The grayscale JSON is turned into a plain map and given to the Flutter
                        // base handler; if the user info or its grayscale element is missing, this
                        // step is skipped and the rest still runs.
                        if(response.getUserInfo() != null && response.getUserInfo().getGrayscale() != null) {
                            com.google.gson.JsonElement grayscale = response.getUserInfo().getGrayscale();
                            Type type = new TypeToken<Map<String, Object>>() {
                            }.getType();
                            Map<String, Object> map = GsonFactory.createGsonFixMap().fromJson(grayscale, type);
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(map);
                        }
                        // With no channel, the full startup path runs: version flags, staff sync
                        // and domain. With a channel, only the user info is stored and the version
                        // is passed as null.
                        if (TextUtils.isEmpty(channel)) {
                            Version version = response.getVersion();
                            if (version != null) {
                                // The response code sets the two version flags, which exclude each
                                // other: code 7001 gives force true and prompt false, 7002 gives
                                // force false and prompt true, and any other code leaves both
                                // false.
                                version.setForce(response.getCode() == 7001);
                                version.setPrompt(response.getCode() == 7002);
                                DataManager.getInstance().onStartup(version, response.getUserInfo());
                            }
                            // Staff are synced here with empty params, so calling startup with an
                            // empty channel also refreshes the staff lists.
                            syncStaff(new ParamsBuilder().build());
                            if(response.getUserInfo() != null){
                                DataManager.getInstance().setDomain(response.getUserInfo().getEcsIp());
                            }
                        } else {
                            DataManager.getInstance().onStartup(null, response.getUserInfo());
                        }
                        // The sale URL and the Flutter create/edit data are set on both paths,
                        // after the branch above.
                        DataManager.getInstance().setSaleUrl(response.getSaleUrl());
                        FlutterMethodHandlerHelper.INSTANCE.getFlutterProductMethodHandler().initFlutterCreateEditData();
                    }
                });
        Zennelia.getInstance()
                .account()
                .syncCompanyInfo(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<CompanyInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CompanyInfoResponse response) {
                        DataManager.getInstance().setCompanyInfo(response.getCompanyInfo());
                    }
                });
    }

    void syncSizeGroup() {
        Zennelia.getInstance()
                .goods()
                .syncSizes(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<SizeResponse>(getView()) {
                    @Override
                    public void onResponse(SizeResponse response) {
                        DataManager.getInstance().onSizeSync(response.getSizes());
                    }
                });
    }

    /**
     * Fetches version info for the H5 bundle and lets H5Managers compare it. The callback takes no
     * view, so it is not tied to the screen.
     */
    void updateH5Zip() {
        Zennelia.getInstance()
                .fileDownLoad()
                .downLoadRProInfo(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseRequestCallback<VersionInfo>() {
                    @Override
                    public void onResponse(VersionInfo data) {
                        H5Managers.checkVersion(data);
                    }
                });
    }

    /**
     * Copies the caller's filter into a new ParamsBuilder, so the map that is sent is the
     * builder's output and not the caller's original map object. The view receives the stock
     * warning quantity as a string.
     */
    void syncGoodsCategories(Map<String, String> globalFilter) {
        globalFilter = new ParamsBuilder().append(globalFilter).build();
        Zennelia.getInstance()
                .user()
                .syncGoodsCategories(globalFilter)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<GoodsCategoriesResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsCategoriesResponse response) {
                        String quantity = response.stockWarnQuantity();
                        getView().sendQuantity(quantity);
                    }
                });
    }

    /**
     * Chooses which attribute types to sync. By default it sends nine type names; plugin 191
     * together with replenishment adds client_cat5, making ten. The list is sent as one JSON array
     * string in the type param.
     */
    void syncCategories() {
        boolean weeksOpen = DataManager.getInstance().isPluginEnable(191) && DataManager.getInstance().isOpenReplenishment();
        String types = SimpleGson.getInstance().toJson(new String[]{"category", "color", "brand", "year", "season", "client_cat1", "client_cat2", "client_cat3", "client_cat4"});
        if(weeksOpen){
            types = SimpleGson.getInstance().toJson(new String[]{"category", "color", "brand", "year", "season", "client_cat1", "client_cat2", "client_cat3", "client_cat4", "client_cat5"});
        }
        Zennelia.getInstance()
                .user()
                .syncCategories(new ParamsBuilder().put("type", types)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<CategoriesResponse>(getView()) {
                    @Override
                    public void onResponse(CategoriesResponse response) {
                        DataManager.getInstance()
                                .onCategoriesSync(response.getAttrMap(), response.getList(),response.getAttrAlias());
                    }
                });
    }

    /**
     * Public so startup and other callers can pass their own params; the response fills the four
     * staff lists in DataManager in a single call.
     */
    public void syncStaff(Map<String, String> paramsMap) {
        Zennelia.getInstance()
                .user()
                .syncStaff(paramsMap)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<StaffResponse>(getView()) {
                    @Override
                    public void onResponse(StaffResponse response) {
                        DataManager.getInstance()
                                .onStaffSync(response.getStaffs(), response.getAdmins(), response.getMicroStore(), response.getProductManager());
                    }
                });
    }

    /**
     * Sets the push alias and tags from the environment; in the foreign app type it returns before
     * touching the SDK.
     */
    @SuppressLint("StringFormatMatches")
    public void initJpush(Environment environment) {
        if (AppTypeUtils.isForeign()) {//海外禁用极光设置
            return;
        }
        environment.getId();
        environment.getStaffId();
        Logger.i("alias:" + environment.getJpushAlias() + " Tags:" + environment.getJpushTag());
        SDKHelper.INSTANCE.setAlias(environment.getJpushAlias(),environment.getJpushTag());
    }

    /**
     * On success, the token is stored before Flutter is notified and video init runs, so both can
     * read it.
     */
    public void getMaskToken() {
        Zennelia.getInstance()
            .user()
            .getMaskToken(new ParamsBuilder().build())
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<MaskTokenResponse>(getView()) {
                @Override
                public void onResponse(MaskTokenResponse response) {
                    DataManager.getInstance().setMaskToken(response.getToken());
                    FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.notifyFlutterGetMaskTokenSuccess();
                    AppInitHelper.INSTANCE.initAliVideo();
                }

                @Override
                public void onFailed(int status, @NotNull String errorMessage) {
                    super.onFailed(status, errorMessage);
                    DataManager.getInstance().clearMaskToken();
                }

                @Override
                public void onException(@NotNull String error) {
                    super.onException(error);
                    DataManager.getInstance().clearMaskToken();
                }
            });
    }

    /**
     * Stores the returned list in DataManager through setMaskDate.
     */
    public void getMaskFilter(boolean showDialog) {
        Zennelia.getInstance()
                .goods()
                .getMaskFilter(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<MaskFilterResponse>(getView()) {
                    @Override
                    public void onResponse(MaskFilterResponse response) {
                        DataManager.getInstance().setMaskDate(response.getList());
                    }
                });
    }

    /**
     * Reads the appCustomSetting object from the user-data service. The URL is the environment's
     * userDataSave base plus data/get, and keys is sent as a JSON array holding the one key name.
     */
    public void getLocalSetting() {
        ParamsBuilder builder = new ParamsBuilder();
        List<String> list = new ArrayList<>();
        list.add("appCustomSetting");
        builder.put("keys", GsonUtils.getInstance().beanToJson(list));
        builder.put("list_format", "array");
        builder.put("device_sn", AndroidUtil.getDeviceID(App.getContext()));

        String userDataSave = DataManager.getInstance().getEnvironment().getUserDataSave();
        Zennelia.getInstance().user()
            .getLocalSetting(userDataSave + "data/get", builder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<LocalSettingResponse>(getView()) {
                @Override
                public void onResponse(LocalSettingResponse response) {
                    // Nothing is changed when the response is not a success, the key is absent or
                    // its data string is empty, so earlier DataManager values stay as they were.
                    if (response.isSuccess()) {
                        LocalSettingBean localSettingBean = response.getList().get("appCustomSetting");
                        if (localSettingBean != null) {
                            if (!TextUtils.isEmpty(localSettingBean.getData())) {
                                LocalSetting localSetting = GsonUtils.getInstance().jsonToBean(localSettingBean.getData(), LocalSetting.class);
                                // Local plugin flags 30001 and 30002 take the two print-mark
                                // settings; saveLocalSetting reads the same two ids back.
                                DataManager.getInstance().setLocalPluginEnable(30001, localSetting.isShowPrintMarkPic());
                                DataManager.getInstance().setLocalPluginEnable(30002, localSetting.isShowPrintMark());
                                DataManager.getInstance().setShowPurchase(localSetting.isShowPurchase());
                                DataManager.getInstance().setNewProductPacket(localSetting.getProductPacket());
                                DataManager.getInstance().setPrinterSn(localSetting.getPrinterSn());
                                // The ratio object is stored as a JSON string, which
                                // saveLocalSetting parses back into an object before sending.
                                DataManager.getInstance().setSizeGroupSizeRatio(JSON.toJSONString(localSetting.getSizeGroupSizeRatio()));

                                DataManager.getInstance().setDefaultGoodsImageOption(localSetting.getGoodPicOption());//商品默认的图片大小压缩选项
                                // 物流单默认
                                PreferenceManager.getCompanyPreference().save("key_logistics_order_custom_number_switch",localSetting.isAllowLogisticPrintChooseNum());

                                DataManager.getInstance().setRememberSearchFilter(localSetting.isRememberSearchFilter()); // 记录搜索条件
                                DataManager.getInstance().setInventoryFilter(localSetting.getInventoryFilterBean()); // 设置盘点单的相关
                                DataManager.getInstance().setProductColorSort(localSetting.getProductColorSort());  // 设置商品详情中的色码数量是横向排序还是纵向排序
                                DataManager.getInstance().setProductSizeSort(localSetting.getProductSizeSort());  // 设置商品详情中的色码数量是横向排序还是纵向排序

                            }
                        }
                    }
                }
            });
    }

    /**
     * Fetches customers in one page: page 1 with page_num 100000, sorted by ctime with isasc set
     * to 0 and type set to 2. All of these are sent as strings except page, which goes through
     * ParamsBuilder.put.
     */
    public void tempSupplierRequest(){

        Map<String, String> params=new ParamsBuilder().put("page", 1).build();
        params.put("order", "ctime");
        params.put("isasc", "0");
        params.put("type", "2");
        params.put("page_num", "100000");
        Zennelia.getInstance()
                .customer()
                .filter(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        // The two totals are stored before the full response, and the view is told
                        // last, so it can read both.
                        DataManager.getInstance().setCustomerTotalNum(response.getPurchase_num(),response.getPremium_num());
                        DataManager.getInstance().setCustomerListResponse1(response);
                        getView().onTempSupplierSuccess();
                    }
                });
    }

    /**
     * Builds a LocalSetting from current DataManager and preference values and saves it under
     * appCustomSetting. Boolean flags become 1 or 0 here, the reverse of the conversion done on
     * load.
     */
    public void saveLocalSetting() {
        HashMap<String, Object> appCustomSettingMap = new HashMap<>();
        LocalSetting localSetting = new LocalSetting();
        localSetting.setShowPrintMarkPic(DataManager.getInstance().isLocalPluginEnable(30001) ? 1 : 0);
        localSetting.setShowPrintMark(DataManager.getInstance().isLocalPluginEnable(30002) ? 1 : 0);
        localSetting.setProductPacket(DataManager.getInstance().getNewProductPacket());
        localSetting.setShowPurchase(DataManager.getInstance().isShowPurchase() ? 1 : 0);
        localSetting.setPrinterSn(DataManager.getInstance().getPrinterSn());
        localSetting.setGoodPicOption(DataManager.getInstance().getDefaultGoodsImageOption());


        String sizeGroupSizeRatioString = DataManager.getInstance().getSizeGroupSizeRatio();
        // Turns the JSON string stored by getLocalSetting back into an object, so it is sent as
        // nested JSON and not as a quoted string. Nothing stored yet parses to null, and the
        // setting's empty default is sent.
        JSONObject jsonObject = JSONObject.parseObject(sizeGroupSizeRatioString);
        if (jsonObject != null) {
            localSetting.setSizeGroupSizeRatio(jsonObject);
        }
        // 物流单默认
        localSetting.setAllowLogisticPrintChooseNum(PreferenceManager.getCompanyPreference().get("key_logistics_order_custom_number_switch", false));

        localSetting.setInventoryFilter(DataManager.getInstance().getInventoryFilter()); // 设置盘点单的相关
        localSetting.setSearchFilterCondition(DataManager.getInstance().getRememberSearchFilter() ? 1 : 0);
        localSetting.setProductColorSort(DataManager.getInstance().getProductColorSort());
        localSetting.setProductSizeSort(DataManager.getInstance().getProductSizeSort());

        appCustomSettingMap.put("appCustomSetting", localSetting);
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("device_sn", AndroidUtil.getDeviceID(App.getContext()));
        // force is sent as 1 and data holds the whole map as JSON, e.g.
        // {"appCustomSetting":{...}}. The empty callback means success needs no local action.
        builder.put("force", "1");
        builder.put("data", GsonUtils.getInstance().beanToJson(appCustomSettingMap));
        String userDataSave = DataManager.getInstance().getEnvironment().getUserDataSave();
        Zennelia.getInstance().user()
            .saveLocalSetting(userDataSave + "data/save", builder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                @Override
                public void onResponse(Response response) {

                }
            });
    }

    /**
     * Fetches log credentials and creates one client per log store: the first store serves native
     * logs and an optional second serves Flutter logs. Any stores after the second are not used.
     */
    public void getAliLogInfo() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("project", AppTypeUtils.isForeign() ? "mc12" : "php-air");
        builder.put("user_key", DataManager.getInstance().getUserKey());

        Zennelia.getInstance()
            .user()
            .getLogParameter(builder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(new OnSimpleRequestCallback<LogParameterResponse>(getView()) {
                @Override
                public void onResponse(LogParameterResponse response) {
                    AliLogParameter logParameter = response.getLogParameter();
                    List<LogStore> logStores = logParameter.getLogStores();
                    // With a missing or empty store list, no client is created and the native log
                    // type is left unchanged.
                    if (logStores == null || logStores.size() < 1)
                        return;
                    LogStore normal = logStores.get(0);
                    // The log type is the project name joined directly to the store name; project
                    // p1 with store s1 gives p1s1. That key names the client in createClient and
                    // is saved for later native logging.
                    String logType = logParameter.getProject() + normal.getLogStore();
                    AliLogConfig normalConfig = new AliLogConfig(
                            normal.getEndpoint(),
                            logParameter.getProject(),
                            normal.getLogStore(),
                            logParameter.getAccessKeyId(),
                            logParameter.getAccessKeySecret(),
                            logParameter.getSecurityToken());
                    AliLogManager.INSTANCE.createClient(
                            App.getContext(),
                            normalConfig,
                            logType,
                            new LogSuccessListener() {
                                @Override
                                public void onSuccess() {
                                }
                            });

                    DataManager.getInstance().setAliNativeLogType(logType);


                    if (logStores.size() > 1) {
                        // Only the second store gets the Flutter client, and only that client's
                        // success listener clears the stored untranslated keys.
                        LogStore flutter = logStores.get(1);
                        String flutterLogType = logParameter.getProject() + flutter.getLogStore();
                        AliLogConfig flutterConfig = new AliLogConfig(
                                flutter.getEndpoint(),
                                logParameter.getProject(),
                                flutter.getLogStore(),
                                logParameter.getAccessKeyId(),
                                logParameter.getAccessKeySecret(),
                                logParameter.getSecurityToken());
                        AliLogManager.INSTANCE.createClient(
                                App.getContext(),
                                flutterConfig,
                                flutterLogType,
                                new LogSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        DataManager.getInstance().clearUntranslatedKey();
                                    }
                                });

                        String flutterUnTranslatedKey = DataManager.getInstance().getUntranslatedKey();
                        // Pending keys are sent right after the Flutter client is created. An
                        // empty value or an empty JSON array [] is skipped, so nothing is sent
                        // when no keys are waiting.
                        if (!TextUtils.isEmpty(flutterUnTranslatedKey) && !"[]".equals(flutterUnTranslatedKey)) {
                            AliLogManager.INSTANCE.sendLog(flutterUnTranslatedKey, flutterLogType);
                        }
                    }
                }
            });

    }

    /**
     * Callbacks the screen must implement; each one is called from a response handler above once
     * that handler's data is ready.
     */
    public interface MainView extends IView {
        void sendQuantity(String quantity);

        void getPopDataSuccess(PopResponse response);

        void onTempSupplierSuccess();
    }
}
