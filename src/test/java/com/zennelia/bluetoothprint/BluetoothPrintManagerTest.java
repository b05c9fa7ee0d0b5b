/*
 * Follows one print job from the stub print service to a simulated Bluetooth printer. Config and
 * log settings are fetched over Retrofit, then the manager's check starts the auto-connect
 * service, which is run by hand and fed a scan broadcast for the bound printer. Once connected,
 * the manager subscribes to the printer's MQTT topic. A MessagePack job published there must reach
 * the SPP socket byte for byte, and a "got_it" answer must come back. tearDown releases the
 * singleton manager so that later tests start unconnected.
 */
package com.zennelia.bluetoothprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brinovia.controler.FscSppApiImp;
import com.solriro.common.alilog.AliLogParameter;
import com.zennelia.bluetoothprint.bean.AppConfig;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.service.AutoConnectService;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.zennelia.lib.core.api.UserService;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.MqttBroker;
import stubserver.PrintApi;
import stubserver.StubServer;

/**
 * A print job pushed by the print service reaches the bound Bluetooth printer: auto connect finds
 * the printer, the MQTT link logs in with its account, and the job's bytes go out over the SPP
 * link, after which the job is answered as printed.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintManagerTest {
    private StubServer server;

    @After
    public void tearDown() {
        BluetoothPrintManager.getInstance().release();
        server.stop();
    }

    @Test
    public void printJobFromTheServiceIsSentToThePrinterAndAnswered() throws Exception {
        server = StubServer.start(0);
        PrintApi print = server.area(PrintApi.class);
        // Binds a printer named "GP-58" with serial "SN001" on the stub service; the name is what
        // the scan must match and the serial forms the MQTT topic.
        print.bind("GP-58", "SN001", "k1");
        MqttBroker broker = print.broker;

        // The printer settings and the log store as MainPresenter asks for them.
        UserService user = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                .create(UserService.class);
        // Both settings are fetched synchronously with blockingFirst, so the manager is configured
        // before check runs.
        BluetoothPrintConfig config = user.getBluetoothInfo(Collections.emptyMap()).blockingFirst().getResult();
        AliLogParameter logs = user.getLogParameter(Map.of("project", "duokeyunyin")).blockingFirst().getLogParameter();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Android binds paho's service for the MQTT client; Robolectric needs to be handed it.
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        // The MQTT client binds to paho's service, so the service's binder is registered for that
        // component in advance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));

        BluetoothPrintManager manager = BluetoothPrintManager.getInstance();
        manager.setBluetoothPrintConfig(config).setAppConfig(new AppConfig("AR0241", "2.29.9"));
        manager.setLogParameter(logs);
        // check starts the auto-connect service, which is then picked up from the application's
        // started-service queue below.
        manager.check();

        // The check starts the auto connect service, which scans; the printer comes in range.
        Intent started = waitFor(() -> shadowOf(app).peekNextStartedService() != null) ? shadowOf(app).getNextStartedService() : null;
        assertEquals(AutoConnectService.class.getName(), started.getComponent().getClassName());
        // The service is created and started by hand with flags 0 and start id 1, since
        // Robolectric does not run started services on its own.
        Robolectric.buildService(AutoConnectService.class, started).create().startCommand(0, 1);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("GP-58");
        // A found-device broadcast with the bound name and an RSSI of -40 stands in for the
        // printer coming into range.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, printer).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -40));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConnected());
        // The topic is the serial plus "/v2"; the manager subscribes only after it has connected.
        assertTrue(waitFor(() -> broker.hasSubscriber("SN001/v2")));

        // Printer command bytes that carry the order text "O-7"; these exact bytes must come out
        // on the printer side.
        byte[] escPos = {0x1b, 0x40, 'O', '-', '7', '\n', 0x1d, 0x56, 0x00};
        MessageBufferPacker job = MessagePack.newDefaultBufferPacker();
        // The job is a map of three string keys, with "data" packed as MessagePack binary rather
        // than a string.
        job.packMapHeader(3);
        job.packString("id").packString("job-1");
        job.packString("order_id").packString("O-7");
        job.packString("data").packBinaryHeader(escPos.length).writePayload(escPos);
        broker.publish("SN001/v2", job.toByteArray());

        // A "got_it" message arrives only after the job has been handled, so by then its bytes
        // have been written.
        assertTrue(waitFor(() -> !broker.received("got_it").isEmpty()));
        // Robolectric's socket shadow exposes what was written to it as an input stream that can
        // be read back.
        InputStream printerSide = shadowOf(((FscSppApiImp) FscSppApiImp.getInstance(app)).getSocket()).getOutputStreamSink();
        byte[] printed = new byte[escPos.length];
        assertEquals(escPos.length, printerSide.read(printed));
        assertArrayEquals(escPos, printed);
        List<byte[]> answers = broker.received("got_it");
        MessageUnpacker answer = MessagePack.newDefaultUnpacker(answers.get(0));
        Map<String, String> fields = new java.util.HashMap<>();
        // The answer is read as a map of string keys to string values; the count comes from the
        // map header.
        for (int i = answer.unpackMapHeader(); i > 0; i--) {
            fields.put(answer.unpackString(), answer.unpackString());
        }
        assertEquals("job-1", fields.get("id"));
        // The answer names the job by id, with result "0".
        assertEquals("0", fields.get("result"));
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s limit; the result is returned so callers can assert
        // it.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
