/*
 * Sticky event carrying optional data; @JvmOverloads exposes the defaulted code and data
 * constructors to Java.
 */
package net.zennelia.admin.event

import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event

class DateChangeEventSticky<T> @JvmOverloads constructor(eventCode: Int = Event.EVENT_DEFAULT, data: T? = null) :
    BaseEventSticky<T>(eventCode, data)
