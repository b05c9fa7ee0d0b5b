// Stand-in for the Bluetooth SPP (serial port) library of the printer module, which no registry
// serves: a device seen by a scan, with its signal strength.
package com.brinovia.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceWrapper {
    private final BluetoothDevice device;
    private final int rssi;

    public BluetoothDeviceWrapper(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }
}
