/*
 * Lists the replenishment packages a user can buy, lets them pick one, and passes the chosen
 * package as JSON to the online-pay screen. onCreate attaches the table's data source and
 * delegate, then asks the presenter for the package list. The presenter answers through
 * userBuhuobaoPackageListResult, which replaces data and redraws the table. selectedIndex is
 * shared by the row renderer, the row delegate and the pay click. It stays -1 until a row is
 * tapped or the list holds exactly one entry, and those same two paths are where the pay button is
 * enabled.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolPackagesPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.lib.core.bean.BuhuobaoPackage;
import net.zennelia.lib.core.bean.BuhuobaoPackagesResponse;

public class ReplenishmentToolPackagesActivity extends MvpBaseActivity<ReplenishmentToolPackagesPresenter> implements
        ReplenishmentToolPackagesPresenter.ReplenishmentToolPackagesView {

    @BindView(R.id.img_mall)
    ImageView imgMall;
    @BindView(R.id.tableview)
    GMTableView tableView;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Starts empty, so the table reports zero rows until the presenter's result arrives.
     */
    List<BuhuobaoPackage> data = new ArrayList<>(0);
    /**
     * -1 means nothing is chosen. onPayClick reads data.get(selectedIndex), so this must be a
     * valid row whenever the pay button can be clicked.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tableView.setDataSource(new DataSource());
        tableView.setDelegate(new Delegate());
        // The mall icon shows only when DataManager reports basic replenishment. Its click opens
        // the environment's shopping-mall URL in NWebActivity.
        imgMall.setVisibility(DataManager.getInstance().isBasicReplenishment() ? View.VISIBLE : View.GONE);
        imgMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = DataManager.getInstance().getEnvironment().getWebUrl().getBuhuobaoShoppingMall().getUrl();
                startActivity(NWebActivity.viewUrl(ReplenishmentToolPackagesActivity.this, getString(R.string.Side_replenishmentBaby), url, null));
            }
        });
        loadData();
    }

    @OnClick(R.id.btn_pay)
    public void onPayClick() {
        Intent intent = new Intent(this, ReplenishmentToolOnlinePayActivity.class);
        // The chosen package goes to the pay screen as a SimpleGson JSON string under the "json"
        // extra.
        intent.putExtra("json", SimpleGson.getInstance().toJson(data.get(selectedIndex)));
        startActivity(intent);
    }

    private void loadData() {
        mPresenter.userBuhuobaoPackageList();
    }

    @Override
    public void userBuhuobaoPackageListResult(BuhuobaoPackagesResponse responses) {
        // The list is replaced outright, not merged. selectedIndex is not reset here, so an
        // earlier choice stays as an index into the new list.
        data = responses.info.list;
        // With a single package the choice is made automatically: one package gives selectedIndex
        // 0 and an enabled pay button without any tap.
        if (data.size() == 1) {
            selectedIndex = 0;
            btnPay.setEnabled(true);
        }
        tableView.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_tool_packages;
    }

    class DataSource extends GMTableViewDataSource {
        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return data.size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int section) {
            // Each call inflates a fresh cell_type_2 layout. The section argument is ignored, just
            // as numberOfRowsInSection ignores it.
            return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_2, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
           TextView titleView = (TextView) cell.findViewById(R.id.title);
            TextView valueView = (TextView) cell.findViewById(R.id.value);
            BuhuobaoPackage item = data.get(indexPath.row);
            titleView.setText(item.getName());
            // The price is formatted by PrecisionStrategyHelper using the price precision rule
            // from PrecisionAndStrategy.
            valueView.setText(PrecisionStrategyHelper.bigDecimalToString(item.getPrice(), PrecisionAndStrategy.getPRICE()));
            // Only the row at selectedIndex gets the light highlight colour; every other row is
            // set to the white selector.
            if (indexPath.row == selectedIndex) {
                cell.itemView.setBackgroundColor(Color.parseColor("#E5F1FF"));
            } else {
                cell.itemView.setBackgroundResource(R.drawable.default_white_selector);
            }
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            return "";
        }
    }

    class Delegate extends GMTableViewDelegate {
        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            // A tap stores the row, enables pay, and reloads the whole table so the old highlight
            // is cleared and the new one drawn.
            selectedIndex = indexPath.row;
            btnPay.setEnabled(true);
            ReplenishmentToolPackagesActivity.this.tableView.notifyDataSetChanged();
        }
    }
}
