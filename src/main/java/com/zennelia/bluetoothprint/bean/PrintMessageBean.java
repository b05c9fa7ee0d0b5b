package com.zennelia.bluetoothprint.bean;

/**
 * One print job pushed to the printer: its job id, the order it prints and the printer's bytes.
 */
public class PrintMessageBean {
    private String id;
    private String orderId;
    private byte[] printData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public byte[] getPrintData() {
        return printData;
    }

    public void setPrintData(byte[] printData) {
        this.printData = printData;
    }
}
