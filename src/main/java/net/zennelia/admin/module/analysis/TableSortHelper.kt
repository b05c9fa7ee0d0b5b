package net.zennelia.admin.module.analysis

import com.solriro.zennelia.common.utils.BigDecimalUtils

class TableSortHelper {
    companion object {
        /**
         * Compares two numeric strings by the integer value of their difference.
         */
        @JvmStatic
        fun sort(rhs: String, lhs: String): Int {
            // Argument order matters: the result is rhs minus lhs converted to Int, not lhs minus
            // rhs.
            return BigDecimalUtils.bigDecimalToInt(BigDecimalUtils.safeSubtract(BigDecimalUtils.stringToBigdecimal(rhs), BigDecimalUtils.stringToBigdecimal(lhs)))
        }
    }
}
