/*
 * Renders a JSON array of summary sections as list rows. Each element's "title" and "value" fill
 * the row header, and its optional "data" object is sorted and expanded into child views inside
 * the row's LinearLayout. Primitive entries become text sub-rows, the "pay" and "ship" objects
 * become progress rows, and any other nested object is skipped. Sorting, number formatting and
 * click handling all depend on the section title, compared against localized texts from
 * ConstantKeyManager. Clicks in the financial-flow and daily-expenses sections reach the
 * FlowSummaryActivity listener as the entry key with colons removed.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.FlowSummaryActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ResourceUtil;

public class FlowSummaryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Each element must be a JSON object with "title" and "value" members; getItem and getView
     * fail with an exception otherwise.
     */
    JsonArray data;
    /**
     * May be null, in which case the click handler does nothing.
     */
    FlowSummaryActivity.OnSectionClickListener listener;

    /**
     * The array reference is kept, so edits to it appear after notifyDataSetChanged.
     */
    public FlowSummaryAdapter(Context context, JsonArray data, FlowSummaryActivity.OnSectionClickListener listener) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JsonObject getItem(int i) {
        return data.get(i).getAsJsonObject();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow position and not content.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is created once per inflated row and kept in the tag, so recycled rows skip the
        // view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_summary, viewGroup, false);
            view.setTag(new SectionHolder(view));
        }
        SectionHolder holder = (SectionHolder) view.getTag();
        JsonObject section = getItem(i);
        String sectionTitle = section.get("title").getAsString();

        // The header is reset on every bind, so a recycled view always shows a plain,
        // non-clickable header without an arrow.
        holder.section.setClickable(false);
        holder.arrow.setVisibility(View.GONE);
        holder.section.setBackgroundColor(0);
        holder.title.setText(sectionTitle);
        holder.value.setText(section.get("value").getAsString());

            Logger.i(section.toString());

        JsonElement subsection = section.get("data");
        // Child rows from the previous binding of a recycled view are cleared here; without this
        // they would pile up on every scroll.
        holder.list.removeAllViews();

        // A section with no "data" member shows only its header, so the divider and the child list
        // are hidden.
        if (subsection == null) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.list.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.list.setVisibility(View.VISIBLE);
            // This local list shadows the field and copies the entries so they can be sorted
            // without changing the JsonObject.
            List<Map.Entry<String, JsonElement>> data = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : subsection.getAsJsonObject().entrySet()) {
                data.add(entry);
            }
            Collections.sort(data, new Comparator<Map.Entry<String, JsonElement>>() {
                @Override
                public int compare(Map.Entry<String, JsonElement> o1, Map.Entry<String, JsonElement> o2) {
                    // In the total-number section, digit-only keys sort by descending number and
                    // other keys go after them. For example, keys "3", "10" and "a" come out as
                    // "10", "3", "a".
                    if (sectionTitle.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.total_num))) {
                        if (TextUtils.isDigitsOnly(o1.getKey()) && TextUtils.isDigitsOnly(o2.getKey())) {
                            return Integer.parseInt(o2.getKey()) - Integer.parseInt(o1.getKey());
                        }
                        if (!TextUtils.isDigitsOnly(o1.getKey())) {
                            return 1;
                        } else if (!TextUtils.isDigitsOnly(o2.getKey())) {
                            return -1;
                        }
                    } else {
                        // In other sections, primitive values come before nested objects, and a
                        // primitive whose key contains "%" is placed first. Other primitives sort
                        // by descending value, and the difference is truncated to int, so 5.7 and
                        // 5.2 compare as 0 and keep their order.
                        if (o1.getValue() instanceof JsonPrimitive && o2.getValue() instanceof JsonPrimitive) {
                            if (o1.getKey().contains("%")) {
                                return -1;
                            } else if (o2.getKey().contains("%")) {
                                return 1;
                            } else {
                                return (int) (o2.getValue().getAsDouble() - o1.getValue().getAsDouble());
                            }
                        } else if (o1.getValue() instanceof JsonPrimitive){
                            return -1;
                        } else if (o2.getValue() instanceof JsonPrimitive){
                            return 1;
                        }
                    }
                    return 0;
                }
            });
            // count reaches 0 on the last sorted entry, which is how that entry's child row knows
            // to hide its bottom line.
            int count = data.size();
            for (final Map.Entry<String, JsonElement> entry : data) {
                count--;
                if (entry.getValue() instanceof JsonPrimitive) {
                    JsonPrimitive primitive = (JsonPrimitive) entry.getValue();

                    View child = inflater.inflate(R.layout.item_summary_sub, holder.list, false);
                    TextView text1 = child.findViewById(R.id.text1);
                    TextView text2 = child.findViewById(R.id.text2);
                    String key = entry.getKey();
                    // A key may carry a pay-mode suffix after "--". For example, "A---12" splits
                    // into "A" and "-12", and only the part before the separator is displayed.
                    String[] arr = key.split("--");
                    if (arr.length > 1) {
                        String payMode = arr[1];

                        Drawable drawable = null;
                        // The suffixes "-11" and "-12" each pick a mipmap icon for the right side
                        // of text1, and any other suffix passes null. setBounds is needed because
                        // setCompoundDrawables uses the drawable's current bounds rather than its
                        // intrinsic size.
                        if ("-11".equals(payMode)) {
                            //支付宝
                            drawable = ResourceUtil.getDrawable(R.mipmap.alipay);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        } else if ("-12".equals(payMode)) {
                            //微信
                            drawable = ResourceUtil.getDrawable(R.mipmap.wechat);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }

                        text1.setCompoundDrawables(null, null, drawable, null);
                        text1.setCompoundDrawablePadding((int) ResourceUtil.getDimen(R.dimen.dp8));
                    }
                    key = arr[0];

                    View arrow = child.findViewById(R.id.arrow);


                    // In the total-number section a digit-only key is shown as a count, for
                    // example "3" becomes "x3".
                    if (sectionTitle.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.total_num))) {
                        if (TextUtils.isDigitsOnly(key)) {
                            text1.setText(String.format("x%s", key));
                        } else {
                            text1.setText(key);
                        }
                    } else {
                        text1.setText(key);
                    }

                    // For keys containing "%", the value is shown with its percent signs removed.
                    // Sections whose title contains the number text show the raw string. Otherwise
                    // only digit-only strings are formatted at price precision, so "12.5" fails
                    // isDigitsOnly and is shown unchanged.
                    String text = null;
                    if (key.contains("%")){
                        text = primitive.getAsString().replace("%", "");
                    }else {
                        if (sectionTitle.contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.number))) {
                            text = primitive.getAsString();
                        } else {
                            if (TextUtils.isDigitsOnly(primitive.getAsString())) {
                                text = PrecisionStrategyHelper.bigDecimalToString(entry.getValue().getAsBigDecimal(), PrecisionAndStrategy.getPRICE());
                            } else {
                                text = primitive.getAsString();
                            }
                        }
                    }

                    text2.setText(text);

                    // Only the financial-flow and daily-expenses sections get a click handler. It
                    // passes the full entry key with colons removed, including any "--" suffix,
                    // not the shortened display key.
                    if (sectionTitle.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon)) || sectionTitle.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses_Colon))) {
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    if (sectionTitle.equals(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_Financialflow_Colon))) {
                                        listener.onFlowClick(entry.getKey().replace(":", ""));
                                    } else {
                                        listener.onDailyClick(entry.getKey().replace(":", ""));
                                    }
                                }
                            }
                        });
                        arrow.setVisibility(View.GONE);
                    } else {
                        arrow.setVisibility(View.GONE);
                    }
                    // The last entry's divider is hidden so the list does not end with a line.
                    if (count == 0) {
                        child.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                    }
                    holder.list.addView(child);
                } else {
                    // Among nested objects only "pay" and "ship" are drawn. The bar's maximum is
                    // the sum of both counts and its progress is the done part, so paid 3 and
                    // unpaid 1 give max 4 and progress 3.
                    if (entry.getKey().equals("pay") || entry.getKey().equals("ship")){
                        JsonObject progress = (JsonObject) entry.getValue();

                        View child = inflater.inflate(R.layout.item_summary_progress, holder.list, false);
                        TextView title1 = child.findViewById(R.id.title1);
                        TextView title2 = child.findViewById(R.id.title2);
                        ProgressBar progress_bar = child.findViewById(R.id.progress);

                        if (entry.getKey().equals("pay")){
                            int paid = progress.get("paid").getAsInt();
                            int unpaid = progress.get("unpaid").getAsInt();
                            title1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_paid) + " " + String.valueOf(paid));
                            // The unpaid text is used as a format pattern that takes the count,
                            // while the paid label is joined with a space.
                            title2.setText(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unpaid), String.valueOf(unpaid)));
                            progress_bar.setMax(unpaid + paid);
                            progress_bar.setProgress(paid);
                        } else if (entry.getKey().equals("ship")){
                            int delivery = progress.get("delivery").getAsInt();
                            int unfilled = progress.get("unfilled").getAsInt();
                            title1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_shipped) + " " + String.valueOf(delivery));
                            title2.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShipped) + " " + String.valueOf(unfilled));
                            progress_bar.setMax(unfilled + delivery);
                            progress_bar.setProgress(delivery);
                        }
                        holder.list.addView(child);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Holds the header views and the child container, bound by ButterKnife once per inflated row.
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
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.list)
        LinearLayout list;

        SectionHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
