/*
 * Holds a named print template with two int flags, filled from JSON or set directly through the
 * three-argument constructor.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 打印设置里对应的模版（取色插件出现）
 */
public class PrintTempSetting {
    /** 模板对应名称昵称*/
    @SerializedName("name")
    private String name;

    /** 是否展示门店及店员信息*/
    @SerializedName("show_qrcode")
    private int isShowShopInfo;

    /** 订单备注下是否展示条形码*/
    @SerializedName("show_custom_info")
    private int isShowBarCode;

    public PrintTempSetting() {
    }

    public PrintTempSetting(String name, int isShowShopInfo, int isShowBarCode) {
        this.name = name;
        this.isShowShopInfo = isShowShopInfo;
        this.isShowBarCode = isShowBarCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The flags are ints rather than booleans, so the callers decide which values mean shown.
     */
    public int getIsShowShopInfo() {
        return isShowShopInfo;
    }

    public void setIsShowShopInfo(int isShowShopInfo) {
        this.isShowShopInfo = isShowShopInfo;
    }

    public int getIsShowBarCode() {
        return isShowBarCode;
    }

    public void setIsShowBarCode(int isShowBarCode) {
        this.isShowBarCode = isShowBarCode;
    }
}
