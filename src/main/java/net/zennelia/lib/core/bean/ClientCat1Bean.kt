/*
 * Declares no members of its own; everything comes from FilterBean unchanged.
 */
package net.zennelia.lib.core.bean

class ClientCat1Bean : FilterBean()
