/*
 * Base log record whose setters return this so calls chain; the SerializedName annotations give
 * the keys print_event and bluetooth_system when serialized with Gson, while username keeps its
 * field name.
 */
package com.zennelia.bluetoothprint.log.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ALogContentBean implements Serializable {
    @SerializedName("print_event")
    private String printEvent;
    private String username;
    @SerializedName("bluetooth_system")
    private String bluetoothSystem = "2.0";//使用旧系统 V1 新系统 V2

    public String getBluetoothSystem() {
        return bluetoothSystem;
    }

    public void setBluetoothSystem(String bluetoothSystem) {
        this.bluetoothSystem = bluetoothSystem;
    }

    public String getPrintEvent() {
        return printEvent;
    }

    public ALogContentBean setPrintEvent(String printEvent) {
        this.printEvent = printEvent;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public ALogContentBean setUsername(String username) {
        this.username = username;
        return this;
    }
}
