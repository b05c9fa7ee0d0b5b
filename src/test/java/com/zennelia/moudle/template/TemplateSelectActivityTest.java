/*
 * Runs the template picker under Robolectric against a fresh StubServer, entered as if from
 * category selection, and follows it into the preview screen and back. The chosen template is
 * checked three ways: the callback given to ProductTestKit.init, the picker finishing, and the
 * template_id the server stored for the goods.
 */
package com.zennelia.moudle.template;

import static com.zennelia.ProductTestKit.await;
import static gm.android.admin.AppLauncher.findText;
import static gm.android.admin.AppLauncher.layout;
import static com.zennelia.ProductTestKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.ProductManager;
import com.zennelia.ProductTestKit;
import com.zennelia.domain.model.TemplateType;
import com.zennelia.moudle.product.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class TemplateSelectActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on a free port.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        // ProductManager is a process-wide singleton, so it is released before the next test.
        ProductManager.INSTANCE.release();
        server.stop();
    }

    /** From the category screen: the standard templates are listed, one is previewed and chosen for the goods. */
    @Test
    public void templateIsPreviewedAndChosenForTheGoods() {
        List<String> heard = new ArrayList<>();
        // Standard goods; the callback records each result as "ok id".
        ProductTestKit.init(server, TemplateType.Standard.getCode(), (ok, id) -> heard.add(ok + " " + id), null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TemplateSelectActivity.class)
                .putExtra("entry_type", TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.getType());
        TemplateSelectActivity select = Robolectric.buildActivity(TemplateSelectActivity.class, open).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // The list fills from a request, and two templates are expected for standard goods.
        await(() -> list.getAdapter().getItemCount() == 2);
        // layout binds the rows so their texts exist before the search.
        assertTrue(findText(layout(list), "Simple") != null);
        // the 3D template is not offered for standard goods
        assertNull(findText(list, "Showcase"));

        // Tapping a template starts the preview for a result, which is built here from the
        // recorded intent.
        tap(list, "Classic");
        ShadowActivity.IntentForResult preview = shadowOf(select).getNextStartedActivityForResult();
        TemplatePreviewActivity previewing = Robolectric.buildActivity(TemplatePreviewActivity.class, preview.intent).setup().get();
        // The preview's title shows the template's name in brackets.
        assertEquals("模板预览(Classic)", ((TextView) previewing.findViewById(R.id.toolbar_title)).getText().toString());
        previewing.findViewById(R.id.toolbar_right_btn).performClick();
        // The right toolbar button confirms, and the preview finishes only after that work
        // completes, so the test waits.
        await(previewing::isFinishing);

        // Hands the preview's own result intent back to the picker as RESULT_OK.
        shadowOf(select).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewing).getResultIntent());
        // Exactly one callback: success with template id 2.
        assertEquals(List.of("true 2"), heard);
        assertTrue(select.isFinishing());
        Map<String, Object> goods = server.store.table("product_goods").first(r -> ProductTestKit.GOODS.equals(r.get("goods_id")));
        // The stored id comes back as a long, hence 2L.
        assertEquals(2L, goods.get("template_id"));
    }
}
