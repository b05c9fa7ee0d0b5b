// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: the result of adding or sending a log.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_INVALID,
    LOG_PRODUCER_WRITE_ERROR;

    public static LogProducerResult fromInt(int value) {
        return value >= 0 && value < values().length ? values()[value] : LOG_PRODUCER_INVALID;
    }

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
