/*
 * An empty FilterBean subclass; all its state and behaviour come from FilterBean.
 */
package net.zennelia.lib.core.bean

class PaymentStatusBean : FilterBean()
