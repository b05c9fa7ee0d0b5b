/*
 * Runs the app's main screen: a swipeable pager with a bottom tab bar, a side drawer of filters,
 * and the start-up flow that follows a successful login. The ordered tab list in mainFunction is
 * the single source of page order: every pager index, tab index and lookup through
 * findPositionByFunction comes from it, and configTab or configReportFragment insert or remove
 * entries and then rebuild the adapter. Start-up runs as onCreate, then afterOnCreate (initData,
 * then initViews, then presenter sync), then DataManager callbacks in onDataSyncListener, which
 * may reshape the tabs and chain further loads such as popups. Page changes, drawer closes and
 * RxBus events all meet in syncToolBar, which picks filter tabs, drawer state and refreshes from
 * the current page's function type. Onboarding guides, Flutter-rendered popups and APK
 * installation are driven from here through callbacks that re-enter these same methods.
 */
package net.zennelia.admin.module.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.app.hubert.guide.util.ScreenUtils;
import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.multilanguage.manager.LanguageManager;
import com.google.android.material.tabs.TabLayout;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.L;
import com.idlefish.flutterboost.FlutterBoost;
import com.wansir.lib.logger.Logger;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.GuideHelper;
import net.zennelia.admin.event.FlowFilterChangeEvent;
import net.zennelia.admin.event.OrderFilterChangeEvent;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.DrawerHelper;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.flutter.activity.MoreFragmentFresh;
import net.zennelia.admin.module.flutter.base.FlutterCloseAction;
import net.zennelia.admin.module.flutter.base.FlutterPageKey;
import net.zennelia.admin.module.flutter.base.NativePathHelper;
import net.zennelia.admin.module.flutter.base.PageRouter;
import net.zennelia.admin.module.flutter.bean.Coordinate;
import net.zennelia.admin.module.flutter.methodHander.OnGetCoordinateListener;
import net.zennelia.admin.module.goods.GoodsFragment;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.more.RemainingTimeActivity;
import net.zennelia.admin.module.reservation.BaseReservationFragment;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.module.web.ReplenishWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CustomerServiceManager;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.lib.core.bean.Activity;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.DrawerTab;
import net.zennelia.lib.core.bean.Environment;
import net.zennelia.lib.core.bean.PopResponse;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.Version;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * Implements the pager's page listener so tab switches drive syncToolBar, and
 * MainPresenter.MainView so the presenter can push goods counts, popup data and supplier results
 * back into the tab bar and dialogs.
 */
public class MainActivity extends DrawerBaseActivity<MainPresenter> implements ViewPager.OnPageChangeListener, MainPresenter.MainView {

    /**
     * ButterKnife fills these views from the layout before they are used; none of them may be read
     * from field initializers.
     */
    @BindView(R.id.layout_intercept)
    InterceptRelativeLayout interceptRelativeLayout;
    @BindView(R.id.pages)
    ScrollableViewPager pages;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.layout_bottom_tab)
    RelativeLayout tabsContainerLayout;
    @BindView(R.id.tabs_line)
    View tabsLine;
    @BindView(R.id.layout_intercept_tab)
    InterceptRelativeLayout tabInterceptLayout;
    /**
     * Kept so the second, exiting back press can cancel the "press again" toast that is still on
     * screen.
     */
    Toast exitToast;
    /**
     * Set by notifyTabOne when the goods list type changes; syncToolBar reads it to force a goods
     * refresh and then resets it to false.
     */
    boolean notifyGoods = false;
    /**
     * Held between calls so onResume can retry the install after the user returns from the
     * unknown-sources settings screen.
     */
    private File apkFile;
    /**
     * Index of the page selected last. onPageSelected updates it only after syncToolBar has run,
     * so inside syncToolBar it still names the page being left.
     */
    private int pagePosition = 0;
    /**
     * Sign of the goods list that is shown now. The -1 start value never equals a real sign, so
     * the first notifyTabOne on the goods page always counts as a change.
     */
    private int oldGoodsList = -1;
    /**
     * Sign wanted for the goods list; 4 is the fallback used whenever no filter tab gives a sign.
     * refreshGoods treats 0 to 3 as reservation fragments and any other value as the plain goods
     * list.
     */
    private int newGoodsList = 4;
    /**
     * Time of the last back press, compared against a 2000 ms window in onBackPressed.
     */
    private long lastTapTime;
    /**
     * Bottom filter tabs for the goods page and the customer page; a bar is only shown when its
     * list holds more than one entry.
     */
    private ArrayList<DrawerTab> goodsFilterTabList = new ArrayList<>();
    private ArrayList<DrawerTab> clientFilterTabList = new ArrayList<>();
    private FragmentManager fm = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction = fm.beginTransaction();
    /**
     * Ordered tab functions. Position i in this list is also pager page i and tab i, so every add
     * or remove must be followed by setupPagesWithTabs.
     */
    private MainFunction mainFunction = new MainFunction();
    /**
     * Goods-guide progress stored as library page + 3, so the five goods pages map to 3..7.
     * Reaching 7 marks the whole guide sequence as read when the guide closes.
     */
    private int currentGuidePage;

    private MainAdapter mainAdapter;

    private ActionBarDrawerToggle toggle;
    /**
     * True while a NewbieGuide overlay is on screen; it suppresses drawer-close handling and stops
     * a second start guide.
     */
    private boolean isGuideShowing;

    /**
     * Registered with the DataManager singleton in afterOnCreate and removed in onDestroy, so
     * callbacks only reach a live activity.
     */
    private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {

        @Override
        public void onVersionUpdate(Version versionBean) {
            // A forced update shows a dialog that cannot be dismissed and offers only Update, so
            // popup data is never requested on this path. A prompt lets the user postpone, and
            // only postponing goes on to fetch popups.
            if (versionBean.isForce()) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.Option_updateNow)
                        .setCancelable(false)
                        .setMessage(versionBean.getNote())
                        .setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new UpdateTask(MainActivity.this, false).execute(versionBean);
                            }
                        })
                        .show();
            } else if (versionBean.isPrompt()) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.Option_updateNow)
                        .setMessage(versionBean.getNote())
                        .setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new UpdateTask(MainActivity.this, false).execute(versionBean);
                            }
                        }).setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.getPopData();


                    }
                }).show();
            } else {


                // With no update pending, go straight on to popup data, whose result arrives in
                // getPopDataSuccess.
                mPresenter.getPopData();


            }


            // The installed version is compared with a fixed version string; when it is newer, the
            // More tab shows its badge dot. If MORE is not in the list, findPositionByFunction
            // falls back to tab 0.
            if (ZenneliaUtil.versionCompare(DataManager.getInstance().getVersion().getCurrent(), "2.29.9") > 0) {
                int pagePosition = findPositionByFunction(Function.MORE);
                TabLayout.Tab tab = tabs.getTabAt(pagePosition);
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView().findViewById(R.id.badge);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

        @Override
        public void onActivitySync(Activity activity) {
        }

        @Override
        public void onCategoriesSync(List<Category> categories, String h5Url) {

        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onStartup(Environment environment) {
            // Start-up order: goods categories are synced first, the finance filters are
            // refreshed, and then push setup receives the environment that was just loaded.
            mPresenter.syncCategories();
            refreshData(MainHelper.getFianceBiKey());

            mPresenter.initJpush(environment);

            // Only the "first.launch" entry intent restores the locally saved settings. That
            // intent is read from getIntent(), which onNewIntent never replaces.
            if ("first.launch".equals(getIntent().getAction())) {
                mPresenter.getLocalSetting();

            }
            // The environment is known only from here on, so the customer and report tabs are
            // settled now, and this may rebuild the pager.
            configTab();


            // Posted sticky so that subscribers registering after start-up still receive the
            // success event.
            RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STARTUP_SUCCESS));
            showAdvertisementsDialog();

            // Unread chat count from the connection is forwarded only for non-foreign builds and
            // only when it is above zero.
            if (!AppTypeUtils.isForeign()) {
                if (SDKHelper.INSTANCE.currentConnectUnReadMsgCount() > 0) {
                    invokeMoreSendChatUnreadCount(SDKHelper.INSTANCE.currentConnectUnReadMsgCount());
                }
            }


        }

        @Override
        public void onPluginSync(int async) {
            // Checked on each plugin sync, so enabling the plugin later still loads the size
            // groups.
            if (DataManager.getInstance().isPluginEnable(158)) {
                mPresenter.syncSizeGroup(); //插件开启才加载
            }
            RxBus.getDefault().post(new BaseEvent<>(212));
            AppInitHelper.INSTANCE.initAliVideo();

            // An async value of 1 refreshes only the bill-list filters. Any other value refreshes
            // the finance filters, updates the goods spinner and rebuilds the goods filter tabs.
            if (async == 1) {
                refreshData(SceneProtocol.BILL_LIST.getBiKey());
            } else {
                refreshData(MainHelper.getFianceBiKey());
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_GOODS_FRAGMENT_SPINNER_UPDATE));
                nofityGoodsFilterTabsDataChange();
            }

            // instanceof is false for null, so inside this branch the fragment is never null.
            if (mainAdapter.getCurrentGoodsFragment() instanceof BaseReservationFragment) {
                BaseReservationFragment fragment = (BaseReservationFragment) mainAdapter.getCurrentGoodsFragment();
                if (fragment != null) {
                    fragment.onPluginSync();
                }
            }

            // pluginCheckHelper is created in afterOnCreate, so a plugin sync that arrives before
            // that point skips the refresh.
            if (pluginCheckHelper != null) {
                pluginCheckHelper.refresh();
            }
            // The client tab list depends on plugin 134 (supplier tab), so it is rebuilt whenever
            // plugins change.
            setupClientFilterTabs();
        }


        @Override
        public void onStaffSync(List<Staff> staffList, List<Staff> salespersonList, List<Staff> generalList, List<Staff> giverList) {
            // After the base listener handles the staff lists, the staff filter key is refreshed
            // so drawer filters pick up the new staff.
            super.onStaffSync(staffList, salespersonList, generalList, giverList);
            refreshData(MainHelper.getStaffBiKey());
        }
    };
    public PluginCheckHelper pluginCheckHelper;
    private boolean toInstallSetting;


    /**
     * Wrapped in runOnUiThread because callers include data and SDK callbacks that may not run on
     * the main thread; it toggles the badge view on the More tab's custom view.
     */
    private void setMoreBadge(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int pagePosition = findPositionByFunction(Function.MORE);
                TabLayout.Tab tab = tabs.getTabAt(pagePosition);
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView().findViewById(R.id.badge);
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                }
            }
        });
    }

    /**
     * The count goes to the Flutter More page on the UI thread, and the native badge is switched
     * on at the same time.
     */
    private void invokeMoreSendChatUnreadCount(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().invokeSendChatUnreadCount(count);
            }
        });
        setMoreBadge(View.VISIBLE);
    }

    /**
     * Rules for optional tabs: customer is inserted at index 1 when allowed, report at index 2
     * after it, or at index 1 when the customer tab is barred. Example: [GOODS, FINANCE, MORE]
     * with client access and the report flag on becomes [GOODS, CUSTOMER, FINANCE, MORE] and then
     * [GOODS, CUSTOMER, REPORT, FINANCE, MORE].
     */
    private void configTab() {
        // The customer tab is shown unless a goods manager has no access to client data
        if (DataManager.getInstance().getEnvironment().isGoodsManager() && DataManager.getInstance().getEnvironment().clientConDataEnable() || !DataManager.getInstance().getEnvironment().isGoodsManager()) {
            if (!mainFunction.isContainFunction(Function.CUSTOMER)) {
                mainFunction.addFuctionBean(1, new MainFunctionBean(Function.CUSTOMER, R.layout.view_main_tab_customer));

                // When configReportFragment did not rebuild the pager, rebuild it here so the
                // newly inserted customer tab actually appears.
                if (!configReportFragment(2)) {
                    setupPagesWithTabs();

                }
            } else {
                configReportFragment(2);
            }
        } else {

            // Goods managers without client-data access never get a customer tab, so the report
            // tab sits right after goods.
            configReportFragment(1);

        }
    }

    /**
     * Returns true exactly when it changed the list and rebuilt the pager. Adding an existing
     * report tab or removing an absent one is a no-op that returns false, which lets configTab
     * know whether it must rebuild.
     */
    private boolean configReportFragment(int position) {
        boolean isContinue = DataManager.getInstance().getEnvironment().show_report_entrance;
        if (isContinue) {
            if (!mainFunction.isContainFunction(Function.REPORT)) {
                mainFunction.addFuctionBean(position, new MainFunctionBean(Function.REPORT, R.layout.view_main_tab_report));
                setupPagesWithTabs();
                return true;
            }
        } else {
            if (mainFunction.isContainFunction(Function.REPORT)) {
                mainFunction.removeFunction(Function.REPORT);
                setupPagesWithTabs();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the More page re-checks the Flutter engine, because it may have lost its
        // content while the app was in the background.
        checkWhiteScreen(pages.getCurrentItem());
        currentFontScale = getLastFontScale();
        checkCurrentItemRefresh(pages.getCurrentItem());

        // The flag is cleared before checking, so the install is retried at most once after each
        // trip to the settings screen, and only if permission was granted there.
        if (toInstallSetting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toInstallSetting = false;
            if (mContext.getPackageManager().canRequestPackageInstalls()) {
                installApp();
            }
        }
    }

    /**
     * Goods and customer pages handle their own refresh. Every other page, including report and
     * More, makes the flow list reload through FlowFilterChangeEvent.
     */
    private void checkCurrentItemRefresh(int position) {
        if (position == findPositionByFunction(Function.GOODS) || position == findPositionByFunction(Function.CUSTOMER)) {

        } else {
            RxBus.getDefault().post(new FlowFilterChangeEvent());
        }
    }


    /**
     * Asks the Flutter More page where the named setting item sits on screen. "None" skips that
     * guide step as cancelled, "not ready" asks again immediately, and "success" draws the guide
     * over the returned rectangle.
     */
    private void getSettingCoordinate(final String method) {
        FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().getSettingCoordinate(method, new OnGetCoordinateListener() {
            @Override
            public void getCoordinateNone() {
                //隐藏透明蒙层
                interceptRelativeLayout.setVisibility(View.GONE);
                //展示下一个引导
                showNextGuide(method, true);
            }

            @Override
            public void getCoordinateNotReady() {
                //获取坐标失败，进行轮询
                getSettingCoordinate(method);
            }

            @Override
            public void getCoordinateSuccess(@NotNull Coordinate coordinate) {
                //隐藏透明蒙层
                interceptRelativeLayout.setVisibility(View.GONE);
                //展示flutter引导页
                showSettingGuide(method, coordinate);
            }
        });
    }

    /**
     * Chains the setting guides as exclusive_salesperson, then customer_service, then settings,
     * then the goods guide. A true canceled means the item had no coordinate, so its page index is
     * not marked read.
     */
    private void showNextGuide(String method, boolean canceled) {
        switch (method) {
            case "exclusive_salesperson":
                // Trace on first run: the user dismisses the salesperson guide, so page 0 is read;
                // page 1 is unread, so the overlay blocks touches and the customer_service
                // coordinate is fetched next.
                if (!canceled) GuideHelper.readGuidePage(0);
                if (GuideHelper.hasGuidePageRead(1)) {
                    if (GuideHelper.hasGuidePageRead(0) && GuideHelper.hasReadAllAfterSettingGuidePage()) {
                        GuideHelper.readAllGuidePage();
                        showAdvertisementsDialog();
                    }
                } else {
                    // The transparent intercept layer stays up while coordinates are polled, so
                    // taps cannot move the UI under the guide.
                    interceptRelativeLayout.setVisibility(View.VISIBLE);
                    getSettingCoordinate("customer_service");
                }
                break;
            case "customer_service":
                if (!canceled) GuideHelper.readGuidePage(1);

                // When the later guides were already read, popups follow instead. All guides are
                // marked done only once pages 0 and 1 are both read.
                if (GuideHelper.hasReadAllAfterSettingGuidePage()) {
                    showAdvertisementsDialog();
                    if (GuideHelper.hasGuidePageRead(0) && GuideHelper.hasGuidePageRead(1)) {
                        GuideHelper.readAllGuidePage();
                    }
                } else {
                    getSettingCoordinate("settings");
                }
                break;
            case "settings":
                // The settings step marks page 2 read and hands over to the native goods guide.
                if (!GuideHelper.hasReadAllAfterSettingGuidePage()) {
                    GuideHelper.readGuidePage(2);
                    showGoodsGuide();
                }
                break;
        }

    }

    /**
     * Builds a one-page NewbieGuide that highlights a circle over the Flutter rectangle, with
     * layout and gravity chosen by GuideHelper for the method. alwaysShow(true) shows it even if
     * the library recorded the label before; removing it advances the chain with canceled set to
     * false.
     */
    private void showSettingGuide(final String method, @NotNull final Coordinate coordinate) {
        NewbieGuide.with(this)
                .setLabel(method)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                        // Set here and cleared in onRemoved so drawerClosed and showStartGuide
                        // stay inactive while the overlay is up.
                        isGuideShowing = true;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        isGuideShowing = false;
                        showNextGuide(method, false);
                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {

            @Override
            public void onPageChanged(int page) {
                L.i("guide onPageChanged  " + page);
            }
        }).addGuidePage(GuidePage.newInstance().addHighLightWithOptions(coordinate.getRectF(),
                HighLight.Shape.CIRCLE , new HighlightOptions.Builder()
                        .setRelativeGuide(
                                new RelativeGuide(GuideHelper.getGuidePageLayout(method), GuideHelper.getGuidePageGravity(method), 100) {
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View relativeGuide) {
                                        // The relative guide's margins are computed by GuideHelper
                                        // from the highlighted rectangle, so the tip stays next to
                                        // the item.
                                        GuideHelper.offsetMargin(method, marginInfo, coordinate.getRectF());
                                    }
                                }

                        ).build())
                .setLayoutRes(GuideHelper.getGuideNextLayout(method), R.id.img_next)
                .setEverywhereCancelable(false)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {

                        // Keeps the More tab selected under the guide; the highlighted item lives
                        // on that page.
                        checkTabPosition(Function.MORE);
                    }
                })).show();
    }

    private void notifyTabAdapter() {
        notifyMainAdapter();
    }

    /**
     * Refreshes the adapter, which makes TabLayout (linked through setupWithViewPager) rebuild its
     * tabs and drop custom views. The views are re-applied, the tab captured before the refresh is
     * selected again, and the widths are reset.
     */
    private void notifyMainAdapter() {

        mainAdapter.notifyDataSetChanged();
        TabLayout.Tab tab = tabs.getTabAt(pages.getCurrentItem());
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            tabs.getTabAt(i).setCustomView(mainFunction.getMainFunctionBeanList().get(i).getTabLayoutId());
        }
        if (tab != null) {
            tab.select();
        }
        resetTabsParams();
    }


    /**
     * Linear search over the tab list; returns 0 when the function is absent. Example: in [GOODS,
     * CUSTOMER, FINANCE, MORE], MORE gives 3 and REPORT gives 0.
     */
    private int findPositionByFunction(Function function) {
        int position = 0;
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            if (mainFunction.getFunctionList().get(i).equals(function)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        SystemUtils.locationPermission(mContext);
        refreshData(DrawerHelper.getMainKeys(), new OnGetFilterListener() {
            @Override
            public void onSuccess() {
                syncToolBar(true, false);
            }
        });
        afterOnCreate(savedInstanceState);


        // Tells the Flutter side that a session is active; onDestroy sends false.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().notifyFlutterLoginStatus(true);

        // The "first.launch" entry returns before showValidate, so that check only runs on
        // ordinary launches.
        if (getIntent() != null && "first.launch".equals(getIntent().getAction())) {
            return;
        }


        AppInitHelper.INSTANCE.showValidate(this);


    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        if (!AppTypeUtils.isForeign()) {
            SDKHelper.INSTANCE.resumePush(getApplicationContext());
        }

        initData();


        initViews();


        if (savedInstanceState == null) {
            mPresenter.startup(null);
            mPresenter.syncGoodsCategories(new HashMap<String, String>());
            mPresenter.updateH5Zip();
        }
        // Created before the listeners are registered, so plugin callbacks from here on find a
        // helper to refresh.
        pluginCheckHelper = new PluginCheckHelper();
        DataManager.getInstance().addListener(onDataSyncListener);
        DataManager.getInstance().addListener(onConfigChangeListener);
        // Runs after the data listeners are registered: storage permission, an expiry broadcast,
        // the start guide and the Bluetooth printer info request.
        checkPermission();
        checkForExpire();

        showStartGuide();
        mPresenter.getBluetoothInfo();




    }

    /**
     * Appends the default tabs [GOODS, CUSTOMER, FINANCE, MORE]. CUSTOMER is left out when the
     * company preference marks the role as goods manager; configTab may insert it again later.
     */
    private void initData() {
        ArrayList<MainFunctionBean> list = new ArrayList<>();
        list.add(new MainFunctionBean(Function.GOODS, R.layout.view_main_tab_goods));
        if (!PreferenceManager.getCompanyPreference().get("is_role_goods_Manage", false)) {
            list.add(new MainFunctionBean(Function.CUSTOMER, R.layout.view_main_tab_customer));
        }
        list.add(new MainFunctionBean(Function.FINANCE, R.layout.view_main_tab_order));
        list.add(new MainFunctionBean(Function.MORE, R.layout.view_main_tab_more));
        mainFunction.getMainFunctionBeanList().addAll(list);


    }

    private void initLanguage() {

        // ConstantKeyManager.init runs inside the Observable, under RxUtils.applySchedulers and a
        // 500 ms throttleLast. The subscriber ignores the value; the subscription is kept through
        // addDisposable.
        addDisposable(Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                ConstantKeyManager.INSTANCE.init(MainActivity.this);
                emitter.onNext(1L);
            }
        }).throttleLast(500, TimeUnit.MILLISECONDS).compose(RxUtils.applySchedulers()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

            }
        }));


    }


    private void tempSupplierRequest() {
        mPresenter.tempSupplierRequest();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the Flutter More fragment first, whatever the request code or
        // result code.
        mainAdapter.getFlutterMoreFragment().onActivityResult(requestCode, resultCode, data);
        // Flutter pages return a HashMap under "_flutter_result_"; an "err" of "0" means success,
        // and "key"/"event" identify the page and the closing action.
        if (resultCode == RESULT_OK) {
            Map resultMap = null;
            if (null != data && null != data.getExtras()) {
                resultMap = (HashMap) data.getExtras().getSerializable("_flutter_result_");
            }
            switch (requestCode) {
                case Request.PRODUCT_OPERATION:
                    if (resultMap != null) {
                        if ("0".equals(resultMap.get("err"))) {
                            if (FlutterPageKey.CREATE_PRODUCT.getKey().equals(resultMap.get("key"))) {
                                if (FlutterCloseAction.PRODUCT_CREATE.getAction().equals(resultMap.get("event"))) {
                                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_PRODUCT_SUCCESS));
                                }
                            }
                        }
                    }

                    break;
                case Request.MULTI_EDIT_GOODS:
                    if (resultMap != null) {
                        if ("0".equals(resultMap.get("err"))) {
                            if (FlutterCloseAction.PRODUCT_UNIT_MODIFY.getAction().equals(resultMap.get("event"))) {
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_GOODS_BATCH_EDIT_SUCCESS));
                                toast(getString(R.string.Option_Successed));
                            }
                        }
                    }


                    break;
                case Request.MULTI_EDIT_CUSTOMER:
                    if (resultMap != null) {
                        if ("0".equals(resultMap.get("err"))) {
                            if (FlutterCloseAction.PRODUCT_UNIT_MODIFY.getAction().equals(resultMap.get("event"))) {
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_BATCH_EDIT_SUCCESS));
                                toast(getString(R.string.Option_Successed));
                            }
                        }
                    }
                    break;
                // Posts the created-client event only when the closing page is CLIENT_AIR_ADD and
                // the action is PRODUCT_CREATE.
                case 103:
                    if (resultMap != null) {
                        if ("0".equals(resultMap.get("err"))) {
                            if (FlutterPageKey.CLIENT_AIR_ADD.getKey().equals(resultMap.get("key"))) {
                                if (FlutterCloseAction.PRODUCT_CREATE.getAction().equals(resultMap.get("event"))) {
                                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_CLIENT_SUCCESS));
                                }
                            }
                        }
                    }
                    break;
                case Request.FLUTTER_SEARCH_FILTER:
                    if (resultMap != null) {
                        Map paramsMap = (Map) resultMap.get("params");
                        if (paramsMap != null && paramsMap.size() > 0) {
                            // is_checked must arrive as an Integer, or the cast throws; 1 turns on
                            // remembering of search filters and any other value turns it off.
                            int is_checked = (int) paramsMap.get("is_checked");
                            DataManager.getInstance().setRememberSearchFilter(1 == is_checked);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);

        if (code == Event.EVENT_STOCK_WARNING_PUSH) {
            onStockWarn();
        }

        if (code == Event.EVENT_NOTIFICATION_CHAT) {
            initUdeskService("");
            setMoreBadge(View.GONE);
        }

        if (code == Event.EVENT_CHAT_UNREAD) {
            invokeMoreSendChatUnreadCount((int) event.getData());
        }

        if (code == Event.EVENT_NOTIFICATION_REPLENISHMENT_ORDER) {
            try {
                // A failed cast of the payload or a failed activity start is swallowed, so a
                // malformed notification is ignored.
                @SuppressWarnings("unchecked") Tuple2<String, String> pairs = (Tuple2<String, String>) event.getData();
                startActivity(NWebActivity.viewOrder(this, pairs._1, pairs._2));
            } catch (Exception e) {
                //ignore
            }
        } else if (code == Event.EVENT_NOTIFICATION_UP_DOWN_STREAM) {
            String url = (String) event.getData();
            startActivity(NWebActivity.viewUrl(this, getString(R.string.new_mask), url));
            DataManager.getInstance().setUpDownStreamNum();
        } else if (code == Event.EVENT_STARTUP) {
            mPresenter.startup("Advanced");
        } else if (code == Event.EVENT_SUPPLIER_UPDATE) {
            mPresenter.tempSupplierRequest();
        }
        switch (code) {
            case Event.EVENT_GET_AUTH_APPLY_NUM_SUCCESS:
                handleCustomerNotice((Integer) event.getData());
                break;
            case Event.EVENT_NOTIFICATION_CHAT_WITH_MESSAGE:
                initUdeskService((String) event.getData());
                break;
            // Local settings are saved before finishing, so they can be restored on the next
            // "first.launch".
            case Event.EVENT_LOGOUT:
                mPresenter.saveLocalSetting();
                finish();
                break;
            case 142:
                // The payload must be a Long id; it is passed on to the replenishment page.
                long mRouteTabByGoodsId = (long) event.getData();
                FlutterJumpHelper.jumpReplenishPal(mContext, mRouteTabByGoodsId);
                break;

            case 143:
                startActivity(new Intent(this, RemainingTimeActivity.class));
                break;
            case Event.EVENT_NOTIFICATION_REPORT:
                FlutterJumpHelper.jumpMallReport(this);
                break;
            case 145:
                FlutterJumpHelper.jumpBrowserRelative(mContext, "/bhb-renew.html", null);

                break;
            case 146:
                NativePathHelper.Companion.toNative(mContext, ReplenishWebActivity.class, "access_analysis");
                break;
            case 147:
                // A getBuhuobaoVersion() of 0 opens the native ReplenishWebActivity; any other
                // value opens the relative renew page.
                if (DataManager.getInstance().getEnvironment().getBuhuobaoVersion() == 0) {
                    NativePathHelper.Companion.toNative(mContext, ReplenishWebActivity.class, null);

                } else {
                    FlutterJumpHelper.jumpBrowserRelative(mContext, "/bhb-renew.html", null);
                }
                break;
            case Event.EVENT_OPEN_MAIN_REPORT:
                // The environment flag is changed first, because configTab reads
                // show_report_entrance to decide whether to add or remove the report tab.
                DataManager.getInstance().getEnvironment().show_report_entrance = true;
                configTab();
                break;
            case Event.EVENT_CLOSE_MAIN_REPORT:
                DataManager.getInstance().getEnvironment().show_report_entrance = false;
                configTab();

                break;

        }
    }

    @Override
    protected void onReceiveStickyEvent(int code, BaseEventSticky event) {
        super.onReceiveStickyEvent(code, event);

        // Sticky events are replayed to new subscribers, so a warning posted before this screen
        // existed is still handled once.
        if (code == Event.EVENT_STOCK_WARNING_PUSH) {
            // The kept event (a stock-warning push that opened this screen) arrives while
            // DrawerBaseActivity.onCreate subscribes, before initViews makes mainAdapter: it is
            // taken on the main thread once the current message (the screen's start) is done.
            RxUtils.mainThread().scheduleDirect(this::onStockWarn);
        }
    }

    private void initUdeskService(String id) {
        CustomerServiceManager.initKefuSystem(id);
    }

    /**
     * Does nothing unless plugin 136 is enabled and the goods page currently holds a
     * GoodsFragment. It then switches to goods, selects the stock-warning filter, and reapplies
     * parameters once the in-stock filter data arrives.
     */
    private void onStockWarn() {
        if (!DataManager.getInstance().isPluginEnable(136)) {
            return;
        }

        if (mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            pages.setCurrentItem(findPositionByFunction(Function.GOODS));
            GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();
            if (fragment == null) {
                return;
            }
            MainHelper.selectedStockWarn();
            refreshData(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), new OnGetFilterListener() {
                @Override
                public void onSuccess() {
                    refreshLastParams();
                    refreshGoodsFragment();
                }
            });
        }
    }

    /**
     * From API 23 on, storage access is a runtime permission; the request uses code 0, and this
     * class has no result handler for it.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    private void checkForExpire() {
        // The broadcast is limited to receivers that hold the named permission.
        sendBroadcast(new Intent("expire.check"), "net.zennelia.permission.RECEIVE");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button opens or closes the drawer. Returning true for every item means no menu
        // selection reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            drawerStateChange();
        }

        return true;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        toggle.syncState();
    }

    /**
     * The drawer toggle and both filter-tab lists are set up before the pager, so the first page
     * change finds them ready.
     */
    private void initViews() {
        //设置抽屉
        setupDrawerWithToolBar();
        setupGoodsFilterTabs();
        setupClientFilterTabs();
        setupPagesWithTabs();
    }

    /**
     * CLIENT_LIST is always the first client tab, and a supplier tab is added only with plugin
     * 134. Two entries make syncToolBar show the bottom bar on the customer page.
     */
    private void setupClientFilterTabs() {
        clientFilterTabList.clear();
        String strCustomerClient = LanguageManager.getString("dsfsd");
        String strCustomerPending = LanguageManager.getString("ghjzz");
        String strCustomerBlocked = LanguageManager.getString("rtyey");
        clientFilterTabList.add(new DrawerTab(SceneProtocol.CLIENT_LIST.getBiKey(), getString(R.string.Client)));

        if (DataManager.getInstance().isPluginEnable(134)) {
            clientFilterTabList.add(new DrawerTab(SceneProtocol.SUPPLIER_LIST.getBiKey(), getString(R.string.Client_supplierClient)));
        }
    }

    /**
     * Starts with only the in-stock tab; nofityGoodsFilterTabsDataChange later passes the list to
     * MainHelper.initDrawerTabSize.
     */
    private void setupGoodsFilterTabs() {
        goodsFilterTabList.clear();

        goodsFilterTabList.add(new DrawerTab(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), getString(R.string.Product_stock)));
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.include_main_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Drawer filter changes take effect on close. On the goods page the local key picks a new list
     * sign and fragment; notifyTabOne then compares signs, and syncToolBar refreshes.
     */
    @Override
    public void drawerClosed() {
        if (isGuideShowing) {
            return;
        }
        if (pages.getCurrentItem() == findPositionByFunction(Function.GOODS)) {
            newGoodsList = MainHelper.getMainTabSign(getLocalBiKey());
            mainAdapter.setCurrentGoodsFramgent(newGoodsList);
        }
        notifyTabOne();
        syncToolBar(false, notifyGoods);
    }

    private void nofityGoodsFilterTabsDataChange() {
        MainHelper.initDrawerTabSize(this, goodsFilterTabList);
        // The stored goods tab key becomes an index into the filter list. If that index is past
        // the end, the sign falls back to 4. Example: a one-entry list with index 2 gives
        // newGoodsList = 4.
        int tabPosition = MainHelper.getMainTabPosition(goodsFilterTabList, DataManager.getInstance().getGoodsTab());
        if (pages != null) {
            // The bar is shown only while the goods page is selected and there is more than one
            // goods tab; pages can still be null before ButterKnife binds.
            showBottomTab(pages.getCurrentItem() == findPositionByFunction(Function.GOODS) && goodsFilterTabList.size() > 1);
        }
        setBottomTab(goodsFilterTabList, tabPosition, 0);
        if (goodsFilterTabList.size() > tabPosition) {
            newGoodsList = MainHelper.getMainTabSign(goodsFilterTabList.get(tabPosition).getBiKey());
        } else {
            newGoodsList = 4;
        }

    }


    /**
     * Acts only on the goods page and only when the sign changed. It records the new sign, stores
     * its key as the goods tab, flags notifyGoods for syncToolBar and refreshes the adapter.
     */
    private void notifyTabOne() {
        if (pages.getCurrentItem() == findPositionByFunction(Function.GOODS)) {
            if (oldGoodsList != newGoodsList) {
                notifyGoods = true;
                oldGoodsList = newGoodsList;
                DataManager.getInstance().setGoodsTab(MainHelper.getMainTabBiKey(oldGoodsList));
                notifyTabAdapter();
            }
        }
    }

    public void showDrawerMenu() {
        drawerStateChange();
    }

    /**
     * The finance page's inner pager picks the scene: item 0 is DOCUMENT_LIST, any other item
     * BILL_LIST. The key is saved under slot 3 and the adapter is switched; when filter parameters
     * are active, the matching list reload is posted. The chosen key is returned.
     */
    public String syncFinanceMenu() {
        String biKey;
        if (mainAdapter.getFinanceFragment().getCurrentItem() == 0) {
            biKey = SceneProtocol.DOCUMENT_LIST.getBiKey();

            saveCurrentKey(3, biKey);
            setAdapter(biKey);


            if (isParamsFilter(biKey)) {
                RxBus.getDefault().post(new OrderFilterChangeEvent());
            }
        } else {
            biKey = SceneProtocol.BILL_LIST.getBiKey();
            saveCurrentKey(3, biKey);
            setAdapter(biKey);


            if (isParamsFilter(biKey)) {
                RxBus.getDefault().post(new FlowFilterChangeEvent());
            }
        }

        return biKey;
    }

    private void switchToCustomer() {
        int customerPosition = findPositionByFunction(Function.CUSTOMER);
        String lastBiKey = getCurrentKey(customerPosition);//记录上次的筛选选项
        String biKey = SceneProtocol.CLIENT_LIST.getBiKey();
        setBottomTab(clientFilterTabList, biKey, customerPosition);
        // The customer list reloads when filter parameters are active or when the stored key
        // differs from CLIENT_LIST. A null previous key alone does not trigger it.
        if (isParamsFilter() || (lastBiKey != null && !biKey.equals(lastBiKey))) {
            Logger.i("客户筛选条件变化");
            refreshCustomer();
        }
        if (mainAdapter != null && mainAdapter.getCustomerFragment() != null) {
            mainAdapter.getCustomerFragment().syncToolbar1(getShowTitle(), getSubTitle(), false);
        }
    }

    private void switchToGoodsStock() {
        int goodsPosition = findPositionByFunction(Function.GOODS);
        // Skips the switch when the goods page already shows the in-stock scene, so an existing
        // list is not rebuilt.
        if (!SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey().equals(getCurrentBiKey(goodsPosition))) {
            setBottomTab(goodsFilterTabList, SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), goodsPosition);
            newGoodsList = MainHelper.getMainTabSign(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
            mainAdapter.setCurrentGoodsFramgent(newGoodsList);
            notifyTabOne();
            syncToolBar(false, notifyGoods);
        }
    }


    /**
     * Central sync after a page change, a drawer close or a filter load. It works from the
     * function type of the current page, not its index, so inserting tabs does not move the cases.
     */
    private void syncToolBar(boolean isAutoSync, boolean notifyGoods) {
        int position = pages.getCurrentItem();
        // Slot 1 holds the customer key saved before this call; case 1 compares against it to
        // detect a changed client scene.
        String lastBiKey = getCurrentKey(1);//记录上次的筛选选项
        int showPosition = mainFunction.getFunctionType(pages.getCurrentItem());
        // The key of the page being left (pagePosition) is saved only when that index is below the
        // pager's child count minus one and MainHelper accepts the local key for that page.
        if (pagePosition < pages.getChildCount() - 1 && MainHelper.checkCustomerBiKey(pagePosition, getLocalBiKey())) {
            saveCurrentKey(pagePosition);
        }
        // Example: with plugin 134 on, the client list has two tabs, so the bottom bar is shown on
        // the customer page; on goods with one tab it is hidden.
        showBottomTab((showPosition == 0 && goodsFilterTabList.size() > 1) || (showPosition == 1 && clientFilterTabList.size() > 1));
        // Each function type decides whether the drawer may open on its page.
        setDrawerEnable(mainFunction.isDrawerEnable(showPosition));
        switch (showPosition) {
            case 0:
                setBottomTab(goodsFilterTabList, getCurrentBiKey(showPosition), showPosition);
                // Goods reload when notifyTabOne flagged a type change or filter parameters are
                // active.
                if (notifyGoods || isParamsFilter()) {
                    refreshGoods();
                }
                break;
            case 1:
                String coustmeBikey = getCurrentBiKey(showPosition);
                setBottomTab(clientFilterTabList, coustmeBikey, showPosition);
                if (isParamsFilter() || (lastBiKey != null && !coustmeBikey.equals(lastBiKey))) {
                    Logger.i("客户筛选条件变化");
                    refreshCustomer();
                }
                if (mainAdapter != null && mainAdapter.getCustomerFragment() != null) {
                    mainAdapter.getCustomerFragment().syncToolbar1(getShowTitle(), getSubTitle(), false);
                }
                break;
            case 3:
                String  bikey;
                // The same inner-page rule as syncFinanceMenu, but here the key is only applied to
                // the adapter, not saved.
                if (mainAdapter.getFinanceFragment().getCurrentItem() == 0) {
                    bikey = SceneProtocol.DOCUMENT_LIST.getBiKey();

                } else {
                    bikey = SceneProtocol.BILL_LIST.getBiKey();

                }
                setAdapter(bikey);

                if (isParamsFilter()) {
                    refreshOrder(true);
                }
                break;
            default:
                break;
        }
        // The auto path, used after the main keys load in onCreate, reloads all three lists
        // whatever the current page.
        if (isAutoSync) {
            refreshGoods();
            refreshCustomer();
            refreshOrder(false);
        }
        // Consumed here, so a later sync does not reload goods again.
        this.notifyGoods = false;
    }

    /**
     * With filter parameters active, only the list on the visible finance sub-page is reloaded;
     * otherwise both order and flow lists are told to reload.
     */
    private void refreshOrder(boolean isParamsFilter) {
        if (isParamsFilter) {
            if (mainAdapter.getFinanceFragment().getCurrentItem() == 0) {
                RxBus.getDefault().post(new OrderFilterChangeEvent());
            } else {
                RxBus.getDefault().post(new FlowFilterChangeEvent());
            }
        } else {
            RxBus.getDefault().post(new OrderFilterChangeEvent());
            RxBus.getDefault().post(new FlowFilterChangeEvent());
        }

    }

    private void refreshCustomer() {
        mainAdapter.getCustomerFragment().lazyLoad();
    }

    /**
     * Signs 0 to 3 are served by reservation fragments, which reload on their own drawer-closed
     * hook. Any other sign, including the starting -1 and the fallback 4, reloads the goods list.
     */
    private void refreshGoods() {
        switch (oldGoodsList) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (mainAdapter.getCurrentGoodsFragment() instanceof BaseReservationFragment) {
                    BaseReservationFragment fragment = (BaseReservationFragment) mainAdapter.getCurrentGoodsFragment();
                    if (fragment != null) {
                        fragment.onDrawerClosed();
                    }
                }
                break;
            default:
                refreshGoodsFragment();
                break;
        }
    }

    /**
     * The goods fragment receives the parameter string built for the current sign's key and the
     * SKU dimension flag, and then its toolbar title is synced.
     */
    public void refreshGoodsFragment() {
        if (mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            ((GoodsFragment) mainAdapter.getCurrentGoodsFragment())
            .onFilterChange(DrawerDataHandle.appendParamsStr(MainHelper.getMainTabBiKey(oldGoodsList)),MainHelper.isSkuDimensions());
        }
        if (mainAdapter != null && mainAdapter.getCurrentGoodsFragment() != null && mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            ((GoodsFragment) mainAdapter.getCurrentGoodsFragment()).syncToolbar1(getShowTitle(), getSubTitle(), MainHelper.isSkuDimensions());
        }
    }

    public void synGoodsFragmentToolBar() {
        if (mainAdapter != null && mainAdapter.getCurrentGoodsFragment() != null && mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            ((GoodsFragment) mainAdapter.getCurrentGoodsFragment()).onlySyncToolbar(getShowTitle(), getSubTitle(), MainHelper.isSkuDimensions());
        }
    }

    /**
     * Reading the key also switches the adapter to it, so calling this has a side effect on the
     * drawer.
     */
    private String getCurrentBiKey(int position) {
        String currentBiKey = MainHelper.checkBiKeyEmpty(position, getCurrentKey(position));
        setAdapter(currentBiKey);
        return currentBiKey;
    }

    /**
     * Slot 1 holds the customer scene; an empty key is replaced by MainHelper's default before
     * comparing with SUPPLIER_LIST.
     */
    public boolean isSupplier() {
        return MainHelper.checkBiKeyEmpty(1, getCurrentKey(1)).equals(SceneProtocol.SUPPLIER_LIST.getBiKey());
    }

    private void setupDrawerWithToolBar() {
        // The same string resource serves as both the open and the close accessibility
        // description.
        toggle = new ActionBarDrawerToggle(this, getDrawer(), R.string.app_name, R.string.app_name);
        getDrawer().addDrawerListener(toggle);
    }

    /**
     * Builds a fresh adapter from the current tab list every time, so fragments follow any
     * inserted or removed function.
     */
    private void setupPagesWithTabs() {
        mainAdapter = new MainAdapter(getSupportFragmentManager(), mainFunction.getFunctionList());
        pages.setAdapter(mainAdapter);

        // The page limit equals the tab count, so every page stays alive and tab switches do not
        // recreate fragments.
        pages.setOffscreenPageLimit(mainFunction.getFunctionList().size());

        tabs.setupWithViewPager(pages);
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            tabs.getTabAt(i).setCustomView(mainFunction.getMainFunctionBeanList().get(i).getTabLayoutId());
        }

        // Removing before adding keeps this listener registered once, even though the method runs
        // again on each rebuild.
        pages.removeOnPageChangeListener(this);
        pages.addOnPageChangeListener(this);
        // Selecting More is posted, not done directly, so it runs after the new adapter's tabs are
        // attached.
        if ("first.launch".equals(getIntent().getAction())) {
            pages.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pages.setCurrentItem(findPositionByFunction(Function.MORE), false);
                }
            }, 0);
        }
    }

    public void setPagesNoScroll(boolean isNoScroll) {
        pages.setNoScroll(isNoScroll);
    }

    /**
     * Widths are applied now and once more after the next layout pass. The global-layout listener
     * removes itself first, so it fires only once.
     */
    private void resetTabsParams() {

        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            setTabWidth(i);
        }
        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabs.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    tabs.getViewTreeObserver().removeGlobalOnLayoutListener(
                            this);
                }
                for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
                    setTabWidth(i);
                }
            }
        });
    }

    private void resetContainReportTabsParams() {
        setTabWidth(0);
        setTabWidth(1);
        setTabWidth(2);
        setTabWidth(3);
        setTabWidth(4);
        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabs.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    tabs.getViewTreeObserver().removeGlobalOnLayoutListener(
                            this);
                }

                setTabWidth(0);
                setTabWidth(1);
                setTabWidth(2);
                setTabWidth(3);
                setTabWidth(4);

            }
        });
    }

    /**
     * Each tab's custom view gets the screen width divided by the page count. Example: a 1080 px
     * screen with 4 pages gives 270 px, and with 5 pages 216 px (integer division).
     */
    private void setTabWidth(int position) {
        int width = AndroidUtil.getScreenWidth(this);
        if (tabs != null) {
            TabLayout.Tab tab = tabs.getTabAt(position);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    int childWidth = customView.getWidth();
                    int measuredWidth = customView.getMeasuredWidth();
                    int height = customView.getHeight();
                    // Layout params are reset only when the width differs, so an unchanged width
                    // does not request another layout.
                    if (childWidth != (width / mainAdapter.getCount())) {
                        ViewGroup.LayoutParams linearParams = customView.getLayoutParams();
                        linearParams.width = width / mainAdapter.getCount();
                        customView.setLayoutParams(linearParams);
                    }
                }
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * Shows the count on the first GOODS tab's dot view. Example: "3" shows the dot with "3",
     * while "0" or any value that parses to zero or less hides it.
     */
    @Override
    public void sendQuantity(String text) {
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            Function function = mainFunction.getFunctionList().get(i);
            if (!Function.GOODS.equals(function)) {
                continue;
            }
            if (tabs.getTabAt(i) != null) {
                View tabView = tabs.getTabAt(i).getCustomView();
                if (tabView != null) {
                    TextView tv2 = tabView.findViewById(R.id.tv_dot);
                    if (BigDecimalUtils.stringToDoubleNoLimit(text) > 0) {
                        TextView tv = tabView.findViewById(R.id.tv_dot);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(text);
                    } else {
                        tv2.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    /**
     * Same dot rule for the first CUSTOMER tab, using an int count; without a customer tab nothing
     * changes.
     */
    private void handleCustomerNotice(int count) {
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            Function function = mainFunction.getFunctionList().get(i);
            if (!Function.CUSTOMER.equals(function)) {
                continue;
            }
            if (tabs.getTabAt(i) != null) {
                View tabView = tabs.getTabAt(i).getCustomView();
                if (tabView != null) {
                    TextView tv2 = tabView.findViewById(R.id.tv_dot);
                    if (count > 0) {
                        TextView tv = tabView.findViewById(R.id.tv_dot);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(String.valueOf(count));
                    } else {
                        tv2.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    /**
     * Resets the goods list to sign 4 and the in-stock tab at index 0, and stores it as the goods
     * tab. If the goods page holds a GoodsFragment, it switches there, reapplies parameters and
     * reloads in batch mode.
     */
    public void refreshMaskData() {
        oldGoodsList = 4;
        setBottomTab(goodsFilterTabList, SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), 0);
        DataManager.getInstance().setGoodsTab(MainHelper.getMainTabBiKey(oldGoodsList));
        notifyTabAdapter();
        if (mainAdapter != null && mainAdapter.getCurrentGoodsFragment() != null && mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            pages.setCurrentItem(findPositionByFunction(Function.GOODS));
            GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();
            if (fragment == null) {
                return;
            }
            refreshLastParams();
            fragment.setFromBatch(true);
            refreshGoodsFragment();
        }
    }

    @Override
    public void onTempSupplierSuccess() {
        refreshData(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void getPopDataSuccess(@NotNull PopResponse popResponse) {
        dealAdvertisementWithButtonDialog(popResponse);
    }


    /**
     * Popups are shown one at a time in this order: with-button ads, then without-button ads, then
     * the first introduction popup. Beans already shown this session or read by tag are skipped.
     * After the user acts, the Flutter callback calls this method again to show the next.
     */
    private void dealAdvertisementWithButtonDialog(PopResponse popResponse) {

        List<PopResponse.DataBean.ActivityPopBean.PopWithButtonBean> popWithButtonBeans = popResponse.getData().getActivity_pop().getPop_with_button();
        if (popWithButtonBeans == null || popWithButtonBeans.size() == 0) {
            dealAdvertisementWithoutButtonDialog(popResponse);
        } else {

            // Example: with two with-button ads where the first is read by tag, the second is
            // marked shown and displayed. On the next pass both are skipped, so the chain moves on
            // to the without-button list.
            for (PopResponse.DataBean.ActivityPopBean.PopWithButtonBean bean : popWithButtonBeans) {
                if (!DataManager.getInstance().isReadByTag(bean.getActivityId()) && !bean.isShowed()) {
                    bean.setShowed(true);
                    showAdWithButtonDialog(popResponse, bean);
                    return;
                }
            }
            dealAdvertisementWithoutButtonDialog(popResponse);



        }
    }

    private void dealAdvertisementWithoutButtonDialog(PopResponse popResponse) {
        List<PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean> popWithoutButtonBeans = popResponse.getData().getActivity_pop().getPop_without_button();

        if (popWithoutButtonBeans == null || popWithoutButtonBeans.size() == 0) {
            dealNewFunctionDialog(popResponse);
        } else {
            for (PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean bean : popWithoutButtonBeans) {
                if (!DataManager.getInstance().isReadByTag(bean.getActivityId()) && !bean.isShowed()) {
                    bean.setShowed(true);
                    showAdWithoutButtonDialog(popResponse, bean);
                    return;
                }
            }
            dealNewFunctionDialog(popResponse);

        }

    }


    /**
     * Only the first introduction popup is considered; if it was shown or read, nothing further is
     * displayed.
     */
    private void dealNewFunctionDialog(PopResponse popResponse) {
        List<PopResponse.DataBean.IntroducePopBean> introducePopBeans = popResponse.getData().getIntroduce_pop();

        if (introducePopBeans != null && introducePopBeans.size() > 0) {
            PopResponse.DataBean.IntroducePopBean bean = introducePopBeans.get(0);

            if (!bean.isShowed() && !DataManager.getInstance().isReadByTag(bean.getActivityId())) {
                bean.setShowed(true);
                showVersionFunctionDialog(bean);
            }

        }


    }

    private void showAdWithoutButtonDialog(
            final PopResponse popResponse, final PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean bean) {
        // The bean is turned into a map through Gson for the Flutter channel, which returns the
        // name of the button the user tapped.
        Map<String, Object> map = GsonUtils.getInstance().object2MapJava(bean);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showAdvertisementAlert(map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                L.i("弹窗 活动 without button success " + result.toString());
                // An empty action stops the chain, so no further popups are shown this session.
                String action = result.toString();
                if (!TextUtils.isEmpty(action)) {
                    dealAction(bean.getActivityId(), action, bean.getActions());
                    dealAdvertisementWithoutButtonDialog(popResponse);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                L.e("弹窗 活动 without button error " + errorMessage);
            }

            @Override
            public void notImplemented() {
                L.e("弹窗 活动 without button notImplemented");
            }
        });


    }

    private void showAdWithButtonDialog(
            final PopResponse popResponse, final PopResponse.DataBean.ActivityPopBean.PopWithButtonBean bean) {
        Map<String, Object> map = GsonUtils.getInstance().object2MapJava(bean);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showWithButtonAlert(map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                L.e("弹窗 活动 with button success " + result.toString());
                String action = result.toString();
                if (!TextUtils.isEmpty(action)) {
                    dealAction(bean.getActivityId(), action, bean.getActions());
                    dealAdvertisementWithButtonDialog(popResponse);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                L.e("弹窗 活动 with button error");
            }

            @Override
            public void notImplemented() {
                L.e("弹窗 活动 with button notImplemented");
            }
        });
    }


    /**
     * 显示新版本内容弹窗
     */
    private void showVersionFunctionDialog(PopResponse.DataBean.IntroducePopBean bean) {


        Map<String, Object> map = GsonUtils.getInstance().object2MapJava(bean);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showWithButtonAlert(map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                L.e("弹窗 版本 success " + result.toString());
                String action = result.toString();
                if (!TextUtils.isEmpty(action)) {
                    dealAction(bean.getActivityId(), action, bean.getActions());
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                L.e("弹窗 版本 error");
            }

            @Override
            public void notImplemented() {
                L.e("弹窗 版本 notImplemented");
            }
        });


    }


    /**
     * Only the first action whose name matches is handled. "noRemind" stores the read tag so
     * isReadByTag filters this popup on later loads, and a non-empty route opens its page with the
     * action's params.
     */
    private void dealAction(String activityId, String action, List<PopResponse.DataBean.ActionsBean> actions) {
        for (PopResponse.DataBean.ActionsBean actionsBean : actions) {
            if (action.equals(actionsBean.getActionName())) {
                if ("noRemind".equals(actionsBean.getActionType())) {
                    DataManager.getInstance().setReadTag(activityId, true);
                }
                if (actionsBean.getRoute() != null && !TextUtils.isEmpty(actionsBean.getRoute())) {
                    PageRouter.INSTANCE.openPageByUrl(mContext, actionsBean.getRoute(), 0, actionsBean.getParams(), null);
                }
                return;
            }
        }


    }


    public void tabDotRefresh(Map<String, String> map) {
        mPresenter.syncGoodsCategories(map);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed from the DataManager singleton so it stops calling into this
        // activity.
        DataManager.getInstance().removeListener(onDataSyncListener);
        DataManager.getInstance().removeListener(onConfigChangeListener);
        if (!AppTypeUtils.isForeign()) {
            SDKHelper.INSTANCE.stopPush(getApplicationContext());
        }
        // Sticky events such as start-up success are cleared so they do not replay into the next
        // main screen.
        RxBus.getDefault().removeAllStickyEvents();
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().notifyFlutterLoginStatus(false);
        BluetoothPrintManager.getInstance().release();

        // Cleanup runs before super.onDestroy, while the activity's state is still intact.
        super.onDestroy();

    }

    /**
     * Order matters: the white-screen check and the goods-type check run first, syncToolBar then
     * reads pagePosition as the page being left, and only at the end is it set to the new page.
     */
    @Override
    public void onPageSelected(int position) {
        checkWhiteScreen(position);
        notifyTabOne();
        syncToolBar(false, notifyGoods);
        // Selecting any page hides the More badge.
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            Function function = mainFunction.getFunctionList().get(i);
            if (!Function.MORE.equals(function)) {
                continue;
            }
            TabLayout.Tab tab = tabs.getTabAt(i);

            if (tab != null && tab.getCustomView() != null) {
                View view = tab.getCustomView().findViewById(R.id.badge);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            break;
        }
        pagePosition = position;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String rsPro = intent.getStringExtra("replenishmentPro");
        final String to_purchase_order = intent.getStringExtra("to/purchase/order");
        final String to_purchase_order_document_number = intent.getStringExtra("to/purchase/order/number");
        // getIntent() is not replaced, so only these extras matter. The replenishment route waits
        // 200 ms before switching pages.
        if (!TextUtils.isEmpty(rsPro)) {
            pages.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealRsPro(intent, rsPro);
                }
            }, 200);
        }
        // A purchase order link selects the finance page and opens the order page at once.
        if (!TextUtils.isEmpty(to_purchase_order)) {
            pages.setCurrentItem(findPositionByFunction(Function.FINANCE));
            startActivity(NWebActivity.viewOrder(this, to_purchase_order, to_purchase_order_document_number));
        }
    }

    /**
     * Skipped when every guide page is read, when a guide is already up, or in foreign builds.
     * Otherwise the chain starts at the salesperson item.
     */
    private void showStartGuide() {
        if (GuideHelper.hasReadAllGuidePage() || isGuideShowing || AppTypeUtils.isForeign()) {
            return;
        }

        getSettingCoordinate("exclusive_salesperson");
    }

    /**
     * Maps route strings to page switches, scene changes and RxBus events. Customer routes are
     * guarded by isContainFunction, because findPositionByFunction would otherwise send them to
     * tab 0.
     */
    private void dealRsPro(Intent intent, String rsPro) {
        switch (rsPro) {
            case "batch/setting/goods":
                goodsBatch();
                break;
            case "finance/order_list":
                pages.setCurrentItem(findPositionByFunction(Function.FINANCE));
                refreshOrderFilter();
                break;
            case "product/list":
                pages.setCurrentItem(findPositionByFunction(Function.GOODS));
                break;
            case "product/batch_set_cat5":
                pages.setCurrentItem(findPositionByFunction(Function.GOODS));
                switchToGoodsStock();
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_PRODUCT_BATCH_SET));
                break;
            case "client/list":
                if (mainFunction.isContainFunction(Function.CUSTOMER))
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                break;
            case "client/batch_set_cat5":
                if (mainFunction.isContainFunction(Function.CUSTOMER)) {
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                    switchToCustomer();
                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CLIENT_BATCH_SET));
                }
                break;
            case "client/auth_guide":

                if (mainFunction.isContainFunction(Function.CUSTOMER)) {
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                    switchToCustomer();
                    setGuideMode(true);
                    RxBus.getDefault().post(new BaseEvent<>(213));
                }

                break;

            case "product/set_cat5_guide":
                pages.setCurrentItem(findPositionByFunction(Function.GOODS));
                switchToGoodsStock();
                setGuideMode(true);
                RxBus.getDefault().post(new BaseEvent<>(214));
                break;
            case "client/set_cat5_guide":
                if (mainFunction.isContainFunction(Function.CUSTOMER)) {


                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                    switchToCustomer();
                    setGuideMode(true);
                    RxBus.getDefault().post(new BaseEvent<>(215));
                }
                break;
        }
    }


    /**
     * Guide mode shows the tab intercept layer and locks paging.
     */
    public void setGuideMode(boolean mode) {
        setTabInterceptLayoutVisible(mode);
        pages.setNoScroll(mode);
    }

    private void setTabInterceptLayoutVisible(boolean visible) {
        tabInterceptLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        pages.setNoScroll(!visible);
    }


    /**
     * Selects the replenishment-order filter and finance sub-page 0, then applies the
     * document-list key and parameters once its filter data arrives.
     */
    private void refreshOrderFilter() {
        MainHelper.selectedReplenishmentOrder();
        mainAdapter.getFinanceFragment().setCurrentItem(0);
        refreshData(SceneProtocol.DOCUMENT_LIST.getBiKey(), new OnGetFilterListener() {
            @Override
            public void onSuccess() {
                syncFinanceMenu();
                refreshLastParams();
            }
        });
    }

    /**
     * Selects the batch filter and, once the in-stock filter data loads, resets and reloads the
     * goods list through refreshMaskData.
     */
    private void goodsBatch() {
        MainHelper.selectedMaskData();
        refreshData(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), new OnGetFilterListener() {
            @Override
            public void onSuccess() {
                refreshMaskData();
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private DataManager.OnConfigChangeListener onConfigChangeListener = new DataManager.OnConfigChangeListener() {
        @Override
        public void onDomainChange(String domain) {


        }

        // A font scale change re-applies the tab views and their widths, so tab labels are laid
        // out again.
        @Override
        public void onFontScaleChange(float fontScale) {
            notifyTabAdapter();
        }
    };

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 shows the toast; a press at t=1500 ms exits; a press at t=2500
        // ms shows the toast again.
        if (System.currentTimeMillis() - lastTapTime < 2000) {
            if (!AppTypeUtils.isForeign()) {
                SDKHelper.INSTANCE.onKillProcess(this);
            }

            if (exitToast != null) {
                exitToast.cancel();
            }
            finish();
            // finish() runs first, and the process is killed 300 ms later, so the activity's
            // teardown can start before the process ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 300);

        } else {
            // Back first leaves multi-edit mode on the goods page or on page 1 and consumes the
            // press; only when no edit mode is active does it count toward exit.
            if (pagePosition == findPositionByFunction(Function.GOODS)) {
                if (mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
                    GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();
                    if (fragment.getsMultiEditModeI()) {
                        fragment.onCancelClick();
                        return;
                    }
                }
            } else if (pagePosition == 1) {
                if (mainAdapter.getCustomerFragment().getsMultiEditModeI()) {
                    mainAdapter.getCustomerFragment().onCancelClick();
                    return;
                }
            }

            exitToast = Toast.makeText(App.getContext(), getString(R.string.exit_tip), Toast.LENGTH_SHORT);
            exitToast.show();
            lastTapTime = System.currentTimeMillis();
        }
    }

    /**
     * True restores the tab bar, its divider, the drawer and paging; false hides and locks them,
     * for multi-edit mode.
     */
    public void setOnCancelClick(boolean is) {
        tabsContainerLayout.setVisibility(is ? View.VISIBLE : View.GONE);
        tabsLine.setVisibility(!is ? View.GONE : View.VISIBLE);
        setDrawerEnable(is);
        pages.setNoScroll(!is);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the "center" child of the function's tab view, which guides use as the highlight
     * anchor, or null when the tab has no custom view.
     */
    private View getTableItemCenterView(Function function) {
        int pagePosition = findPositionByFunction(function);
        TabLayout.Tab tab = tabs.getTabAt(pagePosition);
        if (tab != null && tab.getCustomView() != null) {
            return tab.getCustomView().findViewById(R.id.center);
        }

        return null;
    }

    private void checkTabPosition(Function function) {
        int tabMorePosition = findPositionByFunction(function);
        // Selecting only an unselected tab avoids another onPageSelected and the syncToolBar run
        // it would start.
        if (tabs.getTabAt(tabMorePosition) != null && !tabs.getTabAt(tabMorePosition).isSelected()) {
            tabs.getTabAt(tabMorePosition).select();
        }
    }


    private void showGoodsGuide() {
        checkTabPosition(Function.GOODS);
        // Five guide pages: goods tab, filter drawer, goods item, customer tab, then finance with
        // two 48 dp circles on either side of the top center. Example: with 1080 px width and 48
        // dp = 144 px, those squares span 396–540 and 540–684 by 0–144. Anchors are resolved when
        // the guide is built.
        NewbieGuide.with(this)
                .setLabel("goods")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        isGuideShowing = true;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        isGuideShowing = false;
                        // Only closing on the last page (7) marks the post-settings guides as read
                        // and moves on to popups; closing earlier leaves them unread.
                        if (7 == currentGuidePage) {
                            showAdvertisementsDialog();
                            GuideHelper.readAllAfterSettingGuidePage();
                            if (GuideHelper.hasGuidePageRead(0) && GuideHelper.hasGuidePageRead(1)) {
                                GuideHelper.readAllGuidePage();
                            }
                        }

                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {

            @Override
            public void onPageChanged(int page) {
                // Example: library page 0 is stored as guide page 3, and page 4 as page 7.
                currentGuidePage = page + 3;
                GuideHelper.readGuidePage(currentGuidePage);
                L.i("guide onPageChanged  " + currentGuidePage);
            }
        }).addGuidePage(
                GuidePage.newInstance()
                        .addHighLight(getTableItemCenterView(Function.GOODS), HighLight.Shape.CIRCLE, 48)
                        .setLayoutRes(R.layout.layout_guide_goods_4, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {

                                checkTabPosition(Function.GOODS);
                            }
                        })).addGuidePage(
                GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_goods_filter_5, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // The filter page opens the drawer so the guide sits over it, and
                                // the next page closes it again.
                                drawer.openDrawer(Gravity.START);
                            }
                        })
        ).addGuidePage(
                GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_goods_item_6, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                drawer.closeDrawer(Gravity.START);
                            }
                        })
        ).addGuidePage(
                GuidePage.newInstance()
                        .addHighLight(getTableItemCenterView(Function.CUSTOMER), HighLight.Shape.CIRCLE, 44)
                        .setLayoutRes(R.layout.layout_guide_customer_6, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                checkTabPosition(Function.CUSTOMER);
                            }
                        })
        ).addGuidePage(
                GuidePage.newInstance()
                        .addHighLight(getTableItemCenterView(Function.FINANCE), HighLight.Shape.CIRCLE, 48)
                        .addHighLight(new RectF(ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtil.dip2px(mContext, 48), 0, ScreenUtils.getScreenWidth(mContext) / 2, DensityUtil.dip2px(mContext, 48)), HighLight.Shape.CIRCLE, 20)
                        .addHighLight(new RectF(ScreenUtils.getScreenWidth(mContext) / 2, 0, ScreenUtils.getScreenWidth(mContext) / 2 + DensityUtil.dip2px(mContext, 48), DensityUtil.dip2px(mContext, 48)), HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.layout_guide_order_flow_8, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                checkTabPosition(Function.FINANCE);
                            }
                        })
        ).show();
    }

    /**
     * Only the More page is probed. Success and error replies leave things as they are; only
     * notImplemented triggers recovery.
     */
    private void checkWhiteScreen(int position) {

        if (position == findPositionByFunction(Function.MORE)) {
            // Probe the Flutter engine; an unimplemented channel means the page is blank and Flutter is re-initialized
            new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), "com.solriro.flutter/check").invokeMethod("", null, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {

                }

                @Override
                public void notImplemented() {
                    // The blank-page case is logged through SDKHelper before the Flutter engine is
                    // re-initialized and the More fragment is refreshed.
                    SDKHelper.INSTANCE.postCatchException("白屏重启");

                    FlutterBoost.instance().doInitialFlutter();
                    MoreFragmentFresh fragment = mainAdapter.getFlutterMoreFragment();
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }
            });


        }
    }

    /**
     * The file is stored so onResume can retry if this attempt stops to ask for install
     * permission.
     */
    public void installApp(File apk) {

        apkFile = apk;
        installApp();
    }

    /**
     * Does nothing if there is no file or it no longer exists.
     */
    private void installApp() {
        if (apkFile != null && apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            if (Build.VERSION.SDK_INT >= 24) {
                Logger.e("installApp: %s", "7.0");
                Uri apkUri = FileProvider.getUriForFile(this, "gm.android.admin.fileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                // From API 26 installing needs the unknown-sources permission; without it the user
                // is sent to settings and the install resumes in onResume.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger.e("installApp: %s", "8.0");
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        startInstallPermissionSettingActivity(this);
                        return;
                    }
                }
            } else {
                // Before API 24 a plain file URI works.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }

            startActivity(intent);

        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        // Set before leaving so onResume knows to check the permission and retry the install once.
        toInstallSetting = true;
        Logger.e("installApp: %s", "startInstallPermissionSettingActivity");
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    private void showAdvertisementsDialog() {
    }


}
