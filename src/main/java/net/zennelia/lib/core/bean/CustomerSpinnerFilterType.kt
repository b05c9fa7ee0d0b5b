/*
 * Maps each sort option to the integer code held in type.
 */
package net.zennelia.lib.core.bean

/**
 * Spinner筛选类型 按最后创建，按最后修改，交易额最多，交易次数最多，余额最多，积分最多，欠款最多，欠款最少，超过多少天没回购，优惠券最多
 */
enum class CustomerSpinnerFilterType constructor(val type: Int) {
        /**
         * Codes run 0 to 9 in declaration order, so type equals ordinal for every constant.
         */
        LAST_CREATE(0),
        LAST_UPDATE(1),
        TRADE_MONEY_MOST(2),
        TRADE_TIME_MOST(3),
        BALANCE_MOST(4),
        POINT_MOST(5),
        DEBT_MOST(6),
        DEBT_LEAST(7),
        UN_CONSUME_DAY_MOST(8),
        PROMOTION_COUPON_MOST(9)
}
