/*
 * Callback that reports whether template selection succeeded, with the chosen id.
 */
package com.zennelia.moudle.template

interface TemplateSelectListener {
    fun actionState(isSuccess: Boolean, templateId: String?)
}
