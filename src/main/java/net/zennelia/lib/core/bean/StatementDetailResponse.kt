/*
 * Extends Response with one StatementDetail under data, the same shape as StatementGetResponse.
 */
package net.zennelia.lib.core.bean

class StatementDetailResponse(
    val data: StatementDetail
) : Response()
