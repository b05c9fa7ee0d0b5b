/*
 * Two callbacks for a refund: the service response when it succeeds, or an error code and message
 * when it fails.
 */
package com.solriro.zennelia.pay.moudle.callback;

import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

/** The outcome of a refund. */
public interface RefundResultListener {
    void onSuccess(PayBaseResponse response);

    void onFailed(int errorCode, String errorMsg);
}
