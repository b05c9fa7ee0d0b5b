/*
 * Declares nothing itself; every field and method comes from FilterBean.
 */
package net.zennelia.lib.core.bean

class FlowTagBean : FilterBean()
