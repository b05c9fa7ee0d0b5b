/*
 * Response subtype carrying a result that holds a list of payment ways.
 */
package net.zennelia.lib.core.bean

data class AggregatePayBean(
        val result: AggregatePayBean.Result? = Result()
) : Response() {

    data class Result(
            val payment_way: List<AggregatePayBean.Result.PaymentWay>? = listOf()
    ) {
        /**
         * Only enable is mutable; id, enable and need_auth have no defaults.
         */
        data class PaymentWay(
                val id: Long,
                val name: String = "",
                var enable: Int,
                val need_auth: Int
        )
    }
}
