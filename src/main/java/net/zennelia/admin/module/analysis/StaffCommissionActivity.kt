/*
 * Lets staff edit their commission plan settings and saves them when the screen is left. When the
 * screen opens, it builds two lists of choices, for the valid order range and for the base price,
 * then asks the presenter to load the current settings. The presenter calls back into
 * obtainSuccess, which refills both lists and the commission field. Pressing the toolbar's left
 * icon or the back key calls preFinish, which sends the chosen values to the presenter. The screen
 * closes only when submitSuccess or submitFail runs.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.solriro.zennelia.common.utils.JsonUtils
import com.solriro.zennelia.common.utils.ToastUtils

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.helper.AnalysisHelper
import net.zennelia.admin.module.analysis.adapter.CheckPriceItem
import net.zennelia.admin.module.analysis.adapter.StaffCommissionAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffSetting
import net.zennelia.admin.util.rxBus.Event

class StaffCommissionActivity : MvpBaseActivity<StaffCommissionPresent>(), StaffCommissionView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.et_commission)
    lateinit var etCommission: EditText

    @BindView(R.id.recyclerRange)
    lateinit var recyclerRange: RecyclerView

    @BindView(R.id.recyclerPrice)
    lateinit var recyclerPrice: RecyclerView

    @BindView(R.id.tv_notice)
    lateinit var tvNotice: TextView
    /**
     * Choices for "turnover_basic_price". The recyclerPrice adapter is built over this same list
     * object, so the list is refilled in place and the adapter notified, never replaced.
     */
    private val checkPriceItems: MutableList<CheckPriceItem> = ArrayList()
    /**
     * Choices for "turnover_doc_range", shared in the same way with the recyclerRange adapter.
     */
    private val checkRangeItems: MutableList<CheckPriceItem> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_staff_commission
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Both adapters are attached before getResult is called, so the notify calls in obtainSuccess
     * reach them.
     */
    fun initView() {
        mDKToolbar.setTitle(resources.getString(R.string.Option_staff_commissioPlanSetting))
        tvNotice.text = getString(R.string.Option_sheet_commissionPlanSettingExplain1)
        // The left icon saves instead of closing. Closing waits for the presenter's result.
        mDKToolbar.setLeftIconListener { preFinish() }
        recyclerPrice.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerPrice.addItemDecoration(LineDivider(this, 1))
        recyclerPrice.adapter = StaffCommissionAdapter(checkPriceItems, mContext)
        recyclerRange.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerRange.addItemDecoration(LineDivider(this, 1))
        recyclerRange.adapter = StaffCommissionAdapter(checkRangeItems, mContext)
        mPresenter.getResult()
    }

    /**
     * Clears both lists first so that loading again does not duplicate entries. Each option entry
     * becomes one item, checked when its key equals the current setting. For example, options {a,
     * b} with setting "b" give two items, and only b is checked. A null option map adds nothing,
     * and codes not listed here are ignored.
     */
    override fun obtainSuccess(staffSettings: List<StaffSetting>) {
        checkPriceItems.clear()
        checkRangeItems.clear()
        for (staffSetting in staffSettings) {
            when (staffSetting.code) {   //有效单范围 turnover_doc_range
                "turnover_doc_range" -> staffSetting.option?.entries?.forEach {
                    checkRangeItems.add(CheckPriceItem(staffSetting.code, it.key, AnalysisHelper.getOrderType(mContext, it.key), it.key == staffSetting.setting))
                }
                //新订单商品基准价 turnover_basic_price
                "turnover_basic_price" -> staffSetting.option?.entries?.forEach {
                    checkPriceItems.add(CheckPriceItem(staffSetting.code, it.key, AnalysisHelper.getPriceType(mContext, it.key), it.key == staffSetting.setting))
                }
                //提成比例 turnover_piece
                "turnover_piece" -> etCommission.setText(staffSetting.setting!!)
            }
        }
        // Notifies only after both lists have been rebuilt.
        if (recyclerPrice.adapter != null) {
            recyclerPrice.adapter!!.notifyDataSetChanged()
        }
        if (recyclerRange.adapter != null) {
            recyclerRange.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Posts EVENT_STAFF_TURNOVER_UPDATE with no payload so that subscribers can react to the
     * change. It then shows the server message and closes, unless the screen is already finishing.
     */
    override fun submitSuccess(response: Response) {
        RxBus.getDefault().post(BaseEvent<Any?>(Event.EVENT_STAFF_TURNOVER_UPDATE, null))
        ToastUtils.showShort(App.getContext(), response.msg)
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * A failed save also closes the screen after showing the message, so the edits on screen are
     * not kept.
     */
    override fun submitFail(msg: String) {
        ToastUtils.showShort(App.getContext(), msg)
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Builds a map keyed by setting code from the checked items. If no item is checked in a list,
     * that code is left out. If more than one item shares a code, the last checked one wins. The
     * LinkedHashMap keeps the order: price, range, then "turnover_piece". The whole map goes as
     * one JSON string under the "setting" parameter.
     */
    private fun preFinish() {
        val paramsBuilder = ParamsBuilder()
        val params = LinkedHashMap<String, Any?>()
        for (checkPriceItem in checkPriceItems) {
            if (checkPriceItem.checked) {
                params[checkPriceItem.code] = checkPriceItem.params
            }
        }
        for (checkPriceItem in checkRangeItems) {
            if (checkPriceItem.checked) {
                params[checkPriceItem.code] = checkPriceItem.params
            }
        }
        // The commission text is sent exactly as typed, including when it is empty.
        params["turnover_piece"] = etCommission.text.toString()
        paramsBuilder.put("setting", JsonUtils.toJson(params))
        val p = paramsBuilder.build()
        mPresenter.submit(p)
    }

    /**
     * For back, super is skipped and false is returned after preFinish. All other keys go to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val preFi: Boolean
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back saves the settings instead of closing directly
            preFinish()
            preFi = false
        } else {
            preFi = super.onKeyDown(keyCode, event)
        }
        return preFi
    }
}
