package net.zennelia.admin.module.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.module.analysis.ShopData;
import net.zennelia.admin.module.analysis.FlowActivity;
import net.zennelia.admin.module.analysis.FlowSummaryActivity;
import net.zennelia.admin.module.analysis.ProfitDetailsActivity;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.customer.CashHistoryActivity;
import net.zennelia.admin.module.customer.TradeHistoryActivity;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.finance.flow.FlowFragment;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.finance.order.transfer.TransferOrderSummaryActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.security.SecurityValidateDialog;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.event.ReplenishmentOrderUpdate;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.module.pay.CashierActivity;
import com.solriro.zennelia.pay.moudle.ui.QrCodeActivity;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import gm.android.admin.AppLauncher;
import stubserver.PayApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {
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
     * A customer's trade history (as the customer screen opens it) and its summary: the documents'
     * count, pieces and amount, the money received by payment way and the profit on the cost
     * price; the profit and a payment way open their lists.
     */
    @Test
    public void documentSummary() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        data.pay(ann, sale, "Cash", "100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeHistoryActivity.class)
                .setAction("transaction.history").putExtra("customer_id", ann).putExtra("customer_name", "Ann");
        Activity history = Robolectric.buildActivity(TradeHistoryActivity.class, intent).setup().get();
        ShopData.settle();
        history.findViewById(R.id.btn_detail).performClick();
        Activity summary = AppLauncher.topActivity(history);
        ShopData.settle();
        ListView sections = summary.findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            texts.addAll(ShopData.texts(sections.getAdapter().getView(i, null, sections)));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("Paid 0", "x3", "150.00", "Cash", "100.00", "60.00")));

        View profit = sections.getAdapter().getView(sections.getAdapter().getCount() - 1, null, sections);
        profit.findViewById(R.id.section).performClick();
        Activity profits = AppLauncher.topActivity(summary);
        ShopData.settle();
        assertEquals(ProfitDetailsActivity.class, profits.getClass());
        assertTrue(ShopData.texts(profits).toString(), ShopData.texts(profits).contains("+60.00"));

        View flow = sections.getAdapter().getView(3, null, sections);
        ((ViewGroup) flow.findViewById(R.id.list)).getChildAt(0).performClick();
        Activity flows = AppLauncher.topActivity(summary);
        ShopData.settle();
        assertEquals("Cash", ((DKToolbar) flows.findViewById(R.id.dk_toolbar)).getMTvTitle().getText().toString());
        assertTrue(ShopData.texts(flows).toString(), ShopData.texts(flows).contains("100.00"));
    }

    /**
     * A customer's payments (as the customer screen opens them), one flow's detail with the
     * document it paid, and its remark changed from the detail's menu: kept on the server, shown,
     * and the list told to reload.
     */
    @Test
    public void flowDetailRemark() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, coat, 2, "50");
        data.pay(ann, sale, "Cash", "100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashHistoryActivity.class)
                .setAction("cash.history").putExtra("customer_id", ann);
        CashHistoryActivity history = Robolectric.buildActivity(CashHistoryActivity.class, intent).setup().get();
        ShopData.settle();
        ListView flows = history.findViewById(R.id.list);
        int row = flows.getHeaderViewsCount();
        flows.getAdapter().getView(row, null, flows).performClick();
        Activity detail = AppLauncher.topActivity(history);
        ShopData.settle();
        assertEquals(FlowDetailActivity.class, detail.getClass());
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(ShopData.texts(rows).toString(), ShopData.texts(rows).contains("#" + sale.get("number")));

        ((DKToolbar) detail.findViewById(R.id.dk_toolbar)).getMIvRight().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppLauncher.editText(dialog.getWindow().getDecorView()).setText("Paid at the counter");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        assertEquals("Paid at the counter", data.server.store.table("payments").all().get(0).get("remark"));
        rows.layout(0, 0, 1000, 2000);
        assertTrue(ShopData.texts(rows).contains("Paid at the counter"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** A flow still tagged with a tag the shop has deleted since: its detail opens with the document it paid. */
    @Test
    public void flowDetailWithADeletedTag() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, coat, 2, "50");
        data.pay(ann, sale, "Cash", "100");
        Map<String, Object> payment = data.server.store.table("payments").all().get(0);
        payment.put("tag", "#99#");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("DOC_ID", String.valueOf(payment.get("id"))).putExtra("DOC_NUMBER", String.valueOf(payment.get("number")));
        Activity detail = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        ShopData.settle();
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(ShopData.texts(rows).toString(), ShopData.texts(rows).contains("#" + sale.get("number")));
    }

    /**
     * The finance tab's document list with the drawer on sale documents: the documents and their
     * totals, the summary its header opens; with the drawer on transfers out, the header opens the
     * transfer summary of the goods moved.
     */
    @Test
    public void documentListAndSummaries() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        data.document(ann, 1, coat, 3, "50");
        data.document(ann, 7, coat, 4, "0");
        pick("documentList", "order_type", "sale_order");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopData.settle();
        Fragment orders = page(main, OrderFragment.class);
        RecyclerView list = orders.getView().findViewById(R.id.list);
        assertTrue(ShopData.texts(orders.getView()).containsAll(List.of("3", "150.00", "1 rows in total")));
        orders.getView().findViewById(R.id.btn_detail).performClick();
        Activity summary = AppLauncher.topActivity(main);
        ShopData.settle();
        assertEquals(SummaryActivity.class, summary.getClass());

        pick("documentList", "order_type", "transfer_out_order");
        ((RefreshContainer) orders.getView().findViewById(R.id.swipe_layout)).startRefresh();
        ShopData.settle();
        orders.getView().findViewById(R.id.btn_detail).performClick();
        Activity transfers = AppLauncher.topActivity(main);
        ShopData.settle();
        assertEquals(TransferOrderSummaryActivity.class, transfers.getClass());
        RecyclerView goods = transfers.findViewById(R.id.recycler_view);
        goods.measure(0, 0);
        goods.layout(0, 0, 1000, 2000);
        assertTrue(ShopData.texts(goods).toString(), ShopData.texts(goods).containsAll(List.of("C1", "4")));
    }

    /** The main screen closed: a replenishment update posted on the bus afterwards no longer reaches its document list. */
    @Test
    public void closedDocumentListIgnoresLaterUpdates() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShopData.settle();
        page(main.get(), OrderFragment.class);
        main.pause().stop().destroy();
        RxBus.getDefault().post(new ReplenishmentOrderUpdate());
    }

    /** The document list paged down, printed from the finance tab's menu, and paged on: the pull brings the page after the ones shown. */
    @Test
    public void documentListPagedOnAfterPrinting() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 100);
        long ann = data.customer("Ann");
        for (int i = 0; i < 45; i++) {
            data.document(ann, 1, coat, 1, "50");
        }
        Object store = data.server.store.table("staff").all().get(0).getOrDefault("store", data.shop);
        data.server.store.table("printers").insert(Map.of("shop", data.shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        pick("documentList", "order_type", "sale_order");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopData.settle();
        Fragment orders = page(main, OrderFragment.class);
        RefreshContainer refresh = orders.getView().findViewById(R.id.swipe_layout);
        RecyclerView list = orders.getView().findViewById(R.id.list);
        refresh.startLoadMore();
        ShopData.settle();
        int twoPages = list.getAdapter().getItemCount();
        printFromTheMenu(main, orders.getParentFragment());
        assertEquals(1, data.server.store.table("print_jobs").all().size());
        refresh.startLoadMore();
        ShopData.settle();
        assertEquals(twoPages + 5, list.getAdapter().getItemCount());
    }

    /**
     * The finance tab's flow list and the flow summary its header opens: money by payment way, a
     * payment way opening its flows.
     */
    @Test
    public void flowListAndSummary() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        data.pay(ann, data.document(ann, 1, coat, 3, "50"), "Cash", "100");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopData.settle();
        Fragment flows = page(main, FlowFragment.class);
        assertTrue(ShopData.texts(flows.getView()).containsAll(List.of("100.00", "1 rows in total")));
        flows.getView().findViewById(R.id.btn_detail).performClick();
        Activity summary = AppLauncher.topActivity(main);
        ShopData.settle();
        assertEquals(FlowSummaryActivity.class, summary.getClass());
        ListView sections = summary.findViewById(R.id.list);
        View clients = sections.getAdapter().getView(0, null, sections);
        assertTrue(ShopData.texts(clients).containsAll(List.of("Cash", "100.00")));
        ((ViewGroup) clients.findViewById(R.id.list)).getChildAt(0).performClick();
        Activity cash = AppLauncher.topActivity(summary);
        ShopData.settle();
        assertEquals(FlowActivity.class, cash.getClass());
        assertTrue(ShopData.texts(cash).contains("100.00"));
    }

    /**
     * A flow opened from the finance tab's list and deleted from its detail's menu, through the
     * security check's password: gone from the server, the document owing again, the list reloaded.
     */
    @Test
    public void deleteFlowThroughTheSecurityCheck() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        data.pay(ann, sale, "Cash", "100");
        DataManager.getInstance().setSecurityPassword("123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopData.settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashHistoryActivity.class)
                .setAction("cash.history").putExtra("customer_id", ann);
        CashHistoryActivity history = Robolectric.buildActivity(CashHistoryActivity.class, intent).setup().get();
        ShopData.settle();
        ListView flows = history.findViewById(R.id.list);
        flows.getAdapter().getView(flows.getHeaderViewsCount(), null, flows).performClick();
        Intent toDetail = started(history, FlowDetailActivity.class);
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, toDetail).setup().get();
        ShopData.settle();
        ((DKToolbar) detail.findViewById(R.id.dk_toolbar)).getMIvRight().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        Intent toCheck = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity check = Robolectric.buildActivity(DeleteCheckActivity.class, toCheck).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShopData.settle();
        SecurityValidateDialog password = (SecurityValidateDialog) ShadowDialog.getLatestDialog();
        AppLauncher.editText(password.getWindow().getDecorView()).setText("123456");
        password.findViewById(R.id.btn_confirm).performClick();
        shadowOf(detail).receiveResult(toCheck, shadowOf(check).getResultCode(), null);
        ShopData.settle();
        assertTrue(data.server.store.table("payments").all().isEmpty());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(new BigDecimal("0"), new BigDecimal(String.valueOf(sale.get("paid_price"))).stripTrailingZeros());
    }

    /** The flow list printed from the finance tab's menu on the shop's printer: the job kept with the list's filter. */
    @Test
    public void printFlowList() throws Exception {
        Object store = data.server.store.table("staff").all().get(0).getOrDefault("store", data.shop);
        data.server.store.table("printers").insert(Map.of("shop", data.shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        Activity main = printFlows();
        List<Map<String, Object>> jobs = data.server.store.table("print_jobs").all();
        assertEquals(1, jobs.size());
        assertEquals("P1", jobs.get(0).get("sn"));
        assertEquals(main.getString(R.string.Client_print_printSuccess), ShadowToast.getTextOfLatestToast());
    }

    /** With no printer bound the flow list is not printed: the request fails as any print does. */
    @Test
    public void flowListNotPrintedWithoutAPrinter() throws Exception {
        Activity main = printFlows();
        assertTrue(data.server.store.table("print_jobs").all().isEmpty());
        assertEquals("Choose a printer", ShadowToast.getTextOfLatestToast());
    }

    /** A sale paid, and the flow list printed from the finance tab's menu, on the printer the printer screen gives back. */
    private Activity printFlows() throws Exception {
        Map<String, Object> coat = data.goods("C1", "Coats", "30", 10);
        long ann = data.customer("Ann");
        data.pay(ann, data.document(ann, 1, coat, 3, "50"), "Cash", "100");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopData.settle();
        Fragment flows = page(main, FlowFragment.class);
        Fragment finance = flows.getParentFragment();
        ((TabLayout) finance.getView().findViewById(R.id.sliding_tab)).getTabAt(1).select();
        ShopData.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        printFromTheMenu(main, finance);
        return main;
    }

    /** The list printed from the menu on the toolbar of the given page, on the printer the printer screen gives back. */
    private void printFromTheMenu(Activity main, Fragment withToolbar) throws Exception {
        ((DKToolbar) withToolbar.getView().findViewById(R.id.toolbar)).getMIvRight().performClick();
        // the menu (an AppCompat popup): search, print, ...
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = popup instanceof ListView ? (ListView) popup : popup.findViewById(android.R.id.list);
        items.performItemClick(null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent toPrinter = started(main, PrinterActivity.class);
        Activity printer = Robolectric.buildActivity(PrinterActivity.class, toPrinter).setup().get();
        ShopData.settle();
        shadowOf(main).receiveResult(toPrinter, shadowOf(printer).getResultCode(), shadowOf(printer).getResultIntent());
        ShopData.settle();
    }

    /**
     * A flow refunded: the cashier of a sale (opened as the order pages' Flutter side opens it)
     * takes the unpaid amount by the shop's aggregate pay; the customer pays its QR code, and the
     * row's refund, confirmed and verified by the SMS code sent to the shop's account, refunds it
     * and leaves the sale unpaid again.
     */
    @Test
    public void refundAnAggregatePayment() throws Exception {
        data.server.store.table("aggregate_pay_ways").insert(Map.of("shop", data.shop, "way", -12L, "name", "WeChat", "enable", 1));
        AppLauncher.startup();
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, data.goods("C1", "Coats", "30", 10), 2, "50");
        String json = "{\"id\":" + sale.get("id") + ",\"type\":1,\"total_price\":\"100.00\",\"pos_payment\":[],\"customer\":{\"id\":" + ann + "}}";
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("json", json)).setup().get();
        ShopData.settle();
        Dialog pay = payByQrCode(cashier, R.id.rl_wechat, 1);
        assertEquals("100.00", ((EditText) pay.findViewById(R.id.amount)).getText().toString());
        assertEquals("0.00", ((TextView) cashier.findViewById(R.id.tv_unpaid)).getText().toString());

        PayApi payApi = data.server.area(PayApi.class);
        Dialog verify = refund(cashier, 1);
        assertEquals("Enter the code sent to 138****0001", ((TextView) verify.findViewById(R.id.content)).getText().toString());
        assertEquals("refunded", payApi.payment(1).get("status"));
        assertEquals(View.GONE, cashier.findViewById(R.id.iv_refund).getVisibility());
        assertEquals("100.00", ((TextView) cashier.findViewById(R.id.tv_unpaid)).getText().toString());
    }

    /**
     * A sale paid earlier by WeChat, opened again in the cashier: that payment refunded and the
     * amount paid by Alipay instead; the Alipay payment goes back with the sale's payments.
     */
    @Test
    public void aggregatePaymentRefundedAndPaidByAlipay() throws Exception {
        data.server.store.table("aggregate_pay_ways").insert(Map.of("shop", data.shop, "way", -11L, "name", "Alipay", "enable", 1));
        data.server.store.table("aggregate_pay_ways").insert(Map.of("shop", data.shop, "way", -12L, "name", "WeChat", "enable", 1));
        Map<String, Object> wechat = data.server.store.table("aggregate_pay").insert(Map.of("fee", "100.00", "payment_id", -12L, "status", "paid"));
        AppLauncher.startup();
        long ann = data.customer("Ann");
        Map<String, Object> sale = data.document(ann, 1, data.goods("C1", "Coats", "30", 10), 2, "50");
        String json = "{\"id\":" + sale.get("id") + ",\"type\":1,\"total_price\":\"100.00\",\"pos_payment\":[{\"payment_id\":-12,\"price\":\"100.00\",\"id\":"
                + wechat.get("id") + "}],\"customer\":{\"id\":" + ann + "}}";
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("json", json)).setup().get();
        ShopData.settle();
        refund(cashier, (Long) wechat.get("id"));
        assertEquals("100.00", ((TextView) cashier.findViewById(R.id.tv_unpaid)).getText().toString());

        payByQrCode(cashier, R.id.rl_alipay, (Long) wechat.get("id") + 1);
        assertEquals("0.00", ((TextView) cashier.findViewById(R.id.tv_unpaid)).getText().toString());
        cashier.onApplyClick();
        for (int i = 0; i < 20 && !cashier.isFinishing(); i++) {
            ShopData.settle();
        }
        String paid = shadowOf(cashier).getResultIntent().getStringExtra("json");
        assertTrue(paid, paid.contains("{\"payment_id\":-11,\"price\":\"100.00\",\"id\":" + ((Long) wechat.get("id") + 1) + "}"));
    }

    /** The cashier's aggregate pay by the way of that row, its QR code paid as payment paymentId; the pay dialog. */
    private Dialog payByQrCode(CashierActivity cashier, int wayRow, long paymentId) throws Exception {
        cashier.findViewById(R.id.ll_aggregate_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(wayRow).performClick();
        QrCodeActivity qrCode = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
        ShopData.settle();
        data.server.area(PayApi.class).markPaid(paymentId);
        for (int i = 0; i < 20 && !qrCode.isFinishing(); i++) {
            ShopData.settle();
        }
        return pay;
    }

    /** The cashier's paid row refunded: confirmed, then verified by the code sent for payment paymentId; the verify dialog. */
    private Dialog refund(CashierActivity cashier, long paymentId) throws Exception {
        cashier.findViewById(R.id.iv_refund).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_verify_num)).setText(data.server.area(PayApi.class).smsCode(paymentId));
        verify.findViewById(R.id.btn_confirm).performClick();
        ShopData.settle();
        return verify;
    }

    /** The next screen of that class that the activity started for a result (a permission request comes first). */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        while (!type.getName().equals((next = shadowOf(from).getNextStartedActivityForResult().intent).getComponent() == null
                ? null : next.getComponent().getClassName())) {
            // not this one
        }
        return next;
    }

    /** A choice in a list's drawer section, kept as the drawer keeps it. */
    private static void pick(String list, String section, String option) {
        Map<String, DrawerFilterSelectedBean> params = new HashMap<>();
        params.put(section, new DrawerFilterSelectedBean(0, new ArrayList<>(List.of(option))));
        DrawerDataHandle.saveParams(list, params);
    }

    /** A page of the main screen's finance tab. */
    private static Fragment page(Activity main, Class<?> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f instanceof FinanceFragment ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (type.isInstance(c)) {
                    return c;
                }
            }
        }
        throw new AssertionError(type + " not shown");
    }

}
