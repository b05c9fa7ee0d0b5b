/*
 * Extends Response with only an OrderResponse under data, without statement filters.
 */
package net.zennelia.lib.core.bean

class StatementGetMoreResponse(
    val data: OrderResponse
) : Response()
