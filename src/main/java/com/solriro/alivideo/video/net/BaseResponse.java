package com.solriro.alivideo.video.net;

/**
 * The video service's reply: the app's BaseResponse envelope (code, result, message).
 */
public class BaseResponse<T> extends net.zennelia.lib.core.bean.BaseResponse<T> {
}
