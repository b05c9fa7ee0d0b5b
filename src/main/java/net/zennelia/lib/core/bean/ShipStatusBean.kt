/*
 * Inherits all of its state and behaviour from FilterBean, adding nothing.
 */
package net.zennelia.lib.core.bean

class ShipStatusBean : FilterBean()
