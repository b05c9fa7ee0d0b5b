/*
 * Extends Response with one StatementDetail under data, like StatementDetailResponse.
 */
package net.zennelia.lib.core.bean

class StatementGetResponse(
    val data: StatementDetail
) : Response()
