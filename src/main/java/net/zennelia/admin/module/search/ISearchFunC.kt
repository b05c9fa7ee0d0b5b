/*
 * Defines what each search mode must supply so a shared search screen can hand off to it: hint
 * text, request building, merging results into the list, and creating and binding rows. The second
 * group carries paging state (current index, advance, last-page flag), the customer id, extra
 * params and a disposable container that the screen sets or reads.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

interface ISearchFunC {
    //UI相关
    fun setHint(etSearch: EditText)
    fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter)
    fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        objects: MutableList<ISearch>,
        listener: SearchAdapter.OnItemClickListener?
    )

    /**
     * The params map is mutable, so an implementation may add or remove entries before calling the
     * presenter.
     */
    fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>)
    fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder

    //公共属性
    var action: String
    fun pageIndex(): Int
    fun setPageIndex(page: Int)
    fun nextIndex()
    fun getLast(): Boolean
    var customerId: Long
    var params: MutableMap<String, String>?
    fun setDispose(compositeDisposable: CompositeDisposable)
}
