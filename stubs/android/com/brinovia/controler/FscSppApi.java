// Stand-in for the Bluetooth SPP (serial port) library of the printer module, which no registry
// serves: scan for printers, connect one over RFCOMM and send it bytes.
package com.brinovia.controler;

public interface FscSppApi {
    boolean initialize();

    void setCallbacks(FscSppCallbacksImp callbacks);

    /** Scans until stopScan when timeoutMillis is 0. */
    void startScan(int timeoutMillis);

    void stopScan();

    void connect(String address, String password);

    void disconnect();

    boolean isConnected();

    boolean send(byte[] data);
}
