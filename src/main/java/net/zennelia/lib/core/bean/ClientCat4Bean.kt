/*
 * Declares no members, so its state and behaviour are exactly FilterBean's.
 */
package net.zennelia.lib.core.bean

class ClientCat4Bean : FilterBean()
