package com.solriro.common.upload;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an upload: success, and the url the picture now has.
 */
public class UploadImageResponse {
    private int err = -1;
    private String msg;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public UploadImageResponse(int err, String msg, String avatarUrl) {
        this.err = err;
        this.msg = msg;
        this.avatarUrl = avatarUrl;
    }

    public boolean isSuccess() {
        return err == 0;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMsg() {
        return msg;
    }
}
