/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.player.bean;

/** Why playing failed. */
public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
