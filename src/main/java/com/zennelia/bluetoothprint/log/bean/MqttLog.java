/*
 * Log record for MQTT and print events, adding order id, identity id, data length and error fields
 * to the base record; the constants are the texts placed in printEvent. Its own setters return
 * MqttLog, but the inherited setUsername and setPrintEvent return ALogContentBean, so callers
 * place MqttLog's setters first in a chain and end with those two.
 */
package com.zennelia.bluetoothprint.log.bean;

public class MqttLog extends ALogContentBean {
    public static final String EVENT_PRINT_FAIL = "Fail to write data";
    public static final String EVENT_PRINT_SUCCESS = "Success to write data";
    public static final String EVENT_MQTT_DISCONNECT_MANUAL = "MQTT propose to disconnect";
    public static final String EVENT_MQTT_DISCONNECT_BY_BLUETOOTH = "MQTT Disconnect for bluetooth disconnected";
    public static final String EVENT_MQTT_CLOSE_BY_BROKER = "MQTT connect closed by broker";
    public static final String EVENT_MQTT_SERVER_REFUSE = "MQTT connect Refused";
    public static final String EVENT_MQTT_SERVER_ERROR = "MQTT connect er";
    public static final String EVENT_RECEIVE_ORDER = "Receive order";
    public static final String EVENT_CONNECT_RECONNECT_BY_BLUETOOTH = "MQTT Connect for bluetooth connected";
    public static final String EVENT_CONNECT_SERVER_CLOSE = "MQTT connect closed";
    public static final String EVENT_CONNECT_USERNAME_PASSWORD_ERROR = "MQTT Account or Password err";
    public static final String EVENT_CONNECT_PROTOCOL_ERROR = "MQTT connect protocol err";

    /**
     * Taken from the PrintMessageBean order id when a print job is received or completed.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public MqttLog setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    private String password;


    public String getPassword() {
        return password;
    }

    public MqttLog setPassword(String password) {
        this.password = password;
        return this;
    }

    private String identityId;

    public String getIdentityId() {
        return identityId;
    }

    public MqttLog setIdentityId(String identityId) {
        this.identityId = identityId;
        return this;
    }

    /**
     * Kept as a string; callers fill it with String.valueOf of the print data's byte length, so a
     * 512-byte job gives "512".
     */
    private String dataLen;

    public String getDataLen() {
        return dataLen;
    }

    public MqttLog setDataLen(String dataLen) {
        this.dataLen = dataLen;
        return this;
    }

    private String error;

    public String getError() {
        return error;
    }

    public MqttLog setError(String error) {
        this.error = error;
        return this;
    }
}
