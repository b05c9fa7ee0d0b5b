package com.zennelia.bluetoothprint.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothPrintConfig
{
    /**
     * hasAvailableDevice scans this list directly, while name lookups use listBeanMap.
     */
    private List<ListBean>          list;
    /**
     * Null until the first getListBean or setListBeanMap call; once built, it is not rebuilt when
     * setList replaces the list.
     */
    private Map<String, ListBean>   listBeanMap;
    /**
     * 蓝牙扫描间隔 秒
     */
    private int                     bluetooth_scan_sec          = 15;
    /**
     * 建立链接后，发送心跳的间隔 秒
     */
    private int                     bluetooth_heartbeat_sec     = 10;
    /**
     * mqtt连接重试间隔 秒
     */
    private int                     mqtt_connect_retry_sec      = 15;
    /**
     * mqtt 订阅，发布等调用重试间隔 秒
     */
    private int                     mqtt_call_retry_sec         = 1;
    /**
     * mqtt保活时间 秒
     */
    private int                     mqtt_keepAlive_sec          = 10;
    /**
     * When the key is absent this stays null, and getRealMqttServer falls back to a fixed address.
     */
    @SerializedName(value = "mqtt_server")
    private MqttServer              mqttServer;

    //region 对外的映射表

    public Map<String, ListBean> getListBeanMap()
    {
        return listBeanMap;
    }

    public void setListBeanMap(Map<String, ListBean> listBeanMap)
    {
        this.listBeanMap = listBeanMap;
    }

    public MqttServer getMqttServer()
    {
        return mqttServer;
    }

    public void setMqttServer(MqttServer mqttServer)
    {
        this.mqttServer = mqttServer;
    }

    /**
     * 获取正确的链接服务
     *
     * @return String
     */
    public String getRealMqttServer()
    {
        if (mqttServer == null)
        {
            return "tcp://mqtt-server.example:55558";
        }
        return "tcp://" + mqttServer.getServer_address() + ":" + mqttServer.port;
    }

    public ListBean getListBean(String printerName)
    {
        if (listBeanMap == null)
        {
            // The first lookup builds the map, so entries added to the list afterwards are not
            // found.
            generateMap();
        }
        return listBeanMap.get(printerName);
    }

    public boolean isMatchAvailable(String printerName)
    {
        // Both an unknown name and an entry whose available flag is false give false.
        ListBean listBean = getListBean(printerName);
        return listBean != null && listBean.available;
    }

    /**
     * 是否有可用的打印机
     */
    public boolean hasAvailableDevice()
    {
        // A null or empty list counts as no available device, which makes
        // BluetoothPrintManager.check release the service.
        if (list != null && list.size() > 0)
        {
            for (ListBean bean : list)
            {
                if (bean.available)
                {
                    return true;
                }
            }
        }
        return false;
    }

    //转化成map
    private void generateMap()
    {
        listBeanMap = new HashMap<>();
        if (list != null && list.size() > 0)
        {
            for (ListBean bean : list)
            {
                // Keyed by printer_name; with duplicate names the later list entry replaces the
                // earlier one, and a null name is stored under the null key.
                listBeanMap.put(bean.getPrinter_name(), bean);
            }
        }
    }
    //endregion

    public int getBluetooth_scan_sec()
    {
        // Converts seconds to milliseconds, so the default 15 returns 15000; stored values above
        // 2147483 overflow int.
        return bluetooth_scan_sec * 1000;
    }

    public void setBluetooth_scan_sec(int bluetooth_scan_sec)
    {
        // Takes seconds; the getter does the conversion.
        this.bluetooth_scan_sec = bluetooth_scan_sec;
    }

    public int getBluetooth_heartbeat_sec()
    {
        // Unlike the other interval getters, returns seconds unconverted (default 10).
        return bluetooth_heartbeat_sec;
    }

    public void setBluetooth_heartbeat_sec(int bluetooth_heartbeat_sec)
    {
        this.bluetooth_heartbeat_sec = bluetooth_heartbeat_sec;
    }

    public int getMqtt_connect_retry_sec()
    {
        // Default 15 seconds returns 15000 ms.
        return mqtt_connect_retry_sec * 1000;
    }

    public void setMqtt_connect_retry_sec(int mqtt_connect_retry_sec)
    {
        this.mqtt_connect_retry_sec = mqtt_connect_retry_sec;
    }

    public int getMqtt_call_retry_sec()
    {
        // Default 1 second returns 1000 ms.
        return mqtt_call_retry_sec * 1000;
    }

    public void setMqtt_call_retry_sec(int mqtt_call_retry_sec)
    {
        this.mqtt_call_retry_sec = mqtt_call_retry_sec;
    }

    public int getMqtt_keepAlive_sec()
    {
        // Default 10 seconds returns 10000 ms.
        return mqtt_keepAlive_sec * 1000;
    }

    public void setMqtt_keepAlive_sec(int mqtt_keepAlive_sec)
    {
        this.mqtt_keepAlive_sec = mqtt_keepAlive_sec;
    }

    public List<ListBean> getList()
    {
        return list;
    }

    public void setList(List<ListBean> list)
    {
        this.list = list;
    }

    public static class MqttServer
    {
        /**
         * 服务地址
         */
        private String server_address;
        /**
         * 端口
         */
        private String port;

        public String getServer_address()
        {
            return server_address;
        }

        public void setServer_address(String server_address)
        {
            this.server_address = server_address;
        }

        /**
         * Returns the port text as configured, without parsing it as a number.
         */
        public String getPort()
        {
            return port;
        }

        public void setPort(String port)
        {
            this.port = port;
        }
    }

    /**
     * One printer entry: printer_name is its lookup key, and available decides whether check()
     * starts the periodic schedule.
     */
    public static class ListBean
    {
        /**
         * SN码
         */
        private String sn;
        /**
         * 打印机名称
         */
        private String printer_name;
        private String key;

        public boolean isAvailable()
        {
            return available;
        }

        public void setAvailable(boolean available)
        {
            this.available = available;
        }

        /**
         * 是否可用
         */
        private boolean available;

        public String getSn()
        {
            return sn;
        }

        public void setSn(String sn)
        {
            this.sn = sn;
        }

        public String getPrinter_name()
        {
            return printer_name;
        }

        public void setPrinter_name(String printer_name)
        {
            this.printer_name = printer_name;
        }

        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }
    }
}
