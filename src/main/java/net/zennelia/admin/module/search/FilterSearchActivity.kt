/*
 * Lets the user narrow one section's FilterBean list by typed text and pick an entry from it. A
 * sticky event supplies the FilterSearchBean, and afterOnCreate reads that section's list from it.
 * The first entry is set aside in searchBean, and the rest is copied into data for display. Each
 * debounced text change rebuilds data from the section list. Leaving by back or by a row click
 * puts searchBean back at index 0. A click also records the chosen item and posts a refresh event
 * before the screen closes.
 */
package net.zennelia.admin.module.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.wansir.lib.ui.widget.IconTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.module.main.BaseMenuAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.util.rxUtil.functions.RxFunction
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.lib.core.bean.FilterBean
import net.zennelia.admin.util.rxBus.Event

class FilterSearchActivity : BaseActivity() {
    val data: MutableList<FilterBean> = ArrayList()
    /**
     * Set only in onReceiveStickyEvent, and read in afterOnCreate right after receiveEvent, so it
     * must be set by then or the lateinit read throws.
     */
    lateinit var fitlerSearchBean: BaseMenuAdapter.FilterSearchBean
    lateinit var searchBean: FilterBean

    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent()
        mRefreshContainer.setEnableRefresh(false)
        mRefreshContainer.setEnableLoadMore(false)
        mRefreshContainer.setTargetView(list)
        val sparseArray = fitlerSearchBean!!.mSections
        // This is the list held inside the shared sections map, not a copy, so removing from it
        // changes what other holders of fitlerSearchBean see.
        val originData = sparseArray[fitlerSearchBean!!.mSectionsKey]._2//单个选择的数据
                as MutableList<FilterBean>
        // The first entry is kept aside while searching and put back when leaving
        searchBean = originData.removeAt(0)
        // data is a separate list, so filtering it never removes entries from originData.
        data.addAll(originData)
        list.addItemDecoration(LineDivider(this, 1))
        val adapter = SearchAdapter(this, data, fitlerSearchBean, searchBean)
        list.adapter = adapter
        RxViewUtils.textAfterChangedByDebounce(etSearch)
                .map(object : RxFunction<TextViewAfterTextChangeEvent, String>() {
                    override fun call(t: TextViewAfterTextChangeEvent): String {
                        return t.editable().toString().trim()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OnRxViewCallback<String>() {
                    override fun onResponse(response: String) {
                        // Refilling from originData on every change lets a shorter query widen the
                        // results as well as narrow them.
                        data.clear()
                        data.addAll(originData)
                        // The query is trimmed, and an empty query shows every entry. Matching is
                        // case-sensitive: for "ab", "tab" is kept but "Ab" is dropped.
                        if (response.isNotEmpty()) {
                            val iterator = data.iterator()
                            while (iterator.hasNext()) {
                                if (!iterator.next().name.contains(response)) {
                                    iterator.remove()
                                }
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // afterOnCreate runs only once super.onCreate has returned.
        afterOnCreate(savedInstanceState)
    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {
        super.onReceiveStickyEvent(eventCode, baseEvent)
        if (eventCode == Event.EVENT_FILTER_SEARCH) {
            fitlerSearchBean = baseEvent.data as BaseMenuAdapter.FilterSearchBean
        }
    }

    @OnClick(R.id.iv_back)
    fun onBackClick() {
        onBackPressed()
    }

    /**
     * Puts searchBean back at index 0, so the section list regains its starting order and size
     * after a search that ends without a pick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val sparseArray = fitlerSearchBean.mSections
        val originData = sparseArray[fitlerSearchBean.mSectionsKey]._2
                as MutableList<FilterBean?>
        originData.add(0, searchBean)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Shows the filtered rows. A click hands the choice back through fitlerSearchBean and RxBus.
     */
    class SearchAdapter(context: Context, data: List<FilterBean>,
                        val fitlerSearchBean: BaseMenuAdapter.FilterSearchBean,
                        val searchBean: FilterBean) : MRecyclerBaseAdapter<FilterBean, SearchAdapter.ViewHolder>(context, data) {
        override fun getItemView(holder: ViewHolder, item: FilterBean, position: Int) {
            holder.mTextView.text = item.name
            // The toggle is hidden, so each row shows only the item's name.
            holder.mToggle.visibility = View.GONE
        }

        override fun getHolder(convertView: View): ViewHolder {
            return ViewHolder(convertView)
        }

        /**
         * This path closes through finish, not onBackPressed, so searchBean is put back only once.
         * It must be put back before the refresh event is posted, because receivers then see the
         * full section list with the selection set.
         */
        override fun onItemClick(holder: ViewHolder, item: FilterBean, position: Int) {
            super.onItemClick(holder, item, position)
            val sparseArray = fitlerSearchBean.mSections
            val originData = sparseArray[fitlerSearchBean.mSectionsKey]._2
                    as MutableList<FilterBean?>
            originData.add(0, searchBean)
            fitlerSearchBean.selectedFilterBean = item
            RxBus.getDefault().post(BaseEvent(Event.EVENT_FILTER_SEARCH_REFRESH, fitlerSearchBean))
            // The host is closed only when the adapter's context is an Activity. Otherwise the
            // event is still posted, but the screen stays open.
            if (mContext is Activity) {
                (mContext as Activity).finish()
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_simple_list_2
        }

        /**
         * Holds the row's name text and the toggle icon that getItemView hides.
         */
        class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
            @BindView(R.id.text)
            lateinit var mTextView: TextView

            @BindView(android.R.id.toggle)
            lateinit var mToggle: IconTextView
        }

    }
}
