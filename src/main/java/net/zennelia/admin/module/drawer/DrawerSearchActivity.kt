/*
 * Lets the user search and pick options of one drawer filter, then sends the edited filter back. A
 * sticky event supplies the filter and its position, and any leading search option is set aside.
 * The remaining options feed a displayed list that is rebuilt from them on every debounced text
 * change; for multi-select with no search text, that list starts with a select-all row. Taps
 * change selection flags on the shared option objects, and updateData reattaches the set-aside
 * option, posts the filter with its position on the RxBus and closes the screen. The sticky event
 * must arrive before initView, since sourceBean is read there.
 */
package net.zennelia.admin.module.drawer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.util.CloneUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.util.rxUtil.functions.RxFunction
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerSearchBean
import net.zennelia.admin.util.rxBus.Event

class DrawerSearchActivity : BaseActivity() {

    private var adapter: DrawerSearchAdapter? = null
    /**
     * Leading DrawerSearchBean option taken out of the received filter, so it is neither listed
     * nor searched; updateData puts it back at index 0.
     */
    private var searchOption: DrawerOptionBean? = null
    private lateinit var sourceBean: DrawerFilterBean
    /**
     * Position received with the filter, posted back unchanged alongside it.
     */
    private var position: Int = 0
    private var options: MutableList<DrawerOptionBean> = mutableListOf()
    /**
     * Rows on screen: the same option objects as in options plus an optional select-all row, so a
     * selection made through either list shows in both.
     */
    private var cacheData: MutableList<DrawerOptionBean> = mutableListOf()
    private var searchText: String = ""

    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.tv_confirm)
    lateinit var tvConfirm: TextView

    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    override fun getLayoutId(): Int {
        return R.layout.activity_drawer_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        // initView reads the lateinit sourceBean, which only onReceiveStickyEvent assigns; if that
        // event has not been delivered by now, the first access throws.
        initView()
    }

    private fun initView() {
        options = sourceBean.options
        mRefreshContainer.setEnableRefresh(false)
        mRefreshContainer.setEnableLoadMore(false)
        mRefreshContainer.setTargetView(list)
        list.addItemDecoration(LineDivider(this, 1))

        // cacheData is built before the adapter is created with it; later searches refill this
        // same list object and call notifyDataSetChanged.
        initCacheData()
        adapter = DrawerSearchAdapter(this, cacheData, sourceBean.isSingleSelected)
        list.adapter = adapter
        regListSearchItemListener()
        // Multi-select needs an explicit confirm, while in single-select a tap on an item already
        // submits.
        tvConfirm.visibility = if (sourceBean.isSingleSelected) View.GONE else View.VISIBLE
        tvConfirm.setOnClickListener {
            updateData()
        }
    }

    private fun regListSearchItemListener() {
        RxViewUtils.textAfterChangedByDebounce(etSearch)
                .map(object : RxFunction<TextViewAfterTextChangeEvent, String>() {
                    override fun call(textView: TextViewAfterTextChangeEvent): String {
                        return "${textView.editable()}".trim()
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OnRxViewCallback<String>() {
                    override fun onResponse(t: String) {
                        searchText = t
                        // Rebuilding from options first means each search filters the full list,
                        // not the previous result; with non-empty text hasTotalItem is false, so
                        // no select-all row is added.
                        initCacheData()
                        // Keep only the options whose display name contains the search text
                        if (t.isNotEmpty()) {
                            val iterator = cacheData.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                val optionName = DrawerDataHandle.getOptionName(mContext, next)
                                // Matching is case-sensitive: with text "ab", an option named
                                // "Abc" is removed.
                                if (!optionName.contains(t, false)) {
                                    iterator.remove()
                                }
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })
        adapter?.setListener(object : DrawerSearchAdapter.ItemClickListener {
            override fun onItemClick(item: DrawerOptionBean, position: Int, single: Boolean, left: Boolean) {
                // A tap on the name, or any tap in single-select, makes this the only selected
                // option and submits at once.
                if (single || left) {
                    options.forEach {
                        if (it == item) {
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    sourceBean.isSelectedAll = false
                    updateData()
                    return
                }

                // The select-all row only exists with empty search text, so cacheData then holds
                // every option, and toggling it sets all of them to the new isSelectedAll value.
                if (item.isTotal) {
                    sourceBean.isSelectedAll = !sourceBean.isSelectedAll
                    cacheData.forEach {
                        it.isSelected = sourceBean.isSelectedAll
                    }
                } else {
                    // item comes from cacheData, whose options are the same objects as in options;
                    // the loop below assigns the flag again on any option equal to it.
                    item.isSelected = !item.isSelected
                    options.forEach {
                        if (it == item) {
                            it.isSelected = item.isSelected
                        }
                    }
                    // Recomputing select-all keeps the top row's box in step: deselecting one of
                    // three selected options turns it off, and reselecting turns it back on.
                    updateTotalSelected()
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * isSelectedAll becomes true only when every option is selected; an empty options list gives
     * true.
     */
    private fun updateTotalSelected() {
        options.forEach {
            if (!it.isSelected) {
                sourceBean.isSelectedAll = false
                updateTotal()
                return
            }
        }
        sourceBean.isSelectedAll = true
        updateTotal()
    }

    private fun updateTotal() {
        // Index 0 is the select-all row only when hasTotalItem holds; otherwise it is a real
        // option and must not be touched.
        if (hasTotalItem()) {
            cacheData[0].isSelected = sourceBean.isSelectedAll
        }
    }

    private fun updateData() {
        // Restores the option taken out in onReceiveStickyEvent, so the filter is posted with its
        // first entry back in place.
        searchOption?.run {
            options.add(0, this)
        }
        sourceBean.options = options
        // Hands the edited filter and its position back to the drawer
        RxBus.getDefault().post(BaseEvent(Event.EVENT_FILTER_SEARCH_REFRESH, Tuple2(sourceBean, position)))
        if (mContext is Activity) {
            (mContext as Activity).finish()
        }
    }

    class DrawerSearchAdapter(context: Context, data: MutableList<DrawerOptionBean>,
                              private var single: Boolean) :
            MRecyclerBaseAdapter<DrawerOptionBean, DrawerSearchAdapter.ViewHolder>(context, data) {

        var mListener: ItemClickListener? = null

        override fun onItemClick(holder: ViewHolder, item: DrawerOptionBean, position: Int) {
            super.onItemClick(holder, item, position)
        }

        override fun itemClickAble(): Boolean {
            return false
        }

        class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {

            @BindView(R.id.text)
            lateinit var mTextView: TextView

            @BindView(R.id.multiple_layout)
            lateinit var multipleLayout: LinearLayout

            @BindView(R.id.cb_multiple)
            lateinit var cbMultiple: CheckBox
        }

        override fun getLayoutId(): Int {
            return R.layout.item_drawer_search
        }

        override fun getHolder(convertView: View): ViewHolder {
            return ViewHolder(convertView)
        }

        override fun getItemView(holder: ViewHolder, item: DrawerOptionBean, position: Int) {
            holder.mTextView.text = DrawerDataHandle.getOptionName(mContext, item)
            holder.multipleLayout.visibility = if (single) View.GONE else View.VISIBLE
            // The box shows its state through the view's selected flag rather than checked, driven
            // only by item.isSelected.
            holder.cbMultiple.isSelected = item.isSelected
            // Tapping the name sends left = true; the select-all row's name ignores taps, so that
            // row can only be toggled through its box.
            holder.mTextView.setOnClickListener {
                if (item.isTotal) {
                    return@setOnClickListener
                }
                if (mListener != null) {
                    mListener?.onItemClick(item, position, single, true)
                }
            }
            // The box area sends left = false; it is hidden in single-select, where only name taps
            // arrive.
            holder.multipleLayout.setOnClickListener {
                if (mListener != null) {
                    mListener?.onItemClick(item, position, single, false)
                }
            }
        }

        interface ItemClickListener {
            fun onItemClick(item: DrawerOptionBean, position: Int, single: Boolean, left: Boolean)
        }

        fun setListener(listener: ItemClickListener) {
            this.mListener = listener
        }

    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {
        super.onReceiveStickyEvent(eventCode, baseEvent)
        // Receives the filter to search in and its position in the drawer
        if (eventCode == Event.EVENT_FILTER_SEARCH) {
            val data = baseEvent.data as Tuple2<*, *>
            sourceBean = CloneUtils.clone(data._1 as Serializable) as DrawerFilterBean
            if (sourceBean.options[0] is DrawerSearchBean) {
                // A leading DrawerSearchBean is moved out of the list into searchOption before any
                // rows are built.
                searchOption = sourceBean.options.removeAt(0)
            }
            position = data._2 as Int
        }
    }

    private fun initCacheData() {
        cacheData.clear()
        cacheData.addAll(options)
        if (hasTotalItem()) {
            val categoryTitle = DrawerDataHandle.getCategoryTitle(mContext, sourceBean)
            // The select-all row is a new DrawerOptionBean marked with total = 1 and titled from
            // the category. With three options, multi-select and empty search, four rows show,
            // this one first. It is not in options, so it is never posted back.
            cacheData.add(0, DrawerOptionBean(categoryTitle, selected = sourceBean.allSelected, total = 1))
        }
    }

    // The "select all" row is shown only for multi-select filters while no search text is entered
    private fun hasTotalItem(): Boolean {
        return !sourceBean.isSingleSelected && TextUtils.isEmpty(searchText)
    }

    @OnClick(R.id.rl_back)
    fun onBackClick() {
        onBackPressed()
    }
}
