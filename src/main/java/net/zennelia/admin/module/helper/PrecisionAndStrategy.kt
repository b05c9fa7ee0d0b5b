/*
 * Pairs a rounding strategy code with a precision type code, so both can be passed as one value.
 * The companion holds the int codes and one shared preset per precision type, each using
 * STRATEGY_ROUNDING. PrecisionHelper.getCommonPrecision turns the type code into a decimal count,
 * and nothing here applies the strategy code. toString prints both codes.
 */
package net.zennelia.admin.module.helper

class PrecisionAndStrategy @JvmOverloads constructor(
    val strategy: Int = STRATEGY_ROUNDING,
    @PRECISION_TYPE val type: Int = PRECISION_COMMON
) {


    companion object {

        /**
         * Strategy codes run from 1 to 3 and only need to be distinct from each other.
         */
        const val STRATEGY_ROUNDING = 1
        const val STRATEGY_UP = 2
        const val STRATEGY_DOWN = 3

        /**
         * Type codes run from 10 to 18 and are matched by value, so their declaration order does
         * not matter.
         */
        const val PRECISION_COMMON = 10
        const val PRECISION_INTEGER = 11
        const val PRECISION_QUANTITY = 12
        const val PRECISION_PRICE = 13
        const val PRECISION_PRICE_ORIGINAL = 15
        const val PRECISION_UNIT_QUANTITY = 14
        const val PRECISION_PRICE_AFTER_DISCOUNT = 16
        const val PRECISION_PRICE_SKU_SUB = 17
        const val PRECISION_PRICE_SELF = 18

        /**
         * Both fields are read-only Ints, so these preset instances can be shared by every caller.
         */
        @JvmStatic
        val COMMON = PrecisionAndStrategy()
        @JvmStatic
        val INTEGER = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_INTEGER)
        @JvmStatic
        val QUANTITY = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_QUANTITY)
        @JvmStatic
        val PRICE = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE)
        @JvmStatic
        val PRICE_ORIGINAL = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_ORIGINAL)

        @JvmStatic
        val PRICE_SELF = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_SELF)

        @JvmStatic
        val UNIT_QUANTITY = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_UNIT_QUANTITY)

        @JvmStatic
        val PRICE_AFTER_DISCOUNT = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_AFTER_DISCOUNT)

        @JvmStatic
        val PRICE_SKU_SUB = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_SKU_SUB)

    }

    override fun toString(): String {
        return "PrecisionAndStrategy{" +
                "type=" + type +
                ", strategy=" + strategy +
                '}'
    }

    /**
     * With SOURCE retention the marker is dropped at compile time and does not check values; it
     * only labels which Ints are meant as type codes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PRECISION_TYPE

}
