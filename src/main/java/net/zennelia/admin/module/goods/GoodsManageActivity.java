/*
 * Shows the goods management entry screen as a grid of tiles built from the mutable stock plugin
 * setting, with each tile opening a management activity. onCreate calls initViews, which reads the
 * setting into a field. It then shows the move hint image when any of three features is on and the
 * app is not the foreign variant, and finally sets up the toolbar and the tiles. The split
 * shipping and split receiving tiles always appear, and the presale and prebuy tiles only when
 * their flags are set. onPluginClick matches tile clicks on plugin id.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.module.more.adapter.PluginAdapter;
import net.zennelia.admin.module.reservation.ReceiveManageActivity;
import net.zennelia.admin.module.reservation.ReservationManageActivity;
import net.zennelia.admin.module.reservation.ShippingManageActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.GridDivider;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.Plugin;

/**
 * 商品管理汇总入口
 */
public class GoodsManageActivity extends BaseActivity implements PluginAdapter.OnPluginClickListener {

    /**
     * Read once in initViews. When PluginManager returns null, only the two split tiles are shown
     * and the hint keeps its layout's visibility.
     */
    private MutableStockPluginSetting mutableStockPluginSetting;

    @BindView(R.id.rv_plugin)
    RecyclerView rvPlugin;
    @BindView(R.id.activity_set)
    LinearLayout activitySet;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.fiv_move_house_hint)
    FrescoImageView mFivMoveHouseHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        //取分批收发配置&预生产配置&预定生产配置
        mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting();
        // Any one of the three flags is enough. With all three false, or a null setting, the
        // hint's visibility is not touched here.
        if (mutableStockPluginSetting != null && (mutableStockPluginSetting.isPartShippingEanble() || mutableStockPluginSetting.isPreBuyDocEnable() || mutableStockPluginSetting.isPreSellDocEnable())) {
            // For example, with presale on in a foreign build the hint is GONE; in any other build
            // it is VISIBLE.
            mFivMoveHouseHint.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
        }

        setupToolBar();
        // setupPluginGroup reads mutableStockPluginSetting, so it must run after the assignment
        // above.
        setupPluginGroup();
    }

    private void setupToolBar() {
        mDKToolbar.setTitle(getString(R.string.Option_productManage));
        mDKToolbar.setRightTextVisible(false);
    }

    private void setupPluginGroup() {
        ArrayList<Plugin> plugins = new ArrayList<>();
        // Both flags default to false, so a null setting yields only the two split tiles.
        boolean isPreSellEnable = false;
        boolean isPreBuyEnable = false;
        if (mutableStockPluginSetting != null) {
            mutableStockPluginSetting.isPartShippingEanble();
            isPreSellEnable = mutableStockPluginSetting.isPreSellDocEnable();
            isPreBuyEnable = mutableStockPluginSetting.isPreBuyDocEnable();
        }
        //分批配送管理
        plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_shipping).toString(), 20017, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_partShopping), -6));
        //分批接收管理
        plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_receiving).toString(), 20018, ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_set_getApartGoods), -6));
        //预定管理
        if (isPreSellEnable) {
            // Id 20019 must match the branch in onPluginClick that opens ReservationManageActivity
            // with action pre.sell.manage.
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_booking).toString(), 20019, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Presale_boolManage), -6));
        }
        //预生产管理
        if (isPreBuyEnable) {
            // Uses the same icon and target activity as the presale tile; only the intent action
            // pre.buy.manage tells the two apart.
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goodsmanager_booking).toString(), 20020, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_book_Manage), -6));
        }
        // The activity is passed for both arguments; it implements
        // PluginAdapter.OnPluginClickListener, so tile clicks arrive at onPluginClick.
        PluginAdapter adapter = new PluginAdapter(plugins, this, this);
        rvPlugin.setAdapter(adapter);
        // Each call adds one more divider decoration, and setupPluginGroup is run once, from
        // initViews.
        rvPlugin.addItemDecoration(new GridDivider(this, getResources().getColor(R.color.gray_ee)));
    }


    @Override
    public void onPluginClick(Plugin plugin) {
        // Ids outside 20017 to 20020 fall through every branch and do nothing.
        if (plugin.getPluginId() == 20017) {
            Intent shippingIntent = new Intent(this, ShippingManageActivity.class);
            shippingIntent.setAction("part.shipping.manage");
            startActivity(shippingIntent);
        } else if (plugin.getPluginId() == 20018) {
            Intent receiveIntent = new Intent(this, ReceiveManageActivity.class);
            receiveIntent.setAction("part.receiving.manage");
            startActivity(receiveIntent);
        } else if (plugin.getPluginId() == 20019) {
            Intent preSellIntent = new Intent(this, ReservationManageActivity.class);
            preSellIntent.setAction("pre.sell.manage");
            startActivity(preSellIntent);
        } else if (plugin.getPluginId() == 20020) {
            Intent preBuyIntent = new Intent(this, ReservationManageActivity.class);
            preBuyIntent.setAction("pre.buy.manage");
            startActivity(preBuyIntent);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain rv_plugin, activity_set, dk_toolbar and fiv_move_house_hint,
        // because the binding requires all four.
        return R.layout.activity_plugins;
    }
}
