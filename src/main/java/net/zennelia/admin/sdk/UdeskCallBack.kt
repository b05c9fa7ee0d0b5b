/*
 * Delivers the number of newly arrived customer-service messages.
 */
package net.zennelia.admin.sdk

interface UdeskCallBack {
    /**
     * msgCount：新消息的数量
     */
    fun newMsgCallback(msgCount: Int)
}
