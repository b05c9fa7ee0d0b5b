/*
 * Lists printers grouped by shop in a GMTableView, with one section per shop and one row per
 * printer. Data is reloaded on every onResume. The response detail is parsed into printers and
 * grouped into printerMap by shop id, while the shops list gives the section order, so the two
 * must be rebuilt together. Tapping a row opens a dialog to make that printer the default, rename
 * it through PrinterNameActivity, or unbind it through the presenter. Those actions share the
 * tapped printer through a field. The toolbar add icon opens SelectShopActivity.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterMachinePresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Printer;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Shop;

/**
 * 打印机设备
 */
public class PrinterMachineActivity extends MvpBaseActivity<PrinterMachinePresenter> implements PrinterMachinePresenter.PrinterMachineView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(R.id.tabview)
    GMTableView tabview;

    /**
     * Printers keyed by shop id. After a load, every id in shops has a non-empty list here, and
     * rows are addressed by their position in these lists.
     */
    private Map<Long, List<Printer>> printerMap = new HashMap<>();

    private DataSource dataSource;
    private Delegate delegate;

    /**
     * Section order: index i of this list is section i of the table.
     */
    private List<Shop> shops = new ArrayList<>();
    /**
     * The printer tapped last. The dialog actions and the rename result all act on it.
     */
    private Printer printer;
    /**
     * Scratch field that each row render overwrites.
     */
    private Printer mPrinter;


    /**
     * Request code for the rename screen, checked in onActivityResult.
     */
    public final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        dataSource = new DataSource();
        delegate = new Delegate();
        tabview.setDataSource(dataSource);
        tabview.setDelegate(delegate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from SelectShopActivity or from
        // the rename screen.
        loadData();
    }

    private void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void userPrinterDetailResult(PrinterListResponse response) {
        // Both collections are cleared first, so a reload replaces the old data rather than
        // appending to it.
        printerMap.clear();
        shops.clear();
        Type type =new TypeToken<List<Printer>>(){}.getType();
        List<Printer> list = SimpleGson.getInstance().fromJson(response.getDetail(), type);
        for (Printer printer : list){
            long shopId = printer.getShop_id();
            // The first printer of a shop creates that shop's list and a Shop built from the
            // printer's shop id and name. Each id therefore appears once in shops, in first-seen
            // order. For example, printers of shops 7, 3, 7 give lists {7: two printers, 3: one}
            // and shops [7, 3] before sorting.
            if (!printerMap.containsKey(shopId)) {
                List<Printer> currentList = new ArrayList<>();
                currentList.add(printer);
                printerMap.put(shopId, currentList);
                Shop shop = new Shop();
                shop.setId(shopId);
                shop.setName(printer.getShop_name());
                shops.add(shop);
            } else {
                printerMap.get(shopId).add(printer);
            }
        }

        // The comparator returns the id difference cast to int, so [7, 3] becomes [3, 7] and the
        // sections follow shop ids.
        Collections.sort(shops, new Comparator<Shop>() {
            @Override
            public int compare(Shop o1, Shop o2) {
                return (int) (o1.getId() - o2.getId());
            }
        });

        tabview.notifyDataSetChanged();
    }


    private void initViews() {
        setupToolBar();

    }

    private void setupToolBar() {
        mDKToolbar.setRightIconAddResource();
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrinterMachineActivity.this, SelectShopActivity.class);
                startActivity(intent);
            }
        });
    }

    class DataSource extends GMTableViewDataSource {
        private long getShopId(int section) {
            return shops.get(section).getId();
        }

        private Shop getShop(int section) {
            return shops.get(section);
        }

        /**
         * Finds the section's shop id, then that shop's row-th printer; both section and row must
         * be in range.
         */
        private Printer getPrinter(GMIndexPath indexPath) {
            return printerMap.get(getShopId(indexPath.section)).get(indexPath.row);
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return shops.size();
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return printerMap.get(getShopId(section)).size();
        }

        /**
         * Every row uses the same cell type, so cellForRowAtIndexPath ignores viewType.
         */
        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return 1;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return new GMTableViewCell(getLayoutInflater().inflate(R.layout.item_printer, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            ImageView type = (ImageView) cell.findViewById(R.id.type);
            TextView sn = (TextView) cell.findViewById(R.id.sn);
            View defaultMark = cell.findViewById(R.id.default_mark);
            TextView shop = (TextView) cell.findViewById(R.id.shop);
            TextView remark = (TextView) cell.findViewById(R.id.remark);
            TextView status = (TextView) cell.findViewById(R.id.status);

            mPrinter = getPrinter(indexPath);

            // Types other than these four leave the icon unchanged.
            switch (mPrinter.getType()) {
                case "thermal80":
                    type.setImageResource(R.mipmap.printer_80);
                    break;
                case "thermal110":
                    type.setImageResource(R.mipmap.printer_110);
                    break;
                case "needle":
                    type.setImageResource(R.mipmap.printer_needle);
                    break;
                case "tag":
                    type.setImageResource(R.mipmap.printer_tag);
                    break;
            }

            String printerSn = mPrinter.getSn();
            sn.setText(printerSn);
            // The mark shows on rows whose sn equals the one stored in DataManager, so changing
            // the stored sn and redrawing moves the mark.
            defaultMark.setVisibility(printerSn.equals(DataManager.getInstance().getPrinterSn()) ? View.VISIBLE : View.GONE);
            shop.setText(mPrinter.getShop_name());
            remark.setText(mPrinter.getRemark());
            // Only the value 1 counts as online; any other value shows the offline text in grey.
            boolean isOnline = mPrinter.getOnline() == 1;
            status.setText(isOnline ? getString(R.string.Option_onLine) : getString(R.string.Option_leaveLine));
            status.setTextColor(isOnline ?  Color.rgb(60,214,83) :  Color.rgb(155,155,155));
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // A shop whose printers were all unbound keeps its section but gets no header. A shop
            // without a name is titled with the real-time printer string.
            if (numberOfRowsInSection(tableView, section) == 0) {
                return null;
            } else if (getShop(section).getName() != null) {
                return getShop(section).getName();
            } else {
                return getString(R.string.Option_realTimePrinter);
            }
        }
    }

    class Delegate extends GMTableViewDelegate {
        private AlertDialog dialog;
        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, final GMIndexPath indexPath) {
            // Stores the tapped printer in the shared field before any dialog action reads it.
            printer = printerMap.get(shops.get(indexPath.section).getId()).get(indexPath.row);
            View inflate = View.inflate(PrinterMachineActivity.this, R.layout.dialog_printer, null);
            View viewLine = inflate.findViewById(R.id.view_line);
            TextView tvDefault = (TextView) inflate.findViewById(R.id.tv_set_default_printer);
            TextView printerName = (TextView) inflate.findViewById(R.id.tv_printer_name);
            TextView unBind = (TextView) inflate.findViewById(R.id.tv_unbind);
            // Tag printers, and the printer that is already the default, get neither the
            // set-default option nor its divider.
            if (printer.getType().equals("tag") || printer.getSn().equals(DataManager.getInstance().getPrinterSn())){
                viewLine.setVisibility(View.GONE);
                tvDefault.setVisibility(View.GONE);
            }

            // setView with zero padding lets the inflated layout fill the dialog.
            dialog = new AlertDialog.Builder(PrinterMachineActivity.this).create();
            dialog.setView(inflate, 0, 0, 0, 0);
            dialog.show();

            //将部分控件暴露给用户进行使用
            if (tvDefault != null) {
                tvDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hide keeps this dialog object; the next row tap builds a new one.
                        dialog.hide();
                        setDefaultPrinterOnclick();
                    }
                });
            }

            if (printerName != null) {
                printerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hide();
                        setPrinterName();
                    }
                });
            }

            if (unBind != null) {
                unBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hide();
                        setUnbind(indexPath);
                    }
                });
            }
        }

        /**
         * Asks for confirmation first. Only the positive button unbinds; Cancel does nothing.
         */
        private void setUnbind(final GMIndexPath indexPath) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PrinterMachineActivity.this);
            builder.setTitle(R.string.waring);
            builder.setMessage(R.string.sure_un_bind_print);
            builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unbindPrinter(tabview, indexPath);
                }
            });
            builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }


        private void unbindPrinter(GMTableView tabview, final GMIndexPath indexPath) {
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.put("sn", printer.getSn());
            // indexPath is passed through the presenter so that userUnbindPrinterResult knows
            // which row to drop.
            mPresenter.userUnbindPrinter(paramsBuilder.build(), indexPath);
        }

        //  修改别名
        private void setPrinterName() {
            Intent intent = new Intent(PrinterMachineActivity.this, PrinterNameActivity.class);
            intent.putExtra("id", printer.getId());
            intent.putExtra("name", printer.getRemark());
            // Sends the printer id and its current remark; the new name comes back in
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);
        }

        //  设置默认设备
        private void setDefaultPrinterOnclick() {
            String s = printer.getSn();
            // Saving the sn makes this printer the default; redrawing moves the default mark to
            // its row.
            DataManager.getInstance().setPrinterSn(s);
            tabview.notifyDataSetChanged();
        }
    }

    @Override
    public void userUnbindPrinterResult(Response result, GMIndexPath indexPath) {
        // Removes only the local row. The shop stays in shops, so an emptied section remains,
        // without a header, until the next load.
        printerMap.get(shops.get(indexPath.section).getId()).remove(indexPath.row);
        tabview.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            //  返回修改后的别名，更新当前界面数据
            String printerName = data.getStringExtra("printerName");
            if (printerName != null) {
                printer.setRemark(printerName);
                tabview.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_machine_new;
    }
}
