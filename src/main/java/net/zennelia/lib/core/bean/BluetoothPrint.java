/*
 * Pairs a Bluetooth info response with a log parameter response so both travel as one object. The
 * constructor takes both, and either can be swapped later through its setter. Null values are
 * stored without checks.
 */
package net.zennelia.lib.core.bean;

public class BluetoothPrint {

    private BluetoothInfoResponse bluetoothInfoResponse;
    private LogParameterResponse logParameterResponse;

    public BluetoothPrint(BluetoothInfoResponse bluetoothInfoResponse, LogParameterResponse logParameterResponse) {
        this.bluetoothInfoResponse = bluetoothInfoResponse;
        this.logParameterResponse = logParameterResponse;
    }

    public BluetoothInfoResponse getBluetoothInfoResponse() {
        return bluetoothInfoResponse;
    }

    public void setBluetoothInfoResponse(BluetoothInfoResponse bluetoothInfoResponse) {
        this.bluetoothInfoResponse = bluetoothInfoResponse;
    }

    public LogParameterResponse getLogParameterResponse() {
        return logParameterResponse;
    }

    public void setLogParameterResponse(LogParameterResponse logParameterResponse) {
        this.logParameterResponse = logParameterResponse;
    }
}
