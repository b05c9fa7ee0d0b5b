/*
 * Adds nothing to FilterBean; every field and method is inherited.
 */
package net.zennelia.lib.core.bean

class MaskDateBean : FilterBean()
