/*
 * Mutable record describing one template, including whether it is currently selected.
 */
package com.zennelia.domain.response

data class TemplateResult(
    var id: String,
    var title: String,
    var previewImageUrl: String,
    var editTime: String,
    var vendor: String,
    var selected: Boolean
)
