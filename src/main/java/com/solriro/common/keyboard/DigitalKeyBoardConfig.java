/*
 * Holds keyboard settings copied from a DigitalKeyBoardConfigBuilder at construction, and exposes
 * them only through getters.
 */
package com.solriro.common.keyboard;

/**
 * 数字配置
 */

public class DigitalKeyBoardConfig {
    private boolean hasOperation; //是否具备操作（加减乘除）
    private int type; //数字类型
    private int precision;  //数字精度限制
    /**
     * Reads the builder's public fields once, so later changes to the builder do not affect this
     * object.
     */
    public DigitalKeyBoardConfig(DigitalKeyBoardConfigBuilder builder){
        this.hasOperation=builder.hasOperation;
        this.type=builder.type;
        this.precision=builder.precision;
    }

    public boolean isHasOperation() {
        return hasOperation;
    }

    public int getType() {
        return type;
    }

    public int getPrecision() {
        return precision;
    }
}
