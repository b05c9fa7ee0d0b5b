package com.zennelia.moudle.template

/**
 * Where template selection was opened from, passed as the "entry_type" extra.
 */
enum class TemplateSelectEntryType(val type: Int) {
    ENTRY_CATEGORY_SELECT(1),
    ENTRY_PREVIEW_PRODUCT(3)
}
