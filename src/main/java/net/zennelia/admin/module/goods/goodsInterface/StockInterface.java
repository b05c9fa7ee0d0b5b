/*
 * Declares the calls a stock-editing screen provides: option and colour dialogs, colour deletion,
 * single and multiple colour selection, create-versus-update mode checks, the current size list
 * and a single-click action.
 */
package net.zennelia.admin.module.goods.goodsInterface;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * showDialog是ui变化
 */

public interface StockInterface {

    /**
     * 商品属性选择框,字母选择框
     */
    void showOptionDialog(JsonObject data);

    /**
     * 颜色属性被删除
     */
    void onColorDelete(int code);

    /**
     * true: 更新商品信息
     * false：新建商品
     */
    boolean isModifyEnable();

    /**
     * 新建或者更新
     */
    boolean isCreate();

    /**
     * 是否单点配色
     */
    boolean isSinglePhoto(JsonObject data);

    /**
     * 颜色属性的多重选择,并作出相应的ui变化
     */
    void multiOption(JsonObject data);

    /**
     * 设置单颜色
     */
    void setSelectColorId(long color);

    List<String> getSizes();

    //单击调用url
    void singleClick();
}
