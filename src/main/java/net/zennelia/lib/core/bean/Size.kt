/*
 * A size option with mutable selection fields; data-class equality compares all seven properties,
 * so two sizes that differ only in their selection are unequal.
 */
package net.zennelia.lib.core.bean

data class Size(val name:String,
                val id:Long = -1L,
                val sort:Int = 0,
                val desc:String = "",
                val num:Int = 0,
                var selected:Boolean = false,
                var selectedTime : Long = 0)
