package net.zennelia.admin.util.rxUtil.functions

import io.reactivex.functions.BiPredicate

/**
 * [BiPredicate] whose test delegates to [call], which must be overridden.
 */
abstract class RxBiPredicate<T1, T2> : BiPredicate<T1, T2> {
    /**
     * Override this or test; otherwise every test call throws RuntimeException.
     */
    open fun call(t1: T1, t2: T2): Boolean {
        throw RuntimeException("must be override")
    }

    override fun test(t1: T1, t2: T2): Boolean {
        return call(t1, t2)
    }
}
