/*
 * Shared paging state for the search implementations: page starts at 1, nextIndex advances it, and
 * setPageIndex resets it. Subclasses update isLast in searchResult for getLast to report.
 */
package net.zennelia.admin.module.search

import io.reactivex.disposables.CompositeDisposable

import net.zennelia.admin.core.DataManager

/**
 * 基类。
 */
abstract class SearchFunCImpl : ISearchFunC {
    override var customerId: Long = -1
    override var action: String = ""
    override var params: MutableMap<String, String>? = null
    protected var page = 1
    protected var isLast = false
    protected var showShopId = false
    /**
     * lateinit: reading it before setDispose has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var compositeDisposable: CompositeDisposable
    init {
        // Read once at construction: two or more shops make it true, and one or none make it
        // false; later changes to the shop list are not picked up.
        showShopId = DataManager.getInstance().shops.size > 1
    }


    override fun pageIndex(): Int {
        return page
    }

    override fun setPageIndex(page: Int) {
        this.page = page
    }

    override fun getLast(): Boolean {
        return isLast
    }

    override fun nextIndex() {
        page++
    }

    override fun setDispose(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }
}
