/*
 * Callback a section list calls with the clicked position and a type code.
 */
package net.zennelia.admin.module.account.adapter

interface SectionItemListenerImp {
    /**
     * @param position 点击的index
     */
    fun onItemClickListener(position: Int, type: Int)
}
