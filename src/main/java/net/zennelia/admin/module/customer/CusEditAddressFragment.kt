/*
 * Shows and edits a customer's address list inside a larger customer-edit screen. Nothing is built
 * until a sticky customer-info event arrives; setUpAddress then loads that info's address list,
 * wires the add button and binds the adapter. Add and edit results come back as RxBus events and
 * reorder the shared addressList so that a default address sits first. The two query methods read
 * the same list, so they need the info event to have arrived first.
 */
package net.zennelia.admin.module.customer

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import kotlin.jvm.JvmStatic

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.module.customer.adapter.CustomerAddressAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.widget.DividerItemDecoration
import net.zennelia.admin.widget.StateButton
import net.zennelia.lib.core.bean.CustomerAddressUpload
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.admin.util.rxBus.Event

class CusEditAddressFragment : BaseFragment() {

    @BindView(R.id.btn_add)
    lateinit var btnAdd: StateButton
    @BindView(R.id.address)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Created on the first info event and reused on later ones, so the RecyclerView keeps one
     * adapter.
     */
    var addressAdapter: CustomerAddressAdapter? = null
    /**
     * Assigned only in initAddress; reading it before EVENT_CUSTOMER_INFO has been handled throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressList: MutableList<CustomerAddressUpload>
    lateinit var info: CustomerInfoBean

    override fun getLayoutId(): Int {
        return R.layout.frag_cus_edit_address
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        receiveEvent()
    }

    private fun setUpAddress() {
        // Each click posts the current list as a sticky event for the add screen to pick up, then
        // starts that screen.
        RxViewUtils.clicks(btnAdd)
                .subscribe {
                    RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_CUSTOMER_ADD_ADDRESS, addressList))
                    startActivity(Intent(mContext, CustomerAddAddressActivity::class.java))
                }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        val color = ContextCompat.getColor(mContext, R.color.line)
        mRecyclerView.addItemDecoration(DividerItemDecoration(1, 1, color))
        initAddress()
        // On a repeated info event the existing adapter gets the new list and redraws instead of
        // being replaced.
        if (addressAdapter == null) {
            addressAdapter = CustomerAddressAdapter(mContext, this.addressList)
            mRecyclerView.adapter = addressAdapter
        }else{
            addressAdapter?.setData(this.addressList)
            addressAdapter?.notifyDataSetChanged()
        }
    }


    private fun initAddress() {
        addressList = info.addressInfoList
        // 保留一份原始地址列表的副本
        unmodifiableList = ArrayList(addressList)
    }

    /**
     * Stays null until the first info event reaches initAddress.
     */
    var unmodifiableList: List<CustomerAddressUpload>? = null

    /**
     * Only a default edit changes order. For example, with [A(default), B, C] and C edited to
     * default at position 2: C is removed, A and B are cleared, and C is inserted first, giving
     * [C, A, B]. A non-default edit changes nothing here.
     */
    private fun dealEdit(editPos: Int, customerAddress: CustomerAddressUpload?) {
        if (customerAddress != null && customerAddress.isDefault) {
            addressList.removeAt(editPos)
            for (customerAddress1 in addressList) {
                customerAddress1.isDefault = false
            }
            addressList.add(0, customerAddress)
            addressAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null result is ignored. A new default address goes to the front after every existing flag
     * is cleared; any other address is appended.
     */
    private fun dealAdd(customerAddress: CustomerAddressUpload?) {
        if (customerAddress != null) {
            if (customerAddress.isDefault) {
                for (customerAddress1 in addressList) {
                    customerAddress1.isDefault = false
                }
                addressList.add(0, customerAddress)
            } else {
                addressList.add(customerAddress)
            }
            addressAdapter?.notifyDataSetChanged()
        }
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<Any>) {
        super.onReceiveEvent(eventCode, baseEvent)
        when (eventCode) {
            Event.EVENT_CUSTOMER_ADD_ADDRESS_BACK -> {
                // The event data must be a CustomerAddressUpload, or this cast throws.
                dealAdd(baseEvent.data as CustomerAddressUpload)
            }
            Event.EVENT_CUSTOMER_EDIT_ADDRESS_BACK -> {
                // The adapter records which row was opened for editing; that row's object in
                // addressList is then treated as the edited address.
                val editPos = addressAdapter?.editPosition
                if (addressList.size > (editPos ?: 0)) {
                    dealEdit(editPos!!, addressList[editPos])
                }
            }
        }
    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<Any>) {
        super.onReceiveStickyEvent(eventCode, baseEvent)
        when (eventCode) {
            Event.EVENT_CUSTOMER_INFO -> {
                // The event data must be a CustomerInfoBean; every such event rebuilds the list
                // from it.
                info = baseEvent.data as CustomerInfoBean
                setUpAddress()
            }
        }
    }

    /**
     * 没有同步为开票地址的地址时返回 true
     */
    fun isNeedInvoiceAddress(): Boolean {
        if (addressList.isEmpty()) {
        }
        // The first synced address ends the search with false, so an empty list gives true.
        for (customerAddress in addressList) {
            if (customerAddress.isSyncInvoice) {
                return false
            }
        }
        return true
    }

    /**
     * 有无默认地址
     */
    fun hasDefaultAddress(): Boolean {
        if (addressList.isEmpty()) {
        }
        // Returns on the first default found, so an empty list gives false.
        for (customerAddress in addressList) {
            if (customerAddress.isDefault) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return CusEditAddressFragment()
        }
    }
}
