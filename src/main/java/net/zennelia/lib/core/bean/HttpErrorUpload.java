/*
 * Holds one report as three lists of small beans that callers fill only through setters. None of
 * these classes has a getter, so the private fields can only be read by reflection, as Gson does
 * when it turns the object into JSON with the field names as keys. KEY is static, and Gson skips
 * static fields by default, so it is never part of the serialized body; callers read it through
 * getKEY instead.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * One error report of a failed request: who (userInfo), on what device (deviceEnv) and what failed
 * (errorLog). KEY tells the log service which app sends the report.
 */
public class HttpErrorUpload {
    /**
     * Each list stays null until its setter runs, and Gson by default leaves a null field out
     * rather than writing an empty array.
     */
    private List<UserInfoBean> userInfo;
    private List<DeviceEnvBean> deviceEnv;
    private List<ErrorLogBean> errorLog;

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    public void setDeviceEnv(List<DeviceEnvBean> deviceEnv) {
        this.deviceEnv = deviceEnv;
    }

    public void setErrorLog(List<ErrorLogBean> errorLog) {
        this.errorLog = errorLog;
    }

    private static final String KEY = "gm.android.admin";

    public static String getKEY() {
        return KEY;
    }

    /**
     * Identifies the user in a report; each setter stores its string as given, with no check for
     * null or empty values.
     */
    public static class UserInfoBean {
        private String account;
        private String userId;
        private String staffId;
        private String uuid;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public static class DeviceEnvBean {
        private String appName;
        private String appVersion;
        private String deviceModel;
        private String systemVersion;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }
    }

    /**
     * localPluginStatus is a JsonArray, so it is written as a nested JSON array, while apiUrl,
     * clientPara and resData stay plain strings.
     */
    public static class ErrorLogBean {
        private String apiUrl;
        private String clientPara;
        private String resData;
        private JsonArray localPluginStatus;

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setClientPara(String clientPara) {
            this.clientPara = clientPara;
        }

        public void setResData(String resData) {
            this.resData = resData;
        }

        public void setLocalPluginStatus(JsonArray localPluginStatus) {
            this.localPluginStatus = localPluginStatus;
        }
    }
}
