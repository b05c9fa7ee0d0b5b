/*
 * Builds one ViewPager page per shop, showing pie-chart sections or, when no chart is enabled,
 * that shop's record list. instantiateItem picks the sections from the from mode and the goods'
 * chart flags. showColorChart fills a section from the goods' JSON chart data keyed by shop id,
 * using setupChart to draw the pie and a RecyclerView to list the slices. The host activity
 * supplies the segment label and handles segment and detail clicks, so the context passed in must
 * be a GoodsAnalysisActivity.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.lib.core.bean.GoodsAnalysisInfoBean;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.Shop;

public class GoodsSaleAdapter extends PagerAdapter {
    private Context mContext;
    private GoodsBean mGoods;
    private List<Shop> mShops;
    private List<GoodsAnalysisInfoBean> mInfo;
    private GoodsAnalysisActivity mGoodsAnalysisActivity;
    /**
     * Slice colours given to each PieDataSet in this order. MPAndroidChart picks a slice colour by
     * its index modulo the list length, so a sixteenth slice reuses the first colour.
     */
    public static final int[] colorTemplate = {Color.rgb(74, 119, 208), Color.rgb(142, 188, 224),
            Color.rgb(72, 165, 230), Color.rgb(239, 66, 122), Color.rgb(110, 110, 138),
            Color.rgb(157, 205, 246), Color.rgb(98, 125, 208), Color.rgb(123, 107, 214),
            Color.rgb(91, 89, 165), Color.rgb(251, 86, 150), Color.rgb(143, 142, 181),
            Color.rgb(237, 198, 212), Color.rgb(250, 150, 187), Color.rgb(134, 175, 191),
            Color.rgb(155, 155, 155)};

    /**
     * Mode that picks the data and click handlers: 0 is sale data and 1 is purchase data. Mode 2
     * shows only the first section, reads no chart data and routes detail clicks to customer
     * detail. It stays 0 when the four-argument constructor is used.
     */
    private int from;


    /**
     * Leaves from at 0, the sale mode. The cast below throws ClassCastException unless the context
     * is a GoodsAnalysisActivity.
     */
    public GoodsSaleAdapter(Context context, List<Shop> shops, GoodsBean goods, List<GoodsAnalysisInfoBean> info) {
        this.mContext = context;
        this.mShops = shops;
        this.mGoods = goods;
        this.mInfo = info;
        mGoodsAnalysisActivity = (GoodsAnalysisActivity) mContext;
    }


    public GoodsSaleAdapter(Context context, List<Shop> shops, GoodsBean goods, List<GoodsAnalysisInfoBean> info, int from) {
        this.mContext = context;
        this.mShops = shops;
        this.mGoods = goods;
        this.mInfo = info;
        mGoodsAnalysisActivity = (GoodsAnalysisActivity) mContext;
        this.from = from;
    }

    /**
     * One page per shop, in list order; the position indexes mShops directly in instantiateItem.
     */
    @Override
    public int getCount() {
        return mShops.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Shop shop = mShops.get(position);
        // A fresh view is inflated for every page, so the listeners and item decorations set below
        // are attached once per page view.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.page_adapter_goods_sale, null);

        View colorChart = view.findViewById(R.id.colorChartContent);
        // Mode 2 stops after the first section, skipping the size chart and the record list.
        if (this.from == 2) {
            showColorChart(colorChart, shop, true);
            container.addView(view);
            return view;
        }

        boolean isColorShow = mGoods.isColorChartShow();
        if (isColorShow) {
            //需要有颜色分析页面的显示
            showColorChart(colorChart, shop, true);
        }

        // The size chart reuses the same section layout and drawing code, placed in
        // sizeChartContent, with isColor false selecting the size data.
        boolean isSizeShow = mGoods.isSizeChartShow();
        colorChart = view.findViewById(R.id.sizeChartContent);
        if (isSizeShow) {
            // The spacer is shown only if the colour section is still visible, since
            // showColorChart may have hidden it for lack of data.
            if (view.findViewById(R.id.colorChartContent).getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.space_middle).setVisibility(View.VISIBLE);
            }
            showColorChart(colorChart, shop, false);
        }

        if (!isColorShow && !isSizeShow) {  //默认展示历史记录
            view.findViewById(R.id.head).setVisibility(View.VISIBLE);

            // Filtering runs on a copy, so removing other shops' records leaves mInfo intact for
            // the remaining pages.
            final List<GoodsAnalysisInfoBean> array = new ArrayList<>();
            if (mInfo != null)
                for (GoodsAnalysisInfoBean info : mInfo) {
                    array.add(info);
                }
            // A shop id of 0 keeps every record. Any other id keeps only records whose shop id
            // string parses to it, so shop 7 keeps "7" and drops "12".
            if (shop.id != 0L) {
                Iterator<GoodsAnalysisInfoBean> iterator = array.iterator();
                while (iterator.hasNext()) {
                    GoodsAnalysisInfoBean info = iterator.next();
                    if (NumberFormatUtils.strToLong(info.getShopId()) != shop.id) {
                        iterator.remove();
                    }
                }
            }

            if (array.size() > 0) {
                ListView listView = (ListView) view.findViewById(R.id.listView);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(new InfoAdapter(array, mContext));
                listView.setDividerHeight(0);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The click index addresses the filtered copy, the same list InfoAdapter
                        // shows, so it maps to the tapped row.
                        GoodsAnalysisInfoBean bean = array.get(i);
                        Intent intent = NWebActivity.viewOrder(mContext, new Order(bean.getDocId()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                ((TextView) view.findViewById(R.id.emptyView)).setVisibility(View.VISIBLE);
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Fills one chart section for the shop, with isColor choosing colour data over size data. The
     * section is hidden when the mode's JSON has no object for the shop id or no slices remain.
     * Mode 2 has no data source and stays visible.
     */
    private void showColorChart(View colorChart, final Shop shop, boolean isColor) {
        // Shown unless the shop's chart data turns out missing or empty below. Mode 2 reads no
        // data and keeps the section for its detail link.
        colorChart.setVisibility(View.VISIBLE);
        TextView segment = colorChart.findViewById(R.id.segment);
        segment.setText(mGoodsAnalysisActivity.getSegment());
        segment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsAnalysisActivity.onSegmentClick();
            }
        });
        TextView detail = colorChart.findViewById(R.id.detail);
        detail.setText(R.string.Product_detailData);
        // Bound before any data check, so the handler follows from even for a section hidden
        // later.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == 0) {
                    mGoodsAnalysisActivity.onGoodsSaleDetailClick();
                } else if (from == 1) {
                    mGoodsAnalysisActivity.onGoodPurchaseClick();
                } else if (from == 2) {
                    mGoodsAnalysisActivity.onCustomerDetailClick();
                }
            }
        });
        PieChart pie_chart = colorChart.findViewById(R.id.pieChart);

        // Stays null in mode 2, which falls to the last branch and leaves the section shown.
        JsonElement colorObject = null;
        if (isColor) {
            if (from == 0) {
                colorObject = mGoods.getColorChartList();
            } else if (from == 1) {
                colorObject = mGoods.getPurchaseColorChartList();
            }
        } else {
            if (from == 0) {
                colorObject = mGoods.getSizeChartListBean();
            } else if (from == 1) {
                colorObject = mGoods.getPurchaseSizeChartList();
            }
        }

        if (colorObject != null && colorObject.isJsonObject()) {
            // The chart JSON is keyed by shop id written as a decimal string.
            JsonElement jsonObject = colorObject.getAsJsonObject().get(String.valueOf(shop.getId()));
            if (jsonObject != null && jsonObject.isJsonObject()) {
                ArrayList<PieEntry> entries = new ArrayList<>();
                JsonObject object = jsonObject.getAsJsonObject();

                // Read here and skipped inside the loop, along with total_num, so the totals never
                // become slices.
                int abs_total_num = object.get("abs_total_num").getAsInt();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    if (entry.getKey().equals("total_num") || entry.getKey().equals("abs_total_num"))
                        continue;
                    int value = entry.getValue().getAsInt();
                    // Slice size is the absolute value and the signed value is kept as entry data.
                    // {"red":3,"blue":-1} gives slices 3 and 1, which read as 75% and 25% because
                    // the chart uses percent values.
                    entries.add(new PieEntry(Math.abs(value), entry.getKey(), value));
                }
                setupChart(pie_chart, entries, mGoodsAnalysisActivity.getSegment(), ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_noTransactionRecords));

                // setupChart sets data only when there is at least one entry, so an object holding
                // nothing but totals leaves the chart empty and hides the section.
                if (!pie_chart.isEmpty()) {
                    // The rows are copied from the chart's data set in slice order. The data set
                    // itself is passed on together with abs_total_num.
                    IPieDataSet dataSet = pie_chart.getData().getDataSet();
                    ArrayList<PieEntry> items = new ArrayList<>();
                    for (int i = 0; i < dataSet.getEntryCount(); i++) {
                        items.add(dataSet.getEntryForIndex(i));
                    }

                    RecyclerView recyclerView = colorChart.findViewById(R.id.itemContentRV);
                    //设置布局管理器
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    //设置分隔线
                    recyclerView.addItemDecoration(new LineDivider(mContext, LinearLayout.VERTICAL));
                    //设置适配器
                    recyclerView.setAdapter(new ItemContentAdapter(mContext, items, dataSet, abs_total_num, isColor, from));
                } else {
                    colorChart.setVisibility(View.GONE);
                }
            } else {
                colorChart.setVisibility(View.GONE);
            }
        } else if (from != 2) {
            colorChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the page view itself as the key, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return (view == o);
    }

    /**
     * Sets up a donut chart with no legend, slice labels, values or rotation, though taps still
     * highlight a slice. Entries are attached only when there is at least one, otherwise the chart
     * stays empty and draws noDataText in grey.
     */
    public void setupChart(PieChart chart, ArrayList<PieEntry> values, String centerText, String noDataText) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0, 0, 0, 0);

        chart.setCenterText(centerText);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(128);
        // The hole covers 58% of the radius and the half-transparent white ring extends to 61%,
        // leaving a three-point band around the hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);

        chart.setHighlightPerTapEnabled(true);

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);


        dataSet.setColors(colorTemplate);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        if (dataSet.getEntryCount() > 0) {
            chart.setData(data);
        }
        // undo all highlights
        chart.highlightValues(null);

        chart.setDrawEntryLabels(false);
        chart.setNoDataText(noDataText);
        chart.setNoDataTextColor(Color.rgb(155, 155, 155));
        chart.invalidate();
        // Animates for 1400 ms on an ease-in-out curve each time a page's chart is set up.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        chart.getLegend().setEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }
}
