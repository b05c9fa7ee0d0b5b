/*
 * A FilterBean subclass that declares no members of its own.
 */
package net.zennelia.lib.core.bean

class GoodsStatusBean : FilterBean()
