/*
 * Adds no members to FilterBean; all of its behaviour is the parent's.
 */
package net.zennelia.lib.core.bean

class ClientLevelBean : FilterBean()
