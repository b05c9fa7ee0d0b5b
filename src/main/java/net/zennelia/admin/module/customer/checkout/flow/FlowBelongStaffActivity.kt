/*
 * Shows the staff list for a shop and order, lets the user pick one row, and returns that pick to
 * the caller as an activity result. onCreate reads the intent extras, binds the adapter to a list
 * this screen owns, and asks the presenter to load. The presenter answers through
 * onGetPortSuccess, which refills that same list. A tap on a row comes back through the adapter
 * listener, which packs the row's id and name into the result and closes the screen.
 */
package net.zennelia.admin.module.customer.checkout.flow

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.lib.core.bean.FlowBelongStaff
import net.zennelia.lib.core.bean.FlowStaffBelongBean

class FlowBelongStaffActivity : MvpBaseActivity<FlowBelongStaffPresenter>(), FlowBelongStaffView {

    @BindView(R.id.lv)
    lateinit var listView : ListView

    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    var flowStaffBelongBeanList = ArrayList<FlowStaffBelongBean>()
    var flowStaffBelongAdapter : FlowStaffBelongAdapter? = null

    var orderId : String? = null
    var selectStaffId : String? = null
    var shopId : String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_flow_belong_staff
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId  = intent.getStringExtra("order_id")
        selectStaffId = intent.getStringExtra("STAFF_ID")
        shopId = intent.getStringExtra("shop_id")
        flowStaffBelongAdapter = FlowStaffBelongAdapter(this, flowStaffBelongBeanList)
        flowStaffBelongAdapter?.let {
            listView.adapter = it
            it.flowStaffBelongAdapterListener = object : OnFlowStaffBelongAdapterListener{
                override fun onItemClick(flowStaffBelongBean: FlowStaffBelongBean) {
                    var intent = Intent()
                    val flowBelongStaff = FlowBelongStaff(flowStaffBelongBean.id.toString(), flowStaffBelongBean.name)
                    intent.putExtra("FLOW_BELONG_STAFF", flowBelongStaff)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
        mPresenter.getPortList(shopId, orderId, selectStaffId)
    }


    override fun onGetPortSuccess(list: List<FlowStaffBelongBean>) {
        flowStaffBelongBeanList.clear()
        flowStaffBelongBeanList.addAll(list)
        flowStaffBelongAdapter?.notifyDataSetChanged()
    }
}
