/*
 * Lets the user pick a shop for the task named by the launching intent's action, then forwards to
 * the screen for that task. setupShopList builds the candidates for the action, taking them from
 * DataManager, from a filter request or from a sync-printer request through the presenter.
 * dealShop then either auto-selects when fewer than two candidates remain or shows them through
 * ShopSelectAdapter. The shops and items lists stay index-aligned, so a tapped row position
 * indexes shops directly. onShopSelect reuses the launching intent, adds shop_id and retargets it,
 * so the caller's extras travel on to the next screen.
 */
package net.zennelia.admin.module.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.analysis.AnalysisActivity;
import net.zennelia.admin.module.analysis.PreviewActivity;
import net.zennelia.admin.module.customer.CashHistoryActivity;
import net.zennelia.admin.module.customer.CustomerDebtHistoryActivity;
import net.zennelia.admin.module.customer.CustomerEditActivity;
import net.zennelia.admin.module.customer.GoodsHistoryActivity;
import net.zennelia.admin.module.customer.TradeHistoryActivity;
import net.zennelia.admin.module.goods.StockWarnSettingActivity;
import net.zennelia.admin.module.goods.StockWarning;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.Shop;

public class ShopSelectActivity extends MvpBaseActivity<ShopSelectPresenter> implements AdapterView.OnItemClickListener, ShopSelectPresenter.ShopSelectView {
    @BindView(R.id.activity_shop_select)
    LinearLayout activityShopSelect;
    @BindView(R.id.list)
    ListView list;
    /**
     * Intent action string. It decides both how the list is built and where a selection leads, and
     * it must have a case in onShopSelect or a selection throws.
     */
    private String action;
    /**
     * Candidates in display order, including any prepended all-shops entry with id 0. Row
     * positions index into this list.
     */
    private List<Shop> shops;
    private ShopSelectAdapter adapter;
    /**
     * Row models built from shops one to one, in the same order.
     */
    private ArrayList<ShopItem> items;
    /**
     * Stock warning settings keyed by shop id as a string. This is null until the sticky
     * EVENT_STOCK_INFOS event arrives.
     */
    private HashMap<String, StockWarning> stockWarnMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        // Read before initViews, since every list-building branch switches on it.
        action = getIntent().getAction();
        initViews();
    }

    //初始化view
    private void initViews() {
        setupToolBar();
        setupShopList();
    }

    @Override
    protected void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        // After stock settings change, every row's description is recomputed from stockWarnMap.
        // This path expects the map to be set.
        if(code == Event.EVENT_MODIFY_STOCK_INFO){
            for (ShopItem item: items){
                item.setDesc(getItemDesc(item.getId()));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync list is fetched on each resume rather than in setupShopList, so returning from
        // SyncPrintSettingActivity shows refreshed states. The result arrives in syncPrintShop.
        if ("sync.shipping.only".equals(action)) {
            mPresenter.getSyncPrintShop();
        }
    }

    @Override
    protected void onReceiveStickyEvent(int code, BaseEventSticky event) {
        super.onReceiveStickyEvent(code, event);
        if(code == Event.EVENT_STOCK_INFOS){
            // Unchecked cast: the event data must be a map from shop id string to StockWarning.
            stockWarnMap = (HashMap<String, StockWarning>) event.getData();
        }
    }

    private void setupShopList() {
        switch (action) {
            case "debt.history":
            case "transaction.history":
            case "cash.history":
            case "goods.history": {
                // Keeps only shops whose client group id, as a string, equals the customer.shop.id
                // extra. A missing extra matches no shop, which leads dealShop to the synthetic
                // shop 0.
                String customerShopId = getIntent().getStringExtra("customer.shop.id");
                shops = new ArrayList<>();
                for (Shop shop : DataManager.getInstance().getShops()) {
                    if (String.valueOf(shop.getClientGroupId()).equals(customerShopId)) {
                        shops.add(shop);
                    }
                }
                break;
            }
            case "stock_waring_shop_select": {
                // Shops in the goods group given by goods_group_id. An absent extra means group 0.
                long goodsGroupId = getIntent().getLongExtra("goods_group_id", 0L);
                shops = obtainShops(goodsGroupId);
                break;
            }
            case "batch_stock_warn": {
                String filter = getIntent().getStringExtra("params");
                GsonUtils.getInstance().jsonToBean(filter, new TypeToken<Map<String, Object>>() {
                }.getType());
                // With a filter, the list comes back asynchronously in filterShop, and dealShop
                // runs there. Without one, control falls into the inventory_check branch below.
                if (filter != null) {
                    mPresenter.getShopByFilter(filter);
                    return;
                }
            }
            case "inventory_check":{
                DataManager.getInstance().getEnvironment().isManager();
                DataManager.getInstance().getEnvironment().isAdmin();
                shops = DataManager.getInstance().getShops();
                // Collects distinct warehouse ids. If every shop shares one warehouse (for example
                // two shops both on warehouse 7), the list is emptied so dealShop picks shop 0
                // without showing a list.
                List<Long> warehouseIds = new ArrayList<>();
                for (Shop shop : shops) {
                    if (!warehouseIds.contains(shop.warehouse_id)){
                        warehouseIds.add(shop.warehouse_id);
                    }
                }
                if (warehouseIds.size() <= 1){
                    shops = new ArrayList<>();
                }
                break;
            }
            case "sync.shipping.only":
                // No list yet; getSyncPrintShop in onResume supplies it.
                return;

            default: {
                // Every other action lists all shops.
                shops = DataManager.getInstance().getShops();
            }
            break;
        }
        dealShop();
    }

    private void dealShop() {
        //如果只有一个门店，则不用进行门店选择
        if (shops.size() < 2 && !"sync.shipping.only".equals(action)) {
            if (shops.size() == 1) {
                onShopSelect(shops.get(0));
            } else {
                onShopSelect(new Shop(0L, DataManager.getInstance().getEnvironment().getShopName()));
            }
            finish();
        } else {
            items = new ArrayList<>();
            // These actions offer an extra all-shops row with id 0 at the top.
            if (action.equals("transaction.history") || action.equals("debt.history") || action.equals("cash.history") || action.equals("goods.history") || action.equals("profitability.analysis")) {
                //增加所有门店的选项
                shops.add(0, new Shop(0L, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
            }
            // Adds the all-shops row when the full shop list is shown, is_more_shop_goods is false
            // and the action is not excluded. It cannot double up with the row above: with three
            // shops, profitability.analysis already made the list four long, so the size check
            // fails.
            if (!DataManager.getInstance().getEnvironment().is_more_shop_goods && shops.size() == DataManager.getInstance().getShops().size() && !TextUtils.equals(action, "staffModify.performance")
                    && !TextUtils.equals(action, "batch_stock_warn") && !TextUtils.equals(action, "sync.shipping.only")
                    && !TextUtils.equals(action, "debt.history") && !TextUtils.equals(action, "inventory_check")&& !TextUtils.equals(action, "replenishment.create.customer")) {
                //列出全部门店时增加所有门店的选项
                shops.add(0, new Shop(0L, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
            }

            for (Shop shop : shops) {
                ShopItem item = new ShopItem(shop.getId(), shop.getName());
                // The stock description comes first. For the sync action it is then overwritten
                // with the printer sync state.
                stockWarningItemHandle(shop, item);
                if (action.equals("sync.shipping.only")) {
                    // Shows the opened text only when the shop has a sync printer and
                    // shipping-only sync is on.
                    item.setDesc(getString(shop.hasSyncPrinter() && shop.printShippingOnlySync() ? R.string.Print_sync_opened : R.string.Closed));
                }
                items.add(item);
            }
            // Rows map one to one onto shops, which onItemClick relies on.
            adapter = new ShopSelectAdapter(items, mContext);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);

        }
    }

    private void stockWarningItemHandle(Shop shop, ShopItem item) {
        // With a non-empty map, every row gets a limit or Closed. Without one, only the stock
        // warning picker marks rows Closed; other actions leave the description empty and the
        // adapter hides it.
        if(stockWarnMap != null && !stockWarnMap.isEmpty()){
            item.setDesc(getItemDesc(shop.getId()));
        } else {
            if(action.equals("stock_waring_shop_select")){
                item.setDesc(getString(R.string.Closed));
            }
        }
    }

    private String getItemDesc(long id) {
        // Shop ids are looked up as strings. An open setting shows the single-stock limit when it
        // parses above zero, else the total limit: single "5" gives "5", and single "0" with total
        // "100" gives "100". Missing or closed settings show Closed.
        StockWarning model = stockWarnMap.get(String.valueOf(id));
        if(model != null && model.isOpen()){
            String singleStockQuantity = model.getLimitSingleStockQuantity();
            int singleStock = Integer.valueOf(singleStockQuantity);
            String desc = "";
            if(singleStock > 0){
                desc = singleStockQuantity;
            } else {
                desc = model.getLimitStockQuantity();
            }
            return desc;
        }
        return getString(R.string.Closed);
    }

    private List<Shop> obtainShops(long goodsGroupId){
        List<Shop> shops = new ArrayList<>();
        for (Shop shop : DataManager.getInstance().getShops()){
            if(shop.getGoodsGroupId() == goodsGroupId){
                shops.add(shop);
            }
        }
        return shops;
    }

    public void notifyDataChange(StockWarning event) {
        // Updates the row whose id matches the event's shop and refreshes the list.
        if(items != null && items.size() > 0) {
            for (ShopItem shopItem : items) {
                if (shopItem.getId() == event.getShopId()) {
                    shopItem.setDesc(getItemDesc(event.getShopId()));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a second tap within 800 ms so the next screen is not opened twice.
        if (AndroidUtil.isFastDoubleClick(800)) {
            return;
        }
        // Positions match shops because items were built from it in order, all-shops row included.
        onShopSelect(shops.get(position));
    }

    private void onShopSelect(Shop shop) {
        // Reuses the launching intent, so the action and every caller extra are passed on along
        // with the new shop_id.
        Intent intent = getIntent();
        intent.putExtra("shop_id", shop.getId());
        switch (action) {
            case "shipping.manage":
                intent.setClass(this, PreviewActivity.class);
                break;
            case "profitability.analysis":
            case "staffModify.performance":
                intent.setClass(this, AnalysisActivity.class);
                break;
            case "sync.shipping.only":
                if (shop.hasSyncPrinter()) {
                    // Passes the shop to the settings screen as JSON under
                    // SyncPrintSettingActivity.SHOP. Shops without a sync printer get a dialog
                    // instead, and nothing is launched.
                    intent.putExtra(SyncPrintSettingActivity.SHOP, GsonUtils.getInstance().beanToJson(new SyncShopItem(shop.getId(), shop.getName(), shop.getPrint_shipping_only_sync())));
                    intent.setClass(this, SyncPrintSettingActivity.class);
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.Printer_sync_closed)
                            .setPositiveButton(R.string.Public_okay, null)
                            .show();
                    return;
                }
                break;
            case "transaction.history":
                intent.putExtra("is_supplier", getIntent().getBooleanExtra("is_supplier", false));
                intent.setClass(this, TradeHistoryActivity.class);
                break;
            case "cash.history":
                intent.setClass(this, CashHistoryActivity.class);
                break;
            case "goods.history":
                intent.putExtra("is_supplier", getIntent().getBooleanExtra("is_supplier", false));
                intent.setClass(this, GoodsHistoryActivity.class);
                break;
            case "debt.history":
                // With a single candidate, shop 0 is sent instead of that shop's id.
                if (shops.size() == 1) {
                    intent.putExtra("shop_id", 0L);
                } else {
                    intent.putExtra("shop_id", shop.getId());
                }
                intent.putExtra("is_supplier", getIntent().getBooleanExtra("is_supplier", false));
                intent.setClass(this, CustomerDebtHistoryActivity.class);
                break;
            case "stock_waring_shop_select":
                intent.setClass(this, StockWarnSettingActivity.class);
                if(stockWarnMap != null){
                    // Hands the map and the chosen shop id to StockWarnSettingActivity through a
                    // sticky event, posted only when the map exists.
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STOCK_INFO, Tuple2.create(stockWarnMap, shop.getId())));
                }
                break;
            case "batch_stock_warn":
                intent.setClass(this, StockWarnSettingActivity.class);
                // Posts a null map with the shop id, and closes the picker before the settings
                // screen starts.
                RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STOCK_INFO, Tuple2.create(null, shop.getId())));
                finish();
                break;
            case "inventory_check":
                long shopId = shop.getId();
                String shopName = shop.getName();
                // Inventory check opens through FlutterJumpHelper with the id as a string,
                // returning before the shared start below.
                FlutterJumpHelper.jumpInventoryCheck(mContext,String.valueOf(shopId), shopName);
                return;
            case "replenishment.create.customer":
                intent.setClass(this, CustomerEditActivity.class);
                // The new customer goes into the chosen shop's client group. The caller's
                // customer_create_intent_data is passed along and the picker closes.
                intent.putExtra("customer.shop.id", shop.getClientGroupId());
                intent.putExtra("replenishment.create.customer", true);
                intent.putExtra("customer_create_intent_data",getIntent().getSerializableExtra("customer_create_intent_data"));
                finish();
                break;
            default:
                // Any action without a case here throws. A new action needs a branch here and,
                // where needed, in setupShopList.
                throw new RuntimeException("wtf?");
        }
        // A negative request code starts the activity without asking for a result.
        startActivityForResult(intent, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the picker only when request code 80 returns with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 80) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_select;
    }
    private void setupToolBar(){

    }

    @Override
    public void filterShop(Boolean success,List<Shop> shops) {
            // Stores the list even on failure, but builds the view only on success.
            this.shops = shops;
        if (success) {
            dealShop();
        }
    }

    @Override
    public void syncPrintShop(List<Shop> shops) {
        this.shops = shops;
        // The sync action skips the auto-select in dealShop, so this list is always shown.
        dealShop();
    }
}
