package net.zennelia.admin.util

enum class ReceiveMsgType(val type:String){

    /**
     * 库存预警
     */
    TYPE_STOCK_WARN("2"),


    /**
     * 在线客服
     */
    TYPE_UDESK_MSG("3"),

    /**
     * 店铺版 报货订单生成
     */
    TYPE_REPLEN_ORDER_CREATED("4"),

    /**
     * 上下游
     */
    TYPE_UP_DOWN_STREAM("5"),

    /**
     * 授权申请
     */
    TYPE_CUSTOMER_APPLY_AUTH("7"),


    /**
     * 带有消息的在线客服
     */
    TYPE_UDESK_MSG_WITH_MESSAGE("8"),

    /**
     * 门店续费提醒
     */
    TYPE_RENEWAL("10"),


    /**
     * 店铺日报提醒
     */
    TYPE_REPORT("11"),

    /**
     * 商圈版日常经营
     */
    TYPE_ACCESS_ANALYSIS("12"),

    /**
     * 商圈版 bhb 消息
     */
    TYPE_BHB_MSG("13"),

    /**
     * 商圈版 续费提醒
     */
    TYPE_BHB_RENEWAL("14")




}
