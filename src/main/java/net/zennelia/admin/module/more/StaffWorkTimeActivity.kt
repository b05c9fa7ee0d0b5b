/*
 * An Android screen for editing one staff member's work schedule: an on/off switch, the workdays,
 * a start time and an end time. On creation it reads a JSON work-time record and a staff id from
 * the intent extras, wraps the record in a shared StaffWorkTimeBean, and binds the views only when
 * a staff id was read. The switch, each accepted time pick, each workday refresh event and the
 * apply-to-all confirmation change or read that bean, then call saveSetting. saveSetting passes
 * the bean's lastWorkTimeBean to the presenter with a flag for this staff member or all staff.
 * Workdays are chosen on another screen, which gets the list by a sticky RxBus event; on finish
 * the latest record is posted on the bus.
 */
package net.zennelia.admin.module.more

import android.app.Activity
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.more.modle.StaffWorkTimeBean
import net.zennelia.admin.module.more.presenter.StaffWorkTimePresenter
import com.solriro.zennelia.common.utils.AlertDialogHelper
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.WorkTimeBean

class StaffWorkTimeActivity : MvpBaseActivity<StaffWorkTimePresenter>(), StaffWorkTimePresenter.StaffWorkTimeView {

    @BindView(R.id.switcher)
    lateinit var mStaffWorkSwitcher: SwitchCompat

    @BindView(R.id.text)
    lateinit var mStaffWorkText: TextView

    @BindView(R.id.ll_work_set_container)
    lateinit var mLLWorkSetContainer: LinearLayout

    @BindView(R.id.work_day)
    lateinit var mWorkDay: LinearLayout

    @BindView(R.id.work_day_begin)
    lateinit var mWorkDayUp: LinearLayout

    @BindView(R.id.work_day_end)
    lateinit var mWorkDayDown: LinearLayout

    @BindView(R.id.tv_apply_all_staffs)
    lateinit var mTvApplyAllStaffs: TextView

    /**
     * Shared state for all handlers. It stays null when there are no extras or the JSON does not
     * parse, and every later use goes through safe calls.
     */
    var staffWorkTimeBean: StaffWorkTimeBean? = null
    /**
     * -1 means no staff id was read, and afterOnCreate then stops before initViews.
     */
    private var staffId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent()
        initData()
        // Without a staff id the layout keeps its defaults and no listeners are attached.
        if (staffId == -1L){
            return
        }
        initViews()
    }

    private fun initData() {
        val extras = intent.extras
        if (extras != null) {
            // A missing key becomes the text "null", which should parse to no bean. The return
            // below then leaves initData before staffId is read, so staffId stays -1 and the views
            // are not set up.
            val content = extras["staff_work_time"].toString()
            val workTimeBean = GsonUtils.getInstance().jsonToBean(content, WorkTimeBean::class.java) ?: return
            staffWorkTimeBean = StaffWorkTimeBean(workTimeBean)
        }
        staffId = intent.getLongExtra("staffModify", -1)
    }

    private fun initViews() {
        mStaffWorkText.setText(R.string.Option_workTimeSetting)
        // With no bean the switch starts off and the settings container is hidden.
        val statusOpened = staffWorkTimeBean?.workTimeBean?.isEnable ?: false
        //本地状态
        mStaffWorkSwitcher.isChecked = statusOpened
        // Each toggle writes the status into the bean, saves for this staff member only, and shows
        // or hides the time settings.
        mStaffWorkSwitcher.setOnCheckedChangeListener { _, b ->
            //更新本地状态
            staffWorkTimeBean?.workTimeBean?.setStatus(b)
            //保存时间相关设置
            saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
            //更新UI
            showTimeSettingView(b)
        }
        //更新UI
        showTimeSettingView(statusOpened)
        //上班时间	工作日	
        mWorkDay.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white))
        mWorkDayUp.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white))
        mWorkDayDown.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white))
        mWorkDay.findViewById<TextView>(R.id.text).setText(getString(R.string.Option_workDays))
        mWorkDayUp.findViewById<TextView>(R.id.text).setText(getString(R.string.Option_workTime))
        mWorkDayDown.findViewById<TextView>(R.id.text).setText(getString(R.string.Option_restTime))

        // Fills the workday summary from the bean's list. The same method runs again when the
        // refresh event arrives.
        setWorkdayStr()

        mWorkDayUp.findViewById<TextView>(R.id.text1)
                .text = staffWorkTimeBean?.getDefaultWorkingTime(mContext)
        mWorkDayDown.findViewById<TextView>(R.id.text1)
                .text = staffWorkTimeBean?.getDefaultClosingTime(mContext)
        // The list is posted as a sticky event before the activity starts, so the workday screen
        // can still receive it when it subscribes later.
        mWorkDay.setOnClickListener {
            val intent = Intent(mContext, StaffWorkTimeWorkdayActivity::class.java)
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_STAFF_MANAGE_WORKDAY_LIST,
                    staffWorkTimeBean?.defaultWorkdayList))
            startActivity(intent)
        }
        mWorkDayUp.setOnClickListener {
            // The picker opens at the bean's current start time, or at the current clock time when
            // there is no bean.
            showTimePickerDialog(this,
                    0,
                    mWorkDayUp.findViewById(R.id.text1),
                    //开始默认值
                    staffWorkTimeBean?.getDefaultWorkingTimeCalendar() ?: Calendar.getInstance(),
                    OnTimeSetListener { _, i, i1 ->
                        //选择完成 & 判断时间合理性	更新界面UI
                        val timeString = "$i:$i1"
                        // Hour and minute are joined without padding, so 9 and 5 give "9:5". If
                        // the setter returns true, the label is reread from the bean and the
                        // setting is saved. If it returns false, the dialog about equal times is
                        // shown and nothing is saved. With no bean the listener returns and does
                        // nothing.
                        val result = staffWorkTimeBean?.setDefaultWorkingTime(timeString) ?: return@OnTimeSetListener
                        if (result) {
                            //更新完了又要去保存状态
                            mWorkDayUp.findViewById<TextView>(R.id.text1)
                                    .text = staffWorkTimeBean?.getDefaultWorkingTime(mContext)
                            saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
                        } else {
                            showDialogTimeIsEquals()
                        }
                    })

        }
        mWorkDayDown.setOnClickListener {
            showTimePickerDialog(this,
                    0,
                    mWorkDayDown.findViewById(R.id.text1),
                    //开始默认值
                    staffWorkTimeBean?.getDefaultClosingTimeCalendar() ?: Calendar.getInstance(),
                    OnTimeSetListener { _, i, i1 ->
                        //选择完成 & 判断时间合理性	更新界面UI
                        val timeString = "$i:$i1"
                        // The closing time follows the same steps: an unpadded "h:m" string, a
                        // save only when the setter returns true, and otherwise the equal-times
                        // dialog.
                        val result = staffWorkTimeBean?.setDefaultClosingTime(timeString) ?: return@OnTimeSetListener
                        if (result) {
                            //更新完了又要去保存状态
                            mWorkDayDown.findViewById<TextView>(R.id.text1)
                                    .text = staffWorkTimeBean?.getDefaultClosingTime(mContext)
                            saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
                        } else {
                            showDialogTimeIsEquals()
                        }
                    })
        }
    }

    /**
     * An informational dialog. It can be cancelled, and its single button only dismisses it.
     */
    fun showDialogTimeIsEquals() {
        val builder = AlertDialog.Builder(mContext)
        builder.setCancelable(true)
        builder.setMessage(R.string.Option_workAndRestEqualDes)
        builder.setPositiveButton(R.string.Option_know, null)
        builder.show()
    }

    /**
     * Counts the selected days. If all 7 are selected, the EveryDay text is shown. Otherwise each
     * selected weekDay is shown followed by a space, so two selected days leave a trailing space.
     * A null list gives empty text.
     */
    private fun setWorkdayStr() {
        val workdayString = StringBuilder()
        var i = 0
        staffWorkTimeBean?.defaultWorkdayList?.apply {
            for (workDayBean in this) {
                if (workDayBean.isSelected) {
                    i++
                    workdayString.append(workDayBean.weekDay).append(" ")
                }
            }
        }
        mWorkDay.findViewById<TextView>(R.id.text1).text = if (i == 7) ConstantKeyManager.getKeyText(R.string.EveryDay) else workdayString.toString()
    }

    private fun showTimeSettingView(status: Boolean) {
        val visibility = if (status) View.VISIBLE else View.GONE
        mLLWorkSetContainer.visibility = visibility
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        when (eventCode) {
            // The event's payload is not read. The summary is rebuilt from the bean's own workday
            // list, and then the setting is saved.
            Event.EVENT_STAFF_MANAGE_WORKDAY_LIST_REFRESH -> {
                //1. 更新本地数据
                setWorkdayStr()
                //2.保存设置	不设置就不回显
                saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
            }
        }
    }

    //统一保存	状态
    fun saveSetting(setAll: Int) {
        // If there is no bean or no lastWorkTimeBean, nothing is sent to the presenter.
        val workTimeBean = staffWorkTimeBean?.lastWorkTimeBean ?: return
        mPresenter.setStaffWorkTime(staffId, workTimeBean, setAll)
    }

    @OnClick(R.id.tv_apply_all_staffs)
    fun applyAllStaffs() {
        // The dialog's first listener does nothing. The second saves the current record with the
        // apply-to-all-staff flag.
        AlertDialogHelper.showAlertDialog(mContext, "", ConstantKeyManager.getKeyText(R.string.Option_applyToAllStaff),
                OnClickListener { _: DialogInterface, _: Int -> },
                OnClickListener { _: DialogInterface?, _: Int -> saveSetting(SetAll.APPLY_ALL_STAFF.setAll) }, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_work
    }

    //弹出时间选择框
    fun showTimePickerDialog(context: Activity, timeStyle: Int, timeView: TextView?, startTime: Calendar, mmListener: OnTimeSetListener) {
        // The picker opens at the given calendar's hour and minute, in 24-hour mode.
        val hourOfDay = startTime[Calendar.HOUR_OF_DAY]
        val minute = startTime[Calendar.MINUTE]
        val dialog = TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT, mmListener, hourOfDay, minute, true)
        dialog.show()
    }

    override fun finish() {
        // The event is posted without the sticky flag before the screen closes, so current
        // subscribers receive the latest record. The payload is null when there is no bean.
        RxBus.getDefault().post(BaseEvent(Event.EVENT_STAFF_MANAGE_WORKDAY_LIST, staffWorkTimeBean?.lastWorkTimeBean))
        super.finish()
    }
}
