package net.zennelia.admin.util.rxUtil.functions

import io.reactivex.functions.Predicate

/**
 * [Predicate] whose test delegates to [call].
 */
abstract class RxPredicate<T> : Predicate<T> {
    override fun test(t: T): Boolean {
        return call(t)
    }

    /**
     * Default returns false, so an unoverridden predicate rejects every item.
     */
    open fun call(t: T): Boolean {
        return false
    }
}
