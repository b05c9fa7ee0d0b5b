/*
 * Edits the order of product rows in a drag-sort list and shows how much of a fixed size budget is
 * still free. onCreate reads two JSON lists from the "json" and "json1" extras, dataPrepare joins
 * them into one list with a divider row between them, and initViews hands that list to the adapter
 * and registers this activity for drop events. drop moves a row, finds the divider again and sets
 * the size of a row dropped below it to 0. onBackPressed sorts the rows back into two lists by
 * size and returns them as JSON under the same keys.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.setting.adapter.CustomTemplateDataAdapter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ProductsRow;

public class CustomTemplateActivity extends BaseActivity implements DragSortListView.DropListener {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.list)
    DragSortListView list;
    /**
     * Holds the rows to print, then the divider, then the unused rows. It is the list given to the
     * adapter, and every later method reads or edits it.
     */
    private List<ProductsRow> productsRowArray;
    private List<ProductsRow> unuseProductsRowArray;
    private CustomTemplateDataAdapter adapter;
    /**
     * The free space shown is this value minus the sum of all row sizes.
     */
    private static final int MAX = 59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        String json1 = getIntent().getStringExtra("json1");
        productsRowArray = SimpleGson.getInstance().fromJson(json, new TypeToken<List<ProductsRow>>() {
        }.getType());
        unuseProductsRowArray = SimpleGson.getInstance().fromJson(json1, new TypeToken<List<ProductsRow>>() {
        }.getType());
        // If either list is null, no divider is added and the views are never wired.
        if (productsRowArray != null && unuseProductsRowArray != null) {
            dataPrepare(productsRowArray, unuseProductsRowArray);
            initViews();
        }
    }

    private void dataPrepare(List<ProductsRow> productsRowArray, List<ProductsRow> unuseProductsRowArray) {
        // Divider row separating printed rows from unused ones
        ProductsRow productsRow = new ProductsRow("" , "", 0, 0, "", getString(R.string.Option_boardNoPrintList));
        // The divider is added after the printed rows, so its index equals their count. For
        // example, 3 printed rows and 2 unused rows give the divider index 3 in a list of 6.
        productsRowArray.add(productsRow);
        productsRowArray.addAll(unuseProductsRowArray);
    }


    private void initViews() {
        mDKToolbar.setLeftIconListener(v -> onBackPressed());
        refreshFreeSpace();
        adapter = new CustomTemplateDataAdapter(mContext, productsRowArray);
        // The divider is the first row whose subtitle text is not null.
        adapter.setDividePosition(getDividePosition(productsRowArray));
        list.setAdapter(adapter);
        list.setDropListener(this);

    }

    public void refreshFreeSpace() {
        int total = getTotal();
        // For example, row sizes 10 and 20 give a total of 30, so 29 is shown.
        number.setText(String.valueOf(MAX - total));
    }

    private int getTotal() {
        int total = 0;
        for (ProductsRow row :
            productsRowArray) {
            total += row.getSize();
        }
        return total;
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        List<ProductsRow> productsRowArray = new ArrayList<>();
        List<ProductsRow> unuseProductsRowArray = new ArrayList<>();
        for (ProductsRow row :
            this.productsRowArray) {
            // Rows with a subtitle are left out of both lists. The rest are split by size, not by
            // position, so a size-0 row above the divider is returned as unused.
            if (row.getSubTitleText() == null) {
                if (row.getSize() == 0) {
                    unuseProductsRowArray.add(row);
                } else {
                    productsRowArray.add(row);
                }
            }
        }

        intent.putExtra("json", GsonUtils.getInstance().beanToJson(productsRowArray));
        intent.putExtra("json1", GsonUtils.getInstance().beanToJson(unuseProductsRowArray));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_template;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // The row is removed first, so `to` indexes the shortened list. Moving from 1 to 4 in
            // a list of 6 puts the row at index 4 of the rebuilt list.
            ProductsRow row = productsRowArray.remove(from);
            productsRowArray.add(to, row);
            // The move may shift the divider by one, so its position is recomputed before the
            // comparison below.
            adapter.setDividePosition(getDividePosition(productsRowArray));
            L.i("drop " + from + "  " + to + "   " + adapter.getDividePosition());
            // A row landing after the divider counts as unused. Its size is zeroed and the free
            // space refreshed. A row moved above the divider keeps its size.
            if (to > adapter.getDividePosition()) {
                productsRowArray.get(to).setSize(0);
                refreshFreeSpace();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public boolean checkSize(int oldSize, int size) {
        int total = getTotal();
        // Accepts the change if the new total, with oldSize swapped for size, is at most 59. With
        // a total of 50 and oldSize 5, size 14 gives 59 and passes, while size 15 gives 60 and
        // fails.
        if (total - oldSize + size < 60) {
            return true;
        }
        return false;
    }

    public int getNumber() {
        // Reads back the free space written by refreshFreeSpace.
        return Integer.parseInt(number.getText().toString());
    }


    private int getDividePosition(List<ProductsRow> productsRowArray) {
        for (ProductsRow row :
            productsRowArray) {
            if (row.getSubTitleText() != null) {
                return productsRowArray.indexOf(row);
            }
        }
        // Returns 0 when no row has a subtitle, the same value as a divider at the top.
        return 0;
    }

}
