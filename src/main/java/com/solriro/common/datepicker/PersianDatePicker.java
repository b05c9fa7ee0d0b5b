/*
 * A compound Android view for picking a year, month and day with three NumberPickers added to the
 * inflated layout's llRoot, ordered day-month-year when ZenneliaCommonAppHelper.isForeign() is
 * true and year-month-day otherwise. The constructor reads styled attributes for the year range,
 * the first selection, month names and a description line, then builds each picker's labels with
 * transformYear, transformMonth and transformDay. All three pickers share dateChangeListener,
 * which calls adjust to resize the month and day ranges and then reports the date to the
 * registered OnDateChangedListener. Unless setControlMax(true) is called, adjust caps months and
 * days at the dateTime field within dateTime's year. getDisplayDate and getDisplayPersianDate read
 * the three values into a PersianCalendar, and saved instance state round-trips through them as a
 * millisecond timestamp.
 */
package com.solriro.common.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solriro.common.ZenneliaCommonAppHelper;
import com.solriro.common.R;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.joda.time.DateTime;

public class PersianDatePicker extends LinearLayout {
    private NumberPicker yearNumberPicker, monthNumberPicker, dayNumberPicker;
    private TextView descriptionTextView;
    /**
     * minYear and maxYear are the bounds of yearNumberPicker and its label array; yearRange comes
     * from the yearRange attribute, default 100.
     */
    private int maxYear, minYear, yearRange;
    private boolean displayDescription;
    private OnDateChangedListener mListener;
    /**
     * Reference moment for adjust when isControlMax is false; it starts as construction time and
     * is replaced only by setDateTime.
     */
    private DateTime dateTime;
    /**
     * Picks the picker order and whether unit suffixes are appended to each label.
     */
    private boolean foreign;
    private LinearLayout llRoot;
    /**
     * When true, adjust always offers 12 months and the full length of the selected month.
     */
    private boolean isControlMax;
    private String timezone;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @SuppressLint("NewApi")
    public PersianDatePicker(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dateTime = new DateTime();
        foreign = ZenneliaCommonAppHelper.isForeign();
        // Inflating with this view as root attaches the layout and returns this view, so the
        // findViewById calls below search the inflated children.
        View view = inflater.inflate(R.layout.duokecommon_sl_persian_date_picker, this);
        llRoot = view.findViewById(R.id.llRoot);
        dayNumberPicker = new NumberPicker(context);
        dayNumberPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from getting focus, so
        // values change by scrolling, not typing.
        dayNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthNumberPicker = new NumberPicker(context);
        monthNumberPicker.setWrapSelectorWheel(false);
        monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearNumberPicker = new NumberPicker(context);
        yearNumberPicker.setWrapSelectorWheel(false);
        yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (foreign) {
            dayNumberPicker.setLayoutParams(
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            llRoot.addView(dayNumberPicker);

            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Only the second and third pickers get a 5 dp left margin, which spaces the three
            // columns apart.
            mlp.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
            monthNumberPicker.setLayoutParams(mlp);
            llRoot.addView(monthNumberPicker);

            LinearLayout.LayoutParams ylp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            ylp.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
            yearNumberPicker.setLayoutParams(ylp);
            llRoot.addView(yearNumberPicker);
        } else {
            yearNumberPicker.setLayoutParams(
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            llRoot.addView(yearNumberPicker);

            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mlp.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
            monthNumberPicker.setLayoutParams(mlp);
            llRoot.addView(monthNumberPicker);

            LinearLayout.LayoutParams ylp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            ylp.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
            dayNumberPicker.setLayoutParams(ylp);
            llRoot.addView(dayNumberPicker);
        }
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.PersianDatePicker, 0, 0);
        yearRange = attrArray.getInteger(R.styleable.PersianDatePicker_yearRange, 100);
        // If getMaxYear returns Y, the default range is Y - 100 to Y.
        minYear = getMaxYear() - yearRange;
        maxYear = getMaxYear();
        // Labels must exist before setValue below, since setValue is clamped to the picker's
        // bounds.
        transformYear();
        transformMonth(12);
        int defaultYear = attrArray.getInt(R.styleable.PersianDatePicker_selectedYear, getMaxYear());
        // An out-of-range selectedYear attribute falls back to the newest year.
        if (defaultYear > maxYear || defaultYear < minYear) {
            yearNumberPicker.setValue(maxYear);
        } else {
            yearNumberPicker.setValue(defaultYear);
        }
        yearNumberPicker.setOnValueChangedListener(dateChangeListener);
        boolean displayMonthNames = attrArray.getBoolean(R.styleable.PersianDatePicker_displayMonthNames, false);
        monthNumberPicker.setMinValue(1);
        monthNumberPicker.setMaxValue(12);
        if (displayMonthNames) {
            // Month names replace the numeric labels that transformMonth(12) set.
            monthNumberPicker.setDisplayedValues(PersianCalendarConstants.persianMonthNames);
        }
        // Calendar.MONTH is zero-based, so 1 is added: month index 2 becomes picker value 3.
        int defaultMonth = attrArray.getInteger(R.styleable.PersianDatePicker_selectedMonth, getCurrentMonth() + 1);
        if (defaultMonth < 1 || defaultMonth > 12) {
            defaultMonth = getCurrentMonth() + 1;
        }
        monthNumberPicker.setValue(defaultMonth);
        monthNumberPicker.setOnValueChangedListener(dateChangeListener);
        int defaultDay = attrArray.getInteger(R.styleable.PersianDatePicker_selectedDay, 1);
        // Month length comes from the attribute values, so the day range fits the month first
        // shown.
        int days = DateUtils.getDaysByYearMonth(defaultYear, defaultMonth);
        transformDay(days);
        // A selectedDay of 31 in a 30-day month is shown as 30.
        if (defaultDay > days) {
            dayNumberPicker.setValue(days);
        } else {
            dayNumberPicker.setValue(defaultDay);
        }
        dayNumberPicker.setOnValueChangedListener(dateChangeListener);
        displayDescription = attrArray.getBoolean(R.styleable.PersianDatePicker_displayDescription, false);
        if (displayDescription) {
            descriptionTextView.setVisibility(View.VISIBLE);
            // The text is set once here from the picker values at this moment.
            descriptionTextView
                    .setText(getDisplayPersianDate().getPersianLongDate());
        }

        int daysofmonth = DateUtils.getDaysByYearMonth(defaultYear, defaultMonth);
        // The day range is fitted to the default month length again after all three values and
        // listeners are set.
        transformDay(daysofmonth);
        // The TypedArray is returned to the system only after every attribute has been read.
        attrArray.recycle();
    }

    @SuppressLint("NewApi")
    private void setNumberPickerDividerColor(NumberPicker mYearSpinner) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.red));
                    pf.set(mYearSpinner, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @SuppressLint("NewApi")
    private void transformYear() {
        // One label per year inclusive, so minYear 10 and maxYear 20 give 11 labels. maxYear -
        // minYear + 1 must not be negative, or creating the array throws.
        String[] years = new String[maxYear - minYear + 1];
        int i = 0;
        while (i + minYear < maxYear + 1) {
            years[i] = String.format("%s%s", i + minYear,
                    foreign ? "" : getResources().getString(R.string.year));
            i++;
        }

        // Old labels are cleared before the bounds change, and the new array is set only once both
        // bounds match its length.
        yearNumberPicker.setDisplayedValues(null);
        yearNumberPicker.setMinValue(minYear);
        yearNumberPicker.setMaxValue(maxYear);
        yearNumberPicker.setDisplayedValues(years);
    }

    @SuppressLint("NewApi")
    private void transformMonth(int month) {
        // Labels run from 1 to month, so transformMonth(5) limits the picker to the first five
        // months.
        String[] months = new String[month];
        for (int i = 0; i < month; i++) {
            months[i] = String.format("%s%s", i + 1,
                    foreign ? "" : getResources().getString(R.string.month));
        }
        monthNumberPicker.setDisplayedValues(null);
        monthNumberPicker.setMinValue(1);
        monthNumberPicker.setMaxValue(month);
        monthNumberPicker.setDisplayedValues(months);
    }

    @SuppressLint("NewApi")
    public void transformDay(int day) {
        String[] days = new String[day];
        for (int i = 0; i < day; i++) {
            days[i] = String.format("%s%s", i + 1,
                    foreign ? "" : getResources().getString(R.string.time_chs_day));
        }
        dayNumberPicker.setDisplayedValues(null);
        dayNumberPicker.setMinValue(1);
        dayNumberPicker.setMaxValue(day);
        dayNumberPicker.setDisplayedValues(days);
    }

    /**
     * 是否显示天的区域
     */
    public void setDayPickerVisible(boolean visible) {
        if (visible) {
            dayNumberPicker.setVisibility(VISIBLE);
        } else {
            dayNumberPicker.setVisibility(GONE);
        }
    }

    @SuppressLint("NewApi")
    public void setSelectDate(int year, int month, int day) {
        // The ranges are rebuilt for the target year and month before any value is set, so each
        // setValue is clamped to the new bounds.
        adjust(year, month, DateUtils.getDaysByYearMonth(year, month));
        yearNumberPicker.setValue(year);
        monthNumberPicker.setValue(month);
        // Any exception from setting the day falls back to day 1. adjust has already resized the
        // pickers to the month's length, so the values are clamped to the new ranges.
        try {
            dayNumberPicker.setValue(day);
        } catch (Exception e) {
            dayNumberPicker.setValue(1);
        }
    }

    /**
     * Three cases. With isControlMax, the picker offers 12 months and the month's length. In
     * dateTime's year it offers months up to dateTime's month, and days up to dateTime's day when
     * the selected month is at or past that month. In any other year it offers 12 months and day
     * days. With dateTime on month 5 day 10, choosing month 3 gives months 1-5 and all of month
     * 3's days.
     */
    private void adjust(int year, int month, int day) {
        if (isControlMax) {//根据控制最大值，选择使用
            transformMonth(12);
            transformDay(DateUtils.getDaysByYearMonth(year, month));
        } else {
            if (dateTime.getYear() == year) {
                transformMonth(dateTime.getMonthOfYear());
                if (dateTime.getMonthOfYear() <= month) {
                    transformDay(dateTime.getDayOfMonth());
                } else {
                    transformDay(DateUtils.getDaysByYearMonth(year, month));
                }
            } else {
                transformMonth(12);
                transformDay(day);
            }
        }
    }

    /**
     * Shared by all three pickers; it reads the year and month after the change and takes the
     * month's length as the day bound.
     */
    NumberPicker.OnValueChangeListener dateChangeListener = new NumberPicker.OnValueChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            int year = yearNumberPicker.getValue(), month = monthNumberPicker.getValue(),
                    day = DateUtils.getDaysByYearMonth(year, month);
            adjust(year, month, day);
            if (mListener != null) {
                // Over-long days are clamped only while a listener is registered; setting the
                // value to day pulls, say, 31 back to 30.
                if (day < dayNumberPicker.getValue()) {
                    dayNumberPicker.setValue(day);
                }
                if (day < dayNumberPicker.getValue()) {
                    dayNumberPicker.setValue(day);
                }
                // The values reported come after adjust, so they lie inside the rebuilt ranges.
                mListener.onDateChanged(yearNumberPicker.getValue(),
                        monthNumberPicker.getValue(), dayNumberPicker.getValue());
            }
        }
    };

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mListener = listener;
    }

    @SuppressLint("NewApi")
    public java.util.Date getDisplayDate() {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(yearNumberPicker.getValue(), monthNumberPicker.getValue(),
                dayNumberPicker.getValue());
        return calendar.getTime();
    }

    public int getMaxYear() {
        // Year from the default Calendar; the constructor uses it as the top of the year range.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getCurrentMonth() {
        // Zero-based month from the default Calendar.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public void setDisplayDate(java.util.Date date) {
        // The epoch milliseconds are converted into a PersianCalendar before the pickers are set.
        setDisplayPersianDate(new PersianCalendar(date.getTime()));
    }

    @SuppressLint("NewApi")
    public PersianCalendar getDisplayPersianDate() {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(yearNumberPicker.getValue(), monthNumberPicker.getValue(),
                dayNumberPicker.getValue());
        return calendar;
    }

    @SuppressLint("NewApi")
    public void setDisplayPersianDate(PersianCalendar calendar) {
        int year = calendar.getPersianYear(),
                month = calendar.getPersianMonth(),
                day = calendar.getPersianDay();
        // Day 31 becomes 30 in months 7-11 or in month 12 of leap years; month 12 of other years
        // is capped at 29
        if ((month > 6 && month < 12 && day == 31)
                || (month == 12 && PersianCalendarUtils.isPersianLeapYear(year) && day == 31)) {
            day = 30;
        } else if (month == 12 && day > 29 && !PersianCalendarUtils.isPersianLeapYear(year)) {
            day = 29;
        }
        // This first set uses the day picker's existing bounds.
        dayNumberPicker.setValue(day);
        // The year range is recentred on the given year: year 500 gives 490 to 510. Month and day
        // bounds are not rebuilt here, so their setValue calls clamp to the current ranges.
        this.minYear = year - 10;
        this.maxYear = year + 10;
        transformYear();
        // Year, month and day are applied after the year range is rebuilt, and the day is set again
        // once the month is in place.
        yearNumberPicker.setValue(year);
        monthNumberPicker.setValue(month);
        dayNumberPicker.setValue(day);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the selected date is kept, as epoch milliseconds.
        ss.datetime = getDisplayDate().getTime();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of another type goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring goes through setDisplayDate, so the year range becomes ten years either side
        // of the restored year.
        setDisplayDate(new java.util.Date(ss.datetime));
    }

    static class SavedState extends BaseSavedState {
        long datetime;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads fields in the order writeToParcel writes them: superclass state first, then
            // the timestamp.
            datetime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(datetime);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public interface OnDateChangedListener {
        /**
         * Month and day are the 1-based picker values.
         */
        void onDateChanged(int year, int month, int day);
    }

    public void setMaxYear(int maxYear) {
        // Rebuilds the year labels at once; a current value above the new maximum is clamped by
        // the picker.
        this.maxYear = maxYear;
        transformYear();
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
        transformYear();
    }

    public void setControlMax(boolean controlMax) {
        // Takes effect on the next adjust call, not immediately.
        isControlMax = controlMax;
    }

    public void setDateTime(DateTime dateTime) {
        // Only stored; the ranges change at the next adjust call.
        this.dateTime = dateTime;
    }

}
