package net.zennelia.admin.event

/**
 * RxBus event: the order filter was changed (MainActivity posts it, OrderFragment reloads).
 */
class OrderFilterChangeEvent
