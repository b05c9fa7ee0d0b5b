/*
 * Callback the template list fires when the user picks a different template.
 */
package com.zennelia.moudle.template.adapter

interface OnSelectedListener {
  fun onSelected(isSelect: Boolean)
}
