/*
 * Lets the user apply a returned amount, read from the intent as money, against a customer's
 * unpaid orders, either by ticking orders in the list or by auto-matching them. On create it shows
 * the amount, then asks the presenter for unpaid orders, and customerGetDashborad fills the
 * adapter-backed list through updateData. Every change to the allocation goes through updateUI,
 * which enables the toolbar confirm text only when the allocated total equals money. Confirming
 * opens a dialog, then the presenter submits the chosen ids, return ids and client id, and
 * refundSuccess posts a close event and finishes.
 */
package net.zennelia.admin.module.customer

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.jakewharton.rxbinding2.view.RxView
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.customer.checkout.BusinessDataUtil
import net.zennelia.admin.module.customer.checkout.UnPaidAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.PinnedSectionListView
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.UnPaidOrder
import net.zennelia.admin.util.rxBus.Event

class ReturnChooseBillActivity: MvpBaseActivity<ReturnChooseBillPresenter>(), ReturnChooseBillView {

    companion object{
        const val MONEY: String = "money"
        const val RETURN_ID: String = "return_id"
    }
    var money: Double = 0.0
    var returnIds: String? = null
    var clientId: Long = 0
    @BindView(R.id.listView) lateinit var listView: PinnedSectionListView
    @BindView(R.id.current_money) lateinit var currentMoney: TextView
    @BindView(R.id.toolbar) lateinit var toolbar: DKToolbar
    @BindView(R.id.deduction_money) lateinit var deDuctionMoney: TextView
    @BindView(R.id.bill_sort) lateinit var billSort: TextView
    @BindView(R.id.tv_match) lateinit var tvMatch: TextView

    private var unPaidOrderList: List<UnPaidOrder>? = null
    private var unPaidItemList: List<UnPaidAdapter.UnPaidItem>? = null
    private lateinit var unPaidAdapter: UnPaidAdapter
    var newToOld = true
    private var isMatch: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_return_choose_bill
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        money = intent.getDoubleExtra(MONEY,0.00)
        returnIds = intent.getStringExtra(RETURN_ID)
        clientId = intent.getLongExtra("customer_id",0)
        initView()
        // Starting from 0.00 leaves confirm disabled until orders are allocated, unless money is
        // itself zero.
        updateUI(0.00)
        mPresenter.getDashboard(clientId)
    }

    private fun updateUI(price: Double){
        // Rounds half-up to two decimals, so 12.346 becomes 12.35. compareTo is used because it
        // ignores scale, so 5.00 and 5.0 count as equal.
        var paidPrice = BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP)
        deDuctionMoney.text = PrecisionStrategyHelper.bigDecimalToString(paidPrice, PrecisionAndStrategy.PRICE)
        // Deduction can only be confirmed once the whole amount is allocated
        toolbar.setRightTextEnable(paidPrice.compareTo(BigDecimalUtils.doubleToBigDecimal(money)) == 0)
    }

    private fun initView() {
        currentMoney.text = PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(money), PrecisionAndStrategy.PRICE)

        // The adapter keeps this same list instance, which updateData later passes to
        // BusinessDataUtil. Assigning a new list to the field would leave the adapter showing the
        // old one.
        unPaidItemList = ArrayList<UnPaidAdapter.UnPaidItem>()
        unPaidAdapter = UnPaidAdapter(unPaidItemList, this)
        listView.adapter = unPaidAdapter

        unPaidAdapter.setMoney(BigDecimal.valueOf(money))
        toolbar.mTvRight.setOnClickListener { refundPay() }

        // throttleFirst drops further taps within 500 ms. Sorting is skipped when fewer than two
        // orders are loaded.
        RxView.clicks(billSort).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            if (unPaidOrderList != null && unPaidOrderList!!.size > 1) updateData()
        }
        RxView.clicks(tvMatch).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { matchOrder() }

        // Manual ticks in the adapter refresh the allocated total from its mMoneyConsumed.
        unPaidAdapter.setTypeAndListener(true, object :UnPaidAdapter.ItemClickListener{
            override fun itemClick() {
                updateUI(unPaidAdapter.mMoneyConsumed.toDouble())
            }

        })

    }

    private fun refundPay() {
        AlertDialog.Builder(this)
                .setTitle(R.string.Product_hotAleart)
                .setMessage(String.format(getString(R.string.deduction_ask), money.toString()))
                .setPositiveButton(R.string.Option_QR_sure){
                    dialog, which ->
                    mPresenter.refundPay(unPaidAdapter.chooseIds,returnIds,clientId)
                    dialog.dismiss()
                }.setNegativeButton(R.string.cancel,null).show()
    }

    private fun matchOrder() {
        // Only a loaded, empty list returns early. Before the orders arrive the list is null, and
        // the tap still toggles over the empty item list.
        if (unPaidOrderList != null && unPaidOrderList!!.isEmpty()) return

        // Taps alternate: the first matches and the next cancels. Both start by clearing the old
        // allocation.
        isMatch = !isMatch
        var sum = BigDecimal.ZERO
        // Undo any previous allocation before matching again
        for (item in unPaidItemList?: emptyList()){
            item.unPaidOrder.apply {
                if (isChecked) {
                    isChecked = false
                    // Subtracting currentPaid restores the paid_price the order had before it was
                    // allocated.
                    paid_price = paid_price - currentPaid
                    currentPaid  = 0.0
                }
            }
        }

        // Allocate the money to the unpaid orders in list order until it is used up
        if (isMatch) {
            for (item in unPaidItemList ?: emptyList()){
                // Only items of type 1 carry an order to pay; items of other types are skipped.
                if (item.type == 1){
                    val unPaidOrder = item.unPaidOrder
                    val unPaid = BigDecimal.valueOf(unPaidOrder.total_price - unPaidOrder.paid_price)
                    sum = sum.add(unPaid)
                    // With money 100 and unpaid amounts 30, 50 and 40, the sums run 30, 80, 120.
                    // The first two orders are paid in full, and the third gets 100 - (120 - 40) =
                    // 20.
                    if (money >= sum.toDouble()){
                        item.unPaidOrder.run {
                            isChecked = true
                            currentPaid = unPaid.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                            paid_price += currentPaid
                        }
                    } else {
                        item.unPaidOrder.run {
                            isChecked = true
                            currentPaid = BigDecimal.valueOf(money).subtract(sum.subtract(unPaid)).toDouble()
                            paid_price += currentPaid
                        }
                        // After a partial payment the sum is capped at money, so the consumed
                        // total equals the full amount.
                        sum = BigDecimal.valueOf(money)
                        break
                    }
                    // Stops once the money is used up exactly, so later orders stay unticked.
                    if (money == sum.toDouble()){
                        break
                    }
                }
            }
        }
        tvMatch.setText(if (isMatch) R.string.Option_money_cancelMatch else R.string.Option_money_autoMatch)
        unPaidAdapter.notifyDataSetChanged()
        // When a match is cancelled the sum stays zero, so the consumed total and the deduction
        // display reset.
        unPaidAdapter.setMoneyConsumed(sum)
        updateUI(unPaidAdapter.mMoneyConsumed.toDouble())
    }

    private fun updateData(){
        // The label is set from the current newToOld before the flag flips, so the next tap
        // reverses the order. The first load uses new-to-old.
        billSort.setText(if(newToOld) R.string.Option_money_newDaoJiu else R.string.Option_money_jiuDaoNew)
        // The casts need both lists to be mutable at runtime: the item list is the ArrayList made
        // in initView, and the order list is whatever the presenter delivered.
        BusinessDataUtil.getUnPaidItem(unPaidItemList as MutableList<UnPaidAdapter.UnPaidItem>?, unPaidOrderList as MutableList<UnPaidOrder>?, newToOld, true)
        unPaidAdapter.notifyDataSetChanged()
        newToOld = !newToOld
    }


    /**
     * Called when unpaid orders arrive. It replaces the stored orders and rebuilds the item list.
     */
    override fun customerGetDashborad(list: List<UnPaidOrder>) {
        unPaidOrderList = list
        updateData()
    }

    override fun refundSuccess() {
        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_CLOSE_RETURN_ORDER_CHOOSE))
        finish()
    }
}
