package net.zennelia.admin.util.rxUtil.functions

import io.reactivex.functions.Function

/**
 * [Function] whose apply delegates to [call]; one of the two must be overridden.
 */
abstract class RxFunction<T, R> : Function<T, R> {
    /**
     * Default throws; subclasses must override call or apply, and overriding apply bypasses call.
     */
    open fun call(t: T): R {
        throw RuntimeException("if call method not be override ,apply method must be override")
    }

    @Throws(Exception::class)
    override fun apply(t: T): R {
        return call(t)
    }
}
