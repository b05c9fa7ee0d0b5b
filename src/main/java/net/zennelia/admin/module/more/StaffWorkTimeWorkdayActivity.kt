/*
 * Shows the weekday list handed over as a sticky event and lets the user toggle days through
 * StaffWorkTimeWorkdayAdapter. afterOnCreate subscribes first, and onReceiveStickyEvent stores the
 * list. The RecyclerView and adapter are set up only if a list is present by then. On finish a
 * refresh event is posted, and on destroy the sticky event is removed.
 */
package net.zennelia.admin.module.more

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.more.adapter.StaffWorkTimeWorkdayAdapter
import net.zennelia.admin.module.more.modle.WeekDayBean
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.DividerItemDecoration

/**
 * des:选择工作日
 */
class StaffWorkTimeWorkdayActivity : BaseActivity() {
    /**
     * This is the same list object as the sticky event data, and the adapter flips isSelected on
     * its beans in place.
     */
    private var defaultWorkdayList: MutableList<WeekDayBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent()
        // If no list arrived during receiveEvent(), the screen stays bare, with no layout manager,
        // divider or adapter attached.
        if (defaultWorkdayList == null) {
            return
        }
        initData()
        initViews()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        if (defaultWorkdayList != null) {
            findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                    DividerItemDecoration(
                            1,
                            1,
                            ContextCompat.getColor(mContext, R.color.line)
                    )
            )
            findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    StaffWorkTimeWorkdayAdapter(mContext, defaultWorkdayList!!)
        }
    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {
        when (eventCode) {
            Event.EVENT_STAFF_MANAGE_WORKDAY_LIST -> //上个页面跳转携带的日期数据
                defaultWorkdayList = baseEvent.data as MutableList<WeekDayBean>
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the stored BaseEventSticky so that a later opening of this screen does not pick
        // up this list again.
        RxBus.getDefault().removeStickyEvent(BaseEventSticky::class.java)

    }

    private fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_work_time_workday
    }

    override fun finish() {
        // Posted before super.finish() every time finish runs, so a listener can reload once the
        // days may have changed.
        RxBus.getDefault().post(BaseEvent<Long>(Event.EVENT_STAFF_MANAGE_WORKDAY_LIST_REFRESH))
        super.finish()
    }
}
