package net.zennelia.lib.core.bean

/**
 * The search row at the head of a long filter section.
 */
class SearchBean : FilterBean()
