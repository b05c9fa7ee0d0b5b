/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.common.httpfinal;

/** The SDK's HTTP layer; nothing here goes out to the network, so there is nothing to set up. */
public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
