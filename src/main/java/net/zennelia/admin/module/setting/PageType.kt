package net.zennelia.admin.module.setting

/** The two pages AutoDelOrdersActivity shows, by the "pageType" extra. */
enum class PageType(val type: Int) {
    PAGE_DEL_ORDERS_FLOW(0),
    PAGE_DATA_ARCHIVING(1)
}
