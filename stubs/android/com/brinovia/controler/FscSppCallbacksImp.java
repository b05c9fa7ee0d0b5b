// Stand-in for the Bluetooth SPP (serial port) library of the printer module, which no registry
// serves: what the library reports; each report does nothing until overridden.
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.BluetoothDeviceWrapper;

public class FscSppCallbacksImp {
    public void sppDeviceFound(BluetoothDeviceWrapper device, int rssi) {
    }

    public void sppConnected(BluetoothDevice device) {
    }

    public void sppDisconnected(BluetoothDevice device) {
    }

    /** percent reaches 100 when all of bytes went out. */
    public void sendPacketProgress(BluetoothDevice device, int percent, byte[] bytes) {
    }
}
