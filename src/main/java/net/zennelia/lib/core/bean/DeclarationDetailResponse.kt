/*
 * Extends Response with a non-null DeclarationDetail carried in its data field.
 */
package net.zennelia.lib.core.bean

class DeclarationDetailResponse(
    val data: DeclarationDetail
) : Response()
