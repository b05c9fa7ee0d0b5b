/*
 * Lets the user pick unpaid return orders for a customer and passes the chosen ids and their total
 * to ReturnChooseBillActivity. On create, the activity reads customer_id, wires up the list, the
 * toggles and the toolbar, then asks ReturnOrderChoosePresenter for the orders. The presenter
 * calls back customerGetDashborad, which stores the list and fills the adapter. The selected total
 * lives in price, copied from the adapter's mMoneyConsumed after each row tap or select-all;
 * updateUI shows it and enables or disables the toolbar's right action. An incoming close event
 * ends the screen with RESULT_OK.
 */
package net.zennelia.admin.module.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import com.jakewharton.rxbinding2.view.RxView
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.customer.checkout.BusinessDataUtil
import net.zennelia.admin.module.customer.checkout.UnPaidAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.widget.PinnedSectionListView
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.UnPaidOrder
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import net.zennelia.admin.util.rxBus.Event

class ReturnOrderChooseActivity : MvpBaseActivity<ReturnOrderChoosePresenter>(), ReturnOrderChooseView {
    var customerId: Long = 0

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar
    @BindView(R.id.deduction_money)
    lateinit var deDuctionMoney: TextView
    @BindView(R.id.bill_sort)
    lateinit var billSort: TextView
    @BindView(R.id.select_all)
    lateinit var selectAll: TextView
    @BindView(R.id.listView)
    lateinit var listView: PinnedSectionListView



    private lateinit var unPaidAdapter: UnPaidAdapter
    /**
     * Backing list shared with the adapter; updateData refills it in place rather than replacing
     * it, since the adapter keeps this same reference.
     */
    private var unPaidItemList: MutableList<UnPaidAdapter.UnPaidItem>? = null
    private var unPaidOrderList: List<UnPaidOrder>? = null

    var price: BigDecimal = BigDecimal.ZERO
    /**
     * Sort direction for the next updateData call; it flips after each call, so the first load
     * uses true and each billSort tap then reverses the order.
     */
    var newToOld = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        customerId = intent.getLongExtra("customer_id", 0)
        initView()
        updateUI()
        mPresenter.getDashboard(customerId)
    }

    private fun updateUI() {
        deDuctionMoney.text = PrecisionStrategyHelper.bigDecimalToString(price, PrecisionAndStrategy.PRICE)
        // Moving on needs a positive total, so a zero total keeps the right toolbar text disabled.
        toolbar.setRightTextEnable(price.compareTo(BigDecimal.ZERO) > 0)
    }

    private fun initView() {
        unPaidItemList = ArrayList()
        unPaidAdapter = UnPaidAdapter(unPaidItemList, this)
        listView.setAdapter(unPaidAdapter)
        toolbar.mTvRight.setOnClickListener { toBillActivity() }
        RxView.clicks(billSort).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Sorting is skipped for zero or one order, since reversing such a list changes
            // nothing.
            if (unPaidOrderList != null && unPaidOrderList!!.size > 1) {
                updateData()
            }
        }
        RxView.clicks(selectAll).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { selectAllOrder() }
        unPaidAdapter.setTypeAndListener(true, false, object : UnPaidAdapter.ItemClickListener {
            override fun itemClick() {
                // The adapter owns the selection sum; the activity only mirrors it into price.
                price = unPaidAdapter.mMoneyConsumed
                updateUI()
            }
        })
    }

    private fun toBillActivity() {
        if (unPaidAdapter != null) {
            val intent = Intent(this, ReturnChooseBillActivity::class.java)
            intent.putExtra("return_id", unPaidAdapter.chooseIds)
            intent.putExtra("customer_id", customerId)
            // Rounded half up to two places before converting to double, so 12.345 becomes 12.35.
            intent.putExtra("money", price.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
            startActivity(intent)
        }
    }

    private fun selectAllOrder() {
        if (unPaidOrderList != null) {
            if (unPaidOrderList!!.isNotEmpty()) {
                // Works as a toggle: if every order is already checked, all get unchecked and the
                // total drops to zero; otherwise all get checked.
                val selectAll = BusinessDataUtil.isAllSelect(unPaidOrderList)
                var consumed = BigDecimal.ZERO
                for (unPaidOrder in unPaidOrderList!!) {
                    unPaidOrder.isChecked = !selectAll
                    // The outstanding amount per order is total minus paid; orders of 100 with 30
                    // paid and 50 with 0 paid sum to 120, stored as 120.00.
                    val oneConsumed = BigDecimal(unPaidOrder.total_price - unPaidOrder.paid_price)
                    consumed = consumed.add(oneConsumed)
                }
                unPaidAdapter.notifyDataSetChanged()
                val consumedMoney = if (selectAll) BigDecimal.ZERO else consumed.setScale(2, BigDecimal.ROUND_HALF_UP)
                unPaidAdapter.setMoneyConsumed(consumedMoney)
                price = unPaidAdapter.mMoneyConsumed
                updateUI()
            }
        }
    }

    private fun updateData() {
        // The label is picked from the direction about to be applied, before newToOld flips.
        billSort.setText(if (newToOld) R.string.Option_money_newDaoJiu else R.string.Option_money_jiuDaoNew)
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld, true)
        unPaidAdapter.notifyDataSetChanged()
        newToOld = !newToOld
    }

    override fun customerGetDashborad(list: List<UnPaidOrder>) {
        this.unPaidOrderList = list
        updateData()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_return_order_choose
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        if (eventCode == Event.EVENT_CLOSE_RETURN_ORDER_CHOOSE) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
