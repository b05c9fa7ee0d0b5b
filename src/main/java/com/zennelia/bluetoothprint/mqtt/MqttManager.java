/*
 * Keeps one MQTT client for the configured target device, subscribes to its "<sn>/v2" topic, turns
 * each incoming message into a print job for BluetoothPrintManager, and publishes
 * MessagePack-encoded maps for print results and the last disconnect reason. Callers set the
 * server address, print config and target device config before connect. connect closes any old
 * client, builds a new one, sets isNeedToReconnect and attempts the connection. Connection
 * failures and lost connections schedule doClientConnection again through runUiDelay, using the
 * config's retry intervals, and disconnect clears isNeedToReconnect so those scheduled attempts do
 * nothing.
 */
package com.zennelia.bluetoothprint.mqtt;

import android.os.Build;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.log.bean.MqttLog;
import com.zennelia.bluetoothprint.utils.NetUtils;
import com.zennelia.bluetoothprint.utils.TransferUitls;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;

import java.io.IOException;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;

public class MqttManager {
    private static String HOST = BluetoothPrintManager.getInstance().isDebug() ? "tcp://io-beta.printer.example:55558" : "tcp://io.printer.example:55558";
    public static final String CLIENTID = Build.SERIAL;
    public static final String RESPONSE_TOPIC = "got_it";

    private static MqttManager manager;

    public static MqttManager getInstance() {
        if (null == manager) {
            synchronized (MqttManager.class) {
                if (null == manager) {
                    manager = new MqttManager();
                }
            }
        }
        return manager;
    }

    private MqttConnectOptions mMqttConnectOptions;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * True between connect and disconnect; doClientConnection makes no attempt while it is false,
     * which is how pending retries are cancelled.
     */
    private boolean isNeedToReconnect;
    /**
     * MQTT服务器地址
     */
    private String serverAddress;

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    private BluetoothPrintConfig printConfig;

    public BluetoothPrintConfig getPrintConfig() {
        return printConfig;
    }

    public MqttManager setPrintConfig(BluetoothPrintConfig printConfig) {
        this.printConfig = printConfig;
        return this;
    }

    private BluetoothPrintConfig.ListBean targetDeviceConfig;

    public BluetoothPrintConfig.ListBean getTargetDeviceConfig() {
        return targetDeviceConfig;
    }

    public MqttManager setTargetDeviceConfig(BluetoothPrintConfig.ListBean targetDeviceConfig) {
        this.targetDeviceConfig = targetDeviceConfig;
        return this;
    }

    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            L.e("连接成功 ");
            try {
                L.e("订阅的主题：" + getTopic());
                // Subscribes at QoS 2 and only then reports the last disconnect reason read from
                // DataManager; if subscribe throws, the report is skipped.
                mqttAndroidClient.subscribe(getTopic(), 2);
                sendLastDisconnectReason(DataManager.getInstance().getDisconnectType());
            } catch (MqttException e) {
                L.e("订阅失败 " + e.getMessage());
            }
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            L.e("连接失败 " + throwable.getMessage());
            // Stores NET_ERROR so the next successful connection reports it as the last disconnect
            // reason.
            DataManager.getInstance().setDisconnectType(DisconnectType.NET_ERROR);
            ALogManager.getInstance().asyncUploadLog(new MqttLog()
                    .setUsername(targetDeviceConfig.getSn()).setPrintEvent(MqttLog.EVENT_MQTT_SERVER_REFUSE));
            // Needs printConfig set, since the retry delay comes from its mqtt_call_retry_sec.
            BluetoothPrintManager.getInstance().runUiDelay(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, printConfig.getMqtt_call_retry_sec());
        }
    };

    private String getTopic() {
        // Target serial plus "/v2", so serial "A1" gives "A1/v2"; targetDeviceConfig must be set.
        return targetDeviceConfig.getSn() + "/v2";
    }

    public void sendLastDisconnectReason(DisconnectType disconnectType) {
        // The timestamp is in whole seconds by integer division, so 5,999 ms gives "5".
        ReportLastDisconnectReasonEvent event = new ReportLastDisconnectReasonEvent(ReportType.LAST_DISCONNECT_REASON.getType(), disconnectType.getType(), String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> params = JsonUtils.bean2Map(event);
        L.e("sendLastDisconnectReason " + params.toString());
        publish(MqttTopic.SYSTEM_EVENT.getTopic(), params);
    }

    public void sendPrintEvent(String id, boolean printResult) {
        // A true result is sent as status "0" and a false one as "-1", on the system response
        // topic.
        ReportPrintEvent event = new ReportPrintEvent(id, printResult ? "0" : "-1");
        Map<String, String> params = JsonUtils.bean2Map(event);
        L.e("sendPrintEvent " + params.toString());
        publish(MqttTopic.SYSTEM_RESPONSE.getTopic(), params);
    }

    /**
     * Encodes the map as a MessagePack map: a header with the entry count, then each key and value
     * as strings in turn, so {"id":"9"} becomes a one-entry map of two strings. It is sent at QoS
     * 2, not retained, on the client made by connect(); encoding and send errors are logged, not
     * thrown.
     */
    public void publish(String topic, Map<String, String> payload) {
        Integer qos = 2;
        Boolean retained = false;
        try {
            MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
            MessagePacker messagePacker = packer.packMapHeader(payload.size());
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                messagePacker.packString(entry.getKey());
                messagePacker.packString(entry.getValue());
            }
            byte[] data = packer.toByteArray();
            mqttAndroidClient.publish(topic, data, qos, retained);
        } catch (MqttException | IOException e) {
            L.e("发送mqtt失败:" + e.getMessage());
        }
    }

    public MqttManager() {
    }

    /**
     * Logs the reconnect event, then calls disconnect() so any earlier client is closed and
     * released. A new client is then made with the target serial as client id and user name, and
     * the target's key as password.
     */
    public void connect() {
        ALogManager.getInstance().asyncUploadLog(new MqttLog().setUsername(targetDeviceConfig.getSn())
                .setPrintEvent(MqttLog.EVENT_CONNECT_RECONNECT_BY_BLUETOOTH));
        disconnect();
        String serverUri = this.serverAddress;
        L.i("mqtt 连接 clientId " + targetDeviceConfig.getSn() + " 服务器地址：" + serverUri);
        mqttAndroidClient = new MqttAndroidClient(BluetoothPrintManager.getInstance().getContext(), serverUri, targetDeviceConfig.getSn());
        mqttAndroidClient.setCallback(new GMMqttCallback());
        mMqttConnectOptions = new MqttConnectOptions();
        // 不清除session，这样服务器会保存订阅信息
        mMqttConnectOptions.setCleanSession(false);
        //超时和心跳时间 秒为单位
        mMqttConnectOptions.setConnectionTimeout(20);
        mMqttConnectOptions.setKeepAliveInterval(5);
        mMqttConnectOptions.setUserName(targetDeviceConfig.getSn());
        mMqttConnectOptions.setPassword(targetDeviceConfig.getKey().toCharArray());
        L.i("mqtt连接 账号： " + targetDeviceConfig.getSn());
        // 清除session，每次连接重新订阅
        mMqttConnectOptions.setCleanSession(true);
        // Must come after the disconnect() call above, which clears the flag; without it
        // doClientConnection would make no attempt.
        isNeedToReconnect = true;
        doClientConnection();
    }

    /**
     * The reconnect flag is cleared and a live client disconnected only when a target config
     * exists. The finally block closes the client, unregisters its resources and drops the
     * reference even when disconnect throws.
     */
    public void disconnect() {
        try {
            if (null != targetDeviceConfig) {
                ALogManager.getInstance().asyncUploadLog(new MqttLog().setUsername(targetDeviceConfig.getSn())
                        .setPrintEvent(MqttLog.EVENT_MQTT_DISCONNECT_BY_BLUETOOTH));
                isNeedToReconnect = false;
                if (null != mqttAndroidClient && mqttAndroidClient.isConnected()) {
                    mqttAndroidClient.disconnect();
                }
            }
        } catch (MqttException e) {
            L.e("断开mqtt连接出错：" + e.getMessage());
        } finally {
            if (null != mqttAndroidClient) {
                mqttAndroidClient.close();
                mqttAndroidClient.unregisterResources();
            }
            mqttAndroidClient = null;
        }
    }

    private void doClientConnection() {
        L.i("是否需要重连" + isNeedToReconnect);
        // isNeedToReconnect is tested first; after disconnect() it is false and the client is
        // null, so the short-circuit keeps the null client from being touched. With no network, no
        // attempt is made and nothing is rescheduled here; further tries come only from onFailure
        // or connectionLost.
        if (isNeedToReconnect && !mqttAndroidClient.isConnected() && NetUtils.isNetOk()) {
            try {
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
            } catch (MqttException e) {
                L.e("mqtt连接异常：" + e.getMessage());
            }
        }
    }

    public boolean isNeedToReconnect() {
        return isNeedToReconnect;
    }

    public class GMMqttCallback implements MqttCallback {

        @Override
        public void connectionLost(Throwable cause) {

            // Only a non-null cause is logged; a retry is scheduled after mqtt_connect_retry_sec
            // either way, and it does nothing once disconnect has cleared the reconnect flag.
            if (null != cause) {
                L.e("mqtt连接断开 " + cause.getMessage());
                ALogManager.getInstance().asyncUploadLog(new MqttLog()
                        .setUsername(targetDeviceConfig.getSn())
                        .setPrintEvent(MqttLog.EVENT_CONNECT_USERNAME_PASSWORD_ERROR));
            }
            //按配置的间隔重连
            BluetoothPrintManager.getInstance().runUiDelay(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, printConfig.getMqtt_connect_retry_sec());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            L.e("收到mqtt消息： " + topic + " ----- " + new String(message.getPayload()));
            // The payload is decoded into a print job, logged with its order id, identity id and
            // byte length, and handed to BluetoothPrintManager.print.
            PrintMessageBean bean = TransferUitls.byte2PrintMessageBean(message.getPayload());
            ALogManager.getInstance().asyncUploadLog(new MqttLog()
                    .setOrderId(bean.getOrderId())
                    .setIdentityId(bean.getId())
                    .setDataLen(String.valueOf(bean.getPrintData().length))
                    .setUsername(targetDeviceConfig.getSn())
                    .setPrintEvent(MqttLog.EVENT_RECEIVE_ORDER));
            L.e("收到打印数据大小： " + bean.getPrintData().length);
            BluetoothPrintManager.getInstance().print(bean);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
