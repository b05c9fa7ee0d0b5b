/*
 * Binds each HolderData of the given list to one row layout, showing only the parts its viewType
 * uses, and writes input back into those HolderData objects: a category picked in a dialog or the
 * switch state goes into value, the check box state into enabled. A click on a type-1 row either
 * opens a category dialog here or calls the activity's handler for the row's type. Every change to
 * an enabled flag goes through setEnabled, which tells the activity whether any row is enabled.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.GoodsMultiEditActivity;
import net.zennelia.admin.module.goods.GoodsMultiEditActivity.HolderData;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.PriceBean;
import net.zennelia.lib.core.bean.SaleBean;

/**
 * Rows of the many-goods edit screen, one per HolderData: viewType 0 a section title, 1 a value
 * chosen on tap (a category list, or the activity's screen or dialog for the row's type), 2 an
 * on/off switch. Each row but the titles has a check box for HolderData.enabled; choosing a value or
 * turning a switch ticks it. Rows whose HolderData.show is false are hidden.
 */
public class GoodsMultiEditAdapter extends RecyclerView.Adapter<GoodsMultiEditAdapter.Holder> {
    /** The sub-positions of a row's clicks: the row itself, its check box. */
    private static final int CLICK_ROW = 0;
    private static final int CLICK_ENABLE = 1;

    private final GoodsMultiEditActivity activity;
    /**
     * Held by reference from the constructor, so value and enabled changes made here land in the
     * caller's HolderData objects, and the caller's changes show on the next bind.
     */
    private final List<HolderData> data;
    /** The goods list's filter (JSON), for the shops whose stock warning is set. */
    private final String params;

    public GoodsMultiEditAdapter(GoodsMultiEditActivity activity, List<HolderData> data, String params) {
        this.activity = activity;
        this.data = data;
        this.params = params;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses a holder only for rows with the same view type, so the part
        // visibility set in onCreateViewHolder stays right for every later bind.
        return data.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row RecyclerView.LayoutParams,
        // which onBindViewHolder casts to change the height.
        Holder holder = new Holder(LayoutInflater.from(activity).inflate(R.layout.item_goods_multi_edit, parent, false));
        // A title row (0) shows only its title; type 1 adds the check box and value text, type 2
        // the check box and switch.
        holder.enable.setVisibility(viewType == 0 ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        holder.turn.setVisibility(viewType == 2 ? View.VISIBLE : View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HolderData row = data.get(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Hidden rows get height 0 and GONE, shown rows get WRAP_CONTENT and VISIBLE back, because
        // a reused holder may still carry the settings of a row hidden earlier.
        lp.height = row.isShow() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setVisibility(row.isShow() ? View.VISIBLE : View.GONE);
        holder.title.setText(row.title);
        holder.enable.setChecked(row.enabled);
        // A new listener is made on every bind with this position and row, so a reused holder
        // never acts on the row it showed before.
        holder.enable.setOnClickListener(new GoodsMultiEditAdapterClickListener(this, position, row, holder, CLICK_ENABLE));
        if (row.viewType == 1) {
            holder.content.setText(valueText(row));
            holder.itemView.setOnClickListener(new GoodsMultiEditAdapterClickListener(this, position, row, holder, CLICK_ROW));
        } else if (row.viewType == 2) {
            // The old listener is removed before setChecked, since it may belong to the row this
            // holder showed before and would store a value and tick that row for a change made by
            // code.
            holder.turn.setOnCheckedChangeListener(null);
            holder.turn.setChecked(row.value instanceof Boolean && (Boolean) row.value);
            // Turning the switch by hand stores the Boolean in value and ticks the row's check
            // box.
            holder.turn.setOnCheckedChangeListener((button, checked) -> {
                row.value = checked;
                setEnabled(row, holder, true);
            });
        }
    }

    /** A click on a row (sub-position 0) or on its check box (1), as bound. */
    public void _lambda$onBindViewHolder$0$GoodsMultiEditAdapter(int position, HolderData row, RecyclerView.ViewHolder holder, int subPosition, View view) {
        // For the check box, enabled follows the box's state after the click, since a
        // CompoundButton toggles before its click listener runs; the row's chooser is not opened.
        if (subPosition == CLICK_ENABLE) {
            setEnabled(row, (Holder) holder, ((CheckBox) view).isChecked());
            return;
        }
        // Any other sub-position ticks the row first and then opens what its type calls for; a
        // type without a case below is only ticked.
        setEnabled(row, (Holder) holder, true);
        switch (row.type) {
            // The four category types each show a dialog over a different DataManager list;
            // position lets the dialog refresh only this row.
            case GoodsMultiEditActivity.PRODUCT_CATEGORY:
                chooseCategory(row, DataManager.SUB.CATEGORIES, position);
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_1:
                chooseCategory(row, DataManager.SUB.BRANDS, position);
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_2:
                chooseCategory(row, DataManager.SUB.YEARS, position);
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_3:
                chooseCategory(row, DataManager.SUB.SEASONS, position);
                break;
            case GoodsMultiEditActivity.PRODUCT_DISCOUNT:
                activity.onDiscountClick();
                break;
            // The shop selection screen gets the goods filter as params and is started without a
            // result, so nothing it does comes back to this row.
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_4: {
                Intent intent = new Intent(activity, ShopSelectActivity.class);
                intent.setAction("batch_stock_warn");
                intent.putExtra("params", params);
                activity.startActivity(intent);
                break;
            }
            case GoodsMultiEditActivity.PRODUCT_REPLENISHMENT_ENABLED:
                activity.onReplenishmentClick(row);
                break;
            case GoodsMultiEditActivity.SUPPLIER:
                activity.onSupplierClick(row);
                break;
            case GoodsMultiEditActivity.COMMODITY_SPECIFICATIONS:
                activity.onSpecificationClick(row);
                break;
            case GoodsMultiEditActivity.PRODUCT_SALE_PRICE:
                activity.onSalePriceClick();
                break;
            case GoodsMultiEditActivity.PRODUCT_PURCHASE_PRICE:
                activity.onPurchasePriceClick();
                break;
            default:
                break;
        }
    }

    /**
     * Scans every row, hidden ones included; for example, unticking the only enabled row gives any
     * false and setTitleEnabled(false).
     */
    private void setEnabled(HolderData row, Holder holder, boolean enabled) {
        row.enabled = enabled;
        holder.enable.setChecked(enabled);
        boolean any = false;
        for (HolderData d : data) {
            any |= d.enabled;
        }
        activity.setTitleEnabled(any);
    }

    /**
     * names[i] is the name of categories.get(i), so the index passed as which picks the same
     * Category; Cancel leaves value unchanged, though the click has already ticked the row.
     */
    private void chooseCategory(HolderData row, String key, int position) {
        List<Category> categories = DataManager.getInstance().getCategories(key);
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(row.title)
                .setItems(names, (dialog, which) -> {
                    row.value = categories.get(which);
                    notifyItemChanged(position);
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /** The row's value as shown: a category's name, the prices or discounts, the replenishment categories' names. */
    private String valueText(HolderData row) {
        // Classes are checked first, so only a value that is none of null, Category, SaleBean or
        // PriceBean reaches the replenishment case, which expects a JSON String of ids: for
        // "[3,7]" it lists, in CLIENT_CAT_5 order, the names of the categories with ids 3 and 7,
        // joined by ", ".
        if (row.value == null) {
            return activity.getString(R.string.NoSetting);
        }
        if (row.value instanceof Category) {
            return ((Category) row.value).getName();
        }
        if (row.value instanceof SaleBean) {
            SaleBean sale = (SaleBean) row.value;
            return join(sale.getSale_1(), sale.getSale_2(), sale.getSale_3(), sale.getSale_4());
        }
        if (row.value instanceof PriceBean) {
            PriceBean price = (PriceBean) row.value;
            if (row.type == GoodsMultiEditActivity.PRODUCT_PURCHASE_PRICE) {
                return join(price.getPrice_in());
            }
            return join(price.getPrice_1(), price.getPrice_2(), price.getPrice_3(), price.getPrice_4(), price.getPrice_5());
        }
        if (row.type == GoodsMultiEditActivity.PRODUCT_REPLENISHMENT_ENABLED) {
            List<Long> ids = GsonUtils.getInstance().json2ObList((String) row.value, Long.class);
            List<String> names = new ArrayList<>();
            for (Category category : DataManager.getInstance().getCategories(DataManager.SUB.CLIENT_CAT_5)) {
                if (ids.contains(category.getId())) {
                    names.add(category.getName());
                }
            }
            return TextUtils.join(", ", names);
        }
        return row.value.toString();
    }

    /**
     * Shows each value without trailing zeros and a null one as empty, joined by " / ": 12.50,
     * null and 100.0 give "12.5 /  / 100"; toPlainString keeps 100 from printing as 1E+2 after
     * stripTrailingZeros.
     */
    private static String join(Double... values) {
        List<String> texts = new ArrayList<>();
        for (Double v : values) {
            texts.add(v == null ? "" : BigDecimal.valueOf(v).stripTrailingZeros().toPlainString());
        }
        return TextUtils.join(" / ", texts);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox enable;
        final TextView content;
        final SwitchCompat turn;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            enable = itemView.findViewById(R.id.cb_enable);
            content = itemView.findViewById(R.id.tv_content);
            turn = itemView.findViewById(R.id.sc_switch);
        }
    }
}
