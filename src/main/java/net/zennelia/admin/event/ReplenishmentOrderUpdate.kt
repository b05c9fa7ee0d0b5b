package net.zennelia.admin.event

/**
 * RxBus event: a replenishment order was updated (OrderFragment reloads).
 */
class ReplenishmentOrderUpdate
