/*
 * Builds a screen with a banner carousel that turns by itself and has a radio-button indicator,
 * plus a grid of plugin entries whose taps open settings, web pages or other screens. Both lists
 * are filled from DataManager when the view is created. A sync listener, registered right after,
 * rebuilds them whenever plugin or banner data changes, until onDestroy removes it. The grid mixes
 * fixed local entries, entries gated by app type and environment flags, server plugins filtered by
 * position and enable flags, and a printer entry tied to the value of AndroidUtil.getSSID. It is
 * then sorted by Plugin's own ordering, and taps are routed by plugin id in a single switch.
 */
package net.zennelia.admin.module.more;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliyun.common.utils.L;
import com.wansir.lib.logger.Logger;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.h5update.UpdateService;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.capture.CaptureActivity;
import net.zennelia.admin.module.catchingeye.EyeCatchingActivity;
import net.zennelia.admin.module.feedback.TransparentEmptyActivity;
import net.zennelia.admin.module.goods.GoodsManageActivity;
import net.zennelia.admin.module.more.adapter.PluginAdapter;
import net.zennelia.admin.module.more.card.CardActivity;
import net.zennelia.admin.module.more.presenter.MorePresenter;
import net.zennelia.admin.module.security.SecurityActivity;
import net.zennelia.admin.module.setting.SettingActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.module.web.ReplenishWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.GridDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Banner;
import net.zennelia.lib.core.bean.HelpCenterBean;
import net.zennelia.lib.core.bean.HuanXinAccountResponse;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.V2;

/**
 * Acts as its own page listener, banner-click listener, plugin-click listener and presenter view,
 * so the ViewPager, both adapters and MorePresenter all call back into this fragment.
 */
public class MoreFragment extends MvpBaseFragment<MorePresenter>
        implements ViewPager.OnPageChangeListener, BannerAdapter.OnBannerClickListener,
        PluginAdapter.OnPluginClickListener,MorePresenter.MoreView {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(net.zennelia.admin.R.id.pages_banner)
    ViewPager pagesBanner;

    @BindView(net.zennelia.admin.R.id.indicator)
    RadioGroup pagesIndicator;

    @BindView(net.zennelia.admin.R.id.rv_plugin)
    RecyclerView rvPlugin;

    /**
     * Holds the showable banners copied from DataManager. BannerAdapter gets this same instance,
     * so it is cleared and refilled in place, never replaced. It stays null until setupBanner
     * runs, and refreshBanner reads that null as not-ready.
     */
    private List<Banner> banners;
    /**
     * With 60000 ms total and a 6000 ms step, the timer ticks about every 6 s, and after roughly a
     * minute onFinish restarts it, so rotation continues until cancel() is called.
     */
    private static final long COUNTDOWN_TIME = 1000 * 60 * 1; //定时总时间 60秒
    private static final long COUNTDOWN_STEP = 1000 * 6; //切换图片间隔 6s

    private PluginAdapter adapter;
    /**
     * Grid contents shared with PluginAdapter, so every rebuild clears and refills this instance
     * and then notifies the adapter. It is null before setupPluginGroup, and both refresh methods
     * return early in that case.
     */
    private ArrayList<Plugin> plugins;

    //数据同步后刷新界面
    private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {
        @Override
        public void onPluginSync(int pluginId) {
            // The id is not used: any plugin change rebuilds the whole grid from DataManager.
            refreshPluginGroup();
        }

        @Override
        public void onBannerSync(List<Banner> banners) {
            // The passed list is ignored; refreshBanner rereads DataManager and filters by
            // showable() again.
            refreshBanner();
        }
    };

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Registered only after initView has built both lists and adapters, so sync callbacks find
        // them ready; onDestroy removes it again.
        DataManager.getInstance().addListener(onDataSyncListener);
    }

    private void initView() {
        setupToolbar();
        setupBanner();
        setupPluginGroup();
    }

    private void setupToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫一扫
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Same intent and action as plugin 126 in onPluginClick, so both entry points
                // launch the scanner the same way.
                intent.setAction("web.login");
                startActivity(intent);
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local settings are saved before DataManager's logout runs. The account center is
                // then started and the host activity finished, so back navigation does not return
                // to this screen.
                mPresenter.saveLocalSetting();
                DataManager.getInstance().onLogout(false);
                startActivity(new Intent(getActivity(), AccountCenterActivity.class));
                getActivity().finish();
            }
        });
    }

    private void setupPluginGroup() {
        plugins = new ArrayList<>();
        adapter = new PluginAdapter(plugins, getContext(), this);
        rvPlugin.setAdapter(adapter);
        // Light grey lines between plugin cells.
        rvPlugin.addItemDecoration(new GridDivider(getContext(), Color.rgb(238, 238, 238)));
        // Fills the grid immediately; later rebuilds come from the sync listener.
        refreshPluginGroup();
    }

    /**
     * Adds or removes the printer-setup entry (id 20010), depending on whether AndroidUtil.getSSID
     * returns ShopPrinter. It first searches for an existing 20010 entry, so the entry is never
     * added twice. When nothing changes, the list is neither re-sorted nor re-notified.
     */
    public void refreshPrintPlugin() {
        if (plugins == null) {
            return;
        }
        Plugin targetPlugin = null;
        for (Plugin plugin : plugins) {
            if (20010 == plugin.getPluginId()) {
                targetPlugin = plugin;
                break;
            }
        }
        if (targetPlugin == null) {
            if ("ShopPrinter".equals(AndroidUtil.getSSID(mContext))) {
                Plugin printPlugin = new Plugin(1,
                        AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_wifi).toString(), 20010,
                        getString(net.zennelia.admin.R.string.Option_setPrinter), 56);
                plugins.add(printPlugin);
                // Sorting places the new entry by Plugin's ordering instead of leaving it at the
                // end.
                Collections.sort(plugins);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (!"ShopPrinter".equals(AndroidUtil.getSSID(mContext))) {
                plugins.remove(targetPlugin);
                Collections.sort(plugins);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //region =======================后台读取，host的插件列表============================
    public void refreshPluginGroup() {
        // Ignores calls that arrive before setupPluginGroup created the list. After the clear, the
        // whole list is rebuilt from scratch, so repeated syncs do not pile up entries.
        if (plugins == null) {
            return;
        }
        plugins.clear();
        //默认的
        Plugin[] systemPlugins = {
                new Plugin(1,
                        AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_setting).toString(), 20001, getString(net.zennelia.admin.R.string.Option_set), -6),
                new Plugin(1,
                        AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_security).toString(), 20002, getString(net.zennelia.admin.R.string.Option_setPsw_security), -5),
                new Plugin(1,
                        AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_business_card).toString(), 20003, getString(net.zennelia.admin.R.string.Login_Admin_nameCard), -4),
                new Plugin(1,
                        AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_day).toString(), 20008, getString(net.zennelia.admin.R.string.Option_renewal), 11)
        };
        // These four fixed entries are added on every rebuild, whatever the app type or account.
        plugins.addAll(Arrays.asList(systemPlugins));

        //国外版本
        if (AppTypeUtils.isForeign()) {
            //国外版本替换版本号显示
            String version = AppVersionHelper.INSTANCE.getMCVersion();
            // Foreign builds use the version string itself as the entry title. Other builds show a
            // trial label when the environment type is 1 and the full-edition label for any other
            // type.
            plugins.add(new Plugin(1,
                    AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_version).toString(), 20009, version, 12));
        } else {
            plugins.add(new Plugin(1,
                    AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_version).toString(), 20009, getString(DataManager.getInstance().getEnvironment().getType() == 1 ? net.zennelia.admin.R.string.Option_trialVersion : net.zennelia.admin.R.string.Option_ultimate), 12));
        }

        if (!AppTypeUtils.isForeign()) {
            // Shown for demo accounts and for every non-trial account, so only a trial account
            // that is not a demo loses the customer-service entry.
            if (DataManager.getInstance().getEnvironment().isDemoAccount() || !DataManager.getInstance().getEnvironment().isTrialAccount()) {
                plugins.add(new Plugin(1, AndroidUtil.uri(net.zennelia.admin.R.mipmap.customer_service).toString(), 20015, getString(net.zennelia.admin.R.string.Option_hxKefu), 100));
            }
        }

        //商城
        if (!AppTypeUtils.isForeign() && DataManager.getInstance().getEnvironment().isMallOpen()) {
            // The mall entry needs both a non-foreign build and the environment's mall flag.
            plugins.add(new Plugin(1,
                    AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_mall).toString(), 20005, getString(net.zennelia.admin.R.string.Option_shopMall), -2));
        }

        // Goods management depends only on a stock setting being present, in every app type.
        if (PluginManager.getMutableStockPluginSetting() != null) {
            plugins.add(new Plugin(1,
                    AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_goods_manage).toString(), 164, getString(net.zennelia.admin.R.string.Option_productManage), -1));
        }

        //补货
        if (!AppTypeUtils.isForeign()) {
            plugins.add(new Plugin(1,
                    AndroidUtil.uri(net.zennelia.admin.R.mipmap.replientment).toString(), 20016, getString(net.zennelia.admin.R.string.Side_replenishmentBaby), 2));
        }

        // Read once before the loop; it decides whether plugin 132 is listed.
        boolean canpurchase = DataManager.getInstance().getEnvironment().purchaseEnable();
        for (Plugin plugin : DataManager.getInstance().getPlugins()) {
            // Plugin 212 is enabled and added before the position and enable filter, so it is
            // listed whenever the server list contains it, whatever its flags.
            if (plugin.getPluginId() == 212) {
                plugin.setEnable(true);
                plugins.add(plugin);
                continue;
            }
            // Every other server plugin must sit at position 1 and be enabled; for example, an
            // enabled plugin at position 2 is skipped.
            if (plugin.getPosition() != 1 || !plugin.isEnable()) continue;
            if (plugin.getPluginId() == 132) {
                if (canpurchase) {
                    plugins.add(plugin);
                }
                continue;
            }
            if (plugin.getPluginId() == 202) {
                //有上下游数量时显示红点提示
                if (DataManager.getInstance().getUpDownStreamNum() != 0) {
                    // The dot is only switched on here; case 202 in onPluginClick switches it off
                    // and resets the count.
                    plugin.setShowRedRound(true);
                }
                plugins.add(plugin);
                continue;
            }

            plugins.add(plugin);
        }

        //打印
        refreshPrintPlugin();
        // refreshPrintPlugin has just run on the freshly rebuilt list, so the printer entry
        // returns when the SSID matches; this sort then orders the full list before the redraw.
        Collections.sort(plugins);
        adapter.notifyDataSetChanged();
    }
    //endregion

    //region =============================广告位===================
    private CountDownTimer timer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_STEP) {
        @Override
        public void onTick(long millisUntilFinished) {
            // With fewer than two banners there is nothing to rotate.
            if (banners.size() < 2) {
                return;
            }
            // Moves forward with animation, and from the last page jumps to page 0 without
            // animation; with 3 banners the pages run 0, 1, 2, 0 and so on.
            if (pagesBanner.getCurrentItem() < banners.size() - 1) {
                pagesBanner.setCurrentItem(pagesBanner.getCurrentItem() + 1, true);
            } else {
                pagesBanner.setCurrentItem(0);
            }
        }

        @Override
        public void onFinish() {
            // Restarting on finish turns the one-minute countdown into an endless rotation; only
            // cancel() in refreshBanner or onDestroy stops it.
            timer.start();
        }
    };

    private void setupBanner() {
        // The height keeps a 3.125:1 ratio to the screen width: a 1080 px wide screen gives 1080 /
        // 3.125 = 345.6, cast down to 345 px.
        pagesBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().widthPixels / 3.125)));
        pagesBanner.addOnPageChangeListener(this);
        // Keeps up to three pages on either side of the current one alive in the ViewPager.
        pagesBanner.setOffscreenPageLimit(3);

        banners = new ArrayList<>();
        // The adapter receives the same banners list that refreshBanner refills.
        BannerAdapter adapter = new BannerAdapter(banners, getContext(), this);
        pagesBanner.setAdapter(adapter);
        refreshBanner();
    }

    private void refreshBanner() {
        // Null until setupBanner has run; a banner sync that arrives earlier is ignored.
        if (banners == null) {
            return;
        }
        addShowBanners();
        pagesBanner.getAdapter().notifyDataSetChanged();

        // Cancelled first so a rebuild does not leave two rotations running; it is restarted only
        // when banners exist.
        timer.cancel();
        if (banners.isEmpty() || pagesBanner == null) {
            pagesBanner.setVisibility(View.GONE);
            pagesIndicator.setVisibility(View.GONE);
        } else {
            // Reset to page 0 so that, after the list shrinks, the current item is still a valid
            // page and matches the indicator built next.
            pagesBanner.setCurrentItem(0);
            resetBannerIndicator();
            if (!banners.isEmpty()) {
                timer.start();
            }
            pagesBanner.setVisibility(View.VISIBLE);
            pagesIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void addShowBanners() {
        // Copies only banners whose showable() holds, keeping DataManager's order; 4 stored
        // banners with 1 not showable give 3 pages.
        banners.clear();
        for (Banner banner : DataManager.getInstance().getBanners()) {
            if (banner.showable()) {
                banners.add(banner);
            }
        }
    }

    private void resetBannerIndicator() {
        // The indicator is rebuilt with exactly one radio button per banner.
        pagesIndicator.removeAllViews();
        for (int index = 0; index < banners.size(); index++) {
            RadioButton radioButton = new RadioButton(this.getContext());
            // Converts 4 dp to pixels for the screen density, used as left and right padding.
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4,
                    this.getResources().getDisplayMetrics());
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            radioButton.setButtonDrawable(net.zennelia.admin.R.drawable.banner_indicator_selector);
            radioButton.setPadding(padding, 0, padding, 0);
            // The id equals the page index, which lets indicatorSync check a button straight from
            // the ViewPager's current position.
            radioButton.setId(index);
            pagesIndicator.addView(radioButton);
        }
        indicatorSync();
    }

    private void indicatorSync() {
        // With no banners there are no indicator buttons to check.
        if (banners.isEmpty()) {
            return;
        }
        // check() takes a view id; since the ids are page indices, page 2 checks the third button.
        pagesIndicator.check(pagesBanner.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        indicatorSync();
    }

    //endregion

    // 当前栏目刷新
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing grid on return, picking up changes to the Plugin objects without
        // rebuilding the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the self-restarting timer and detaches the sync listener, so neither touches this
        // fragment's views after destruction.
        timer.cancel();
        DataManager.getInstance().removeListener(onDataSyncListener);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //region ==================广告点击============================
    @Override
    public void onBannerClick(Banner banner) {
        // Opens the banner URL in the in-app web activity with its title, passing "0" where plugin
        // launches pass their URL type.
        startActivity(NWebActivity.viewUrl(getContext(), banner.getTitle(),
                banner.getUrl(), "0"));
    }

    //endregion

    //region ==============================插件点击=========================
    @SuppressLint("SwitchIntDef")
    @Override
    public void onPluginClick(Plugin plugin) {
        // Taps on disabled entries are ignored.
        if (!plugin.isEnable()) {
            return;
        }
        // Ids in the 20000s are the local entries built in refreshPluginGroup. Most other ids come
        // from server plugins; 164 is added locally too. Any id without a case falls to default.
        switch (plugin.getPluginId()) {
            case 20001:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case 20002:
                startActivity(new Intent(getContext(), SecurityActivity.class));
                break;
            case 20003:
                // Foreign builds show a web card page; other builds open the native card screen.
                if (AppTypeUtils.isForeign()) {
                    startActivity(NWebActivity.viewUrl(getContext(), getString(net.zennelia.admin.R.string.Option_myNameCard)
                            , "https://h5.example/company-card.html"));
                } else {
                    startActivity(new Intent(getContext(), CardActivity.class));
                }
                break;
            case 20004:
                break;
            case 20005:
                // The mall address is the base domain followed directly by web/mall, with no
                // separator added here.
                String domain = String.format("%sweb/mall", DataManager.getInstance().getBaseDomain());
                startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), domain, plugin.getUrlType()));
                break;
            case 20008:
                startActivity(new Intent(getContext(), RemainingTimeActivity.class));
                // Applied right after startActivity so the slide transition is used for this
                // launch.
                getActivity().overridePendingTransition(net.zennelia.admin.R.anim.slide_in_right, net.zennelia.admin.R.anim.slide_out_left);
                break;
            case 20009:
                //版本信息
                if (AppTypeUtils.isCustom()) {
                    break;
                }
                // Unlike the mall address, this format inserts a slash between the base domain and
                // the path.
                String versionUrl = String.format("%s/web/version_list", DataManager.getInstance().getBaseDomain());
                Intent intent = NWebActivity.viewUrl(getContext(), plugin.getPositionName(), versionUrl, plugin.getUrlType());
                // The app.version action is set on the web intent in addition to the URL.
                intent.setAction("app.version");
                startActivity(intent);
                break;
            case 20010:
                //打印设置
                startActivity(NWebActivity.viewUrl(getContext(), getString(net.zennelia.admin.R.string.Option_printSet), "http://10.10.1.1/index.html", plugin.getUrlType()));
                break;
            case 20015:
                //咨询客服
                initUdeskService();
                break;
            case 20016:
                startActivity(new Intent(getActivity(), ReplenishWebActivity.class));
                break;
            case 126:
                //扫一扫
                Intent capture = new Intent(getContext(), CaptureActivity.class);
                // Same scan launch as the toolbar's left icon.
                capture.setAction("web.login");
                startActivity(capture);
                break;
            case 107:
                startActivity(new Intent(getContext(), StaffManageActivity.class));
                break;
            case 114:
                //服务切换
                String[] items = new String[]{
                        getString(net.zennelia.admin.R.string.service_switch),
                        getString(net.zennelia.admin.R.string.flutter_debugger),
                        getString(net.zennelia.admin.R.string.version_info),
                        getString(net.zennelia.admin.R.string.h5_update),
                };
                // The which index in the handler follows the order of items, so reordering the
                // array means reordering the cases too.
                new AlertDialog.Builder(getContext())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        FlutterJumpHelper.jumpChangeServer(mContext);
                                        break;
                                    case 1:
                                        FlutterJumpHelper.jumpFlutterDebugger(mContext);
                                        break;
                                    case 2:
                                        showPatchInfo();
                                        break;
                                    case 3:
                                        h5ForceUpdate();
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            // intent is the variable declared under case 20009; all cases share one switch scope,
            // so this case and 169 assign to it without declaring it again.
            case 132:
                //盈利分析
                intent = new Intent(getContext(), ShopSelectActivity.class);
                // The action string is the only difference from case 169, which opens the same
                // activity.
                intent.setAction("profitability.analysis");
                startActivity(intent);
                break;
            case 164:
                //管理商品
                startActivity(new Intent(getContext(), GoodsManageActivity.class));
                break;
            case 169:
                //员工业绩
                intent = new Intent(getContext(), ShopSelectActivity.class);
                intent.setAction("staffModify.performance");
                startActivity(intent);
                break;
            case 180:
                // Unlike default, this case opens the web page even when the plugin URL is empty.
                startActivity(NWebActivity.viewUrl(
                        getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
                break;
            case 171:
                //帮助与反馈
                String helpSettingString = plugin.setting.toString();
                // The plugin setting is turned into text and parsed as a HelpCenterBean. A parse
                // error is printed and leaves the bean null, and then nothing opens; an empty v2
                // URL also opens nothing. toFeedBack repeats this parse.
                Logger.e("helpSettingString:" + helpSettingString);
                HelpCenterBean helpCenterBean = null;
                try {
                    helpCenterBean = GsonUtils.getInstance().jsonToBean(helpSettingString, HelpCenterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (helpCenterBean != null) {
                    V2 v2 = helpCenterBean.getVersion().getV2();
                    if (!TextUtils.isEmpty(v2.getUrl())) {
                        String url = v2.getUrl();
                        startActivity(NWebActivity.viewUrl(
                                getContext(), plugin.getPositionName(), url, String.valueOf(v2.getUrlType())));
                    }
                }
                break;
            case 202:
                // Besides opening the page, it resets the up/downstream count in DataManager,
                // drops the red dot set in refreshPluginGroup, and redraws. With an empty URL
                // nothing changes.
                if (!TextUtils.isEmpty(plugin.getUrl())) {
                    startActivity(NWebActivity.viewUrl(
                            getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
                    DataManager.getInstance().setUpDownStreamNum();
                    plugin.setShowRedRound(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 199:
                //抓眼球
                startActivity(new Intent(getActivity(), EyeCatchingActivity.class));
                break;
            case 212:
                startActivity(new Intent(getContext(), TransparentEmptyActivity.class));
                break;
            case 215:
                //日报表
                L.e("DAY_REPORT" + plugin.url);
                // Same as the generic web launch, but passes an extra true argument to viewUrl.
                startActivity(NWebActivity.viewUrl(
                        getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType(), true));
                break;

            default:
                // Fallback for any other id: opens the plugin URL if there is one, otherwise only
                // logs.
                if (!TextUtils.isEmpty(plugin.getUrl())) {
                    startActivity(NWebActivity.viewUrl(
                            getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
                } else {
                    L.e("插件的url为空");
                }
                break;
        }
    }
    //endregion

    /**
     * 进入反馈列表页
     */
    public void toFeedBack() {
        // Looks up the help plugin (171) directly in DataManager, so this works even when the
        // entry is not in the grid; if it is absent, nothing happens.
        Plugin plugin = DataManager.getInstance().getPlugin(171);
        if (plugin == null) {
            return;
        }
        String helpSettingString = plugin.setting.toString();
        Logger.e("helpSettingString:" + helpSettingString);
        HelpCenterBean helpCenterBean = null;
        try {
            helpCenterBean = GsonUtils.getInstance().jsonToBean(helpSettingString, HelpCenterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (helpCenterBean != null) {
            V2 v2 = helpCenterBean.getVersion().getV2();
            if (!TextUtils.isEmpty(v2.getUrl())) {
                // Same help URL as case 171 with the #/feed fragment appended, for example
                // .../help becomes .../help#/feed.
                String url = v2.getUrl() + "#/feed";
                startActivity(NWebActivity.viewUrl(
                        getContext(), plugin.getPositionName(), url, String.valueOf(v2.getUrlType())));
            }
        }
    }

    /**
     * H5强制升级
     */
    private void h5ForceUpdate() {
        // Starts UpdateService with a plain intent and no extras; nothing here waits for or
        // observes its result.
        Intent intent = new Intent(mContext, UpdateService.class);
        mContext.startService(intent);
    }

    //region ================================环信咨询客服逻辑=============================

    @Deprecated
    private void requestKefuAccount() {
        // The presenter answers through requestKefuAccountResult, which passes the account to
        // onGetAccountSuccess and then to login. login uses neither value and only calls
        // initUdeskService.
        mPresenter.requestKefuAccount();
    }

    @Override
    @Deprecated
    public void requestKefuAccountResult(HuanXinAccountResponse response) {
        // getResult() is read without a null check, so the response must carry a result.
        onGetAccountSuccess(response.getResult().hx_username, response.getResult().password);
    }

    @Deprecated
    public void onGetAccountSuccess(String hx_username, String password) {
        login(hx_username, password);
    }

    @Deprecated
    private void login(String hxUserName, String password) {
        initUdeskService();
    }
//endregion

    /** 发送udesk客服初始化事件 */
    public void initUdeskService() {
        // Fire-and-forget: the chat setup is done by whichever RxBus subscriber handles
        // EVENT_NOTIFICATION_CHAT.
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_NOTIFICATION_CHAT));
    }

    public void switchServer() {
        Plugin plugin = DataManager.getInstance().getPlugin(114);
        if (plugin == null) {
            return;
        }
    }

    /**
     * 补丁包信息显示
     */
    private void showPatchInfo() {
        // Three lines of text: the channel name from CrashReportUtil, followed by two fixed lines.
        StringBuilder info =
                new StringBuilder()
                        .append(String.format("channel %s\n", CrashReportUtil.getChannelName(getActivity())))
                        .append(String.format("ctime: %s\n", "2021-7-9 16:10:41"))
                        .append(
                                String.format(
                                        "version: %s:%s:%d\n",
                                        "2.29.9", Integer.valueOf(334), Integer.valueOf(1)));

        TextView gitLabel = new TextView(getContext());
        gitLabel.setText(info);
        gitLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        gitLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the padding below is in raw pixels, not dp.
        gitLabel.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        gitLabel.setTextColor(Color.BLACK);
        gitLabel.setTypeface(Typeface.MONOSPACE);
        gitLabel.setPadding(16, 16, 16, 16);
        // The ScrollView keeps long text reachable inside the dialog.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(gitLabel);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog has no buttons, so being cancelable is how the user closes it, by tapping
        // outside or pressing back.
        builder.setCancelable(true);
        builder.setView(scrollView);
        AlertDialog mInfoDialog = builder.create();
        mInfoDialog.show();
    }
}
