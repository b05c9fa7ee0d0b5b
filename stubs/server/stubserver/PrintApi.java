/*
 * Part of the stand-in backend (see StubServer): Bluetooth printing. The Bluetooth printers bound to
 * the shop, with the account each one has on the print service's MQTT broker; the broker runs on
 * this machine, and the printer settings point the app at it.
 */
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PrintApi implements StubServer.Area {
    private final Store.Table printers;
    public final MqttBroker broker;

    public PrintApi(StubServer s) {
        printers = s.store.table("bluetooth_printers");
        try {
            broker = MqttBroker.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.on("user/get_bluetooth_info", r -> Replies.map("result", Replies.map(
                "list", list(),
                "mqtt_server", Replies.map("server_address", "127.0.0.1", "port", String.valueOf(broker.port())))));
    }

    /** Binds a Bluetooth printer to the shop: its name, its sn and its key on the broker. */
    public Map<String, Object> bind(String printerName, String sn, String key) {
        broker.allow(sn, key);
        return printers.insert(Replies.map("printer_name", printerName, "sn", sn, "key", key, "available", true));
    }

    private List<Map<String, Object>> list() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : printers.all()) {
            out.add(Replies.map("printer_name", p.get("printer_name"), "sn", p.get("sn"), "key", p.get("key"),
                    "available", p.get("available")));
        }
        return out;
    }
}
