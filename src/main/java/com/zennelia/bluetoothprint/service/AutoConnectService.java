package com.zennelia.bluetoothprint.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zennelia.bluetoothprint.bluetooth.BluetoothManager;

/**
 * Started by BluetoothPrintManager's check while no printer is connected: each start scans for a
 * printer of the config and connects the first one found.
 */
public class AutoConnectService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BluetoothManager.getInstance().connectSpp();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
