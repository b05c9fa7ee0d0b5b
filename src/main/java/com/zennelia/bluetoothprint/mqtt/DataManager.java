/*
 * Stores why the print link last went down, as a string in a private SharedPreferences file,
 * behind a lazily created singleton. The file is looked up on every read and write through
 * BluetoothPrintManager's context, so that manager must hold a context before either call.
 */
package com.zennelia.bluetoothprint.mqtt;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennelia.bluetoothprint.BluetoothPrintManager;

/**
 * Keeps why the print link last went down, so the next connection can report it.
 */
public class DataManager {
    private static final String PREFERENCES = "bluetooth_print";
    private static final String DISCONNECT_TYPE = "disconnect_type";
    private static DataManager manager;

    /**
     * Synchronized, so concurrent first calls create one instance.
     */
    public static synchronized DataManager getInstance() {
        if (manager == null) {
            manager = new DataManager();
        }
        return manager;
    }

    private SharedPreferences preferences() {
        return BluetoothPrintManager.getInstance().getContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public DisconnectType getDisconnectType() {
        // When nothing has been stored, the empty string is what getDisconnectType receives.
        return DisconnectType.getDisconnectType(preferences().getString(DISCONNECT_TYPE, ""));
    }

    public void setDisconnectType(DisconnectType type) {
        // apply writes asynchronously, so the call returns before the write reaches disk.
        preferences().edit().putString(DISCONNECT_TYPE, type.getType()).apply();
    }
}
