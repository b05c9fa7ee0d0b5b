package com.zennelia.bluetoothprint.log.bean;

/**
 * The log parameters the server may send along with the Bluetooth printer settings.
 */
public class LogParameter {
}
