package net.zennelia.admin.util.rxBus

/**
 * An event that comes with its own data
 */
class BaseEvent<T> : AbsEvent<T> {
    /**
     * Java callers may omit either argument; eventCode defaults to 10000.
     */
    @JvmOverloads
    constructor(eventCode: Int = Event.EVENT_DEFAULT, data: T? = null) : super(eventCode, data)
}
