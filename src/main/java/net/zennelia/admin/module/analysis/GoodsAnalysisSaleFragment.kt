/*
 * Hosts an inner pager with one child fragment per shop in GoodsManager and sits inside an outer
 * pager. onViewCreated reads the tab position from arguments and builds stock shop fragments for
 * tab 5 when showNewStockView is false, and sale shop fragments otherwise. Each page change
 * resizes the inner pager to the selected page and posts a sticky event carrying its index.
 * Without arguments no child pages are built, so newInstance, which sets them, is the way to
 * create it.
 */
package net.zennelia.admin.module.analysis

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.base.callback.OnRxBusCallback
import com.zennelia.base.BaseFragmentPagerAdapter
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.ScrollableMeasureHeightViewPager
import net.zennelia.admin.util.rxBus.Event

@SuppressLint("ValidFragment")
class GoodsAnalysisSaleFragment : BaseFragment, ViewPager.OnPageChangeListener {

    /**
     * Read from arguments in onViewCreated; 0 until then.
     */
    var tabPosition: Int = 0
    /**
     * This fragment's index in the outer pager; -1 means it was never assigned and the view is not
     * registered there.
     */
    var position = -1
    /**
     * viewPager is the outer pager that holds this fragment (null when the fragment manager
     * rebuilt it). mViewPager is the inner per-shop pager from the layout.
     */
    val viewPager:ScrollableMeasureHeightViewPager?
    @BindView(R.id.viewPager)
    @JvmField
    var mViewPager: ScrollableMeasureHeightViewPager? = null

    /**
     * JvmOverloads also emits a no-argument constructor, so the fragment manager can recreate the
     * fragment; viewPager is then null.
     */
    @JvmOverloads
    constructor(viewPager: ScrollableMeasureHeightViewPager? = null) : super() {
        this.viewPager = viewPager
    }

    companion object {
        @JvmStatic
        fun newInstance(tabPosition: Int, viewPager: ScrollableMeasureHeightViewPager): Fragment {
            val args = Bundle()
            val fragment = GoodsAnalysisSaleFragment(viewPager)
            args.putInt(GoodsAnalysisActivity.TAB_POSITION, tabPosition)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_goods_analysis_sale
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registers this view with the outer pager under its page index; skipped when position was
        // never set or viewPager is null.
        if (position != -1) {
            viewPager?.setObjectForPosition(view, position)
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        receiveGoodsSendEventStick()
        if (arguments != null) {
            tabPosition = requireArguments().getInt(GoodsAnalysisActivity.TAB_POSITION)
            initFragment()
        }
    }

    private fun initFragment() {

        val list = ArrayList<Fragment>()
        if (arguments != null) {
            val shops = GoodsManager.getInstance().shops
            // For example, tab 5 with showNewStockView false gives stock pages, while any other
            // tab, or tab 5 with it true, gives sale pages.
            if (tabPosition != 5 || GoodsManager.getInstance().goods.showNewStockView()) {
                for (i in shops.indices) {
                    list += GoodsAnalysisSaleShopFragment.newInstance(
                        tabPosition,
                        i,
                        mViewPager
                    ) as GoodsAnalysisSaleShopFragment
                }
            } else {
                for (i in shops.indices) {
                    val shop = shops[i]
                    list += GoodsAnalysisStockShopFragment.newInstance(
                        tabPosition,
                        i, mViewPager
                    )
                }
            }
            val baseFragmentPagerAdapter = BaseFragmentPagerAdapter(childFragmentManager, list, null)

            // Each child gets its index in list, which is also its page index in the inner pager.
            for (i in list.indices) {
                val fragment = list[i]
                if (fragment is GoodsAnalysisSaleShopFragment) {
                    fragment.position = i
                } else if (fragment is GoodsAnalysisStockShopFragment) {
                    fragment.position = i
                }
            }
            mViewPager?.adapter = baseFragmentPagerAdapter
            mViewPager?.addOnPageChangeListener(this)
            // A limit equal to the shop count keeps every shop page alive, so switching shops does
            // not recreate pages.
            mViewPager?.offscreenPageLimit = shops.size
            // The height starts out measured for the first page.
            mViewPager?.resetViewPagerHeight(0)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Re-measures for the newly shown page, then posts the index as a sticky event under
        // EVENT_GOODS_ANALYSIS_SET_INDICATOR.
        mViewPager?.resetViewPagerHeight(position)
        RxBus.getDefault().postSticky(BaseEventSticky<Any>(Event.EVENT_GOODS_ANALYSIS_SET_INDICATOR, position))
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * false jumps to the page without the smooth-scroll animation.
     */
    fun setCurrentPage(position:Int){
        mViewPager?.setCurrentItem(position,false)
    }

    private fun receiveGoodsSendEventStick() {
        // Kept with the view's subscriptions, which onDestroyView disposes.
        addDisposable(RxBus.getDefault().toObservableSticky(BaseEventSticky::class.java).subscribeWith(object : OnRxBusCallback<BaseEventSticky<*>>() {

            override fun onResponse(response: BaseEventSticky<*>) {
                val eventCode = response.eventCode
            }
        }).disposable)
    }

    /**
     * Lets the owner re-measure the inner pager for its first page.
     */
    fun resetViewPagerHeight() {
        mViewPager?.resetViewPagerHeight(0)
    }
}
