/*
 * Extends Response with a list of StaffSetting entries that defaults to empty.
 */
package net.zennelia.lib.core.bean

data class StaffCommissionResponse(
    var list: List<StaffSetting> = listOf()
) : Response()
