/*
 * Keeps one shared coordinator that links the printer configuration to the MQTT connection and to
 * a background service that reconnects the Bluetooth printer. After init supplies a Context and a
 * Handler, check() either starts a single repeating task or stops everything. That task starts
 * AutoConnectService whenever no target printer is set. setTarget resolves a printer entry by
 * name, hands the config and the entry to MqttManager and connects, while resetTarget clears the
 * entry and disconnects. The target field is the shared state: isConnected reports on it and the
 * repeating task polls it.
 */
package com.zennelia.bluetoothprint;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zennelia.bluetoothprint.bean.AppConfig;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.bluetooth.BluetoothManager;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.mqtt.MqttManager;
import com.zennelia.bluetoothprint.service.AutoConnectService;
import com.solriro.common.alilog.AliLogParameter;
import com.solriro.zennelia.common.utils.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BluetoothPrintManager
{
    private static BluetoothPrintManager bluetoothPrintManager;
    private Context                      mContext;

    /**
     * Created in init with the no-arg constructor, so it binds to the Looper of the thread that
     * calls init, and posted runnables run there; runUi and runUiDelay throw NullPointerException
     * before init.
     */
    private Handler                      sHandler;

    private BluetoothPrintConfig         bluetoothPrintConfig = new BluetoothPrintConfig();

    private Intent                       intent;
    private boolean                      isDebug;

    /**
     * Single worker thread for the periodic check, separate from the Handler thread.
     */
    private ScheduledExecutorService     scheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * Non-null while a periodic check is scheduled; startScheduleCheck relies on this to avoid
     * scheduling a second task.
     */
    private ScheduledFuture<?>           scheduledFuture;
    private BluetoothPrintConfig.ListBean target;
    private AppConfig                    appConfig;

    private BluetoothPrintManager()
    {

    }

    public static BluetoothPrintManager getInstance()
    {
        if (bluetoothPrintManager == null)
        {
            synchronized (BluetoothPrintManager.class)
            {
                if (bluetoothPrintManager == null)
                {
                    bluetoothPrintManager = new BluetoothPrintManager();
                }
            }
        }
        return bluetoothPrintManager;
    }

    public void init(Context context, boolean isDebug)
    {
        mContext = context;
        sHandler = new Handler();
        this.isDebug = isDebug;
    }

    public void runUi(Runnable runnable)
    {
        sHandler.post(runnable);
    }

    public void runUiDelay(Runnable runnable, long delayMillis)
    {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public Context getContext()
    {
        return mContext;
    }

    /**
     * Builds a new Intent on each call; release stops the service through the last Intent stored
     * here.
     */
    private void startConnect()
    {
        intent = new Intent(mContext, AutoConnectService.class);
        mContext.startService(intent);
    }

    public void release()
    {
        if (intent != null)
        {
            mContext.stopService(intent);
        }
        // Stopping the service alone would leave the periodic task free to start it again, so the
        // schedule is cancelled too.
        cancelCheckService();
    }

    public BluetoothPrintConfig getBluetoothPrintConfig()
    {
        return bluetoothPrintConfig;
    }

    public BluetoothPrintManager setBluetoothPrintConfig(BluetoothPrintConfig bluetoothPrintConfig)
    {
        this.bluetoothPrintConfig = bluetoothPrintConfig;
        MqttManager.getInstance().setPrintConfig(bluetoothPrintConfig);
        return this;
    }

    public boolean isDebug()
    {
        return isDebug;
    }

    //是否有可用的打印机
    public void check()
    {
        // With a null config or no entry marked available, the service and the schedule are
        // stopped instead.
        if (bluetoothPrintConfig != null && bluetoothPrintConfig.hasAvailableDevice())
        {
            //有可用的打印机
            startScheduleCheck();
        }
        else
        {
            release();
        }
    }

    public BluetoothPrintConfig.ListBean getTarget()
    {
        return target;
    }

    /**
     * A null or empty name clears the target. For a non-empty name the lookup returns null when no
     * entry has that printer name, but setArgument still runs; isConnected then stays false, so
     * the periodic task keeps starting the service.
     */
    public void setTarget(String targetName)
    {
        if (targetName != null && !TextUtils.isEmpty(targetName))
        {
            this.target = bluetoothPrintConfig.getListBean(targetName);
            setArgument();
        }
        else
        {
            resetTarget();
        }
    }

    public void resetTarget()
    {
        target = null;
        MqttManager.getInstance().disconnect();
    }

    public boolean isConnected()
    {
        return target != null;
    }

    private void setArgument()
    {
        // The config and target are set on MqttManager before connect, and the server URI comes
        // from getRealMqttServer.
        MqttManager.getInstance().setPrintConfig(bluetoothPrintConfig).setTargetDeviceConfig(target)
                   .setServerAddress(bluetoothPrintConfig.getRealMqttServer());
        startConnectMqtt();
    }

    public void startConnectMqtt()
    {
        MqttManager.getInstance().connect();
    }

    //开启服务的定时查询
    public void startScheduleCheck()
    {
        // Runs at once (initial delay 0), then every getBluetooth_scan_sec() milliseconds; a
        // configured 15 gives 15000 ms. The period is read only here, so a later config change
        // takes effect only after cancelCheckService and a new start. A period of zero or less
        // makes scheduleAtFixedRate throw IllegalArgumentException.
        if (scheduledFuture == null)
        {
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable()
            {
                @Override
                public void run()
                {
                    L.i("定时检测蓝牙是否连接 " + isConnected());
                    if (!isConnected())
                    {
                        startConnect();
                    }
                }
            }, 0, bluetoothPrintConfig.getBluetooth_scan_sec(), TimeUnit.MILLISECONDS);
        }
    }

    //关闭服务的定时查询
    public void cancelCheckService()
    {
        if (scheduledFuture != null)
        {
            // cancel(false) lets a run already in progress finish; clearing the field lets
            // startScheduleCheck schedule again.
            scheduledFuture.cancel(false);
            scheduledFuture = null;
        }
    }

    public void print(PrintMessageBean printMessageBean)
    {
        // Passed straight to BluetoothManager without consulting isConnected.
        BluetoothManager.getInstance().print(printMessageBean);
    }

    public AppConfig getAppConfig()
    {
        return appConfig;
    }

    public BluetoothPrintManager setAppConfig(AppConfig appConfig)
    {
        this.appConfig = appConfig;
        ALogManager.getInstance().setAppConfig(appConfig);
        return this;
    }

    public BluetoothPrintManager setLogParameter(AliLogParameter parameter)
    {
        // Uses whatever appConfig holds at this moment, so setAppConfig must come first or null is
        // passed.
        ALogManager.getInstance().init(appConfig, parameter);
        return this;
    }
}
