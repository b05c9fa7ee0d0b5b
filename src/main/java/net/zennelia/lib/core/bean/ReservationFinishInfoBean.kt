/*
 * A FilterBean subclass with no fields or methods of its own.
 */
package net.zennelia.lib.core.bean

class ReservationFinishInfoBean : FilterBean()
