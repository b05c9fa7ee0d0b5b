/*
 * Drives CreateProductActivity under Robolectric against a StubServer and reads what the form
 * submits from the server's product_created table. setUp registers the Basic template and a
 * listener that records into heard, so each test waits for "created true" before it reads the
 * store; tearDown releases ProductManager and stops the server. A draft inserted into
 * product_goods before open() makes the form start with colours, sizes and pairs already filled
 * in. The price table is driven by calling its item listener with a column and a row, and the
 * input bar or batch dialogs that open are then filled in.
 */
package com.zennelia.moudle.product.create;

import static com.zennelia.ProductTestKit.await;
import static gm.android.admin.AppLauncher.layout;
import static com.zennelia.ProductTestKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennelia.ProductListener;
import com.zennelia.ProductManager;
import com.zennelia.ProductTestKit;
import com.zennelia.domain.model.ProductAttributeType;
import com.zennelia.domain.model.TemplateType;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.widget.customtableview.TableView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class CreateProductActivityTest {
    /**
     * A fresh server is started for each test, so its store holds only what this test's form sent.
     */
    private StubServer server;
    /**
     * Every URL and create result the ProductListener reports, in the order they arrive.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port.
        server = StubServer.start(0);
        // Points the product module at this server with the Basic template, and the listener
        // records each callback into heard.
        ProductTestKit.init(server, TemplateType.Basic.getCode(), null, new ProductListener() {
            @Override
            public void loadWebUrl(String url) {
                heard.add(url);
            }

            @Override
            public void actionState(boolean isSuccess) {
                heard.add("created " + isSuccess);
            }
        });
    }

    @After
    public void tearDown() {
        // ProductManager is a process-wide singleton, so it is released here to keep this test's
        // setup out of the next test.
        ProductManager.INSTANCE.release();
        server.stop();
    }

    /**
     * Creates and resumes the activity, then waits until the attribute container has rows, which
     * arrive through a request, so no test acts on an empty form.
     */
    private CreateProductActivity open() {
        CreateProductActivity screen = Robolectric.buildActivity(CreateProductActivity.class, new Intent()).setup().get();
        LinearLayout form = screen.findViewById(R.id.product_attribute_container);
        await(() -> form.getChildCount() > 0);
        return screen;
    }

    private void submit(CreateProductActivity screen) {
        // The toolbar's right button submits the form.
        screen.findViewById(R.id.toolbar_rightButton).performClick();
    }

    private List<Map<String, Object>> products() {
        // Products the server received on create; the tests read entry 0.
        return server.store.table("product_created").all();
    }

    /** Fills the form; a required attribute left empty is refused, then the product reaches the server. */
    @Test
    public void requiredAttributeIsAskedForThenProductIsCreated() {
        CreateProductActivity screen = open();
        View form = screen.findViewById(R.id.product_attribute_container);
        ((EditText) form.findViewById(R.id.et_info)).setText("Cotton tee");

        // Submitting before Material is chosen is refused with a toast and sends nothing to the
        // server.
        submit(screen);
        assertEquals("Please choose Material", ShadowToast.getTextOfLatestToast());
        assertTrue(products().isEmpty());

        // Tapping Material starts AttrSecondActivity for a result; Robolectric does not launch it,
        // so it is built from the recorded intent.
        tap(form, "Material");
        ShadowActivity.IntentForResult second = shadowOf(screen).getNextStartedActivityForResult();
        AttrSecondActivity choices = Robolectric.buildActivity(AttrSecondActivity.class, second.intent).setup().get();
        tap(choices.findViewById(R.id.recyclerView), "Linen");
        assertTrue(choices.isFinishing());
        // The result handed back is RESULT_CANCELED with no data, yet the Linen assert below still
        // holds, so the choice does not travel in this result.
        shadowOf(screen).receiveResult(second.intent, Activity.RESULT_CANCELED, null);
        // Among the "+" buttons, index 0 belongs to the colour row and index 1 to the size row.
        chooseInDialog(form, 0, "Red");
        chooseInDialog(form, 1, "M");

        submit(screen);
        // The create request runs off the main thread, so the test waits for the listener's result
        // before it reads the store.
        await(() -> heard.contains("created true"));
        JsonObject product = new Gson().toJsonTree(products().get(0)).getAsJsonObject();
        assertEquals("Cotton tee", product.get("subject").getAsString());
        // The one chosen attribute is the first entry of attributes.
        assertEquals("Linen", product.getAsJsonArray("attributes").get(0).getAsJsonObject().get("value").getAsString());
        JsonObject sku = product.getAsJsonObject("saleInfo").getAsJsonArray("skuInfoSpecification").get(0).getAsJsonObject();
        assertEquals("Red", sku.get("colorName").getAsString());
        assertEquals("M", sku.get("sizeName").getAsString());
        // A successful create closes the form.
        assertTrue(screen.isFinishing());
    }

    /** Taps the "+" of the n-th colour or size row, then the value and Done in the selector dialog. */
    private void chooseInDialog(View form, int row, String value) {
        List<View> adds = new ArrayList<>();
        // Lays the form out first so its rows are bound, then collects every "+" view in tree
        // order, which fixes what row indexes.
        collect(layout(form), "+", adds);
        adds.get(row).performClick();
        // The selector is the latest dialog shown, the one opened by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), value);
        // bt_completed commits the chosen value to the row.
        dialog.findViewById(R.id.bt_completed).performClick();
    }

    /** On a goods whose draft has two colours and two sizes, the batch actions set every pair's price and quantity. */
    @Test
    public void batchActionsSetEveryPairOfColourAndSize() {
        // Two colours times two sizes give four pairs, so each batch edit should reach four SKUs.
        JsonObject draft = JsonParser.parseString("{\"subject\":\"Tee\",\"attributes\":[" + value(100, "Material", 1001, "Cotton")
                + "],\"color\":[" + value(3216, "Colour", 11, "Red") + "," + value(3216, "Colour", 12, "Blue")
                + "],\"size\":[" + value(450, "Size", 21, "S") + "," + value(450, "Size", 22, "M") + "]}").getAsJsonObject();
        server.store.table("product_goods").insert(Replies.map("goods_id", ProductTestKit.GOODS, "draft", draft));
        CreateProductActivity screen = open();

        // Column 5 is the price: the first action with 25.5 leaves every price at 25.5. On column
        // 9, the second action with 3 followed by the third with 1 leaves every quantity at 2.
        batch(screen, 5, 0, "25.5");
        batch(screen, 9, 1, "3");
        batch(screen, 9, 2, "1");
        submit(screen);
        await(() -> heard.contains("created true"));
        JsonArray skus = new Gson().toJsonTree(products().get(0)).getAsJsonObject()
                .getAsJsonObject("saleInfo").getAsJsonArray("skuInfoSpecification");
        // One SKU per colour and size pair: 2 × 2 = 4.
        assertEquals(4, skus.size());
        for (JsonElement sku : skus) {
            assertEquals("25.5", sku.getAsJsonObject().get("price").getAsString());
            assertEquals("2", sku.getAsJsonObject().get("amountOnSale").getAsString());
        }
    }

    /** The retail price typed in a pair's cell reaches the server. */
    @Test
    public void retailPriceIsTypedInItsCell() {
        // An empty cargo number; column 13 is the retail price cell.
        CreateProductActivity screen = openWithOnePair("");
        tapCell(screen, 13);
        // The tap opens the activity's input bar, and confirming writes the typed value to the
        // pair.
        screen.getEtInput().setText("39.9");
        screen.getBtnConfirm().performClick();
        assertEquals("39.9", createdSku(screen).get("retailPrice").getAsString());
    }

    /** A cargo number with letters is confirmed as it stands; a price of a lone "." is no price. */
    @Test
    public void cargoNumberWithLettersAndALonePointAreConfirmed() {
        // With A100 stored, column 16's bar opens holding the stored cargo number, letters
        // included.
        CreateProductActivity screen = openWithOnePair("A100");
        tapCell(screen, 16);
        assertEquals("A100", screen.getEtInput().getText().toString());
        screen.getBtnConfirm().performClick();
        // Column 5 is the price; a lone "." confirmed there is sent as price 0.
        tapCell(screen, 5);
        screen.getEtInput().setText(".");
        screen.getBtnConfirm().performClick();
        JsonObject sku = createdSku(screen);
        assertEquals("A100", sku.get("cargoNumber").getAsString());
        assertEquals("0", sku.get("price").getAsString());
    }

    /** Opens the form on a goods whose draft has one colour, one size and that pair's cargo number. */
    private CreateProductActivity openWithOnePair(String cargoNumber) {
        // The same draft shape as the batch test, but with one pair and a saleInfo with quoteType
        // 1 whose only SKU matches colour 11 and size 21.
        JsonObject draft = JsonParser.parseString("{\"subject\":\"Tee\",\"attributes\":[" + value(100, "Material", 1001, "Cotton")
                + "],\"color\":[" + value(3216, "Colour", 11, "Red") + "],\"size\":[" + value(450, "Size", 21, "S")
                + "],\"saleInfo\":{\"quoteType\":1,\"skuInfoSpecification\":[{\"colorId\":11,\"colorName\":\"Red\",\"sizeId\":21,"
                + "\"sizeName\":\"S\",\"cargoNumber\":\"" + cargoNumber + "\"}]}}").getAsJsonObject();
        // The draft is stored under the kit's goods id, which the opened form loads.
        server.store.table("product_goods").insert(Replies.map("goods_id", ProductTestKit.GOODS, "draft", draft));
        return open();
    }

    /** Submits the form and returns the one pair of the product created. */
    private JsonObject createdSku(CreateProductActivity screen) {
        submit(screen);
        // Waits for the listener because the create request completes off the main thread.
        await(() -> heard.contains("created true"));
        return new Gson().toJsonTree(products().get(0)).getAsJsonObject().getAsJsonObject("saleInfo")
                .getAsJsonArray("skuInfoSpecification").get(0).getAsJsonObject();
    }

    /** Taps the price table's cell of this column in the first pair's row, as the input bar opens for it. */
    private static void tapCell(CreateProductActivity screen, int column) {
        // The price table sits in the SpecificationPrice handler's view, as the first child of
        // ll_price_range.
        View target = ((BaseProductAttributeHandler) screen.findTargetHandler(ProductAttributeType.SpecificationPrice)).getTargetView();
        ((TableView) ((ViewGroup) target.findViewById(R.id.ll_price_range)).getChildAt(0)).getOnItemClickListener().onItemClick(column, 4, 0f);
        // Advances the main looper 300 ms so that work the tap posted with a delay runs before the
        // test reads the input bar.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds one attribute-value JSON object by concatenation, so the names must contain no quotes
     * or backslashes.
     */
    private static String value(long attrId, String name, long valueId, String value) {
        return "{\"attributeID\":" + attrId + ",\"valueID\":" + valueId + ",\"attributeName\":\"" + name + "\",\"value\":\"" + value + "\"}";
    }

    /** Taps the batch cell of the price table's column, picks the action and types the operand. */
    private static void batch(CreateProductActivity screen, int column, int action, String operand) {
        View target = ((BaseProductAttributeHandler) screen.findTargetHandler(ProductAttributeType.SpecificationPrice)).getTargetView();
        TableView table = (TableView) ((ViewGroup) target.findViewById(R.id.ll_price_range)).getChildAt(0);
        // Row 0 is the column's batch cell, and tapping it opens a list dialog of actions.
        table.getOnItemClickListener().onItemClick(column, 0, 0f);
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks a list item by position; the id passed is the same number.
        actions.getListView().performItemClick(null, action, action);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_title)).setText(operand);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the confirm posted, so the table is updated before the
        // next batch or submit.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, in child order: a TextView whose text equals the given text is added and not
     * searched further, and groups are searched child by child.
     */
    private static void collect(View root, String text, List<View> out) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            out.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), text, out);
            }
        }
    }
}
