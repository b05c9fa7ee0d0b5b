/*
 * Parses a BluetoothPrintConfig from JSON with Gson and checks which printer names it accepts,
 * whether any printer is usable, and how it builds the print-service address.
 */
package com.zennelia.bluetoothprint.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** Which printers the app may connect, and where it finds the print service. */
public class BluetoothPrintConfigTest {
    @Test
    public void onlyAvailablePrintersOfTheConfigMatch() {
        // Two printers in the list: GP-58 is available and Old is not; the server address and port
        // arrive as two separate strings.
        BluetoothPrintConfig config = new Gson().fromJson("{\"list\":[{\"printer_name\":\"GP-58\",\"sn\":\"S1\","
                + "\"available\":true},{\"printer_name\":\"Old\",\"sn\":\"S2\",\"available\":false}],"
                + "\"mqtt_server\":{\"server_address\":\"127.0.0.1\",\"port\":\"1883\"}}", BluetoothPrintConfig.class);
        // A name matches only when a list entry carries it and is marked available, so the
        // unavailable Old and the unlisted Other both fail.
        assertTrue(config.isMatchAvailable("GP-58"));
        assertFalse(config.isMatchAvailable("Old"));
        assertFalse(config.isMatchAvailable("Other"));
        assertTrue(config.hasAvailableDevice());
        assertEquals("tcp://127.0.0.1:1883", config.getRealMqttServer());
        // The JSON sets no scan time, yet 15000 comes back, so the config supplies that value when
        // none is parsed.
        assertEquals(15000, config.getBluetooth_scan_sec());

        BluetoothPrintConfig none = new Gson().fromJson("{\"list\":[{\"printer_name\":\"Old\",\"available\":false}]}",
                BluetoothPrintConfig.class);
        // A list whose only entry is unavailable reports no available device.
        assertFalse(none.hasAvailableDevice());
    }
}
