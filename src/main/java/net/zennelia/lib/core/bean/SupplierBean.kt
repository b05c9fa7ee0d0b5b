/*
 * An empty subclass of FilterBean with no members of its own.
 */
package net.zennelia.lib.core.bean

class SupplierBean : FilterBean()
