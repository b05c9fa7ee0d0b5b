package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.flutter.methodHander.FlutterProductMethodHandler;
import net.zennelia.admin.module.goods.helper.ProductHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import gm.android.admin.AppLauncher;

/** The product page's stock screen: the colours and stock of the goods being created. */
@RunWith(RobolectricTestRunner.class)
public class GoodsStockTest {
    private GoodsTestKit kit;
    private org.robolectric.android.controller.ActivityController<GoodsStockActivity> screen;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
        ProductHelper.reset();   // a new goods: nothing kept of another product page
        ProductHelper.setOriginGoodsBean(null);
        kit.call("user/set_color", Map.of("data", "[{\"op\":\"add\",\"name\":\"Red\"}]"));
        // what the main screen's start syncs: the shop (its stores) and its colours
        AppLauncher.startup();
        DataManager.getInstance().onColorSync(Zennelia.getInstance().user().syncColor(new ParamsBuilder().build()).blockingFirst().getColors());
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();   // the screen lets go of what it subscribed to, as when it is left
        }
        kit.stop();
    }

    @Test
    public void stockTypedForANewColourIsHandedBackToTheProductPage() throws Exception {
        GoodsStockActivity stock = stockWithRed();
        GoodsTestKit.find(stock.findViewById(R.id.pages), EditText.class).setText("4");
        stock.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left).performClick();
        GoodsTestKit.settle();

        JsonObject sku = ProductHelper.getSku().get(0).getAsJsonObject();
        assertEquals("Red", sku.get("color_name").getAsString());
        assertEquals(4, sku.get("num_0").getAsInt());   // the shop's one warehouse
    }

    /** Recreated from its saved state, as after the process was killed in the background, the screen shows the stock typed. */
    @Test
    public void stockTypedIsShownAgainWhenTheScreenIsRecreated() throws Exception {
        GoodsTestKit.find(stockWithRed().findViewById(R.id.pages), EditText.class).setText("4");
        GoodsStockActivity again = screen.recreate().get();
        View root = again.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        assertEquals("4", GoodsTestKit.find(again.findViewById(R.id.pages), EditText.class).getText().toString());
    }

    /** The stock screen as the product page opens it, with the colour Red added from the colour list. */
    private GoodsStockActivity stockWithRed() throws Exception {
        DartExecutor dart = new DartExecutor();
        new FlutterProductMethodHandler(dart);
        dart.callFromDart(FlutterProductMethodHandler.METHOD_CHANNEL_TOKEN, "getInventory", null);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(GoodsStockActivity.class, opened).setup();
        GoodsStockActivity stock = screen.get();

        stock.findViewById(R.id.btn_add_color).performClick();
        Intent pick = Shadows.shadowOf(stock).getNextStartedActivity();
        Activity colors = Robolectric.buildActivity(GoodsEditAddColorActivity.class, pick).setup().get();
        ListView list = colors.findViewById(com.solriro.common.R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.findViewById(com.solriro.common.R.id.item_content)).getChildAt(0).performClick();
        colors.onBackPressed();
        Shadows.shadowOf(stock).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(colors).getResultIntent());
        GoodsTestKit.settle();
        View root = stock.getWindow().getDecorView();   // laid out on a phone-sized window, so the pages bind their rows
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return stock;
    }

    /** The colour's barcode icon opens the scanner (full screen, under no toolbar); the code it reads is kept for the colour. */
    @Test
    public void scannedBarcodeIsKeptForTheColour() throws Exception {
        GoodsStockActivity stock = stockWithRed();
        stock.findViewById(R.id.sing_barcode_image).performClick();
        Intent scan = Shadows.shadowOf(stock).getNextStartedActivity();
        CommonActivity scanner = Robolectric.buildActivity(CommonActivity.class, scan).setup().get();
        BarcodeFragmentBase camera = (BarcodeFragmentBase) scanner.getSupportFragmentManager().findFragmentById(R.id.container);
        camera.onResult("6901234567890");   // what the camera's decoder hands over
        Shadows.shadowOf(stock).receiveResult(scan, Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultIntent());
        stock.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left).performClick();
        GoodsTestKit.settle();

        assertEquals("6901234567890", ProductHelper.getSku().get(0).getAsJsonObject().get("goods_sn").getAsString());
    }

    /** The scanner turned (rebuilt from its saved state) holds one scanner, the restored one, not a second on top. */
    @Test
    public void scannerTurnedHoldsOneScanner() throws Exception {
        GoodsStockActivity stock = stockWithRed();
        stock.findViewById(R.id.sing_barcode_image).performClick();
        Intent scan = Shadows.shadowOf(stock).getNextStartedActivity();
        CommonActivity scanner = Robolectric.buildActivity(CommonActivity.class, scan).setup().recreate().get();
        assertEquals(1, scanner.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());
    }
}
