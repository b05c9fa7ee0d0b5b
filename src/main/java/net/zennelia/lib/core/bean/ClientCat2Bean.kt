/*
 * Adds nothing to FilterBean; only the type itself differs from its parent.
 */
package net.zennelia.lib.core.bean

class ClientCat2Bean : FilterBean()
