/*
 * Callback that receives the type number of the tapped menu entry.
 */
package com.solriro.gm_menu_button

interface OnTypeClickListener {
    fun onClick(type: Int)
}
