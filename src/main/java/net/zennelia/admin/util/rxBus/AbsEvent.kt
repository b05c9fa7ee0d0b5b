package net.zennelia.admin.util.rxBus

/**
 * Base event carrying an event code and optional data. It is a
 * [com.solriro.zennelia.common.rxBus.BaseEvent] too, so the library's receivers take it when it
 * is posted on the library's bus.
 */
abstract class AbsEvent<T> @JvmOverloads constructor(
    eventCode: Int = Event.EVENT_DEFAULT, data: T? = null
) : com.solriro.zennelia.common.rxBus.BaseEvent<T>(eventCode, data), Event
