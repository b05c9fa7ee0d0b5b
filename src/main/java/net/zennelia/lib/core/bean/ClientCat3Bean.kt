/*
 * An empty FilterBean subclass; every field and method is inherited as is.
 */
package net.zennelia.lib.core.bean

class ClientCat3Bean : FilterBean()
