// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: told the result of each send (result code, request id, error message, log
// bytes, compressed bytes).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
