/*
 * Shows one of two settings pages, picked by the "pageType" intent extra, and fills the containers
 * fl_container and fl_container1 with a fragment each in one transaction. The data-archiving page
 * builds its fragments at once. The delete-orders flow page first asks the presenter for the
 * archive status, and its fragments are added only in the getArchiveStatusSuccess callback. Each
 * page also sets its own background colour.
 */
package net.zennelia.admin.module.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.activity_auto_del_orders.*

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.setting.fragment.DelOrderFlowType
import net.zennelia.admin.module.setting.fragment.DelOrdersFlowDetailFragment
import net.zennelia.admin.module.setting.fragment.DelOrdersFlowFragment
import net.zennelia.admin.module.setting.presenter.AutoDelOrdersPresenter
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.StatusBean

class AutoDelOrdersActivity : MvpBaseActivity<AutoDelOrdersPresenter>(),
        AutoDelOrdersPresenter.AutoDelOrdersView {

    /**
     * Starts as the delete-orders flow page. onCreate overwrites it from the intent, and a missing
     * extra gives the same default.
     */
    private var pageTypeInt: Int? = PageType.PAGE_DEL_ORDERS_FLOW.type

    override fun getLayoutId(): Int {
        return R.layout.activity_auto_del_orders
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageTypeInt = intent.getIntExtra("pageType", PageType.PAGE_DEL_ORDERS_FLOW.type)
        initViews()
    }

    /**
     * 视图初始化
     */
    private fun initViews() {
        // A pageType that matches neither page leaves both containers empty and makes no presenter
        // call.
        when (pageTypeInt) {
            PageType.PAGE_DEL_ORDERS_FLOW.type -> {//自动删除流程界面
                showDelOrdersFlowView()
            }
            PageType.PAGE_DATA_ARCHIVING.type -> {//数据归档界面
                showDataArchivingDetailView()
            }
        }
    }

    /**
     * 展示数据归档详情页面
     */
    private fun showDataArchivingDetailView() {
        (dk_toolbar as DKToolbar).setTitle(getString(R.string.Option_dataArchive))
        (ll_auto_del_orders_bg as LinearLayout).setBackgroundColor(Color.parseColor("#EFEFF4"))
        // No server data is needed here: a flow fragment of the archiving-detail type goes on top
        // and a detail list fragment goes below.
        val dataArchivingDetailChartFragment: Fragment = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DATA_ARCHIVING_DETAIL.type)
        val dataArchivingDetailListFragment: Fragment = DelOrdersFlowDetailFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, dataArchivingDetailChartFragment)
                .add(R.id.fl_container1, dataArchivingDetailListFragment)
                .commit()
    }

    /**
     * 展示删除订单流程界面
     */
    private fun showDelOrdersFlowView() {
        (ll_auto_del_orders_bg as LinearLayout).setBackgroundColor(Color.WHITE)
        // Nothing is added to the containers until the presenter calls getArchiveStatusSuccess.
        mPresenter.getArchiveStatus()
    }

    /**
     * The status only picks the top fragment type, DATA_ARCHIVING_FINISH or DATA_ARCHIVING. The
     * lower fragment is DEL_ORDER_FLOW and v_line is shown in both branches. Nothing is removed
     * first, so a second callback would stack new fragments on the old ones.
     */
    override fun getArchiveStatusSuccess(data: StatusBean) {
        val dataArchivingStatusFragment: Fragment
        if (data.isDataArchivingFinish) {//归档完成
            v_line.visibility = View.VISIBLE
            dataArchivingStatusFragment = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DATA_ARCHIVING_FINISH.type)
            val delOrdersFlowFragment: Fragment = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DEL_ORDER_FLOW.type)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, dataArchivingStatusFragment)
                    .add(R.id.fl_container1, delOrdersFlowFragment)
                    .commit()
        } else {
            v_line.visibility = View.VISIBLE
            dataArchivingStatusFragment = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DATA_ARCHIVING.type)
            val delOrdersFlowFragment: Fragment = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DEL_ORDER_FLOW.type)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, dataArchivingStatusFragment)
                    .add(R.id.fl_container1, delOrdersFlowFragment)
                    .commit()
        }
    }
}
