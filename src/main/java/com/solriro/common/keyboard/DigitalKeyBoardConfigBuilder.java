/*
 * Fluent builder: each setter stores its value and returns the same builder. build() passes the
 * builder to the DigitalKeyBoardConfig constructor, which copies the fields.
 */
package com.solriro.common.keyboard;

/**
 * DigitalKeyBoardConfig Builder
 */

public class DigitalKeyBoardConfigBuilder {
    public static final int NOT_LIMIT=-1; //数字精度不受限制
    /**
     * Unless setPrecision is called, precision stays NOT_LIMIT (-1).
     */
    public int precision=NOT_LIMIT; //数字精度限制
    public boolean hasOperation=false; //是否具备操作
    public int type = 1; //数字类型

    public static DigitalKeyBoardConfigBuilder builder(){
        return new DigitalKeyBoardConfigBuilder();
    }

    public DigitalKeyBoardConfigBuilder setOperation(boolean hasOperation){
        this.hasOperation=hasOperation;
        return this;
    }

    public DigitalKeyBoardConfigBuilder setPrecision(int precision){
        this.precision=precision;
        return this;
    }

    public DigitalKeyBoardConfigBuilder setNumberType(int type){
        this.type=type;
        return this;
    }

    public DigitalKeyBoardConfig build(){
        // Each call creates a new config, so one builder can produce several configs.
        return new DigitalKeyBoardConfig(this);
    }
}
