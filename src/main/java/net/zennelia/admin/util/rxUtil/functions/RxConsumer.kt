package net.zennelia.admin.util.rxUtil.functions

import io.reactivex.functions.Consumer

/**
 * [Consumer] whose accept delegates to [call].
 */
abstract class RxConsumer<T> : Consumer<T> {
    override fun accept(t: T) {
        call(t)
    }

    /**
     * Default does nothing, so an unoverridden consumer ignores every item.
     */
    open fun call(t: T) {
    }
}
