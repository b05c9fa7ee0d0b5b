package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;

@RunWith(RobolectricTestRunner.class)
public class GoodsEditTest {
    private GoodsTestKit kit;
    private GoodsEditActivity edit;
    private org.robolectric.android.controller.ActivityController<GoodsEditActivity> screen;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
        kit.call("user/set_color", Map.of("data", "[{\"op\":\"add\",\"name\":\"Red\"}]"));
        // what the main screen's start syncs: the shop's colours
        DataManager.getInstance().onColorSync(Zennelia.getInstance().user().syncColor(new ParamsBuilder().build()).blockingFirst().getColors());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEditActivity.class).putExtra("goods_group_id", 1L);
        screen = Robolectric.buildActivity(GoodsEditActivity.class, intent).setup();
        edit = screen.get();
        GoodsTestKit.settle();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();   // the screen lets go of what it subscribed to, as when it is left
        kit.stop();
    }

    @Test
    public void newGoodsIsSavedWithItsNumberColourAndPrice() throws Exception {
        row(R.string.Option_Book_goodsNumber).<EditText>findViewById(R.id.edit_text).setText("A01");
        row(R.string.Producr_salePrice).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        GoodsTestKit.find(price.getWindow().getDecorView(), EditText.class).setText("12");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GoodsTestKit.settle();

        edit.findViewById(R.id.btn_add_color).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        Activity colors = Robolectric.buildActivity(GoodsEditAddColorActivity.class, pick).setup().get();
        ListView list = colors.findViewById(com.solriro.common.R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        ((ViewGroup) row.findViewById(com.solriro.common.R.id.item_content)).getChildAt(0).performClick();
        colors.onBackPressed();
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(colors).getResultIntent());

        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        List<Map<String, Object>> goods = kit.server.area(GoodsApi.class).goodsOf(kit.userKey);
        assertEquals(1, goods.size());
        assertEquals("A01", goods.get(0).get("item_ref"));
        assertEquals("12", goods.get(0).get("price"));
        assertEquals("Red", ((Map<?, ?>) ((List<?>) goods.get(0).get("sku")).get(0)).get("color_name"));
    }

    @Test
    public void goodsWithoutNumberIsRefusedWithTheCodesMessage() throws Exception {
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        assertEquals(edit.getString(R.string.Product_enterNumber), ShadowToast.getTextOfLatestToast());
        assertTrue(kit.server.area(GoodsApi.class).goodsOf(kit.userKey).isEmpty());
    }

    /** The row of the form whose label is the given text. */
    private View row(int label) {
        return GoodsTestKit.row(edit.findViewById(R.id.list), R.id.text1, edit.getString(label));
    }
}
