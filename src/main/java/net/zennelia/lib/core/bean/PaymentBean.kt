/*
 * Filter item that passes id (default -1) and name to FilterBean's constructor.
 */
package net.zennelia.lib.core.bean

class PaymentBean(id: Long = -1, name: String = "") : FilterBean(id, name)
