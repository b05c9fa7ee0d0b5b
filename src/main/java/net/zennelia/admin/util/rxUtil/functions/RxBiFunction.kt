package net.zennelia.admin.util.rxUtil.functions

import io.reactivex.functions.BiFunction

/**
 * [BiFunction] whose apply delegates to [call]; one of the two must be overridden.
 */
abstract class RxBiFunction<T1, T2, R> : BiFunction<T1, T2, R> {
    /**
     * Default throws; subclasses must override call or apply, and overriding apply bypasses call.
     */
    open fun call(t1: T1, t2: T2): R {
        throw RuntimeException("if call not be override apply method must be override")
    }

    override fun apply(t1: T1, t2: T2): R {
        return call(t1, t2)
    }
}
