package net.zennelia.admin.util.rxBus

/**
 * Base event carrying an event code and optional data.
 */
abstract class AbsEvent<T> @JvmOverloads constructor(
    var eventCode: Int = 10000, var data: T? = null
) : Event
