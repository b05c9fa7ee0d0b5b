/*
 * Shows a grid of setting entries built from DataManager's plugin list plus locally defined
 * entries, and sends a tap on each entry to the matching screen, a web page or an enable dialog.
 * onCreate registers two DataManager listeners and then calls initView. The plugin sync listener
 * rebuilds the list through refreshPluginGroup, the font-scale listener reruns initView, and
 * onDestroy removes both. The plugins field is the one list the adapter reads, so
 * refreshPluginGroup edits it in place and then notifies the adapter. Each onResume asks the
 * presenter to sync plugins, and a disabled entry goes through enablePlugin and a confirm dialog
 * that hands it to the presenter.
 */
package net.zennelia.admin.module.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.declaration.SupplierDeclarationActivity;
import net.zennelia.admin.module.goods.GoodsEditAddColorActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.more.adapter.PluginAdapter;
import net.zennelia.admin.module.setting.presenter.SettingPresenter;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.GridDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Shop;

public class SettingActivity extends MvpBaseActivity<SettingPresenter>
        implements PluginAdapter.OnPluginClickListener {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(net.zennelia.admin.R.id.rv_plugin)
    RecyclerView rvPlugin;
    /**
     * Created in setupPluginGroup and handed to the PluginAdapter; later refreshes clear and
     * refill this same instance, so replacing it without building a new adapter would leave the
     * grid showing the old list.
     */
    private List<Plugin> plugins;

    /**
     * The reported size is not used; any sync rebuilds the whole list from
     * DataManager.getPlugins().
     */
    private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {
        @Override
        public void onPluginSync(int size) {
            refreshPluginGroup();
        }
    };
    /**
     * A font scale change reruns initView, which builds a new adapter over a new list rather than
     * only refreshing the data.
     */
    private DataManager.OnConfigChangeListener onConfigChangeListener = new DataManager.OnConfigChangeListener() {
        @Override
        public void onFontScaleChange(float fontScale) {
            initView();
        }
    };

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_plugins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners are added before initView so that later syncs or font changes reach this
        // screen; onDestroy removes them again, since each anonymous listener holds a reference to
        // this activity.
        DataManager.getInstance().addListener(onConfigChangeListener);
        DataManager.getInstance().addListener(onDataSyncListener);
        initView();
    }

    private void pluginSync() {
        mPresenter.pluginSync();
    }

    private void initView() {
        setupToolBar();
        setupPluginGroup();
    }

    private void setupToolBar() {
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores a tap that AndroidUtil counts as too soon after the previous one, so the
                // manage screen is not started twice.
                if (AndroidUtil.isFastDoubleClick()) {

                    return;
                }

                startActivity(new Intent(SettingActivity.this, PluginsManageActivity.class));
            }

        });
    }

    /**
     * Must run before refreshPluginGroup, which needs both the plugins list and the adapter set
     * here.
     */
    private void setupPluginGroup() {
        plugins = new ArrayList<>();
        PluginAdapter adapter = new PluginAdapter(plugins, this, this);
        rvPlugin.setAdapter(adapter);
        rvPlugin.addItemDecoration(new GridDivider(this, getResources().getColor(net.zennelia.admin.R.color.gray_ee)));
        refreshPluginGroup();
    }

    /**
     * The rebuilt list holds, in order: the local entries from getLocalPlugins, the server entries
     * that pass the filters in Plugin's natural ordering, entry 122 if addDataArchivePlugin adds
     * it, and the font entry 20013. For example, server entries 183 and 101 plus the archive entry
     * give 121, 20011, 20012, 20014, 20013, 40001, then 101 and 183 in sorted order, then 122,
     * then 20013.
     */
    private void refreshPluginGroup() {
        plugins.clear();
        for (Plugin plugin : DataManager.getInstance().getPlugins()) {

            // Entry 211 skips the position filter applied to other entries. The test below is true
            // only when isForeign() is true and the environment type is 2 or 3, and only then is
            // the entry dropped.
            if (plugin.getPluginId() == 211) {

                //国外版，开启不显示
                if (AppTypeUtils.isForeign() && (!AppTypeUtils.isForeign()
                        || DataManager.getInstance()
                        .getEnvironment()
                        .getType() == 2
                        || DataManager.getInstance()
                        .getEnvironment()
                        .getType() == 3)) {
                    continue;
                }
                plugins.add(plugin);
            } else {

                // Any other entry is dropped when its position is not 2, when its id is 121, 191
                // or 122, or when it is 204 and isForeign() is true. Entry 121 comes back from
                // getLocalPlugins, and 122 comes back only through addDataArchivePlugin, so
                // neither appears twice.
                if (plugin.getPluginId() == 121

                        || (204 == plugin.getPluginId()
                        && AppTypeUtils.isForeign())
                        || plugin.getPosition()
                        != 2 || plugin.getPluginId() == 191 ||
                        plugin.getPluginId() == 122) {
                    continue;
                }
                plugins.add(plugin);
            }
        }
        // Sorts only the server entries by Plugin's natural ordering; the entries added after this
        // line keep the positions they are inserted at.
        Collections.sort(plugins);
        addDataArchivePlugin();
        // Both branches put the local entries ahead of everything else, and when no server entry
        // passed, the list starts as just the six local entries.
        if (plugins.isEmpty()) {
            plugins.addAll(getLocalPlugins());
        } else {
            plugins.addAll(0, getLocalPlugins());
        }

        //最后一个加字号
        plugins.add(new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_font)
                                             .toString(), 20013, getString(net.zennelia.admin.R.string.font), 0));

        // The adapter was built over this same list in setupPluginGroup, so one full notify
        // redraws it.
        rvPlugin.getAdapter()
                .notifyDataSetChanged();
    }

    /**
     * Arrays.asList gives a fixed-size list, and callers only copy it with addAll. The ids here
     * (121, 20011, 20012, 20014, 20013 and 40001) each have their own case in onPluginClick.
     */
    private List<Plugin> getLocalPlugins() {
        // Order matters
        return Arrays.asList(new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_setting_category)
                                                      .toString(), 121, getString(net.zennelia.admin.R.string.Product_goodsCategory), 0),
                new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_client_cat)
                                         .toString(), 20011, getString(net.zennelia.admin.R.string.Option_clientClass), 0),
                new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_color_cat)
                                         .toString(), 20012, getString(net.zennelia.admin.R.string.Option_Colors), 0),
                new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_print_setting)
                                         .toString(), 20014, getString(net.zennelia.admin.R.string.Option_prienterSet), 0),
                new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_font)
                                         .toString(), 20013, getString(net.zennelia.admin.R.string.Option_wordSet), 0),
                new Plugin(2, AndroidUtil.uri(net.zennelia.admin.R.mipmap.ic_language)
                                         .toString(), 40001, getString(net.zennelia.admin.R.string.Option_languageSet), 0)
              );
    }

    /**
     * Adds entry 122 only when the app is not the foreign type and the environment reports a main
     * account, a paying user and archiving, all three true. It is appended after the sort, so it
     * sits right after the server entries.
     */
    private void addDataArchivePlugin() {
        boolean isMainAccount = DataManager.getInstance()
                                           .getEnvironment()
                                           .isMainAccount();
        boolean isPayingUser = DataManager.getInstance()
                                          .getEnvironment()
                                          .isPayingUser();
        boolean isArchive = DataManager.getInstance()
                                       .getEnvironment()
                                       .isArchive();
        if (!AppTypeUtils.isForeign() && isMainAccount && isPayingUser && isArchive) {
            plugins.add(new Plugin(2, AndroidUtil.uri((net.zennelia.admin.R.mipmap.ic_data_collation))
                                                 .toString(), 122, getString(net.zennelia.admin.R.string.Option_dataFinish), 0));
        }
    }

    /**
     * A disabled entry never navigates: the tap only starts the enable flow and returns.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public void onPluginClick(final Plugin plugin) {

        if (!plugin.isEnable()) {
            enablePlugin(plugin);

            return;
        }

        // Dispatch is by plugin id; an id with no case falls to default, which opens the plugin's
        // URL in NWebActivity when one is set.
        switch (plugin.getPluginId()) {

            case 121:
                startActivity(new Intent(this, CategoryManagementActivity.class).setAction("net.zennelia.admin.goods_category_management"));
                break;

            case 158:

                startActivity(new Intent(this, SizeManageActivity.class));
                break;

            case 101:
                /*分销渠道*/
                startActivity(new Intent(this, CommonManageActivity.class).setAction(
                        "distribution.way"));
                break;

            case 156:
                /*支付方式*/
                startActivity(new Intent(this, CommonManageActivity.class).setAction(
                        "net.zennelia.admin.payment_methods_management"));
                break;

            //颜色管理
            case 20012:
                // The DataManager flag picks between two screens: the color screen opened with
                // COLOR_MANAGER set to true, or the shared CommonManageActivity with the color
                // action.
                if (DataManager.getInstance()
                               .useNewColorManager()) {
                    Intent intentColor = new Intent(this, GoodsEditAddColorActivity.class);
                    intentColor.putExtra("COLOR_MANAGER", true);
                    startActivity(intentColor);
                } else {
                    startActivity(new Intent(this, CommonManageActivity.class).setAction(
                            "net.zennelia.admin.color_management"));
                }
                break;
            case 20011:    // 客户分类
                startActivity(
                        new Intent(this, CategoryManagementActivity.class)
                                .setAction("net.zennelia.admin.client_category_management"));
                break;
            case 40001:    // 多语言配置
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            case 20013:   // 字号调节
                startActivity(new Intent(this, FontScaleActivity.class));
                break;
            case 183:
                startActivity(new Intent(this, ProductSaleSettingActivity.class));
                break;
            case 122:
                startActivity(new Intent(this, AutoDelOrdersActivity.class));
                break;
            case 189:
                startActivity(new Intent(this, PlaceOrderControlActivity.class));
                break;
            case 178:
                startActivity(new Intent(this, ReturnControlActivity.class));
                break;
            case 20014:
                // The environment's isEfolix flag picks between PrintPCSettingActivity and
                // PrinterSettingActivity.
                if (DataManager.getInstance()
                               .getEnvironment()
                               .isEfolix()) {
                    startActivity(new Intent(this, PrintPCSettingActivity.class));
                } else {
                    startActivity(new Intent(this, PrinterSettingActivity.class));

                }
                break;
            case 124:
                startActivity(new Intent(this, OrderTagSettingActivity.class));
                break;
            case 211:
                // An entry with an empty or null URL does nothing when tapped.
                if (!TextUtils.isEmpty(plugin.getUrl())) {
                    startActivity(NWebActivity.viewUrl(this,
                            plugin.getPositionName(),
                            plugin.getUrl(),
                            plugin.getUrlType()));
                }
                break;
            case 182:
                startActivity(new Intent(this, FlowTagSettingActivity.class));
                break;
            case 186:
                // The user picks a shop first. The names array keeps the order of shops, so the
                // tapped index which selects the same Shop, and that shop's id goes to the print
                // settings screen as shop_id. With no shops, the dialog shows only the cancel
                // button.
                List<Shop> shops = DataManager.getInstance()
                                              .getShops();
                String[] shopNames = new String[shops.size()];
                for (int i = 0; i < shopNames.length; i++) {
                    shopNames[i] = shops.get(i)
                                        .getName();
                }
                AlertDialog dialog = new AlertDialog.Builder(this).setItems(shopNames,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Shop selectedShop = shops.get(which);
                                Intent intent = new Intent(SettingActivity.this,
                                        LogisticsAlonePrintSettingActivity.class);
                                intent.putExtra("shop_id", selectedShop.getId());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                                                                  .setNegativeButton(net.zennelia.admin.R.string.Cancel, null)
                                                                  .create();
                dialog.show();
                break;
            case 210:
                startActivity(new Intent(this, SupplierDeclarationActivity.class));
                break;

            case 148:
                startActivity(new Intent(this, TemplateSettingActivity.class));
                break;
            case 106:
                startActivity(new Intent(this, CustomerPriceSettingActivity.class));
                break;

            /** 盘点开单 **/
            case 204:
                startActivity(new Intent(SettingActivity.this, ShopSelectActivity.class).setAction(
                        "inventory_check"));
                break;
            case 191:
                startActivity(new Intent(this, ReplenishmentToolActivity.class));
                break;
            case 165:
                // 这里用 flutter
                FlutterJumpHelper.jumpVipSystem(this);
                break;
            default:
                if (!TextUtils.isEmpty(plugin.getUrl())) {
                    startActivity(NWebActivity.viewUrl(this,
                            plugin.getPositionName(),
                            plugin.getUrl(),
                            plugin.getUrlType()));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh sync each time the screen returns to the foreground; the grid is
        // rebuilt through onDataSyncListener rather than here.
        pluginSync();
    }

    /**
     * For entry 211, the dialog appears only when toggleEnable() returns true; every other entry
     * always gets the dialog.
     */
    private void enablePlugin(Plugin plugin) {
        if (plugin.plugins_id == 211) {
            if (plugin.toggleEnable()) {
                showEnableDialog(plugin);
            }
        } else {
            showEnableDialog(plugin);
        }
    }

    /**
     * Confirming hands the plugin to the presenter's enablePlugin; cancelling closes the dialog
     * and changes nothing.
     */
    private void showEnableDialog(final Plugin plugin) {
        AlertDialog alert = new AlertDialog.Builder(this).setMessage(getString(net.zennelia.admin.R.string.Option_openAleart,
                plugin.getPositionName()))
                                                         .setPositiveButton(net.zennelia.admin.R.string.Print_sync_opened,
                                                                 new DialogInterface.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(DialogInterface dialog,
                                                                                         int which) {
                                                                         mPresenter.enablePlugin(plugin);
                                                                     }
                                                                 })
                                                         .setNegativeButton(net.zennelia.admin.R.string.Cancel, null)
                                                         .create();
        alert.show();
    }

    @Override
    protected void onDestroy() {

        FlutterMethodHandlerHelper.INSTANCE.getFlutterProductMethodHandler().initFlutterCreateEditData();

        // Removed before super.onDestroy so DataManager stops calling into this activity once it
        // is gone.
        DataManager.getInstance()
                   .removeListener(onConfigChangeListener);
        DataManager.getInstance()
                   .removeListener(onDataSyncListener);
        super.onDestroy();
    }
}
