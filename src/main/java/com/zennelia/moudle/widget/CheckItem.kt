package com.zennelia.moudle.widget

/**
 * One question for CheckView: its title, required flag, display config and options.
 */
data class CheckItem(
  val title: String?,
  val isMandatory: Boolean,
  val radioConfig: RadioConfig,
  val radioItem: List<RadioItem>
)
