/*
 * A Response subclass that adds one id; data-class equality compares only this id.
 */
package net.zennelia.lib.core.bean

data class SizeAddResponse(val id: Long) : Response() {


}
