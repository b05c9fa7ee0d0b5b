/*
 * Extends Response with the turnover data under ret, a required constructor argument.
 */
package net.zennelia.lib.core.bean

data class StaffTurnoverResponse(
    var ret:StaffTurnoverData
) : Response()
