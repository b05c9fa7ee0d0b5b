/* Stand-in for the Alibaba VOD upload SDK (com.alibaba.sdk.android.vod.upload), which no registry serves. */
package com.alibaba.sdk.android.vod.upload.model;

/** One file of the upload list: its path, its VOD info and where it goes. */
public class UploadFileInfo {
    String filePath;
    VodInfo vodInfo;
    String uploadAuth;
    String uploadAddress;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAuthAndAddress(String auth, String address) {
        uploadAuth = auth;
        uploadAddress = address;
    }
}
