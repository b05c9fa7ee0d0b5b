/*
 * Pairs a field title and its required flag with EditConfig settings.
 */
package com.zennelia.moudle.widget

data class InfoItem(val title: String, val isMandatory: Boolean, val editConfig: EditConfig)
