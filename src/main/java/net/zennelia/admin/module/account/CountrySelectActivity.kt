/*
 * Shows a country list, or a phone area-code list when the intent's type extra is 0, indexed by a
 * letter side bar, and reports the user's pick over RxBus before closing. The list is loaded from
 * the presenter's observable. Each item is wrapped in a SortModel with a pinyin initial, and the
 * models are sorted into sourceDateList, which the adapter reads. When the specified flag is set,
 * the screen first asks the presenter to refresh, and the success callback then loads the list. A
 * search screen can also return a pick, which is re-posted here under the same event as a direct
 * tap.
 */
package net.zennelia.admin.module.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.github.stuxuhai.jpinyin.PinyinException
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.solriro.common.letterSearch.comment.PinyinComparator
import com.solriro.common.letterSearch.comment.SideBar
import com.solriro.common.letterSearch.comment.SortModel
import com.solriro.zennelia.common.utils.ObserverAdapter

import io.reactivex.Observable

import java.util.ArrayList
import java.util.Collections

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.account.adapter.CountryListAdapter
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.toolbar.DKToolbar

class CountrySelectActivity : MvpBaseActivity<CountrySelectPresent>(), CountrySelectView {

    @BindView(R.id.listView)
    lateinit var listView: ListView
    @BindView(R.id.sideBar)
    lateinit var sideBar: SideBar
    @BindView(R.id.tvShow)
    lateinit var tvShow: TextView
    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar
    /**
     * Backing list handed to CountryListAdapter, so changes here show after notifyDataSetChanged.
     */
    private var sourceDateList = ArrayList<SortModel<*>>()
    /**
     * Last list from onNext. It stays null until the first load delivers, and it is what the
     * search screen receives.
     */
    private var countries: List<CountryNumber>? = null

    var type = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_country_select
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Type 0 selects area codes (see isCountryNumber); any other value selects countries.
        type = intent.getIntExtra(Type, 0)
        isSpecified = intent.getBooleanExtra(COUNTRY_SPECIFIED, false)
        receiveEvent()
        initToolbar()
        initView()
        // With the flag set, nothing is loaded here; initData runs only from refreshCountrySuccess
        // after the presenter refresh.
        if (!isSpecified) {
            initData()
        } else {
            other()
        }
    }


    private fun initToolbar() {
        toolBar.setLeftTextListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        toolBar.setRightIconListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@CountrySelectActivity, CountrySearchActivity::class.java)
                        .putExtra(Type, type))
                // Posted sticky so the search screen can read the list after it subscribes, even
                // though it starts before the post.
                RxBus.getDefault().postSticky(BaseEventSticky<Any>(Event.EVENT_COUNTRY_INFO, countries))
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        })
        toolBar.setRightSecondIconListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The refresh button picks the presenter call by type, and both success callbacks
                // rebuild the list through initData.
                if (isCountryNumber) {
                    mPresenter.refreshCountryNumber()
                } else {
                    mPresenter.refreshCountry(isSpecified)
                }
            }
        })
    }

    private fun initView() {
        sideBar.setSelectColor(ContextCompat.getColor(mContext, R.color.primary_normal))
        sideBar.setUnSelectColor(ContextCompat.getColor(mContext, R.color.primary_normal))
        sideBar.setOnLetterChangedListener { s ->
            if (::selectorAdapter.isInitialized) {
                // The section key is the letter's character code, so "B" looks up 66. A result of
                // -1 means no row has that initial.
                val position = selectorAdapter.getPositionForSection(s[0].toInt())
                if (position != -1) {
                    listView.setSelection(position)
                }
            }

        }
        sideBar.setTextView(tvShow)
        // While the list is dragged or flung and the side bar is not driving it, the side bar
        // follows the top row's letter. When scrolling stops, the side bar's fling is ended.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            var mScrollState: Int = 0
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                mScrollState = scrollState
                if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !sideBar.isFling) {
                    sideBar.OnStopFling()
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if ((mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                                || mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !sideBar.isFling
                ) {
                    updateSideBar(false)
                }
            }
        })
    }

    private val isCountryNumber: Boolean
        get() = type == 0

    private lateinit var selectorAdapter: CountryListAdapter
    var isSpecified: Boolean = false

    private fun initData() {
        // Clearing first keeps a refresh from appending duplicates to rows already loaded.
        sourceDateList.clear()
        // A fresh adapter replaces any earlier one on each load, so the side bar listener uses the
        // newest.
        selectorAdapter = CountryListAdapter(type, sourceDateList, mContext)
        listView.adapter = selectorAdapter
        val observerAdapter: ObserverAdapter<List<CountryNumber>> = object : ObserverAdapter<List<CountryNumber>>() {
            override fun onNext(countries: List<CountryNumber>) {
                this@CountrySelectActivity.countries = countries
                this@CountrySelectActivity.countries?.let {
                    for (countryNumber in it) {
                        val sortModel: SortModel<CountryNumber> = SortModel()
                        sortModel.name = countryNumber.value
                        setSortLetter(sortModel, countryNumber.value)
                        sortModel.data = countryNumber
                        sourceDateList.add(sortModel)
                    }
                }

                //排序(实现了中英文混排)
                Collections.sort(sourceDateList, PinyinComparator())
                selectorAdapter.notifyDataSetChanged()
                selectorAdapter.setOnCountryItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(position: Int, tuple: Tuple2<String, String>) {
                        // The tapped tuple goes out under the area-code event or the country-code
                        // event, matching the screen type.
                        RxBus.getDefault().post(BaseEvent(if (isCountryNumber) Event.EVENT_COUNTRY_AREA_CODE else Event.EVENT_COUNTRY_CODE, tuple))
                        finish()
                    }
                })

            }
        }
        val observable: Observable<List<CountryNumber>>
        if (isCountryNumber) {
            observable = mPresenter.getCountryNumber()
        } else {
            observable = mPresenter.getCountry()
        }
        observable.compose(RxUtils.applySchedulers())
                .subscribe(observerAdapter)
        // Registered so the base activity can dispose the load along with its other subscriptions.
        subscriptions.add(observerAdapter.disposable)
    }

    private fun other() {
        mPresenter.refreshCountry(isSpecified)
    }

    private fun updateSideBar(judge: Boolean) {
        val id = listView.firstVisiblePosition.toString()
        // The first visible row's model gives the letter to highlight.
        val sortModel: SortModel<*> = sourceDateList[id.toInt()]
        val letter = sortModel.sortLetters
        val nextLetter = sideBar.letters
        val section = nextLetter.size
        var i = 0
        // Every side bar entry equal to that letter starts a side bar fling at its index.
        while (i < section) {
            if (letter == nextLetter[i]) {
                sideBar.OnStartFling(i, false, false)
            }
            i++
        }
    }


    /**
     * Sets the section letter to the first character of the name's short pinyin in upper case. For
     * example, "zg" yields "Z". A null or empty name, a PinyinException, or a first character
     * outside A–Z all give "#".
     */
    fun setSortLetter(sortModel: SortModel<*>, name: String?) {
        var s = "#"
        try {
            s = if (name == null || name.isEmpty()) {
                "#"
            } else {
                PinyinHelper.getShortPinyin(name).substring(0, 1).uppercase()
            }
        } catch (e: PinyinException) {
            e.printStackTrace()
        }

        if (s.isNotEmpty()) {
            if (s.toCharArray()[0] >= 'A' && s.toCharArray()[0] <= 'Z') {
                sortModel.sortLetters = s
            } else {
                sortModel.sortLetters = "#"
            }
        } else {
            sortModel.sortLetters = "#"
        }
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        // A pick made on the search screen closes this screen and is re-sent under the same event
        // a direct tap would use, so listeners see one event type.
        if (eventCode == Event.EVENT_COUNTRY_AREA_CODE_SEARCH_RESULT) {
            finish()
            RxBus.getDefault().post(BaseEvent(if (isCountryNumber) Event.EVENT_COUNTRY_AREA_CODE else Event.EVENT_COUNTRY_CODE, baseEvent.data))
        }
    }

    override fun refreshCountryNumberSuccess() {
        initData()
    }

    override fun refreshCountrySuccess() {
        initData()
    }


    companion object {
        /**
         * Intent extra keys: Type holds the list type and COUNTRY_SPECIFIED holds the flag read in
         * onCreate.
         */
        const val Type = "TYPE"
        const val COUNTRY_SPECIFIED = "COUNTRY_SPECIFIED"
        /**
         * Type values: 0 is the value isCountryNumber tests for, and 1 is any non-area-code list.
         */
        const val CountryNumber = 0
        const val Country = 1
    }
}
