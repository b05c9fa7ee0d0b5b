/*
 * Shared constants; COMPLETE is the send progress value BluetoothManager treats as a finished
 * print job.
 */
package com.zennelia.bluetoothprint.constant;

public interface Extra {
    int ENV_PRODUCT = 1;
    int ENV_BETA = 2;
    int APP_TYPE = 122;
    int COMPLETE = 100;
    String VERSION_NAME = "v1.0.0";
    String URL = "URL";
    String NET_ERROR = "5";
    String DEFAULT_CONNECT_PASSWORD = "1234";
    String SEPARATOR = "_";
}
