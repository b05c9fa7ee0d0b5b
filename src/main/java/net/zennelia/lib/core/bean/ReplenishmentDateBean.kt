/*
 * Declares no members; everything comes from its parent FilterBean.
 */
package net.zennelia.lib.core.bean

class ReplenishmentDateBean : FilterBean()
