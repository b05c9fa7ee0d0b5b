package net.zennelia.admin.module.analysis

import com.solriro.zennelia.common.utils.BigDecimalUtils

class TableSortHelper {
    companion object {
        /**
         * Compares two numeric strings by the sign of their difference.
         */
        @JvmStatic
        fun sort(rhs: String, lhs: String): Int {
            // Argument order matters: the result is the sign of rhs minus lhs, not lhs minus
            // rhs.
            return BigDecimalUtils.safeSubtract(BigDecimalUtils.stringToBigdecimal(rhs), BigDecimalUtils.stringToBigdecimal(lhs)).signum()
        }
    }
}
