package com.zennelia.bluetoothprint.mqtt;

/**
 * The topics the printer reports on: system events, and the replies to print jobs.
 */
public enum MqttTopic {
    SYSTEM_EVENT("system_event"),
    SYSTEM_RESPONSE(MqttManager.RESPONSE_TOPIC);

    private final String topic;

    MqttTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
