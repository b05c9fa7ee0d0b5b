/*
 * Codes reported to the server as the reason for the last MQTT disconnect.
 */
package com.zennelia.bluetoothprint.mqtt;

import com.zennelia.bluetoothprint.constant.Extra;

/**
 * 上传断开mqtt的类型
 */
public enum DisconnectType {
    NET_ERROR(Extra.NET_ERROR),//网络断开
    MANUAL_QUIT("6"),//手动退出
    APP_KILLED("7"),//app被干掉
    BLUETOOTH_DISCONNECT("8");//蓝牙连接断开

    private String type;

    DisconnectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Any code other than 6, 7 or 8, including 5, maps to NET_ERROR; a null code throws
     * NullPointerException from the string switch.
     */
    public static DisconnectType getDisconnectType(String type) {
        switch (type) {
            case "6":
                return MANUAL_QUIT;
            case "7":
                return APP_KILLED;
            case "8":
                return BLUETOOTH_DISCONNECT;
            default:
                return NET_ERROR;
        }
    }
}
