/*
 * Singleton that forwards log records to AliLogManager under one log type. init must run first: it
 * builds the client from the first log store and sets logType. Until init has run with at least
 * one store, logType stays null when asyncUploadLog passes it to sendLog. Beans are flattened to
 * string maps before sending.
 */
package com.zennelia.bluetoothprint.log;

import android.os.Build;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.bean.AppConfig;
import com.zennelia.bluetoothprint.log.bean.ALogContentBean;
import com.zennelia.bluetoothprint.utils.NetUtils;
import com.solriro.common.alilog.AliLogConfig;
import com.solriro.common.alilog.AliLogManager;
import com.solriro.common.alilog.AliLogParameter;
import com.solriro.common.alilog.LogStore;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;

import java.util.List;
import java.util.Map;

public class ALogManager {
    private AppConfig appConfig;
    private AliLogConfig aliLogConfig;

    public static ALogManager getInstance() {
        if (null == aLogManager) {
            synchronized (ALogManager.class) {
                if (null == aLogManager) {
                    aLogManager = new ALogManager();
                }
            }
        }
        return aLogManager;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    private static ALogManager aLogManager;

    private ALogManager() {
    }

    private String logType;

    /**
     * Only the first log store is used, and logType joins project and store name with no
     * separator, so project "p" and store "s" give "ps". An empty or null store list leaves the
     * client and logType unset.
     */
    public void init(AppConfig appConfig, AliLogParameter config) {
        setAppConfig(appConfig);
        List<LogStore> logStores = config.getLogStores();
        if (null != logStores && logStores.size() >= 1) {
            LogStore logStore = logStores.get(0);
            logType = config.getProject() + logStore.getLogStore();
            aliLogConfig = new AliLogConfig(logStore.getEndpoint(), config.getProject(), logStore.getLogStore(),
                    config.getAccessKeyId(), config.getAccessKeySecret(), config.getSecurityToken());
            AliLogManager.INSTANCE.createClient(BluetoothPrintManager.getInstance().getContext(), aliLogConfig,
                    logType, null);
        }
    }

    private String getMobileDeviceInfo() {
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE
                + "," + NetUtils.getNetworkTypeName(BluetoothPrintManager.getInstance().getContext())
                + "," + "PID" + appConfig.getAppType() + "," + appConfig.getVersionName();
    }

    /**
     * Flattens the bean's fields into a string map through JsonUtils and sends it through the map
     * overload.
     */
    public void asyncUploadLog(ALogContentBean bean) {
        asyncUploadLog(JsonUtils.bean2Map(bean));
    }

    public void asyncUploadLog(Map<String, String> contentMap) {
        // A null map is logged and dropped rather than sent.
        if (null == contentMap) {
            L.e("日志为空");
            return;
        }
        L.json("发送的日志：", JsonUtils.toJson(contentMap));
        AliLogManager.INSTANCE.sendLog(contentMap, logType);
    }
}
