/*
 * Extends Response with a single statement_id string and no other fields.
 */
package net.zennelia.lib.core.bean

class StatementResponse(val statement_id:String) : Response()
