package net.zennelia.admin.util.rxBus

/**
 * Sticky variant of [AbsEvent].
 */
open class BaseEventSticky<T> @JvmOverloads constructor(
    eventCode: Int = Event.EVENT_DEFAULT,
    data: T? = null
) : AbsEvent<T>(eventCode, data)
