/*
 * Shows how much of the replenishment-tool term is left and lets the user toggle four plugin
 * options. onCreate reads the starting toggle values from the plugin's setting JSON. onViewCreated
 * fills the progress ring and text from the "used" and "last" arguments set by newInstance, and it
 * hands the four-row table to DataSource. Each switch writes only to its boolean field. The fields
 * reach the presenter through savePluginConfig, which onBackPressed calls.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import mbanje.kurt.fabbutton.FabButton;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolRemainingTimePresenter;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.lib.core.bean.Plugin;

/**
 * 功能插件-补货宝-剩余时间
 */
public class ReplenishmentToolRemainingTimeFragment extends MvpBaseFragment<ReplenishmentToolRemainingTimePresenter> implements ReplenishmentToolRemainingTimePresenter.ReplenishmentToolRemainingTimeView {

    @BindView(R.id.progress)
    FabButton donutProgress;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_last_info)
    TextView tvLastInfo;
    @BindView(R.id.tv_used_info)
    TextView tvUsedInfo;
    @BindView(R.id.tableview)
    GMTableView tableView;

    /**
     * Row kinds. renderForRowAtIndexPath maps each value to one labelled switch bound to the
     * matching flag below.
     */
    private static final int SHOW_STOCK = 1;
    private static final int AUTO_PRINT = 2;
    private static final int ZERO_TO_ORDER = 3;
    private static final int GOODS_REMARK = 4;

    /**
     * Current toggle states. They start false, are loaded in onCreate, are changed by the switches
     * and are saved on back.
     */
    private boolean showStock;
    private boolean autoPrint;
    private boolean zeroToOrder;
    private boolean goodsRemark;

    /**
     * The order of this list is the row order, and its size (4) is the row count.
     */
    private List<Integer> cellTypes = Arrays.asList(
            SHOW_STOCK,
            AUTO_PRINT,
            ZERO_TO_ORDER,
            GOODS_REMARK
    );

    /**
     * Both values travel in the arguments Bundle, so onViewCreated can read them back after the
     * fragment is recreated.
     */
    public static ReplenishmentToolRemainingTimeFragment newInstance(int used, int last) {
        Bundle args = new Bundle();
        args.putInt("used", used);
        args.putInt("last", last);
        ReplenishmentToolRemainingTimeFragment fragment = new ReplenishmentToolRemainingTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_replenishment_tool_remaining_time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the plugin or its setting is absent, no key is read and every flag keeps its default
        // of false.
        Plugin plugin = DataManager.getInstance().getPlugin(191);
        if (plugin != null) {
            if (plugin.getSetting() != null) {
                // Each key is parsed in its own try block. A missing key (get returns null) or a
                // non-numeric value only leaves that one flag false and does not stop the rest.
                // Only the number 1 turns a flag on.
                try {
                    showStock = plugin.getSetting().getAsJsonObject().get("show_warehouse").getAsInt() == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    autoPrint = plugin.getSetting().getAsJsonObject().get("order_print").getAsInt() == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    zeroToOrder = plugin.getSetting().getAsJsonObject().get("check_warehouse").getAsInt() == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This key is checked for presence first, so a setting without it leaves
                // goodsRemark false without throwing or printing a stack trace.
                if (plugin.getSetting().getAsJsonObject().get("show_goods_desc") != null) {
                    try {
                        goodsRemark = plugin.getSetting().getAsJsonObject().get("show_goods_desc").getAsInt() == 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data source and delegate are attached before the table needs any rows.
        tableView.setDataSource(new DataSource());
        tableView.setDelegate(new Delegate());

        int used = getArguments().getInt("used");
        int last = getArguments().getInt("last");

        // Fraction of the term remaining. For example, used=10 and last=30 gives 30/40 = 0.75, so
        // speed is 75. If both are 0, the float division gives NaN.
        float f = (float) last / (float) (last + used);
        float speed = f * 100f;
        // Negative results are clamped to 0, for example last=-5 and used=10 gives -5/5 = -1, so
        // -100. NaN also becomes 0, because NaN > 0 is false.
        float finalProgress = speed > 0f ? speed : 0f;
        donutProgress.setProgress(finalProgress);
        // The ring's progress display is turned on only when some time remains, after a 100 ms
        // delay posted to the view.
        if (speed > 0f)
            donutProgress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    donutProgress.showProgress(true);
                }
            },100);
        // A negative remaining count is shown as 0. The number is green while days remain and red
        // at 0 or below.
        tvLast.setText(String.valueOf(last > 0 ? last : 0));
        tvLast.setTextColor(last > 0 ? Color.rgb(0,230,118) : Color.rgb(255,23,68));
        tvLastInfo.setText(String.format(getString(R.string.buhuobao_deadline),last > 0 ? last : 0));
        tvUsedInfo.setText(String.format(getString(R.string.used_day),used));
    }

    @OnClick(R.id.btn_buy)
    public void onBuyClick() {
        startActivity(new Intent(getContext(), ReplenishmentToolPackagesActivity.class));
    }

    class Delegate extends GMTableViewDelegate {
    }

    class DataSource extends GMTableViewDataSource {

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            // The same four rows are returned whatever section is asked for.
            return cellTypes.size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int indexPath) {
            // Every row uses the same switch-row layout. Its title and state are filled in later
            // by renderForRowAtIndexPath.
            return new GMTableViewCell(getActivity().getLayoutInflater().inflate(R.layout.cell_type_1,tableView,false));
        }

        @Override
        public void renderForRowAtIndexPath(final GMTableViewCell cell, GMIndexPath indexPath) {
            // indexPath.row indexes cellTypes directly, so rows 0 to 3 are SHOW_STOCK, AUTO_PRINT,
            // ZERO_TO_ORDER and GOODS_REMARK.
            switch (cellTypes.get(indexPath.row)) {
                case SHOW_STOCK:
                    // When AppTypeUtils.isForeign() is true, the first two rows take different
                    // label strings. The last two rows always use the same label.
                    renderSwitchCell(cell,
                            getString(AppTypeUtils.isForeign() ? R.string.Option_micro_store_show_stock : R.string.Option_replent_showStock),
                            showStock, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    showStock = isChecked;
                                }
                            });
                    break;
                case AUTO_PRINT:
                    renderSwitchCell(cell,
                            getString(AppTypeUtils.isForeign() ? R.string.Option_micro_store_order_print :  R.string.Option_replent_orderPrint),
                            autoPrint, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    autoPrint = isChecked;
                                }
                            });
                    break;
                case ZERO_TO_ORDER:
                    renderSwitchCell(cell,
                            getString(R.string.Option_replent_zeroAddOrder),
                            zeroToOrder, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    zeroToOrder = isChecked;
                                }
                            });
                    break;
                case GOODS_REMARK:
                    renderSwitchCell(cell,
                            getString(R.string.Option_board_showGoodsRemark),
                            goodsRemark, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    goodsRemark = isChecked;
                                }
                            });
                    break;
            }

        }

        /**
         * The checked state is set before the new listener is attached, so applying the stored
         * value does not fire that listener back into the flag.
         */
        private void renderSwitchCell(GMTableViewCell cell, String title,boolean isChecked,CompoundButton.OnCheckedChangeListener listener) {
            TextView titleView = (TextView) cell.findViewById(R.id.title);
            SwitchCompat switcher = (SwitchCompat) cell.findViewById(R.id.switcher);
            titleView.setText(title);
            switcher.setChecked(isChecked);
            switcher.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Passes the four current flags to the presenter in this fixed order. Until this runs, toggles
     * exist only in the fields.
     */
    void savePluginConfig() {
        mPresenter.savePluginConfig(showStock,autoPrint,zeroToOrder,goodsRemark);
    }

    /**
     * Back navigation is what triggers the save.
     */
    public void onBackPressed() {
        savePluginConfig();
    }
}
