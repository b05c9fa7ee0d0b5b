/*
 * Shows a staff member's turnover totals and lets the user clear them. onCreate reads the staff id
 * from the intent, asks the presenter to load the totals and wires up the clear button; the
 * presenter answers through staffTurnover, which fills six text views. Confirming the clear dialog
 * makes the presenter clear and then reload, so staffTurnover runs again with the new totals.
 */
package net.zennelia.admin.module.more

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import com.solriro.zennelia.common.utils.DateUtils
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.lib.core.bean.StaffTurnoverData
import java.math.BigDecimal

class ClearStaffPerformanceActivity : MvpBaseActivity<ClearStaffPerformancePresenter>(), ClearStaffPerformanceView {


    @BindView(R.id.btn_clear)
    lateinit var btClear: Button
    @BindView(R.id.start_time)
    lateinit var mStartTime: TextView
    @BindView(R.id.total_day)
    lateinit var mTotalDay: TextView
    @BindView(R.id.total_doc)
    lateinit var mTotalDoc: TextView
    @BindView(R.id.total_goods)
    lateinit var mTotalGoods: TextView
    @BindView(R.id.total_price)
    lateinit var mTotalPrice: TextView
    @BindView(R.id.total_income)
    lateinit var mTotalIncome: TextView
    @BindView(R.id.total_expenditure)
    lateinit var mTotalExpenditure: TextView

    /**
     * Staff whose totals are shown and cleared; -1 stands for no id passed in the intent.
     */
    private var staffId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        staffId = intent.getLongExtra("staffModify", -1)
        if (staffId == -1L) {
            finish()
        }
        mPresenter.getStaffTurnover(staffId)
        // Each click only opens a confirmation dialog; nothing is cleared until the positive
        // button is pressed, which starts the clear request for staffId.
        RxViewUtils.clicks(btClear).subscribe {
            AlertDialog.Builder(this)
                    .setTitle(R.string.Option_manage_clearStaffAchievement)
                    .setMessage(R.string.Option_manage_clearAchievcmentAleart)
                    .setPositiveButton(R.string.Option_QR_sure) { dialogInterface, i ->
                        mPresenter.clearStaffTurnover(staffId)
                        // The dialog is dismissed right after the clear request is started,
                        // without waiting for its result.
                        if (dialogInterface != null) {
                            dialogInterface.dismiss()
                        }
                    }.setNegativeButton(R.string.Cancel, null).show()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clear_staff_performance
    }

    override fun staffTurnover(ret: StaffTurnoverData) {
        // A commission_time of 0 shows the all-time label instead of a date range.
        if (ret.commission_time == 0L) {
            mStartTime.text = getString(R.string.Option_manage_allTime)
        } else {
            // commission_time is scaled by 1000 before formatting, so 1500 becomes 1500000.
            val todayInterval = DateUtils.getTodayInterval(ret.commission_time * 1000, AppTypeUtils.isForeign, true)
            mStartTime.text = todayInterval
        }
        // All six totals, counts included, go through the same PRICE precision strategy from
        // strings to display strings.
        mTotalDay.text = PrecisionStrategyHelper.stringToString(ret.total.day_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalDoc.text = PrecisionStrategyHelper.stringToString(ret.total.doc_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalGoods.text = PrecisionStrategyHelper.stringToString(ret.total.goods_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalPrice.text = PrecisionStrategyHelper.stringToString(ret.total.order_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalIncome.text = PrecisionStrategyHelper.stringToString(ret.total.income_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalExpenditure.text = PrecisionStrategyHelper.stringToString(ret.total.expenditure_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
    }
}
