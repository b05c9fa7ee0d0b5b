/*
 * Receives a push message's extras string, first on arrival and then when handled.
 */
package net.zennelia.admin.sdk

interface JPushCallBack {
    /**
     * 推送消息接收
     */
    fun jpushMsgReceive(extras: String)

    /**
     * 推送消息处理
     */
    fun jpushMsgDeal(extras: String)
}
