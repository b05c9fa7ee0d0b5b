/*
 * Lists the shops from DataManager plus one real-time printer entry in a sectioned GMTableView and
 * opens BindPrinterActivity for the tapped row. initData builds two parallel lists of sections,
 * one of display names and one of ids. DataSource and Delegate read both lists by the same section
 * and row. Section 0 holds the shops in DataManager order, and section 1 holds the single printer
 * entry.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Shop;

public class SelectShopActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(net.zennelia.admin.R.id.tabview)
    GMTableView tabview;

    /**
     * Indexed [section][row] and kept aligned with shopIds, so a tapped name is paired with its
     * own id.
     */
    private List<List<String>> shopNames = new ArrayList<>();
    private List<List<String>> shopIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are filled before the data source and delegate are attached, so the table's
        // first query already sees both sections.
        initViews();
        tabview.setDataSource(new DataSource());
        tabview.setDelegate(new Delegate());
    }

    private void initViews() {
        mDKToolbar.setTitle(getString(net.zennelia.admin.R.string.Option_chose_choseShop));
        initData();
    }

    /**
     * The local lists shadow the fields of the same name and are appended to them as sections 0
     * and 1. Example: shops A with id 3 and B with id 5 give names [[A, B], [printer label]] and
     * ids [["3", "5"], ["99"]].
     */
    private void initData() {
        List<Shop> shops = DataManager.getInstance().getShops();
        List<String> shopNames = new ArrayList<>();
        List<String> shopNamesPrinter = new ArrayList<>();
        List<String> shopIds = new ArrayList<>();
        List<String> shopIdsPrinter = new ArrayList<>();
        for (Shop shop : shops) {
            shopNames.add(shop.getName());
            shopIds.add(String.valueOf(shop.getId()));
        }
        // second section: the real-time printer entry
        shopNamesPrinter.add(getString(net.zennelia.admin.R.string.Option_realTimePrinter));
        // The printer row gets the id "99", which is passed on exactly like a shop id.
        shopIdsPrinter.add("99");
        this.shopNames.add(shopNames);
        this.shopNames.add(shopNamesPrinter);
        this.shopIds.add(shopIds);
        this.shopIds.add(shopIdsPrinter);
        tabview.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_printer_machine_new;
    }

    class DataSource extends GMTableViewDataSource {
        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return shopNames.size();
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return shopNames.get(section).size();
        }

        /**
         * Every row uses the same view type and therefore the same item_select_printer cell.
         */
        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return 1;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return new GMTableViewCell(getLayoutInflater().inflate(net.zennelia.admin.R.layout.item_select_printer, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            String shopname = shopNames.get(indexPath.section).get(indexPath.row);
            TextView name = (TextView) cell.findViewById(net.zennelia.admin.R.id.shop_name);
            name.setText(shopname);
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // Every section header gets an empty title.
            return "";
        }
    }

    class Delegate extends GMTableViewDelegate {
        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath at) {
            // Both extras are strings. In the example above, tapping section 0, row 1 sends "B"
            // and "5".
            Intent intent = new Intent(SelectShopActivity.this, BindPrinterActivity.class);
            intent.putExtra("shopName", shopNames.get(at.section).get(at.row));
            intent.putExtra("shopId", shopIds.get(at.section).get(at.row));
            startActivity(intent);
        }
    }
}
