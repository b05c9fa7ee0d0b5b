package com.zennelia.multilanguage.http.response;

/**
 * The language service's reply envelope: the same "err"/"msg" envelope as the app's other
 * services, so it is the app's Response (isSuccess, getMessage).
 */
public class Response extends net.zennelia.lib.core.bean.Response {
}
