/*
 * Carries setting entries keyed by string, and is empty by default.
 */
package net.zennelia.lib.core.bean

data class LocalSettingResponse(val list: Map<String, LocalSettingBean> = mutableMapOf()): Response()
