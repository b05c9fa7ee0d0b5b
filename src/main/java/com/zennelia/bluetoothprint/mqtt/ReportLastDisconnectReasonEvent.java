package com.zennelia.bluetoothprint.mqtt;

/**
 * The system event sent after connecting: why the link went down last time, and when (seconds).
 */
public class ReportLastDisconnectReasonEvent {
    private final String type;
    private final String reason;
    private final String time;

    public ReportLastDisconnectReasonEvent(String type, String reason, String time) {
        this.type = type;
        this.reason = reason;
        this.time = time;
    }
}
