/*
 * Response subclass carrying a single MicroCompany as its result.
 */
package net.zennelia.lib.core.bean

class MicroCompanyResponse(val result: MicroCompany) : Response()
