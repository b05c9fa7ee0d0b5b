/*
 * A FilterBean subclass holding one mutable, nullable category string.
 */
package net.zennelia.lib.core.bean

class CategoryBean(var category: String? = null) : FilterBean()
