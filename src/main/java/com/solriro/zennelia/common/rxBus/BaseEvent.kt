package com.solriro.zennelia.common.rxBus

/**
 * An event on [RxBus]: an event code and optional data. Java callers may omit either argument;
 * the code defaults to 10000.
 */
open class BaseEvent<T> @JvmOverloads constructor(var eventCode: Int = 10000, var data: T? = null)
