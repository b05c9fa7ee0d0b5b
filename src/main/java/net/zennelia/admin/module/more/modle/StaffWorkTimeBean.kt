/*
 * Holds an editable staff schedule: one shared start and end time plus a seven-day selection list,
 * both seeded from an optional WorkTimeBean during construction. initWorkTime must run before
 * initWorkDayList, because it sets hasWorkDayData, which decides whether the list replaces its
 * Monday–Friday default. The setters change the times but refuse a start equal to the end. The
 * display getters format the times for the device's 12- or 24-hour setting. lastWorkTimeBean turns
 * the current state back into a WorkTimeBean in which every selected day gets the same times.
 */
package net.zennelia.admin.module.more.modle

import android.content.Context
import android.text.format.DateFormat
import net.zennelia.admin.R
import net.zennelia.lib.core.bean.Weekday
import net.zennelia.lib.core.bean.WorkTimeBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class StaffWorkTimeBean(var workTimeBean: WorkTimeBean?) {
    /**
     * Entry order and ids must stay aligned: initWorkDayList uses index id-1 for weekdayN, and
     * lastWorkTimeBean maps id N back to weekdayN.
     */
    val defaultWorkdayList = mutableListOf<WeekDayBean>(
            WeekDayBean(1, R.string.Monday, true),
            WeekDayBean(2, R.string.Tuesday, true),
            WeekDayBean(3, R.string.Wednesday, true),
            WeekDayBean(4, R.string.Thursday, true),
            WeekDayBean(5, R.string.Friday, true),
            WeekDayBean(6, R.string.Saturday, false),
            WeekDayBean(7, R.string.Sunday, false)
    )
    /**
     * Times are kept as "H:mm" strings and are parsed again on each use, so a value that does not
     * match the patterns makes the parse calls throw ParseException.
     */
    private var defaultWorkingTime = "8:00"
    private var defaultClosingTime = "17:00"
    /**
     * True only when an enabled bean has at least one non-null weekday.
     */
    private var hasWorkDayData = false

    init {
        initWorkTime()
        initWorkDayList()
    }

    /**
     * For example, a weekday with begin "9:30" and end "18:00" replaces the 8:00–17:00 defaults.
     */
    private fun setTime(weekday: Weekday) {
        defaultWorkingTime = weekday.begin
        defaultClosingTime = weekday.end
        hasWorkDayData = true
    }

    // Working hours are taken from the first configured weekday
    private fun initWorkTime() {
        // With a null or disabled bean the defaults stay. If only weekday3 and weekday5 exist, the
        // times come from weekday3 and weekday5's own times are dropped.
        if (workTimeBean != null && workTimeBean!!.isEnable) {
            workTimeBean?.let {
                if (it.weekday1 != null) {
                    setTime(it.weekday1!!)
                } else if (it.weekday2 != null) {
                    setTime(it.weekday2!!)
                } else if (it.weekday3 != null) {
                    setTime(it.weekday3!!)
                } else if (it.weekday4 != null) {
                    setTime(it.weekday4!!)
                } else if (it.weekday5 != null) {
                    setTime(it.weekday5!!)
                } else if (it.weekday6 != null) {
                    setTime(it.weekday6!!)
                } else if (it.weekday7 != null) {
                    setTime(it.weekday7!!)
                }
            }
        }
    }

    private fun initWorkDayList() {
        // Every flag is cleared first, so only the configured days end up selected. Without
        // hasWorkDayData an enabled bean with no days would leave the list empty instead of
        // keeping Monday–Friday.
        if (workTimeBean != null && workTimeBean!!.isEnable && hasWorkDayData) {
            defaultWorkdayList.forEach {
                it.isSelected = false
            }
            workTimeBean?.let {
                if (it.weekday1 != null) defaultWorkdayList[0].isSelected = true
                if (it.weekday2 != null) defaultWorkdayList[1].isSelected = true
                if (it.weekday3 != null) defaultWorkdayList[2].isSelected = true
                if (it.weekday4 != null) defaultWorkdayList[3].isSelected = true
                if (it.weekday5 != null) defaultWorkdayList[4].isSelected = true
                if (it.weekday6 != null) defaultWorkdayList[5].isSelected = true
                if (it.weekday7 != null) defaultWorkdayList[6].isSelected = true
            }
        }
    }

    /**
     * A new bean is built on each read. For a null or disabled source, it comes back with no
     * status set and no weekday filled, whatever the selection shows.
     */
    val lastWorkTimeBean: WorkTimeBean

        get() {
        val lastWorkTime = WorkTimeBean()
        if (workTimeBean != null && workTimeBean!!.isEnable) {
            lastWorkTime.setStatus(workTimeBean?.isEnable ?: false)
            defaultWorkdayList.forEach {
                if (it.isSelected) {
                    // Each selected day gets its own Weekday object with status 1, all sharing the
                    // same begin and end.
                    val weekDay = Weekday()
                    weekDay.status = 1
                    weekDay.begin = defaultWorkingTime
                    weekDay.end = defaultClosingTime
                    when (it.id) {
                        1 -> {
                            lastWorkTime.weekday1 = weekDay
                        }
                        2 -> {
                            lastWorkTime.weekday2 = weekDay
                        }
                        3 -> {
                            lastWorkTime.weekday3 = weekDay
                        }
                        4 -> {
                            lastWorkTime.weekday4 = weekDay
                        }
                        5 -> {
                            lastWorkTime.weekday5 = weekDay
                        }
                        6 -> {
                            lastWorkTime.weekday6 = weekDay
                        }
                        7 -> {
                            lastWorkTime.weekday7 = weekDay
                        }
                    }
                }
            }
        }
        return lastWorkTime
    }


    /**
     * In 12-hour mode "8:00" is read with the hh pattern and rewritten with the locale's AM/PM
     * marker before a zero-padded "08:00".
     */
    fun getDefaultWorkingTime(context: Context): CharSequence {
        val is24Format = is24Format(context)
        return if (!is24Format) {
            val oldFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
            val newFormat = SimpleDateFormat("aa hh:mm", Locale.getDefault())
            newFormat.format(oldFormat.parse(defaultWorkingTime))
        } else {
            val oldFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val newFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            newFormat.format(oldFormat.parse(defaultWorkingTime))
        }
    }

    /**
     * Same conversion as the start time, applied to the closing time.
     */
    fun getDefaultClosingTime(context: Context): CharSequence {
        val is24Format = is24Format(context)
        return if (!is24Format) {
            val oldFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
            val newFormat = SimpleDateFormat("aa hh:mm", Locale.getDefault())
            newFormat.format(oldFormat.parse(defaultClosingTime))
        } else {
            val oldFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val newFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            newFormat.format(oldFormat.parse(defaultClosingTime))
        }
    }

    fun is24Format(context: Context): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    /**
     * Only equality is rejected; a start later than the closing time is accepted. With closing
     * "17:00", passing "17:00" returns false and leaves the start unchanged.
     */
    fun setDefaultWorkingTime(time: String): Boolean {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val workingDate = simpleDateFormat.parse(time)
        val closingDate = simpleDateFormat.parse(defaultClosingTime)
        if (workingDate == closingDate) {
            return false
        }
        this.defaultWorkingTime = time
        return true
    }

    /**
     * Mirror of setDefaultWorkingTime, comparing the new closing time against the current start.
     */
    fun setDefaultClosingTime(time: String): Boolean {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val closingDate = simpleDateFormat.parse(time)
        val workingDate = simpleDateFormat.parse(defaultWorkingTime)
        if (workingDate == closingDate) {
            return false
        }
        this.defaultClosingTime = time
        return true
    }


    /**
     * Only the hour and minute are meaningful, because SimpleDateFormat fills the missing date
     * with its 1970-01-01 base in the default time zone.
     */
    fun getDefaultWorkingTimeCalendar(): Calendar {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = simpleDateFormat.parse(defaultWorkingTime)
        val calendar = Calendar.getInstance();
        calendar.time = date
        return calendar
    }

    /**
     * Same as the start calendar, built from the closing time.
     */
    fun getDefaultClosingTimeCalendar(): Calendar {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = simpleDateFormat.parse(defaultClosingTime)
        val calendar = Calendar.getInstance();
        calendar.time = date
        return calendar
    }

}
