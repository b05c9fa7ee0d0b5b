package com.zennelia.bluetoothprint.bean;

/**
 * Which app prints: its product code and version, as the print logs report them.
 */
public class AppConfig {
    private final String appType;
    private final String versionName;

    public AppConfig(String appType, String versionName) {
        this.appType = appType;
        this.versionName = versionName;
    }

    public String getAppType() {
        return appType;
    }

    public String getVersionName() {
        return versionName;
    }
}
