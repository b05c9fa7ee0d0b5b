/*
 * Checks a customer's statement from end to end. The stub server answers the app's own bill
 * download with PDF bytes naming the document and its total. The test writes those bytes to the
 * app's files directory and opens PdfActivity on that path. The screen must then show a single
 * TbsReaderView with the file's name and page count.
 */
package net.zennelia.admin.module.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.TbsReaderView;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.CustomerApi;
import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/**
 * Each test gets a fresh stub server and a shop owner signed in; tearDown stops the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550105");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A customer's statement as the statement screen fetches it (the bill download), shown by the
     * PDF screen it then opens.
     */
    @Test
    public void showsTheStatementTheServerGives() throws Exception {
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> anna = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Anna", "type", 1));
        Map<String, Object> doc = server.area(CustomerApi.class).addDocument((Long) anna.get("id"), 1, new BigDecimal("30"), List.of());
        // The download goes through the app's own download client with a date range wide enough to
        // hold any document, blocking until the whole body arrives.
        byte[] body = Zennelia.getInstance().fileDownLoad().downLoadClientBill(new ParamsBuilder().put("type", "1")
                .put("client_id", (Long) anna.get("id")).put("sday", "2000-01-01").put("eday", "2999-12-31").build())
                .map(okhttp3.ResponseBody::bytes).blockingFirst();
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF survives the decode
        // and the text checks see its bytes as they are.
        String pdf = new String(body, "ISO-8859-1");
        // The document's line reads its number and 30.00 two spaces apart, and the statement ends
        // with a total of the same 30.00.
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("#" + doc.get("number") + "  30.00") && pdf.contains("Total: 30.00"));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "statement.pdf");
        Files.write(file.toPath(), body);

        // PdfActivity reads the file to show from the "file.path" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("file.path", file.getPath());
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        ViewGroup container = activity.findViewById(R.id.fl_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof TbsReaderView);
        // The reader view shows the file name and its page count on two lines, which is how the
        // test knows the written file was opened.
        assertTrue(AppLauncher.findText(container, "statement.pdf\n1 page") != null);
    }
}
