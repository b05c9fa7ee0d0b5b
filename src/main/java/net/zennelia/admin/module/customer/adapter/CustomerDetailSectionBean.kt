/*
 * Holds one detail row: its view type code, a title string resource, the shown text and a phone
 * flag.
 */
package net.zennelia.admin.module.customer.adapter

data class CustomerDetailSectionBean @JvmOverloads constructor(
        var itemViewType: Int,
        var leftTitle: Int = -1,
        var rightContent: String? = "",
        var isPhone: Boolean = false
)
