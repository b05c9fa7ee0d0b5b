/*
 * Decodes one MessagePack map payload into a PrintMessageBean. Each key is read, then its value is
 * turned into bytes whatever its MessagePack type. Only id, order_id and data are kept.
 */
package com.zennelia.bluetoothprint.utils;

import com.zennelia.bluetoothprint.bean.PrintMessageBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

/**
 * Reads the print jobs that arrive over MQTT: a MessagePack map of "id", "order_id" and "data"
 * (the printer's bytes), the same encoding the replies are sent in.
 */
public class TransferUitls {
    public static PrintMessageBean byte2PrintMessageBean(byte[] payload) throws IOException {
        PrintMessageBean bean = new PrintMessageBean();
        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(payload)) {
            // The header gives the number of key/value pairs, and each loop pass reads exactly one
            // pair.
            int size = unpacker.unpackMapHeader();
            for (int i = 0; i < size; i++) {
                String key = unpacker.unpackString();
                // Peeks at the next value's format without consuming it, so the matching unpack
                // call below can be chosen.
                ValueType type = unpacker.getNextFormat().getValueType();
                byte[] value;
                if (type == ValueType.BINARY) {
                    // Binary values are copied byte for byte, which is how the printer data stays
                    // intact.
                    value = unpacker.readPayload(unpacker.unpackBinaryHeader());
                } else if (type == ValueType.STRING) {
                    value = unpacker.unpackString().getBytes(StandardCharsets.UTF_8);
                } else {
                    // Any other type is unpacked as a Value and its text is used, so an integer id
                    // of 42 becomes "42".
                    value = unpacker.unpackValue().toString().getBytes(StandardCharsets.UTF_8);
                }
                switch (key) {
                    case "id":
                        bean.setId(new String(value, StandardCharsets.UTF_8));
                        break;
                    case "order_id":
                        bean.setOrderId(new String(value, StandardCharsets.UTF_8));
                        break;
                    case "data":
                        bean.setPrintData(value);
                        break;
                    // Unknown keys were still fully unpacked above, which keeps the reader on the
                    // next pair.
                    default:
                        break;
                }
            }
        }
        // A key missing from the map leaves its field null.
        return bean;
    }
}
