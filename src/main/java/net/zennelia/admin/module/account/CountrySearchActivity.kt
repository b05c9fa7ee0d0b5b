/*
 * Lets the user search a list of country entries and hands the chosen one back over RxBus. The
 * full list arrives as a sticky EVENT_COUNTRY_INFO event and is kept in originCountries. Each
 * non-empty change of the search text refilters it into findCountries, which the adapter shows
 * directly. Tapping a row closes the screen and posts the entry's key and value as
 * EVENT_COUNTRY_AREA_CODE_SEARCH_RESULT. The intent extra "TYPE" decides whether rows show the
 * area code and whether the posted key gets a "+" prefix.
 */
package net.zennelia.admin.module.account

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.solriro.zennelia.common.utils.DensityUtil
import com.jakewharton.rxbinding2.widget.RxTextView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import com.zennelia.base.BaseViewHolder
import net.zennelia.admin.base.baseAdapter.MBaseAdapter
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.ClearEditText
import net.zennelia.admin.widget.StateButton
import net.zennelia.admin.widget.toolbar.DKToolbar

class CountrySearchActivity : MvpBaseActivity<CountrySearchPresent>(), AdapterView.OnItemClickListener, CountrySearchView {
    @BindView(R.id.et_search)
    lateinit var etSearch: ClearEditText

    @BindView(R.id.listView)
    lateinit var listView: ListView

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    @BindView(R.id.toolbar_rightButton)
    lateinit var toolBarRightButton: StateButton
    private lateinit var adapter: CountryAdapter
    /**
     * The adapter shares this list as its backing list, so clearing and refilling it changes the
     * rows. onItemClick reads it by row position.
     */
    private val findCountries = ArrayList<CountryNumber>()
    /**
     * Filled only by onReceiveStickyEvent; until that event arrives, every search finds nothing.
     */
    private val originCountries = ArrayList<CountryNumber>()
    private var type = 0 //  0 展示电话号码

    override fun getLayoutId(): Int {
        return R.layout.activity_country_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView, because the adapter takes its own copy of type when it is built.
        type = intent.getIntExtra("TYPE", 0)
        receiveEvent()
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        val drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_icon_gray)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
        // Left 10dp, right 25dp and bottom 15dp give a 15dp by 15dp icon shifted 10dp in from the
        // left.
        drawable?.setBounds(DensityUtil.dip2px(mContext, 10f),
                0,
                DensityUtil.dip2px(mContext, 25f),
                DensityUtil.dip2px(mContext, 15f))

        etSearch.hint = getString(R.string.Search)
        etSearch.setCompoundDrawables(drawable, null, null, null)
        toolBarRightButton.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }


    private fun initView() {
        listView.onItemClickListener = this
        findCountries.clear()
        adapter = CountryAdapter(findCountries, mContext, R.layout.item_country, type)
        listView.adapter = adapter
        subscriptions.add(RxTextView
                .afterTextChangeEvents(etSearch)
                .subscribe {
                    // Clearing the field only hides the list; findCountries keeps the last results
                    // until the next non-empty search.
                    if (!TextUtils.isEmpty(it.editable())) {
                        val s = it.editable()
                        if (s != null) updateView(s)
                    } else {
                        if (listView.visibility != View.GONE) listView.visibility = View.GONE
                    }
                })
    }

    private fun updateView(s: Editable) {
        findCountries.clear()
        val searchText = s.toString()
        // Numeric input is matched against the key and anything else against the value. Both are
        // case-sensitive substring checks, so "86" matches keys "86" and "886".
        val number = ZenneliaUtil.isNumeric(searchText)
        for (entry in originCountries) {
            if (number) {
                //按号码搜索
                if (entry.key.contains(searchText)) findCountries.add(entry)
            } else {
                if (entry.value.contains(searchText)) findCountries.add(entry)
            }
        }
        // With no match the list is hidden rather than shown empty. The adapter already sees the
        // cleared list, since it shares findCountries.
        if (findCountries.size == 0) {
            listView.visibility = View.GONE
        } else {
            listView.visibility = View.VISIBLE
            adapter.update(findCountries)
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // finish() does not stop this method, so the event is still posted afterwards.
        finish()
        // With type 0 the posted key gets a "+" prefix, so key "86" becomes "+86"; otherwise the
        // bare key is sent.
        val keyValue = if (type == 0) {
            Tuple2.create("+" + findCountries[position].key, findCountries[position].value)
        } else {
            Tuple2.create(findCountries[position].key, findCountries[position].value)
        }
        RxBus.getDefault().post(BaseEvent(Event.EVENT_COUNTRY_AREA_CODE_SEARCH_RESULT, keyValue))
    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {
        when (eventCode) {
            Event.EVENT_COUNTRY_INFO -> {
                originCountries.clear()
                // The cast is unchecked, so element types are not verified; a payload that is not
                // an ArrayList leaves the source list empty.
                originCountries.addAll(baseEvent.data as? ArrayList<CountryNumber> ?: ArrayList())
            }
        }
    }

    private class CountryAdapter(list: List<CountryNumber>, context: Context, layoutId: Int, var type: Int)
        : MBaseAdapter<CountryNumber, ViewHolder>(list, context, layoutId) {
        override fun getHolder(convertView: View, type: Int): ViewHolder {
            return ViewHolder(convertView)
        }

        override fun getItemView(viewHolder: ViewHolder, item: CountryNumber) {
            if (type == 0) {
                viewHolder.itemAreaCode.visibility = View.VISIBLE
            } else {
                viewHolder.itemAreaCode.visibility = View.GONE
            }
            viewHolder.itemAreaCode.text = "+${item.key}"
            viewHolder.itemTitle.text = item.value
        }

        /**
         * Swaps the adapter's list reference and redraws every row.
         */
        fun update(listCountry: List<CountryNumber>) {
            list = listCountry
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.item_area_code)
        lateinit var itemAreaCode: TextView
        @BindView(R.id.item_title)
        lateinit var itemTitle: TextView
        @BindView(R.id.item_content)
        lateinit var itemContent: LinearLayout
    }
}
