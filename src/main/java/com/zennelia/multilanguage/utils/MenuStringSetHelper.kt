/*
 * Sets menu item titles by position, so the i-th title goes to the i-th item, from either string
 * resource ids or plain strings.
 */
package com.zennelia.multilanguage.utils

import android.view.Menu
import kotlin.jvm.JvmStatic

class MenuStringSetHelper {

	companion object {
		@JvmStatic
		fun setString(menu: Menu, vararg intRess: Int) {
			val menuSize = menu.size()
			val intResesSize = intRess.size
			for (index in 0 until menuSize) {
				val menuItem = menu.getItem(index)
				// With fewer titles than items the loop stops early and later items keep their old
				// titles; extra titles are ignored.
				if (index >=intResesSize){
					break
				}
				menuItem.setTitle(intRess[index])
			}
		}


		@JvmStatic
		fun setString(menu: Menu, array: Array<String>) {
			val menuSize = menu.size()
			val strArraySize = array.size
			for (index in 0 until menuSize) {
				val menuItem = menu.getItem(index)
				if (index >= strArraySize){
					break
				}
				menuItem.title = array[index]
			}
		}
	}


}
