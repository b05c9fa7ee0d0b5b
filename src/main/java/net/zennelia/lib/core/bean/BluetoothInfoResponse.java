/*
 * Response subtype bundling a Bluetooth print configuration, held in result, with a log parameter.
 * Both are plain fields with a getter and setter each.
 */
package net.zennelia.lib.core.bean;

import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.log.bean.LogParameter;

public class BluetoothInfoResponse extends Response {

    private LogParameter logParameter;
    private BluetoothPrintConfig result;

    public LogParameter getLogParameter() {
        return logParameter;
    }

    public void setLogParameter(LogParameter logParameter) {
        this.logParameter = logParameter;
    }

    public BluetoothPrintConfig getResult() {
        return result;
    }

    public void setResult(BluetoothPrintConfig result) {
        this.result = result;
    }
}
