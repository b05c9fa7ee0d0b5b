/*
 * Tracks enabled aggregate payment channels as bit flags and maps the combined flags to a payType
 * code; setting 0 leaves them unchanged, because the setter only ORs.
 */
package net.zennelia.admin.widget.aggregatepay

class AggregatePayA {

    companion object {
        @JvmStatic
        val FLAG_AGGREGATE_PAY_DISABLE = 0
        @JvmStatic
        var FLAG_AGGREGATE_PAY_ALI = 1
            private set
        @JvmStatic
        var FLAG_AGGREGATE_PAY_WECHAT = 16
            private set
    }

    /**
     * With aggregatePayEnable 17, 17 and 1 is 1, so this is true.
     */
    fun aliPayEnable() = aggregatePayEnable and AggregatePayA.FLAG_AGGREGATE_PAY_ALI != AggregatePayA.FLAG_AGGREGATE_PAY_DISABLE
    fun wechatPayEnable() = aggregatePayEnable and AggregatePayA.FLAG_AGGREGATE_PAY_WECHAT != AggregatePayA.FLAG_AGGREGATE_PAY_DISABLE
    fun aliAndWechatPayEnable() = aliPayEnable() && wechatPayEnable()
    var aggregatePayEnable = 0x0
        set(value) {
            // Flags accumulate; payType is derived from the combined flags
            field = field or value
            // Only exact combinations match: 1 gives 2, 16 gives 1, and 17 gives 3; any extra bit
            // falls through to 0.
            payType = when (field) {
                AggregatePayA.FLAG_AGGREGATE_PAY_ALI -> {
                    2
                }
                AggregatePayA.FLAG_AGGREGATE_PAY_WECHAT -> {
                    1
                }
                AggregatePayA.FLAG_AGGREGATE_PAY_ALI or AggregatePayA.FLAG_AGGREGATE_PAY_WECHAT -> {
                    3
                }
                else -> 0
            }
        }
    var payType = 0

}
