package com.zennelia.bluetoothprint.mqtt;

/**
 * Kinds of system event the printer reports.
 */
public enum ReportType {
    LAST_DISCONNECT_REASON("1");

    private final String type;

    ReportType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
