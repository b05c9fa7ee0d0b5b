/*
 * Exercises the web-bundle update against stubs/server. In the first test, the main screen is
 * started after a zip is published, and the UpdateService start it records is run by hand until
 * the page and version are in place. In the second, pages and a version are seeded first; an
 * update started with an empty intent meets a truncated archive, and the test checks that the held
 * page is unchanged once the service stops itself.
 */
package net.zennelia.admin.h5update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.CoreApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5UpdateTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on a free port, signed in with MainTestKit, and tearDown
        // stops it.
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550171");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The main screen asks for the newest web bundle; the newer one the server holds is fetched and
     * unpacked where the pages are kept, and its version is remembered.
     */
    @Test
    public void theMainScreenFetchesTheNewerBundle() throws Exception {
        // The zip is built in memory with one entry; closing the stream before toByteArray writes
        // the archive's closing records.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("report/index.html"));
            out.write("<p>Report</p>".getBytes(StandardCharsets.UTF_8));
        }
        server.area(CoreApi.class).publishH5("1.2.0", zip.toByteArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        // A one-slot array lets the lambda below hand the found intent out.
        Intent[] update = new Intent[1];
        MainTestKit.await(() -> {
            Intent next;
            // Each getNextStartedService call removes one recorded start, so starts of other
            // services are skipped, and later polls resume after them until UpdateService appears.
            while (update[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getComponent() != null && UpdateService.class.getName().equals(next.getComponent().getClassName())) {
                    update[0] = next;
                }
            }
            return update[0] != null;
        });
        // Robolectric does not run started services by itself, so the captured intent is run here
        // with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, update[0]).create().startCommand(0, 1);
        MainTestKit.await(() -> "1.2.0".equals(H5Managers.getVersion()));
        File page = new File(H5Managers.getH5Dir(RuntimeEnvironment.getApplication()), "report/index.html");
        assertEquals("<p>Report</p>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }

    /** A forced update (no extras, as the tools screen starts it) whose download breaks off leaves the held pages as they were. */
    @Test
    public void aForcedUpdateThatBreaksOffKeepsTheHeldPages() throws Exception {
        // The held page and version are written before the service runs, so they are the state the
        // failed update must leave.
        File page = new File(H5Managers.getH5Dir(RuntimeEnvironment.getApplication()), "report/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<p>Report</p>".getBytes(StandardCharsets.UTF_8));
        H5Managers.setVersion("1.2.0");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("report/index.html"));
            out.write("<p>Report, again</p>".getBytes(StandardCharsets.UTF_8));
        }
        server.area(CoreApi.class).publishH5("1.2.0", Arrays.copyOf(zip.toByteArray(), 50));   // cut inside the page's bytes
        UpdateService service = Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 1).get();
        // Waiting for stopSelf ensures the page check runs only after the service has given up.
        MainTestKit.await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("<p>Report</p>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }
}
