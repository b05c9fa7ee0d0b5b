/*
 * Holds one tab's name, symbol, checked state and whether it is toggleable.
 */
package net.zennelia.admin.module.analysis.widget

class TabCheckItem(var name: String?, var symbol: Int, var isCheck: Boolean = true, val changeable: Boolean = false) {

}
