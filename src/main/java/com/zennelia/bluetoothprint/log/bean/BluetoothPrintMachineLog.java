package com.zennelia.bluetoothprint.log.bean;

/**
 * A log of the Bluetooth printer itself, named by the device.
 */
public class BluetoothPrintMachineLog extends ALogContentBean {
    private String device;

    public String getDevice() {
        return device;
    }

    public BluetoothPrintMachineLog setDevice(String device) {
        this.device = device;
        return this;
    }
}
