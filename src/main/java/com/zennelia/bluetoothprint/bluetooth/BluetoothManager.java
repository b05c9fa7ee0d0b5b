/*
 * Drives a single Bluetooth SPP printer link. connectSpp starts a scan when no target is set, and
 * the discovery callback connects to the first device whose name the print config accepts. The
 * connect and disconnect callbacks set and clear the target in BluetoothPrintManager. print stores
 * the job and sends its bytes, and when the send progress callback reports completion, the stored
 * job's id is answered over MQTT and logged. printMessageBean is the state shared between print
 * and that callback, so only the job most recently passed to print is reported.
 */
package com.zennelia.bluetoothprint.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.constant.Extra;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.log.bean.BluetoothPrintMachineLog;
import com.zennelia.bluetoothprint.log.bean.MqttLog;
import com.zennelia.bluetoothprint.mqtt.MqttManager;
import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.controler.FscSppApi;
import com.brinovia.controler.FscSppApiImp;
import com.brinovia.controler.FscSppCallbacksImp;
import com.solriro.zennelia.common.utils.L;

public class BluetoothManager {
    private static BluetoothManager manager;

    /**
     * Created on the first call, which runs the constructor, so BluetoothPrintManager's context
     * must be available by then.
     */
    public static BluetoothManager getInstance() {
        if (null == manager) {
            synchronized (BluetoothManager.class) {
                if (null == manager) {
                    manager = new BluetoothManager();
                }
            }
        }
        return manager;
    }

    private FscSppApi sppApi;
    private boolean isConnected;
    private BluetoothPrintConfig printConfig;
    /**
     * Set by print and read by the progress callback; a print made before the previous send
     * completes replaces it, and the completion is then reported against the newer job.
     */
    private PrintMessageBean printMessageBean;

    private BluetoothManager() {
        sppApi = FscSppApiImp.getInstance(BluetoothPrintManager.getInstance().getContext());
        // 初始化sppApi
        sppApi.initialize();
        sppApi.setCallbacks(new FscSppCallbacksImp() {
            @Override
            public void sppDeviceFound(BluetoothDeviceWrapper device, int i) {
                super.sppDeviceFound(device, i);
                L.i("发现蓝牙spp设备 " + device.getName() + " 信号强度 " + device.getRssi());
                // 只连接信号强度为负数且名称与配置匹配的设备
                if (!TextUtils.isEmpty(device.getName()) && device.getRssi() < 0 &&
                        BluetoothPrintManager.getInstance().getBluetoothPrintConfig().isMatchAvailable(device.getName())) {
                    L.i("发起蓝牙连接 " + device.getName() + " 信号强度 " + device.getRssi());
                    // Scanning stops before connecting, so only one matching device is picked per
                    // scan; a device at RSSI -60 passes the check, while one reporting 0 is
                    // skipped.
                    sppApi.stopScan();
                    sppApi.connect(device.getAddress(), Extra.DEFAULT_CONNECT_PASSWORD);
                }
            }

            @Override
            public void sppConnected(BluetoothDevice device) {
                super.sppConnected(device);
                L.i("蓝牙连接成功 " + device.getName());
                // Once the target is set, connectSpp does nothing until sppDisconnected resets it.
                BluetoothPrintManager.getInstance().setTarget(device.getName());
                ALogManager.getInstance().asyncUploadLog(new BluetoothPrintMachineLog().setDevice(device.getName())
                        .setPrintEvent(MqttLog.EVENT_PRINT_SUCCESS));
            }

            @Override
            public void sppDisconnected(BluetoothDevice device) {
                super.sppDisconnected(device);
                L.i("蓝牙断开连接 " + device.getName());
                BluetoothPrintManager.getInstance().resetTarget();
            }

            @Override
            public void sendPacketProgress(BluetoothDevice device, int i, byte[] bytes) {
                super.sendPacketProgress(device, i, bytes);
                if (null != device) {
                    L.e("sendPacketProgress " + device.getName() + " i " + i + " 数据大小 " + bytes.length);
                }
                // Only the progress value equal to Extra.COMPLETE (100) triggers the reply; other
                // values pass through without one.
                if (Extra.COMPLETE == i) { //发送完成！
                    //回复打印指令
                    if (null != printMessageBean && null != printMessageBean.getId()) {
                        // The true result becomes status "0" in MqttManager.sendPrintEvent.
                        MqttManager.getInstance().sendPrintEvent(printMessageBean.getId(), true);
                        ALogManager.getInstance().asyncUploadLog(new MqttLog()
                                .setOrderId(printMessageBean.getOrderId())
                                .setIdentityId(printMessageBean.getId())
                                .setDataLen(String.valueOf(printMessageBean.getPrintData().length))
                                .setUsername(BluetoothPrintManager.getInstance().getTarget().getSn())
                                .setPrintEvent(MqttLog.EVENT_PRINT_SUCCESS));
                    }
                }
            }
        });
    }

    public void connectSpp() {
        if (null == BluetoothPrintManager.getInstance().getTarget()) {
            // Drops any existing link before scanning, so the discovery callback can connect
            // afresh.
            sppApi.disconnect();
            sppApi.startScan(0);
        }
    }

    public void print(PrintMessageBean bean) {
        printMessageBean = bean;
        sppApi.send(bean.getPrintData());
    }

    public void release() {
        // Disconnects only when the API reports a live connection; otherwise does nothing.
        if (null != sppApi && sppApi.isConnected()) sppApi.disconnect();
    }
}
