package net.zennelia.admin.event

import net.zennelia.admin.util.rxBus.BaseEventSticky

/**
 * JvmOverloads gives Java the defaults: event code 10000 and null data.
 */
class DateChangeEventSticky<T> @JvmOverloads constructor(eventCode: Int = 10000, data: T? = null) :
    BaseEventSticky<T>(eventCode, data)
