/*
 * Contract for finance sub-pages: the search, print, declaration, batch and batch-delete actions,
 * an edit-mode switch, and getters for the title, counts and delete texts.
 */
package net.zennelia.admin.module.finance

interface FinanceSubInterface {
    fun search()
    fun print()
    fun declaration()
    fun batch()
    fun changeEditMode(isEditMode:Boolean)
    fun title():String
    fun isShowBatch():Boolean
    fun getResultSize():Int
    fun batchDeleteClick(restore: Int)
    fun getDeleteMark():String
    fun getDeleteTip():String
    fun getMCDeleteTip():String
    fun getMultiEditNum():Int
}
