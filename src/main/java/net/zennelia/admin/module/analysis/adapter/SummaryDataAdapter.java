/*
 * Renders a JSON array of summary sections as list rows. Each element needs string "title" and
 * "value" fields and may carry a "data" object whose entries are sorted and turned into sub-rows:
 * text rows for primitive values, and progress rows for object values keyed "pay" or "ship".
 * getView reuses each row's SectionHolder. When the title matches one of three localized keys, it
 * makes the section, and for two of them the sub-rows, clickable, and routes clicks to the
 * OnSectionClickListener given at construction. getCount and getItem read the constructor's array
 * on every call.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wansir.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;

public class SummaryDataAdapter extends BaseAdapter {

    LayoutInflater inflater;

    /**
     * Every element must be a JSON object, because getItem calls getAsJsonObject on it.
     */
    JsonArray data;
    /**
     * May be null; each click handler checks it before calling.
     */
    SummaryActivity.OnSectionClickListener listener;

    public SummaryDataAdapter(Context ctx, JsonArray data, SummaryActivity.OnSectionClickListener listener) {
        this.data = data;
        this.inflater = LayoutInflater.from(ctx);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JsonObject getItem(int position) {
        return data.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of item_summary. ButterKnife binds it once, when a row is first
     * inflated, and it is stored as that row's tag.
     */
    static class SectionHolder {
        @BindView(R.id.section)
        View section;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.arrow)
        View arrow;
        @BindView(R.id.list)
        LinearLayout list;
        @BindView(R.id.bottom_line)
        View bottomLine;

        SectionHolder(View holderView) {
            ButterKnife.bind(this, holderView);
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;
        // Only freshly inflated rows get a holder, so the cast below relies on every recycled view
        // having come from this branch.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_summary, parent, false);
            view.setTag(new SectionHolder(view));
        } else {
            view = convertView;
        }
        final SectionHolder holder = (SectionHolder) view.getTag();
        final JsonObject item = getItem(position);
        // "title" and "value" must both be present; JsonObject.get returns null for a missing key,
        // and getAsString would then fail.
        final String title = item.get("title").getAsString();
        // Titles are compared with localized text from ConstantKeyManager, so matching follows the
        // current language of those keys.
        if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))
                || title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))
                || title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_profitAndTip))) {
            // setOnClickListener also makes the section clickable again, undoing
            // setClickable(false) from an earlier bind of a recycled row.
            holder.section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))) {
                            // The whole section passes null, whereas sub-row clicks below pass the
                            // entry key.
                            listener.onFlowClick(null);
                        } else if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))) {
                            listener.onDailyClick(null);
                        } else if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_profitAndTip))) {
                            listener.onProfitsClick(null);
                        }
                    }
                }
            });
            // Otherwise the arrow's visibility is left as it already was on this view.
            if (!AppTypeUtils.isForeign()) {
                holder.arrow.setVisibility(View.VISIBLE);
            }
            holder.section.setBackgroundResource(R.drawable.default_selector);
        } else {
            // Resets everything the clickable branch sets, because the row may be recycled from a
            // clickable section. With clickable false, the old listener no longer fires on touch.
            holder.section.setClickable(false);
            holder.arrow.setVisibility(View.GONE);
            holder.section.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.title.setText(title);
        holder.value.setText(item.get("value").getAsString());
        Logger.i(item.toString());

        JsonElement datum = item.get("data");

        // Clears sub-rows from the previous binding; without this, a recycled row would keep
        // adding rows.
        holder.list.removeAllViews();
        if (datum == null) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.list.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.list.setVisibility(View.VISIBLE);

            // Entries are copied into a list so they can be sorted; the order of the JSON object
            // itself is not used.
            List<Map.Entry<String, JsonElement>> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> jsonElementEntry : datum.getAsJsonObject().entrySet()) {
                list.add(jsonElementEntry);
            }
            // For the total_num section, digit-only keys come first in descending numeric order
            // and text keys after, so "3", "10", "other" becomes "10", "3", "other". Elsewhere,
            // primitive values come before objects. Among primitives, keys containing "%" go
            // first, then values follow in descending order.
            Collections.sort(list, new Comparator<Map.Entry<String, JsonElement>>() {
                @Override
                public int compare(Map.Entry<String, JsonElement> lhs, Map.Entry<String, JsonElement> rhs) {
                    if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.total_num))) {
                        if (TextUtils.isDigitsOnly(rhs.getKey()) && TextUtils.isDigitsOnly(lhs.getKey())) {
                            return Integer.parseInt(rhs.getKey()) - Integer.parseInt(lhs.getKey());
                        } else if (!TextUtils.isDigitsOnly(lhs.getKey())) { //文字放在后面
                            return 1;
                        } else if (!TextUtils.isDigitsOnly(rhs.getKey())) { //文字放在后面
                            return -1;
                        }
                    } else if (lhs.getValue() instanceof JsonPrimitive && rhs.getValue() instanceof JsonPrimitive) {
                        if (lhs.getKey().contains("%")) {
                            return -1;
                        } else if (rhs.getKey().contains("%")) {
                            return 1;
                        }
                        // The difference is cast to int, so values closer than 1 compare equal:
                        // 5.7 against 5.2 gives (int) 0.5 = 0.
                        return (int) (rhs.getValue().getAsDouble() - lhs.getValue().getAsDouble());
                    } else if (lhs.getValue() instanceof JsonPrimitive) {
                        return -1;
                    } else if (rhs.getValue() instanceof JsonPrimitive) {
                        return 1;
                    }
                    return 0;
                }
            });

            // Counts down once per entry, object entries included, so it reaches 0 only on the
            // last entry overall. A text row loses its bottom divider only when it is that last
            // entry.
            int lastToZero = list.size();
            for (final Map.Entry<String, JsonElement> entry : list) {
                lastToZero--;
                if (entry.getValue() instanceof JsonPrimitive) {
                    JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                    View v = inflater.inflate(R.layout.item_summary_sub, holder.list, false);
                    TextView text1 = (TextView) v.findViewById(R.id.text1);
                    TextView text2 = (TextView) v.findViewById(R.id.text2);
                    View arrow = v.findViewById(R.id.arrow);
                    // In the total_num section a digit-only key is shown as a multiplier, for
                    // example "2" becomes "x2".
                    if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.total_num))) {
                        if (TextUtils.isDigitsOnly(entry.getKey())) {
                            text1.setText(String.format("x%s", entry.getKey()));
                        } else {
                            text1.setText(entry.getKey());
                        }
                    } else {
                        text1.setText(entry.getKey());
                    }
                    // Keys containing "%" show the value with "%" removed, and titles containing
                    // the localized "number" text show it raw. Otherwise digit-only values are
                    // formatted with the PRICE precision strategy. For example, "1200" goes
                    // through bigDecimalToString, while "12.5" contains a dot and is shown as it
                    // is.
                    text2.setText(entry.getKey().contains("%") ? value.getAsString().replace("%", "")
                            : title.contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.number)) ? value.getAsString()
                            : TextUtils.isDigitsOnly(value.getAsString()) ? PrecisionStrategyHelper.bigDecimalToString(entry.getValue().getAsBigDecimal(), PrecisionAndStrategy.getPRICE()) : value.getAsString());
                    // Only flow and daily-expenses sub-rows are clickable; profit-and-tip sub-rows
                    // get no listener. The key is passed with colons removed, so "Cash:" is sent
                    // as "Cash". Each sub-view is freshly inflated, so there is no earlier
                    // listener to reset.
                    if (!title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))
                            && !title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))) {
                        arrow.setVisibility(View.GONE);
                    } else {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    if (title.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))) {
                                        listener.onFlowClick(entry.getKey().replace(":", ""));
                                    } else {
                                        listener.onDailyClick(entry.getKey().replace(":", ""));
                                    }
                                }
                            }
                        });
                        arrow.setVisibility(View.VISIBLE);
                    }
                    if (lastToZero == 0) {
                        v.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                    }
                    holder.list.addView(v);
                } else if (entry.getKey().equals("pay") || entry.getKey().equals("ship")) {
                    JsonObject value = entry.getValue().getAsJsonObject();
                    View v = inflater.inflate(R.layout.item_summary_progress, holder.list, false);
                    TextView title1 = (TextView) v.findViewById(R.id.title1);
                    TextView title2 = (TextView) v.findViewById(R.id.title2);
                    ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);

                    // "pay" expects integer "paid" and "unpaid". The bar's maximum is their sum,
                    // so paid 3 and unpaid 1 give a bar filled 3 of 4.
                    if (entry.getKey().equals("pay")) {
                        int paid = value.get("paid").getAsInt();
                        int unpaid = value.get("unpaid").getAsInt();
                        title1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_paid) + " " + String.valueOf(paid));
                        // The unpaid string is used as a format template that takes the count,
                        // whereas the paid label is joined to the count with a space.
                        title2.setText(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unpaid), String.valueOf(unpaid)));
                        progress.setMax(unpaid + paid);
                        progress.setProgress(paid);
                    } else if (entry.getKey().equals("ship")) {
                        // "ship" reads "delivery" as shipped and "unfilled" as unshipped. Its
                        // labels are joined to the counts without a separator.
                        int shipped = value.get("delivery").getAsInt();
                        int unShipped = value.get("unfilled").getAsInt();
                        title1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_shipped) + String.valueOf(shipped));
                        title2.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShipped) + String.valueOf(unShipped));
                        progress.setMax(unShipped + shipped);
                        progress.setProgress(shipped);
                    }
                    holder.list.addView(v);
                }
            }

        }
        return view;
    }
}
