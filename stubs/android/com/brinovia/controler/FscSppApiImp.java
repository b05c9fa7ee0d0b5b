// Stand-in for the Bluetooth SPP (serial port) library of the printer module, which no registry
// serves. It runs on Android's own Bluetooth API (Robolectric's shadows in tests): a scan is a
// discovery whose found devices are reported, a connection is an RFCOMM socket on the serial port
// UUID, and the bytes sent are written to that socket, where the printer side reads them.
package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class FscSppApiImp implements FscSppApi {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static FscSppApiImp instance;

    private final Context context;
    private BluetoothAdapter adapter;
    private FscSppCallbacksImp callbacks = new FscSppCallbacksImp();
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private boolean scanning;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            BluetoothDevice found = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (found == null) return;
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                if (scanning) {
                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    callbacks.sppDeviceFound(new BluetoothDeviceWrapper(found, rssi), rssi);
                }
            } else if (found.equals(device)) {
                closeSocket();
                callbacks.sppDisconnected(found);
            }
        }
    };

    private FscSppApiImp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FscSppApi getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppApiImp(context);
        }
        return instance;
    }

    @Override
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(receiver, filter);
        return adapter != null;
    }

    @Override
    public void setCallbacks(FscSppCallbacksImp callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void startScan(int timeoutMillis) {
        if (adapter == null) return;
        scanning = true;
        adapter.startDiscovery();
        if (timeoutMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(this::stopScan, timeoutMillis);
        }
    }

    @Override
    public void stopScan() {
        scanning = false;
        if (adapter != null) adapter.cancelDiscovery();
    }

    /** password is the module's pairing PIN; the system pairs, so it is not used here. */
    @Override
    public void connect(String address, String password) {
        if (adapter == null) return;
        BluetoothDevice target = adapter.getRemoteDevice(address);
        try {
            BluetoothSocket s = target.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            device = target;
            socket = s;
            callbacks.sppConnected(target);
        } catch (IOException e) {
            callbacks.sppDisconnected(target);
        }
    }

    @Override
    public void disconnect() {
        BluetoothDevice was = device;
        if (socket == null) return;
        closeSocket();
        callbacks.sppDisconnected(was);
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    @Override
    public boolean send(byte[] data) {
        if (!isConnected()) return false;
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            return false;
        }
        callbacks.sendPacketProgress(device, 100, data);
        return true;
    }

    /** The open socket, whose other end is the printer. */
    public BluetoothSocket getSocket() {
        return socket;
    }

    private void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        device = null;
    }
}
