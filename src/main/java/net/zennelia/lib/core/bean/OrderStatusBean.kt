/*
 * Declares nothing beyond FilterBean, so it behaves exactly like its parent.
 */
package net.zennelia.lib.core.bean

class OrderStatusBean : FilterBean()
