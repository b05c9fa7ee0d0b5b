/*
 * Opens a web page in a toolbar screen and, for a document page, drives the document's actions
 * through the presenter. The static factories build the intents. onCreate reads them, resolves the
 * address through pageUrl and, when an order id is present, adds the menu and requests the detail.
 * The loaded OrderBean decides which menu items show. Picker results return through
 * onActivityResult, and the presenter answers through the WebView callbacks, which mostly toast,
 * open a dialog or call reload. State shared across these steps is order, docHistoryId,
 * needlePrint, shippingSn and logisticsTimes.
 */
package net.zennelia.admin.module.web;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zennelia.socialshare.ShareContentConfig;
import com.zennelia.socialshare.ShareManager;

import io.flutter.plugin.common.MethodChannel;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.more.PrintTypeHelper;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.setting.PrinterSettingActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderBean;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's web page screen: a title bar over a web view showing the URL it is opened with. A
 * URL without a scheme is a page of the backend, below the base domain; pages of the backend get
 * the user's key as the "key" parameter. viewOrder opens the backend's page of one document
 * ("order/page"), whose menu (menu/nweb_order) offers the actions of WebPresenter that the loaded
 * OrderBean applies to: share (as a link, a picture, or the version shared last), tags, remark,
 * date, prints (receipt, needle, shipping order, logistics labels), shipping state, the bound
 * reservation, a reservation's completion, the customer and deletion. The page reloads after each.
 */
public class NWebActivity extends MvpBaseActivity<WebPresenter> implements WebPresenter.WebView {
    /**
     * Intent extra keys: the factories write them and onCreate reads them, so both sides must use
     * these constants.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_URL_TYPE = "url_type";
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_ORDER_NUMBER = "order_number";
    private static final String EXTRA_PARAMS = "params";
    private static final String EXTRA_ROTATE = "rotate";
    /** The printer pickers' answers (PrinterActivity's "printer_sn"), by what is printed. */
    private static final int REQUEST_PRINT = 1;
    private static final int REQUEST_PRINT_NEEDLE = 2;
    private static final int REQUEST_PRINT_SHIPPING = 3;
    private static final int REQUEST_PRINT_LOGISTICS = 4;
    /** The order tags' plugin: its setting names the slots "1" to "15"; a document's tag is "1,3". */
    private static final int PLUGIN_ORDER_TAGS = 124;

    private DKToolbar mDKToolbar;
    private WebView webView;

    /**
     * The document id from the intent, kept as text. A non-null value turns the document menu on,
     * and docId and the other Long.parseLong calls need it to be numeric.
     */
    private String orderId;
    /** The document as order/view_one last gave it (null until it loads). */
    private OrderBean order;
    /** The shared copy the last share made, which "share shared version" shares again. */
    private String docHistoryId;
    /** The last document print was on a needle printer (printMC): its next pass goes there too. */
    private boolean needlePrint;
    /** The printer the document's shipping order went to: its next copies go there too. */
    private String shippingSn;
    /**
     * Number of logistics-label copies. It starts at 1, is set from the count dialog, and is
     * reused as the next dialog's default.
     */
    private int logisticsTimes = 1;

    public static Intent viewUrl(Context context, String title, String url) {
        // With no url_type, pageUrl appends no url_type parameter.
        return viewUrl(context, title, url, null);
    }

    /** urlType: the kind of link the server gave with the URL; it goes to the page unchanged. */
    public static Intent viewUrl(Context context, String title, String url, String urlType) {
        Intent intent = new Intent(context, NWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_URL_TYPE, urlType);
        return intent;
    }

    /** rotate: the page may turn with the device, as the day report's wide tables need. */
    public static Intent viewUrl(Context context, String title, String url, String urlType, boolean rotate) {
        // Without this extra, onCreate reads false and leaves the orientation alone.
        Intent intent = viewUrl(context, title, url, urlType);
        intent.putExtra(EXTRA_ROTATE, rotate);
        return intent;
    }

    public static Intent viewOrder(Context context, Order order) {
        // order must be non-null; its id and number are passed on unchanged.
        return viewOrder(context, order.getId(), order.getNumber());
    }

    /** id: the document's id (or its doc_sn); number: its document number, the page's title. */
    public static Intent viewOrder(Context context, String id, String number) {
        // A null or empty number gives an empty title rather than "#null". For example, number
        // 1024 and id 88 give the title #1024 and the relative address order/page?id=88, which
        // pageUrl later places below the base domain.
        Intent intent = viewUrl(context, TextUtils.isEmpty(number) ? "" : "#" + number,
                Uri.parse("order/page").buildUpon().appendQueryParameter("id", id).build().toString());
        // The order id extra is what marks this screen as a document page in onCreate.
        intent.putExtra(EXTRA_ORDER_ID, id);
        intent.putExtra(EXTRA_ORDER_NUMBER, number);
        return intent;
    }

    /** A page of the mask service, given the goods' mask parameters (JSON) as "params". */
    public static Intent viewMask(Context context, String url, String paramsJson) {
        Intent intent = viewUrl(context, "", url);
        // The JSON does not go in a request body; pageUrl appends it to the address as the
        // URL-encoded params query parameter.
        intent.putExtra(EXTRA_PARAMS, paramsJson);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nweb;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view lookups below can only find the views once the layout is set, so they must
        // follow super.onCreate.
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        webView = findViewById(R.id.web_view);
        Intent intent = getIntent();
        mDKToolbar.setTitle(intent.getStringExtra(EXTRA_TITLE));
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        // A document page gets the more icon and requests the detail at once. Until the detail
        // arrives, order is null and the menu hides every item that needs it.
        if (orderId != null) {
            mDKToolbar.setRightIconMoreResource();
            mDKToolbar.setRightIconListener(v -> showOrderMenu());
            requestOrderDetail();
        }
        // JavaScript is on for every page, backend or not. The plain WebViewClient keeps link
        // clicks inside this web view instead of handing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = pageUrl(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_URL_TYPE),
                intent.getStringExtra(EXTRA_PARAMS));
        // An empty URL extra leaves the web view blank; the document menu still works, since it
        // depends on orderId and not on the page.
        if (url != null) {
            webView.loadUrl(url);
        }
        // SENSOR lets the page follow the device in every orientation.
        if (intent.getBooleanExtra(EXTRA_ROTATE, false)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /** The address to load: relative ones below the base domain, the backend's with the user's key. */
    static String pageUrl(String url, String urlType, String params) {
        // null or empty gives null, which onCreate takes as nothing to load.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String base = DataManager.getInstance().getBaseDomain();
        // Only a schemeless address is joined to the base, with exactly one slash between them:
        // base B with order/page gives B/order/page, and so does B/ with /order/page.
        if (Uri.parse(url).getScheme() == null) {
            url = (base.endsWith("/") ? base : base + "/") + (url.startsWith("/") ? url.substring(1) : url);
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String key = DataManager.getInstance().getUserKey();
        // The key goes only to addresses that begin with the base, so an absolute link to another
        // host does not get it; a null key adds nothing.
        if (url.startsWith(base) && key != null) {
            builder.appendQueryParameter("key", key);
        }
        // url_type and params are appended whatever the host, each only when non-empty.
        if (!TextUtils.isEmpty(urlType)) {
            builder.appendQueryParameter("url_type", urlType);
        }
        if (!TextUtils.isEmpty(params)) {
            builder.appendQueryParameter("params", params);
        }
        return builder.build().toString();
    }

    /**
     * orderId must be a decimal number here; the document actions send it as a long.
     */
    private long docId() {
        return Long.parseLong(orderId);
    }

    private void showOrderMenu() {
        // The menu is inflated anew on each tap, so its visibility always reflects the current
        // order and docHistoryId.
        PopupMenu popup = new PopupMenu(this, mDKToolbar.getMIvRight());
        popup.inflate(R.menu.nweb_order);
        Menu menu = popup.getMenu();
        // Before the detail loads, every item set below that needs the OrderBean is hidden. Share,
        // picture share and delete keep whatever visibility the menu resource gives them.
        boolean loaded = order != null;
        boolean reservation = loaded && order.typeIsAdvance();
        menu.findItem(R.id.doc_share_history).setVisible(docHistoryId != null);
        menu.findItem(R.id.doc_tag).setVisible(loaded && !namedOrderTags().isEmpty());
        menu.findItem(R.id.doc_remark).setVisible(loaded);
        menu.findItem(R.id.doc_time).setVisible(loaded);
        menu.findItem(R.id.doc_print).setVisible(loaded);
        // The needle item needs a document type that PrintTypeHelper allows for needle printing.
        menu.findItem(R.id.doc_print_needle).setVisible(loaded && PrintTypeHelper.printMCEnable(order.getType()));
        // Shipping-order and logistics prints show only for documents of the default type.
        menu.findItem(R.id.doc_print_shipping).setVisible(loaded && order.typeIsDefault());
        menu.findItem(R.id.doc_print_logistics).setVisible(loaded && order.typeIsDefault());
        menu.findItem(R.id.doc_shipping).setVisible(loaded && order.isDefaultPurchase());
        menu.findItem(R.id.doc_unbind_reserve).setVisible(loaded && order.getReserveId() > 0);
        // Complete shows for an unfinished reservation and cancel for a finished one, never both.
        // The complete item's title reads sale when isCustomer is true and purchase otherwise.
        menu.findItem(R.id.doc_reserve_complete).setVisible(reservation && !order.isReserveComplete())
                .setTitle(loaded && order.isCustomer() ? R.string.order_completeReserveSale : R.string.order_completeReservePurchase);
        menu.findItem(R.id.doc_reserve_cancel).setVisible(reservation && order.isReserveComplete());
        // getCustomer must be non-null on a loaded document, because its id is read here and again
        // when the item is tapped.
        menu.findItem(R.id.doc_client).setVisible(loaded && order.getCustomer().getId() > 0);
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.doc_share) {
                // A null type asks for a link share. The reply comes back through share, which
                // branches on the type it is given.
                mPresenter.getShareUrl(docId(), null);
            } else if (id == R.id.doc_share_picture) {
                mPresenter.getShareUrl(docId(), "picture");
            } else if (id == R.id.doc_share_history) {
                // docHistoryId is the id string carried by the last share reply, and
                // Long.parseLong needs it to be numeric.
                mPresenter.getShareHistoryUrl(Long.parseLong(docHistoryId));
            } else if (id == R.id.doc_tag) {
                chooseTags();
            } else if (id == R.id.doc_remark) {
                editRemark();
            } else if (id == R.id.doc_time) {
                chooseTime();
            } else if (id == R.id.doc_print) {
                // The plain print opens the printer list with no print type; the chosen printer_sn
                // comes back in onActivityResult under REQUEST_PRINT.
                startActivityForResult(new Intent(this, PrinterActivity.class), REQUEST_PRINT);
            } else if (id == R.id.doc_print_needle) {
                // No picker opens here; the needle picker is started from toPrintOrderPA with
                // REQUEST_PRINT_NEEDLE.
                mPresenter.requestPrinterInfo(order.getType());
            } else if (id == R.id.doc_print_shipping) {
                choosePrinter(PrinterActivity.PRINT_SHIPPING_ORDER, REQUEST_PRINT_SHIPPING);
            } else if (id == R.id.doc_print_logistics) {
                // The copy count is asked first, and the printer picker opens only after that
                // dialog is confirmed.
                askLogisticsTimes();
            } else if (id == R.id.doc_shipping) {
                chooseShipping();
            } else if (id == R.id.doc_unbind_reserve) {
                // Unbinding the reservation and deleting both ask for confirmation; completing a
                // reservation does not.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.Order_cancelRelation)
                        .setPositiveButton(R.string.Confirm, (d, w) -> mPresenter.unReserve(docId()))
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
            } else if (id == R.id.doc_reserve_complete || id == R.id.doc_reserve_cancel) {
                // One call serves both items, with the flag true for cancel and false for
                // complete.
                mPresenter.reserveComplete(docId(), id == R.id.doc_reserve_cancel);
            } else if (id == R.id.doc_client) {
                mPresenter.getClientDetail(order.getCustomer().getId());
            } else if (id == R.id.doc_delete) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.format_order_delete_tip)
                        .setPositiveButton(R.string.Confirm, (d, w) -> mPresenter.delete(docId()))
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
            }
            // Returning true marks every tap as handled, including items that have no branch here.
            return true;
        });
        popup.show();
    }

    /** The order tags the shop named (their slot numbers and names). */
    private List<String[]> namedOrderTags() {
        // Each named slot becomes {slot, name}. Slots with an empty value are skipped, so an
        // unnamed slot never appears in the tag dialog. A missing plugin or a non-object setting
        // gives an empty list, which hides the tag item.
        List<String[]> tags = new ArrayList<>();
        Plugin plugin = DataManager.getInstance().getPlugin(PLUGIN_ORDER_TAGS);
        JsonElement setting = plugin == null ? null : plugin.getSetting();
        if (setting != null && setting.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) setting).entrySet()) {
                if (!TextUtils.isEmpty(e.getValue().getAsString())) {
                    tags.add(new String[]{e.getKey(), e.getValue().getAsString()});
                }
            }
        }
        return tags;
    }

    private void chooseTags() {
        final List<String[]> tags = namedOrderTags();
        String[] names = new String[tags.size()];
        boolean[] checked = new boolean[tags.size()];
        // The document's tag string is split on commas and each slot is matched by exact text, so
        // with "1,3" slot 1 is checked and slot 13 is not.
        List<String> current = Arrays.asList(order.getTag().split(","));
        for (int i = 0; i < tags.size(); i++) {
            names[i] = tags.get(i)[1];
            checked[i] = current.contains(tags.get(i)[0]);
        }
        // A one-element array holds the dialog so the button lambda can reach its list view after
        // show() has built it.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(this)
                .setTitle(R.string.Order_setLabel)
                .setMultiChoiceItems(names, checked, null)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (d, which) -> {
                    // Positions are read from the list view at confirm time. For example, with
                    // slots 1, 2 and 3 named and rows 0 and 2 ticked, "1,3" is sent.
                    SparseBooleanArray positions = dialog[0].getListView().getCheckedItemPositions();
                    List<String> chosen = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        if (positions.get(i)) {
                            chosen.add(tags.get(i)[0]);
                        }
                    }
                    // If no row is ticked, an empty string is sent.
                    mPresenter.setTag(order, TextUtils.join(",", chosen));
                })
                .show();
    }

    /**
     * The remark box starts with the current remark, and the whole text is sent as typed,
     * including an empty one.
     */
    private void editRemark() {
        final EditText input = new EditText(this);
        input.setText(order.getRemark());
        new AlertDialog.Builder(this)
                .setTitle(R.string.Order_modifyRemark)
                .setView(input)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (d, which) -> mPresenter.setRemark(order, input.getText().toString()))
                .show();
    }

    /** A new day for the document, at its time of day. */
    private void chooseTime() {
        final Calendar calendar = Calendar.getInstance();
        // ctime is in seconds, hence the factor of 1000. Only the date is changed; the time of day
        // stays as the document had it.
        calendar.setTimeInMillis(order.getCtime() * 1000L);
        new DatePickerDialog(this, (view, year, month, day) -> {
            calendar.set(year, month, day);
            // Locale.ROOT keeps the digits ASCII. The fields are formatted in the device's default
            // time zone, which Calendar.getInstance uses.
            mPresenter.ctime(order, String.format(Locale.ROOT, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", calendar));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void chooseShipping() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.Order_deliverGoodsState)
                .setSingleChoiceItems(new String[]{getString(R.string.Order_allShipped), getString(R.string.Order_unShipped)},
                        order.shippingStatusAll() ? 0 : order.unShipping() ? 1 : -1, (d, which) -> {
                            d.dismiss();
                            mPresenter.shipStatus(docId(), which == 0 ? "2" : "0");
                        })
                .show();
    }

    private void askLogisticsTimes() {
        final EditText input = new EditText(this);
        // Only digits can be typed, and the box starts with the last count.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(logisticsTimes));
        new AlertDialog.Builder(this)
                .setTitle(R.string.logistics_order_inputNum)
                .setView(input)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (d, which) -> {
                    // An empty box counts as 1. The count is kept, so the next logistics dialog
                    // opens with it.
                    logisticsTimes = TextUtils.isEmpty(input.getText()) ? 1 : Integer.parseInt(input.getText().toString());
                    choosePrinter(PrinterActivity.TYPE_LOGISTICS, REQUEST_PRINT_LOGISTICS);
                })
                .show();
    }

    /** The printer picker for a kind of print (its saved printer is not used for these). */
    private void choosePrinter(String printType, int requestCode) {
        // The print type goes to PrinterActivity as an extra, and the answer returns to
        // onActivityResult under requestCode.
        startActivityForResult(new Intent(this, PrinterActivity.class).putExtra(PrinterActivity.PRINT_TYPE, printType), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing result or a detail not yet loaded stops here, and nothing
        // is printed.
        if (resultCode != RESULT_OK || data == null || order == null) {
            return;
        }
        // sn may be null; only the shipping order replaces null with an empty string.
        String sn = data.getStringExtra("printer_sn");
        switch (requestCode) {
            case REQUEST_PRINT:
                // needlePrint records which printer kind the last document print used, so
                // onPrintSuccess sends further passes the same way.
                needlePrint = false;
                mPresenter.print(docId(), order.getType(), sn, 0);
                break;
            case REQUEST_PRINT_NEEDLE:
                needlePrint = true;
                mPresenter.printMC(docId(), order.getType(), sn, 0, printMCType(), order.getShopId());
                break;
            case REQUEST_PRINT_SHIPPING:
                // shippingSn is kept for further copies in orderPrintShippingOrderSuccess, which
                // passes it as stored, null included.
                shippingSn = sn;
                mPresenter.printShippingOrder(sn == null ? "" : sn, orderId, null, 0);
                break;
            case REQUEST_PRINT_LOGISTICS:
                // logisticsTimes is the count entered in the dialog that came just before this
                // picker.
                mPresenter.printLogisticsOrder(docId(), sn, order.typeIsTransfer(), logisticsTimes);
                break;
        }
    }

    private int printMCType() {
        // PrintTypeHelper may map the type and client type to a needle print type; null means no
        // mapping, and the document's own type is used.
        Integer type = PrintTypeHelper.changeMCPrintType(order.getType(), order.getClientType());
        return type == null ? order.getType() : type;
    }

    /** A print failed for its printer (6040, 6140): choose another (in the list, not the saved one), or set the printers up. */
    private void printFailed(Intent chooser, int requestCode) {
        // Choosing another printer reopens the same picker with LONG_CLICK set and the same
        // request code, so the result lands in the same case of onActivityResult.
        new AlertDialog.Builder(this)
                .setMessage(R.string.Order_printError)
                .setPositiveButton(R.string.Option_chosePrint, (d, w) ->
                        startActivityForResult(chooser.putExtra(PrinterActivity.LONG_CLICK, true), requestCode))
                .setNeutralButton(R.string.Option_setPrinter, (d, w) -> startActivity(new Intent(this, PrinterSettingActivity.class)))
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back walks through the page history first and leaves the screen only when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDetailLoad(OrderBean data) {
        // Every later menu build and result handler reads this copy, and reload replaces it with a
        // fresh one.
        order = data;
    }

    /** Printed; when the server asks for more passes, the countdown dialog sends the next one to the same printer. */
    @Override
    public void onPrintSuccess(long orderId, int orderType, String sn, PrintResponse.Result data) {
        // With no result or no further passes, one toast is shown and nothing more happens.
        // Otherwise the dialog's count goes into the next print call with the same sn and type.
        if (data == null || data.getNextPrintTimes() == 0) {
            toast(getString(R.string.Client_print_printSuccess));
            return;
        }
        new PrintDialog(this, data.getNextPrintTimes(), data.getTime(), times -> {
            if (needlePrint) {
                // order is read when the countdown fires, so the shop id and type mapping come
                // from the latest detail.
                mPresenter.printMC(orderId, orderType, sn, times, printMCType(), order.getShopId());
            } else {
                mPresenter.print(orderId, orderType, sn, times);
            }
        }).show();
    }

    /** The document changed: the page shows it again, the detail is read again, and the list that opened it refreshes. */
    @Override
    public void reload() {
        webView.reload();
        // RESULT_OK is set on every reload, so the opener refreshes even if the user then backs
        // out without making another change.
        setResult(RESULT_OK);
        requestOrderDetail();
    }

    /** The page's document is gone: the screen that opened it hears RESULT_OK and refreshes. */
    @Override
    public void onOrderDelete() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void orderPrintShippingOrderSuccess(PrintResponse.Result result) {
        // Same rule as onPrintSuccess, with further copies going to shippingSn, the printer last
        // chosen for this document's shipping order.
        if (result == null || result.getNextPrintTimes() == 0) {
            toast(getString(R.string.Client_print_printSuccess));
            return;
        }
        new PrintDialog(this, result.getNextPrintTimes(), result.getTime(),
                times -> mPresenter.printShippingOrder(shippingSn, orderId, null, times)).show();
    }

    @Override
    public void share(ShareUrlResponse response, String type) {
        // The history id is stored before the branch, so the shared-version item follows the
        // latest reply of any kind, and a null id hides it again.
        docHistoryId = response.getDocHistoryId();
        // A picture share sends the reply's bitmap from here; native and any other type go back to
        // the presenter, which needs a numeric orderId.
        if ("picture".equals(type)) {
            shareBitmap(response.getBitmap());
        } else if ("native".equals(type)) {
            mPresenter.nativeShare(this, response, Long.parseLong(orderId));
        } else {
            mPresenter.share(response, Long.parseLong(orderId));
        }
    }

    @Override
    public void getClientDetailSuccess(CustomerInfoBean data) {
        // The customer goes to CustomerInfoActivity as JSON in the json extra.
        startActivity(new Intent(this, CustomerInfoActivity.class).putExtra("json", SimpleGson.getInstance().toJson(data)));
    }

    /** The document's picture, on the share board. */
    @Override
    public void shareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            toast(getString(R.string.share_error));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value. The whole image is sent as bytes to the WEIXIN and
        // WEIXIN_CIRCLE share types.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ShareManager.getInstance().shareMessage(this, new ShareContentConfig(new ShareContentConfig.Builder()
                .setImageData(out.toByteArray())
                .setShareTypes(ShareManager.ShareType.WEIXIN, ShareManager.ShareType.WEIXIN_CIRCLE)
                .setShareChannel(ShareManager.ShareChannel.IMAGE)));
    }

    @Override
    public void onPrintOrderErr() {
        // Retrying a failed plain print reopens the plain picker under REQUEST_PRINT.
        printFailed(new Intent(this, PrinterActivity.class), REQUEST_PRINT);
    }

    @Override
    public void printShippingOrderErr() {
        // The retry picker keeps the shipping print type, so its answer is handled as a shipping
        // print.
        printFailed(new Intent(this, PrinterActivity.class).putExtra(PrinterActivity.PRINT_TYPE, PrinterActivity.PRINT_SHIPPING_ORDER),
                REQUEST_PRINT_SHIPPING);
    }

    @Override
    public void reserveComplete(String response) {
        // The server's message is shown as given, and then the page and the detail reload.
        toast(response);
        reload();
    }

    @Override
    public void requestOrderDetail() {
        // A plain web page has no orderId and requests nothing.
        if (orderId != null) {
            mPresenter.get(Long.parseLong(orderId));
        }
    }

    @Override
    public void printLogistics(boolean i, String msg) {
        // Only msg is shown.
        toast(msg);
    }

    @Override
    public void printLogisticsErr() {
        // The retry picker keeps the logistics type, and the copy count stays as last entered.
        printFailed(new Intent(this, PrinterActivity.class).putExtra(PrinterActivity.PRINT_TYPE, PrinterActivity.TYPE_LOGISTICS),
                REQUEST_PRINT_LOGISTICS);
    }

    /** The shop has needle printers: one is chosen for the document. */
    @Override
    public void toPrintOrderPA() {
        // The picker gets CHOOSE_TYPE_NEEDLE under the CHOOSE_PRINTER_TYPE key, and its answer is
        // handled as a needle print.
        startActivityForResult(new Intent(this, PrinterActivity.class).putExtra("CHOOSE_PRINTER_TYPE", PrinterActivity.CHOOSE_TYPE_NEEDLE),
                REQUEST_PRINT_NEEDLE);
    }

    @Override
    public void alertNoNeedle() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_needle_printer)
                .setPositiveButton(R.string.Option_setPrinter, (d, w) -> startActivity(new Intent(this, PrinterSettingActivity.class)))
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    public void getAttachMentSuccess(AttachmentResponse data, MethodChannel.Result result) {
        // These answers complete a Flutter MethodChannel call: each passes its value to the Result
        // it was given, and a Result may be answered only once.
        result.success(data);
    }

    @Override
    public void addAttachMentSuccess(MethodChannel.Result result) {
        result.success(true);
    }

    @Override
    public void delAttachMentSuccess(String id, MethodChannel.Result result) {
        // The deleted attachment's id is returned as the result.
        result.success(id);
    }
}
