/*
 * Binds three switches to stored print settings. The pick and invoice flags live in DataManager,
 * and the logistics order custom number flag lives in the company preference. Each switch is set
 * from its stored value before its listener is attached, so this initial setup does not write
 * anything back. After that, every toggle is saved straight away with no separate save step.
 */
package net.zennelia.admin.module.setting

import android.os.Bundle
import android.widget.Switch
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.base.preference.PreferenceManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.toolbar.DKToolbar

class PrintPCSettingActivity : MvpBaseActivity<PrintPcPresenter?>(), PrintPCView {
    @BindView(R.id.pick)
    lateinit var pick: Switch

    @BindView(R.id.invoice)
    lateinit var invoice: Switch

    @BindView(R.id.switch_logistic_order)
    lateinit var logisticOrderPrint: Switch

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checked state is set before the listeners below are attached, so these assignments
        // do not trigger a write.
        var checked = DataManager.getInstance().pickPrintTag
        pick.isChecked = checked
        checked = DataManager.getInstance().invoicePrintTag
        invoice.isChecked = checked
        pick.setOnCheckedChangeListener { buttonView, isChecked ->
            DataManager.getInstance().pickPrintTag = isChecked
        }
        invoice.setOnCheckedChangeListener { buttonView, isChecked ->
            DataManager.getInstance().invoicePrintTag = isChecked
        }
        // The switch starts unchecked when the company preference has no value for this key.
        val boolean = PreferenceManager.getCompanyPreference()["key_logistics_order_custom_number_switch", false]
        logisticOrderPrint.isChecked = boolean
        // Writes to the same key read above, so the switch shows the saved state the next time the
        // screen opens.
        logisticOrderPrint.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceManager.getCompanyPreference().save("key_logistics_order_custom_number_switch", isChecked)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_printer_pc_setting
    }
}
