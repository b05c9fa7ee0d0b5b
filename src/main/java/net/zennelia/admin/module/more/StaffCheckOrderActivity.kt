/*
 * Loads a staff member's day count through the presenter and shows it in the edit field. The
 * edited text is sent back either as a save for this staff member or as an apply-to-all request.
 * The staff id comes from the "staffModify" extra, defaulting to 0, and is read before any
 * presenter call. The presenter answers through getDayResult, and saveSuccess closes the screen.
 */
package net.zennelia.admin.module.more

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.widget.toolbar.DKToolbar

/**
 * <p>
 * 设置员工可查看单据的天数
 */
class StaffCheckOrderActivity : MvpBaseActivity<StaffCheckOrderPresenter>(), StaffCheckOrderView {

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar
    @BindView(R.id.btn_apply)
    lateinit var btnApply: TextView
    @BindView(R.id.edit_text)
    lateinit var editText: EditText

    var staffId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        staffId = intent.getLongExtra("staffModify", 0)
        initView()
        mPresenter.getStaffDay(staffId)
    }

    private fun initView() {
        toolbar.setRightIconComfirmResource()
        // The text is passed exactly as typed, without being parsed here.
        toolbar.setRightIconListener(View.OnClickListener { mPresenter.save(staffId, editText.text.toString()) })
        // Taps within 300 ms of an accepted tap are dropped. For example, taps at 0 and 200 ms
        // send one applyAll, and a tap at 350 ms sends another.
        RxView.clicks(btnApply).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { mPresenter.applyAll(staffId, editText.text.toString()) }
    }

    override fun getDayResult(viewDocDays: String?) {
        // A null result leaves the field empty instead of showing the word null.
        editText.setText(viewDocDays ?: "")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_check_order
    }

    override fun saveSuccess() {
        finish()
    }
}
