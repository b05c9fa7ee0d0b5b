/* Stand-in for the Alibaba VOD upload SDK (com.alibaba.sdk.android.vod.upload), which no registry serves. */
package com.alibaba.sdk.android.vod.upload.model;

/** The title and description a video gets on the VOD service. */
public class VodInfo {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
