package net.zennelia.admin.event

/**
 * RxBus event: the finance flow filter was changed (MainActivity posts it, FlowPresenter reloads).
 */
class FlowFilterChangeEvent
