package com.zennelia.bluetoothprint.mqtt;

/**
 * The reply to a print job: its id and the result, "0" printed and "-1" failed.
 */
public class ReportPrintEvent {
    private final String id;
    private final String result;

    public ReportPrintEvent(String id, String result) {
        this.id = id;
        this.result = result;
    }
}
