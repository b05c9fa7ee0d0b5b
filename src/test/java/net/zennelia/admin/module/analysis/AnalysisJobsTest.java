package net.zennelia.admin.module.analysis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.Gson;

import net.zennelia.admin.R;
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisSaleAdapter;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.widget.tablefixhead.adapters.BaseTableAdapter;
import net.zennelia.admin.widget.tablefixhead.TableFixHeaders;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.StockInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gm.android.admin.AppLauncher;
import stubserver.AccountApi;
import stubserver.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {
    private ShopData data;

    @Before
    public void setUp() throws Exception {
        data = new ShopData();
    }

    @After
    public void tearDown() {
        data.server.stop();
    }

    /**
     * The "more" tab's profitability entry (shop picker, then the analysis): the shop's stock by
     * category (most stock first), with the pieces sold and their profit on the cost price; a
     * header sorts by its column; a new sale changes the figures.
     */
    @Test
    public void stockAnalysisByCategory() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        data.goods("H1", "Hats", "5", 20);
        long client = data.customer("Ann");
        data.document(client, 1, coat, 3, "50");
        AnalysisActivity shown = openAnalysis("profitability.analysis");
        assertEquals("Hats", cell(shown, 1, null));
        assertEquals("10", cell(shown, 2, AnalysisActivity.HEAD_PROFITABILITY[1]));
        assertEquals("3", cell(shown, 2, AnalysisActivity.HEAD_PROFITABILITY[9]));
        assertEquals("60.00", cell(shown, 2, AnalysisActivity.HEAD_PROFITABILITY[12]));
        header(shown, AnalysisActivity.HEAD_PROFITABILITY[9]).performClick();
        assertEquals("Coats", cell(shown, 1, null));

        data.document(client, 1, coat, 2, "45");
        shown = openAnalysis("profitability.analysis");
        assertEquals("5", cell(shown, 2, AnalysisActivity.HEAD_PROFITABILITY[9]));
        assertEquals("90.00", cell(shown, 2, AnalysisActivity.HEAD_PROFITABILITY[12]));
    }

    /** The profitability table's stock value is money: shown to the cent, and sorted by it. */
    @Test
    public void stockValueIsShownAndSortedToTheCent() throws Exception {
        data.goods("C1", "Coats", "10.2", 2);
        data.goods("H1", "Hats", "20.5", 1);
        AnalysisActivity shown = openAnalysis("profitability.analysis");
        assertEquals("Coats", cell(shown, 1, null));
        assertEquals("20.40", cell(shown, 1, AnalysisActivity.HEAD_PROFITABILITY[3]));
        header(shown, AnalysisActivity.HEAD_PROFITABILITY[3]).performClick();
        assertEquals("Hats", cell(shown, 1, null));
    }

    /**
     * The staff performance entry: each seller's sales and what sold above the cost price; the
     * commission set on the plan screen the toolbar opens is paid on that part.
     */
    @Test
    public void staffPerformanceUnderTheCommissionPlan() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        data.document(data.customer("Ann"), 1, coat, 4, "50");
        AnalysisActivity shown = openAnalysis("staffModify.performance");
        assertEquals("200.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[1]));
        assertEquals("80.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[3]));
        assertEquals("0.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[4]));

        shown.findViewById(R.id.iv_right_second).performClick();
        ShopData.settle();
        Activity plan = AppLauncher.topActivity(shown);
        ShopData.settle();
        ((EditText) plan.findViewById(R.id.et_commission)).setText("10");
        plan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShopData.settle();
        assertTrue(plan.isFinishing());
        shown = openAnalysis("staffModify.performance");
        assertEquals("8.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[4]));
    }

    /** The staff table sorted by its last header (pieces per document), then by its commission header. */
    @Test
    public void staffSortedByCommissionAndByTheLastColumn() throws Exception {
        data.server.store.table("turnover_config").insert(Replies.map("shop", data.shop,
                "turnover_doc_range", "0,1", "turnover_basic_price", "price_in", "turnover_piece", "10"));
        Map<String, Object> bob = data.server.area(AccountApi.class).addStaff(data.shop, "Bob", null);
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        data.document(ann, 1, coat, 1, "130");
        data.document(ann, 1, coat, 2, "50").put("staff_id", bob.get("id"));
        AnalysisActivity shown = openAnalysis("staffModify.performance");
        header(shown, AnalysisActivity.HEAD_STAFF[10]).performClick();
        assertEquals("Bob", cell(shown, 0, null));
        header(shown, AnalysisActivity.HEAD_STAFF[4]).performClick();
        assertEquals("10.00", cell(shown, 0, AnalysisActivity.HEAD_STAFF[4]));
    }

    /** Staff whose sales differ by less than one are still listed highest first. */
    @Test
    public void staffListedByTheirSalesToTheCent() throws Exception {
        Map<String, Object> bob = data.server.area(AccountApi.class).addStaff(data.shop, "Bob", null);
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        data.document(ann, 1, coat, 1, "50.2");
        data.document(ann, 1, coat, 1, "50.5").put("staff_id", bob.get("id"));
        assertEquals("Bob", cell(openAnalysis("staffModify.performance"), 0, null));
    }

    /** A shop whose stock reply has no rows and no total: a header tap leaves the empty table. */
    @Test
    public void emptyStockSortedByAHeader() throws Exception {
        AnalysisActivity shown = openAnalysis("profitability.analysis");
        shown.goodsStockInfoResult(new Gson().fromJson("{\"ret\":{}}", StockInfoResponse.class));
        header(shown, AnalysisActivity.HEAD_PROFITABILITY[9]).performClick();
        assertEquals(1, ((TableFixHeaders) shown.findViewById(R.id.table)).getAdapter().getRowCount());
    }

    /**
     * The shipping management entry: the goods sold and not all shipped yet, and the documents
     * still to ship one of them.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void goodsToShipAndTheirDocuments() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> partly = data.document(ann, 1, coat, 3, "50");
        ((List<Map<String, Object>>) partly.get("lines")).get(0).put("shipped", 1);
        data.document(ann, 1, coat, 4, "50");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSelectActivity.class).setAction("shipping.manage");
        Activity preview = AppLauncher.topActivity(Robolectric.buildActivity(ShopSelectActivity.class, intent).setup().get());
        ShopData.settle();
        ListView goods = preview.findViewById(R.id.list);
        assertEquals(PreviewActivity.class, preview.getClass());
        assertEquals(goods.getHeaderViewsCount() + 1 + goods.getFooterViewsCount(), goods.getAdapter().getCount());
        assertTrue(ShopData.texts(goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods)).containsAll(List.of("C1", "Red", "2")));

        goods.performItemClick(null, goods.getHeaderViewsCount(), 0);
        Activity orders = AppLauncher.topActivity(preview);
        ShopData.settle();
        ListView docs = orders.findViewById(R.id.list);
        assertEquals(1, docs.getAdapter().getCount());
        assertTrue(ShopData.texts(docs.getAdapter().getView(0, null, docs)).toString(),
                ShopData.texts(docs.getAdapter().getView(0, null, docs)).toString().contains(String.valueOf(partly.get("number"))));
    }

    /**
     * One goods' analysis as the product page opens it: the profit of what sold less what came
     * back, on the goods' cost price; a branch picked by name shows its
     * sales, whose row opens their detail.
     */
    @Test
    public void goodsAnalysis() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        data.document(ann, 1, coat, 3, "50");
        data.document(ann, 3, coat, 1, "50");
        data.server.area(AccountApi.class).addStore(data.shop, "East");
        data.server.store.table("staff").all().get(0).put("view_goods_trade", 1);
        Activity shown = openGoodsAnalysis(coat);
        assertEquals("C1", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("40.00", ((TextView) shown.findViewById(R.id.profit)).getText().toString());
        assertTrue(shown(shown).getAdapter() instanceof GoodsAnalysisSaleAdapter);   // the first shop's sales, none picked yet

        shown.findViewById(R.id.shop_name).performClick();
        ShopData.settle();
        ListView branches = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        branches.performItemClick(branches.getAdapter().getView(1, null, branches), 1, 1);
        ShopData.settle();
        RecyclerView sales = shown(shown);
        sales.measure(0, 0);
        sales.layout(0, 0, 1000, 2000);
        sales.getChildAt(0).performClick();
        Activity detail = AppLauncher.topActivity(shown);
        ShopData.settle();
        assertEquals(GoodsAnalysisDetailActivity.class, detail.getClass());
        assertTrue(ShopData.texts(detail).toString(), ShopData.texts(detail).containsAll(List.of("C1", detail.getString(R.string.Sales), "Ann")));
    }

    /**
     * The charts under the analysis tables: the stock of each category as bars (most stock
     * first), and a seller's sales of the period day by day as a line.
     */
    @Test
    public void chartsOfThePeriod() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        data.goods("H1", "Hats", "5", 20);
        data.document(data.customer("Ann"), 1, coat, 4, "50");
        BarCharFragment bars = chart(openAnalysis("profitability.analysis"), BarCharFragment.class);
        IDataSet<?> stock = bars.chart.getData().getDataSets().get(0);
        assertEquals(List.of(20f, 10f), List.of(stock.getEntryForIndex(0).getY(), stock.getEntryForIndex(1).getY()));

        LineChartFragment line = chart(openAnalysis("staffModify.performance"), LineChartFragment.class);
        IDataSet<?> sales = line.chart.getData().getDataSets().get(0);
        float sum = 0;
        for (int i = 0; i < sales.getEntryCount(); i++) {
            sum += sales.getEntryForIndex(i).getY();
        }
        assertEquals(200f, sum, 0.001f);
    }

    /** The stock chart draws the column whose header was picked: the positive stock value, then the profit. */
    @Test
    public void stockChartOfThePickedColumn() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        data.goods("H1", "Hats", "5", 20);
        data.document(data.customer("Ann"), 1, coat, 3, "50");
        AnalysisActivity shown = openAnalysis("profitability.analysis");
        header(shown, AnalysisActivity.HEAD_PROFITABILITY[3]).performClick();
        ShopData.settle();
        IDataSet<?> bars = chart(shown, BarCharFragment.class).chart.getData().getDataSets().get(0);
        assertEquals(List.of(300f, 100f), List.of(bars.getEntryForIndex(0).getY(), bars.getEntryForIndex(1).getY()));
        header(shown, AnalysisActivity.HEAD_PROFITABILITY[12]).performClick();
        ShopData.settle();
        bars = chart(shown, BarCharFragment.class).chart.getData().getDataSets().get(0);
        assertEquals(List.of(60f, 0f), List.of(bars.getEntryForIndex(0).getY(), bars.getEntryForIndex(1).getY()));
    }

    /** The stock chart's rows keep their positive and negative stock through a parcel (saved state). */
    @Test
    public void stockChartRowsSurviveAParcel() throws Exception {
        data.goods("C1", "Coats", "30", 10);
        BarCharFragment bars = chart(openAnalysis("profitability.analysis"), BarCharFragment.class);
        Parcel parcel = Parcel.obtain();
        bars.getArguments().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(StockInfo.class.getClassLoader());
        StockInfo row = restored.<StockInfo>getParcelableArrayList("data").get(0);
        assertEquals("10", row.getPositiveNumAboveZero());
        assertEquals("0", row.getNegativeNumAboveZero());
        parcel.recycle();
    }

    /** A shop page whose view its pager dropped and built again lists the goods' sales again. */
    @Test
    public void salesPageListsAgainWhenItsViewIsBuiltAgain() throws Exception {
        Activity shown = openGoodsAnalysis(data.goods("C1", "Coats", "30", 10));
        GoodsAnalysisSaleShopFragment page = page(shown);
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        ShopData.settle();
        assertNotNull(page.mRecyclerView.getLayoutManager());
        assertNotNull(page.mRecyclerView.getAdapter());
    }

    /** The goods analysis that the system builds again (a turn of the screen) shows the goods again. */
    @Test
    public void goodsAnalysisBuiltAgain() throws Exception {
        ActivityController<GoodsAnalysisActivity> screen = goodsAnalysis(data.goods("C1", "Coats", "30", 10));
        screen.recreate();
        ShopData.settle();
        assertEquals("C1", ((TextView) screen.get().findViewById(R.id.name)).getText().toString());
    }

    /** After start-up (the staff's rights), the goods analysis of these goods as its link opens it. */
    private static Activity openGoodsAnalysis(Map<String, Object> goods) throws InterruptedException {
        return goodsAnalysis(goods).get();
    }

    private static ActivityController<GoodsAnalysisActivity> goodsAnalysis(Map<String, Object> goods) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopData.settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsAnalysisActivity.class);
        intent.setData(new Uri.Builder().scheme("zennelia").appendPath("analysis").appendPath("goods")
                .query("{\"id\":\"" + goods.get("id") + "\",\"item_ref\":\"" + goods.get("item_ref") + "\"}").build());
        ActivityController<GoodsAnalysisActivity> screen = Robolectric.buildActivity(GoodsAnalysisActivity.class, intent).setup();
        ShopData.settle();
        return screen;
    }

    private static <T> T chart(Activity shown, Class<T> type) {
        for (androidx.fragment.app.Fragment f : ((AnalysisActivity) shown).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The six-stock tip of a goods' analysis: only the stock kinds the goods' switch turns on. */
    @Test
    public void sixStockTip() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        Activity shown = openGoodsAnalysis(coat);
        shown.findViewById(R.id.iv_six_stock_use_tip).performClick();
        Activity tip = AppLauncher.topActivity(shown);
        ShopData.settle();
        assertEquals(SixStockUseTipActivity.class, tip.getClass());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.tv_store).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.tv_pre_sell).getVisibility());
    }

    /** The shop's admin opens the goods analysis's supplier tab (the start-up's view_supplier right): no refusal. */
    @Test
    public void supplierTabOpensForTheAdmin() throws Exception {
        Activity shown = openGoodsAnalysis(data.goods("C1", "Coats", "30", 10));
        android.widget.TabHost tabs = shown.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(String.valueOf(GoodsAnalysisActivity.TabEnum.TAB_SUPPLIER));
        ShopData.settle();
        assertEquals(String.valueOf(GoodsAnalysisActivity.TabEnum.TAB_SUPPLIER), tabs.getCurrentTabTag());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));   // no "Account no access tips"
    }

    /** The sales list of the shop page that the screen's pagers show. */
    private static RecyclerView shown(Activity shown) {
        return page(shown).mRecyclerView;
    }

    /** The shop page that the screen's pagers show. */
    private static GoodsAnalysisSaleShopFragment page(Activity shown) {
        for (Fragment tab : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (tab.getUserVisibleHint() && page.getUserVisibleHint() && page instanceof GoodsAnalysisSaleShopFragment) {
                    return (GoodsAnalysisSaleShopFragment) page;
                }
            }
        }
        return null;
    }

    private AnalysisActivity openAnalysis(String action) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSelectActivity.class).setAction(action);
        Activity shown = AppLauncher.topActivity(Robolectric.buildActivity(ShopSelectActivity.class, intent).setup().get());
        ShopData.settle();
        return (AnalysisActivity) shown;
    }

    /** The text of a table cell: a row's column under the given header (null: the row's name). */
    private static String cell(Activity shown, int row, String header) {
        TableFixHeaders table = shown.findViewById(R.id.table);
        return text(table.getAdapter().getView(row, column(table, header), null, table));
    }

    private static View header(Activity shown, String header) {
        TableFixHeaders table = shown.findViewById(R.id.table);
        return table.getAdapter().getView(-1, column(table, header), null, table);
    }

    private static int column(TableFixHeaders table, String header) {
        BaseTableAdapter adapter = table.getAdapter();
        for (int c = 0; header != null && c < adapter.getColumnCount(); c++) {
            if (header.equals(text(adapter.getView(-1, c, null, table)))) {
                return c;
            }
        }
        return -1;
    }

    private static String text(View cell) {
        return ((TextView) cell.findViewById(android.R.id.text1)).getText().toString();
    }
}
