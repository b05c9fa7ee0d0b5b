/*
 * Shows each HolderData of the given list as one row and writes the user's edits straight back
 * into those same objects, so the activity reads results from the list it passed in. Each holder's
 * layout is shaped once by view type when it is created; binding then fills it and installs
 * listeners that capture the bound row. Holders are reused across positions, so every bind
 * detaches old listeners or the bound row before setting view state. Otherwise restoring a check
 * or text would write into the row shown before. Picks for value rows are handed to the activity.
 */
package net.zennelia.admin.module.customer.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerMultiEditActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Staff;

/**
 * Rows of the many-customers edit screen, one per HolderData. The row's viewType picks what shows:
 * 0 the section title, 1 the level buttons, 2 a value picked on another screen or in a dialog (its
 * row click goes to the activity by the row's type), 3 the debt limit. Each row but the title has
 * a check box that sets HolderData.enabled; the views write the user's choice into HolderData.value.
 */
public class CustomerMultiEditAdapter extends RecyclerView.Adapter<CustomerMultiEditAdapter.Holder> {
    private final CustomerMultiEditActivity activity;
    private final List<CustomerMultiEditActivity.HolderData> data;

    public CustomerMultiEditAdapter(CustomerMultiEditActivity activity, List<CustomerMultiEditActivity.HolderData> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns HolderData.viewType directly, so a holder is reused only for rows of the same
        // type and the visibility set in onCreateViewHolder stays valid.
        return data.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(activity).inflate(R.layout.item_customer_multi_edit, parent, false));
        // Title rows hide the check box; each of the other types shows exactly one of level,
        // content or edit.
        holder.enable.setVisibility(viewType == 0 ? View.GONE : View.VISIBLE);
        holder.level.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        holder.content.setVisibility(viewType == 2 ? View.VISIBLE : View.GONE);
        holder.edit.setVisibility(viewType == 3 ? View.VISIBLE : View.GONE);
        if (viewType == 3) {
            holder.edit.setHint(R.string.NoSetting);
            // Added once per holder and only for the debt row; it writes into whichever row bound
            // points to at the time.
            holder.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.bound != null) {
                        // An empty limit means none: the activity sends it as -1.
                        holder.bound.value = TextUtils.isEmpty(s) ? activity.getString(R.string.Setted) : s.toString();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CustomerMultiEditActivity.HolderData row = data.get(position);
        // Cleared before the text is set below so the watcher ignores that setText; otherwise the
        // row this reused holder showed before would get the new row's text.
        holder.bound = null;
        holder.title.setText(row.title);
        // Removing the old listener first stops setChecked from firing it, which would write this
        // row's state into the previously shown row.
        holder.enable.setOnCheckedChangeListener(null);
        holder.enable.setChecked(row.enabled);
        holder.enable.setOnCheckedChangeListener((button, checked) -> row.enabled = checked);
        switch (row.viewType) {
            case 1:
                // Same reason as for the check box: check and clearCheck would otherwise fire the
                // previous row's listener.
                holder.level.setOnCheckedChangeListener(null);
                if (row.value instanceof Integer) {
                    // value holds a radio button id saved by the listener below, so it is checked
                    // directly by that id.
                    holder.level.check((Integer) row.value);
                } else {
                    holder.level.clearCheck();
                }
                // Picking a level also ticks the check box, whose listener sets enabled to true
                // again.
                holder.level.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
                    row.value = checkedId;
                    row.enabled = true;
                    holder.enable.setChecked(true);
                });
                break;
            case 2:
                holder.content.setText(valueText(row));
                // The row is marked enabled before the activity is asked to pick its value.
                holder.itemView.setOnClickListener(v -> {
                    row.enabled = true;
                    onValueClick(row);
                });
                break;
            case 3:
                // The Setted marker stored for an empty limit shows as an empty field so the hint
                // appears; a stored "500" shows as 500.
                String text = row.value == null || TextUtils.equals(row.value.toString(), activity.getString(R.string.Setted))
                        ? "" : row.value.toString();
                holder.edit.setText(text);
                // Set only after setText, so from here on user edits reach this row.
                holder.bound = row;
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches a value row's click by HolderData.type: four category types pass their own
     * category key to onCategoryClick, CUSTOMER_CAT_5 goes to onReplenishmentClick and
     * CUSTOMER_SELLER to onStaffSellClick; other types do nothing.
     */
    private void onValueClick(CustomerMultiEditActivity.HolderData row) {
        switch (row.type) {
            case CustomerMultiEditActivity.CUSTOMER_CAT_1:
                activity.onCategoryClick("client_cat1", row);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_2:
                activity.onCategoryClick("client_cat2", row);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_3:
                activity.onCategoryClick("client_cat3", row);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_4:
                activity.onCategoryClick("client_cat4", row);
                break;
            case CustomerMultiEditActivity.CUSTOMER_CAT_5:
                activity.onReplenishmentClick(row);
                break;
            case CustomerMultiEditActivity.CUSTOMER_SELLER:
                activity.onStaffSellClick(row);
                break;
            default:
                break;
        }
    }

    /** The picked value as shown: a category's name, the replenishment categories' names, the seller's name. */
    private String valueText(CustomerMultiEditActivity.HolderData row) {
        if (row.value == null) {
            return activity.getString(R.string.NoSetting);
        }
        if (row.value instanceof Category) {
            return ((Category) row.value).getName();
        }
        // For the seller row the value must be a JSON string of a Staff, parsed here only to read
        // its name.
        if (row.type == CustomerMultiEditActivity.CUSTOMER_SELLER) {
            return GsonUtils.getInstance().jsonToBean((String) row.value, Staff.class).getName();
        }
        // Otherwise the value must be a JSON string of ids; names follow the order of the
        // client_cat5 list, not of the ids. Ids [7, 3] against categories 3 "A" then 7 "B" give
        // "A, B"; ids matching nothing give an empty string.
        List<Long> ids = GsonUtils.getInstance().json2ObList((String) row.value, Long.class);
        List<String> names = new ArrayList<>();
        for (Category category : DataManager.getInstance().getCategories("client_cat5")) {
            if (ids.contains(category.getId())) {
                names.add(category.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Holds the views of item_customer_multi_edit, each found once when the holder is made.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox enable;
        final RadioGroup level;
        final TextView content;
        final EditText edit;
        /** The debt row the edit text writes to, null while binding. */
        CustomerMultiEditActivity.HolderData bound;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text1);
            enable = itemView.findViewById(R.id.cb_enable);
            level = itemView.findViewById(R.id.group_abcd);
            content = itemView.findViewById(R.id.tv_content);
            edit = itemView.findViewById(R.id.text2);
        }
    }
}
