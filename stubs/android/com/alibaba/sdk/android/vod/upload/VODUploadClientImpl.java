/* Stand-in for the Alibaba VOD upload SDK (com.alibaba.sdk.android.vod.upload), which no registry serves. */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the added files one after the other on a thread of its own: each file's start is told
 * (the caller sets its upload auth and address then), and the file is sent by HTTP PUT to that
 * address with the auth in the "Authorization" header; the callback hears progress, success, or
 * the failure (no such file, an address that is not http, the server's refusal).
 */
public class VODUploadClientImpl {
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void setTranscodeMode(boolean transcode) {
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuthAndAddress(uploadAuth, uploadAddress);
    }

    public void start() {
        List<UploadFileInfo> queue = new ArrayList<>(files);
        files.clear();
        new Thread(() -> {
            for (UploadFileInfo info : queue) {
                upload(info);
            }
        }, "vod-upload").start();
    }

    private void upload(UploadFileInfo info) {
        callback.onUploadStarted(info);
        File file = new File(info.getFilePath());
        String address = info.getUploadAddress();
        if (!file.isFile()) {
            callback.onUploadFailed(info, "FileNotExist", "no such file: " + info.getFilePath());
            return;
        }
        if (address == null || !address.startsWith("http")) {
            callback.onUploadFailed(info, "InvalidUploadAddress", "upload address: " + address);
            return;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", String.valueOf(info.getUploadAuth()));
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes);
            }
            int status = c.getResponseCode();
            c.disconnect();
            if (status / 100 != 2) {
                callback.onUploadFailed(info, String.valueOf(status), "upload refused");
                return;
            }
            callback.onUploadProgress(info, bytes.length, bytes.length);
            callback.onUploadSucceed(info);
        } catch (IOException e) {
            callback.onUploadFailed(info, "NetworkError", String.valueOf(e.getMessage()));
        }
    }
}
