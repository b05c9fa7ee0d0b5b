/*
 * A LinearLayout widget that lets the user pick a date range, either from three preset radio
 * buttons or through a custom-range label that opens a date picker. The XML mode fills modeArray
 * with one TimeType code per button. A long press on a button can replace its code through a
 * bottom sheet or a day-count dialog, and the new codes are saved per viewType. The current choice
 * lives in type, and getStartDate/getEndDate compute the range from it on every call; only the
 * custom type reads the stored startDate/endDate fields. User choices reach the listener through
 * onChange(type, start, end), and mOnDateSelected mutes the radio group listener while the code
 * itself clears the selection.
 */
package net.zennelia.admin.widget.daterangechooser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.common.datepicker.DatePickerDialog;
import com.solriro.common.datepicker.DateProperty;
import com.solriro.zennelia.common.utils.DateUtils;
import com.wansir.lib.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.widget.timerange.DateRangeDialog;

/****日期时间选择器 控件
 * 提供时间日期选择控制
 * *****/
public class DateRangeChooser extends LinearLayout implements DateRangeDialog.OnDateRangeSelectListener {

    /**
     * Holds one of the TimeMode codes set in modeType; when it is MODE_FOUR, a long press skips
     * the bottom sheet and opens the day-count dialog directly.
     */
    public int mode = TimeMode.MODE_ONE;


    /**
     * Label for the custom range; clicking it opens the date picker. It turns orange and shows
     * start~end once a custom range is applied, and reverts to gray placeholder text whenever a
     * preset button is checked.
     */
    TextView timeRange0;
    RadioButton timeRangeLeft;
    RadioButton timeRangeMiddle;
    RadioButton timeRangeRight;
    RadioGroup timeRangeRg;

    /**
     * Read once in setup and passed to DateUtils.formatDate each time a custom date is shown.
     */
    private boolean foreign;

    /**
     * Set to true only around clearCheck calls, so the radio group listener returns early instead
     * of resetting the custom label and reporting the stale type.
     */
    private boolean mOnDateSelected;

    /**
     * Shared static yyyy-MM-dd formatter used by getFormatStartTime and getFormatEndTime on the
     * computed range.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Comes from styled attribute index 1 being exactly 1; when set, changeWithCustomDate rejects
     * custom ranges spanning 365 or more whole days.
     */
    private boolean timeIntervalEnable;

    public String getFormatStartTime() {
        return format.format(getStartDate());
    }

    public String getFormatEndTime() {
        return format.format(getEndDate());
    }

    /**
     * Only forwarded to the bottom sheet when it is created in showChooseTimeTypeDialog, so it
     * affects sheets opened after the call and has no effect in MODE_FOUR.
     */
    private boolean isHideCustomDays;

    /**
     * With null attrs every styled attribute falls back to its default in modeType: mode 1 gives
     * MODE_ONE, and -1 leaves the interval limit off.
     */
    public DateRangeChooser(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and binds the views first, because modeType ends in setModeArray, which
     * writes the three button labels; the listeners are wired only after that.
     */
    private void setup(Context context, AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.view_date_chooser, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        timeRange0 = view.findViewById(R.id.time_range_0);
        timeRangeLeft = view.findViewById(R.id.time_range_1);
        timeRangeMiddle = view.findViewById(R.id.time_range_7);
        timeRangeRight = view.findViewById(R.id.time_range_30);
        timeRangeRg = view.findViewById(R.id.time_range_rg);
        foreign = AppTypeUtils.isForeign();

        modeType(context, attrs);

        // Each long-click handler returns the dialog method's true result, so the long press is
        // consumed.
        timeRange0.setOnClickListener(v -> showDateDialog());
        //长按弹出选项
        timeRangeLeft.setOnLongClickListener(v -> showChooseTimeTypeDialog(timeRangeLeft));
        timeRangeMiddle.setOnLongClickListener(v -> showChooseTimeTypeDialog(timeRangeMiddle));
        timeRangeRight.setOnLongClickListener(v -> showChooseTimeTypeDialog(timeRangeRight));

        // The second argument is the checked view id, not an index. The chosen button's slot value
        // becomes type, that button is relabeled, and the range is reported; for example, in
        // MODE_ONE checking time_range_7 sets type to THIS_WEEk.
        timeRangeRg.setOnCheckedChangeListener((group, checkedIndex) -> {
            // 代码内部清除选中时不处理
            if (mOnDateSelected) {
                return;
            }

            // A preset now wins, so the custom label goes back to gray with the placeholder text.
            timeRange0.setTextColor(getResources().getColor(R.color.gray_9b));
            setSelecteTimeText(defaultSelectTime);
            switch (checkedIndex) {
                case R.id.time_range_1:
                    type = getLeftDateType();
                    // Relabels after type changes so that getDateTitle() describes the newly
                    // chosen slot.
                    timeRangeLeft.setText(getDateTitle());
                    break;
                case R.id.time_range_7:
                    type = getMiddleDateType();
                    timeRangeMiddle.setText(getDateTitle());
                    break;
                case R.id.time_range_30:
                    type = getRightDateType();
                    timeRangeRight.setText(getDateTitle());
                    break;
                // Any other id, such as -1 from a clear made without the flag, keeps the current
                // type but still notifies.
                default:
                    break;
            }

            if (listener != null) {
                listener.onChange(type, getStartDate(), getEndDate());
            }
        });
    }

    /**
     * Created lazily by initDateDialog and reused for later clicks.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Placeholder for the custom label, fetched when the view is built; setSelecteTimeText
     * replaces it and the radio group listener restores it.
     */
    private String defaultSelectTime = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_pickDate);

    /**
     * Seeds the picker with the stored startDate/endDate fields, not the computed range. Only
     * custom selections update those fields, so for a preset they still hold the last custom range
     * or the construction time.
     */
    private void showDateDialog() {
        initDateDialog();
        try {
            DateProperty property = new DateProperty(startDate, endDate);
            datePickerDialog.setProperty(property);
        } catch (Exception e) {

        }
        datePickerDialog.show();
    }

    /**
     * Builds the dialog only once and attaches the exceed-tip text and the choice listener at that
     * point.
     */
    private void initDateDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext());
            datePickerDialog.setExceedTip(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_greater_time));
            datePickerDialog.setListener(dateChoiceListener);
        }
    }

    /**
     * Applies the picked range, then reports it with the current type (DAY_CUSTOM when the range
     * was accepted) and closes the picker.
     */
    DatePickerDialog.OnDateChoiceListener dateChoiceListener = property -> {
        changeWithCustomDate(property.getStartDate(), property.getEndDate());
        if (this.listener != null) {
            this.listener.onChange(this.type, getStartDate(), getEndDate());
        }
        datePickerDialog.dismiss();
    };

    /**
     * Shared by the picker callback and setDateRangeData. It validates the span, switches the UI
     * into custom state and stores the dates, but it does not notify; callers report the change
     * themselves.
     */
    private void changeWithCustomDate(Date startDate, Date endDate) {
        if (timeIntervalEnable) {
            long timeInterval = endDate.getTime() - startDate.getTime();
            // Integer division gives whole days. A span of 364 days and 23 hours yields 364 and is
            // accepted, while exactly 365 days yields 365 and is refused with a toast, leaving the
            // state unchanged.
            if (timeInterval / 1000 / 60 / 60 / 24 >= 365) {
                ToastUtils.showShort(getContext(), R.string.Option_errorTimeTips);
                return;
            }
        }
        // The flag must be raised before clearCheck and lowered after it, or the radio listener
        // would relabel the buttons and fire onChange for a preset.
        mOnDateSelected = true;
        timeRangeRg.clearCheck();
        mOnDateSelected = false;
        timeRange0.setTextColor(getResources().getColor(R.color.orange));
        timeRange0.setText(String.format("%s~%s", DateUtils.formatDate(startDate, foreign), DateUtils.formatDate(endDate, foreign)));

        // -1 equals TimeType.DAY_CUSTOM, which makes getStartDate/getEndDate return the stored
        // fields set just below.
        type = -1;

        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * 外部可设置自定义时间的显示文字
     * 内部会处理切换
     *
     * @param defaultSelectTime
     */
    public void setSelecteTimeText(String defaultSelectTime) {
        // Stores the text so that later preset selections restore it, and shows it at once.
        this.defaultSelectTime = defaultSelectTime;
        if (timeRange0 != null) {
            timeRange0.setText(this.defaultSelectTime);
        }
    }

    /**
     * 自定义天数部不进行确定
     * true 表示隐藏自定义天数部
     * false 表示有自定义天数部
     *
     * @param isHideCustomDays
     */
    public void hideCustomDays(boolean isHideCustomDays) {
        this.isHideCustomDays = isHideCustomDays;
    }

    /**
     * 展示时间范围类型选择弹框
     *
     * @param target
     */
    private boolean showChooseTimeTypeDialog(final RadioButton target) {

        // The left button cannot be reconfigured while its label reads the localized "All" text;
        // returning true still consumes the long press.
        if (target.getId() == R.id.time_range_1 &&
                ConstantKeyManager.INSTANCE.getKeyText(R.string.All).equals(target.getText().toString().trim())) {
            return true;
        }
        Logger.i("left 长按");
        if (mode == TimeMode.MODE_FOUR) {
            CustomDaysDialog customDaysDialog = new CustomDaysDialog(getContext());
            // The confirmed day count becomes this button's slot value.
            customDaysDialog.setOnDaysConfirmListener(day -> setCheckItem(day, target));
            customDaysDialog.show();
        } else {
            TimeTypeChooserBottomSheet bottomSheet = new TimeTypeChooserBottomSheet(getContext());
            bottomSheet.setTimeMode(mode);

            bottomSheet.setHideCustomDays(isHideCustomDays);

            bottomSheet.setOnTimeTypeClickListener((dayType) -> {
                // Compared with the active type, not with this button's slot. Picking the already
                // active type only closes the sheet, and CUSTOM_DAYS first asks for a day count,
                // which then becomes the slot value.
                if (type != dayType) {
                    if (dayType == TimeType.CUSTOM_DAYS) {
                        CustomDaysDialog customDaysDialog = new CustomDaysDialog(getContext());
                        customDaysDialog.setOnDaysConfirmListener(day -> setCheckItem(day, target));
                        customDaysDialog.show();
                    } else {
                        setCheckItem(dayType, target);
                    }
                }
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            });
            bottomSheet.show();
        }
        return true;
    }

    /**
     * 设置每个item的选中项
     *
     * @param day
     * @param target
     */
    private void setCheckItem(int day, RadioButton target) {
        // Maps the button id to its slot index: left 0, middle 1, right 2.
        switch (target.getId()) {
            case R.id.time_range_1:
                modeArray[0] = day;
                break;
            case R.id.time_range_7:
                modeArray[1] = day;
                break;
            case R.id.time_range_30:
                modeArray[2] = day;
                break;
            default:
                break;
        }

        // A viewType of 0 means the slots are never saved.
        if (viewType != 0) {
            DataManager.getInstance().saveDateRangeSetting(viewType, modeArray);
        }
        // Clearing first makes sure setChecked produces a change event even if target was already
        // checked. That event reaches the radio listener after the flag drops, which sets type
        // from the new slot value and relabels the button.
        mOnDateSelected = true;
        timeRangeRg.clearCheck();
        mOnDateSelected = false;
        target.setChecked(true);
        if (listener != null) {
            listener.onChange(type, getStartDate(), getEndDate());
        }
    }

    /**
     * 确定时间展示模式
     *
     * @param context
     * @param attrs
     */
    private void modeType(Context context, AttributeSet attrs) {
        // Index 0 selects the mode (default 1) and index 1 the interval limit (default -1). For
        // example, a mode value of 4 gives MODE_FOUR with slots DAY_1, DAY_7, DAY_30, and any
        // value outside 1–5 falls back to MODE_ONE.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateRangeChooser);
        // 索引 0：模式类型，索引 1：是否限制时间间隔
        int modeType = typedArray.getInt(0, 1);
        int time = typedArray.getInt(1, -1);
        this.timeIntervalEnable = time == 1;
        switch (modeType) {
            case 1:
                mode = TimeMode.MODE_ONE;
                setModeArray(TimeMode.modeOne);
                break;
            case 2:
                mode = TimeMode.MODE_TWO;
                setModeArray(TimeMode.modeTwo);
                break;
            case 3:
                mode = TimeMode.MODE_THREE;
                setModeArray(TimeMode.modeThree);
                break;
            case 4:
                mode = TimeMode.MODE_FOUR;
                setModeArray(TimeMode.modeFour);
                break;
            case 5:
                mode = TimeMode.MODE_FIVE;
                setModeArray(TimeMode.modeFive);
                break;
            default:
                mode = TimeMode.MODE_ONE;
                setModeArray(TimeMode.modeOne);
                break;
        }
        // The TypedArray must be recycled after reading, as the Android styled-attribute API
        // requires.
        typedArray.recycle();
    }

    /**
     * Labels each button from its own slot code, not from the active type.
     */
    private void initModeText() {
        timeRangeLeft.setText(getDateTitle(getLeftDateType()));
        timeRangeMiddle.setText(getDateTitle(getMiddleDateType()));
        timeRangeRight.setText(getDateTitle(getRightDateType()));
    }

    /**
     * 设置模式数组
     *
     * @param arrays
     */
    private void setModeArray(int[] arrays) {
        // Copies as many entries as the source has; a source longer than three would overflow
        // modeArray.
        for (int i = 0; i < arrays.length; i++) {
            modeArray[i] = arrays[i];
        }
        // The first slot becomes the active type, but no button is checked here and the listener
        // is not called.
        type = arrays[0];
        initModeText();
    }

    /**
     * Three TimeType codes for the left, middle and right buttons. The mode preset fills them,
     * setViewType may replace them with saved values, and setCheckItem edits single slots.
     */
    private int[] modeArray = new int[3];

    public int getLeftDateType() {
        return modeArray[0];
    }

    public int getMiddleDateType() {
        return modeArray[1];
    }

    public int getRightDateType() {
        return modeArray[2];
    }


    public DateRangeChooser(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    /**
     * A TimeType code: -1 marks a custom range, other negatives name fixed ranges, and positive
     * values are day counts.
     */
    private int type = TimeType.TODAY;
    /**
     * Read by getStartDate/getEndDate only when type is DAY_CUSTOM, but returned unchanged by
     * getDateRangeData for every type.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    private DateRangeChooseListener listener;

    public void setOnDateRangeChooseListener(DateRangeChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Accepts only the listed preset codes. DAY_CUSTOM throws, and any other value, such as a day
     * count like 15 or CUSTOM_DAYS, leaves type unchanged. No UI update or notification happens
     * here.
     */
    public void setType(int type) {
        switch (type) {
            case TimeType.ALL:
            case TimeType.DAY_1:
            case TimeType.DAY_7:
            case TimeType.DAY_30:
            case TimeType.TODAY:
            case TimeType.THIS_MONTH:
            case TimeType.THREE_MONTH:
            case TimeType.YESTERDAY:
            case TimeType.THIS_WEEk:
                this.type = type;
                break;
            case TimeType.DAY_CUSTOM:
                throw new IllegalArgumentException("set custom type, please use setCustomType method!");
            default:

        }
    }

    public void setDateRangeData(DateRangeData data) {
        if (data == null)
            throw new NullPointerException(LanguageManager.getString("data_error"));
        int type = data.getTimeType();
        if (TimeType.DAY_CUSTOM == type) {
            // A custom range may still be refused by the 365-day rule, and the listener is not
            // called on this path.
            changeWithCustomDate(data.getStartDate(), data.getEndDate());
        } else {
            setType(type);
            // Checking a button runs the radio listener, which resets type from that button's slot
            // and notifies. If the button is already checked, RadioGroup raises no event.
            timeRangeRg.check(getCheckIdByType(type));
        }
    }

    private int getCheckIdByType(int type) {
        int checkIndex = 0;
        for (int mode : modeArray) {

        }
        // The last matching slot wins. When the type is in no slot, the index stays 0, so the left
        // button is checked and its slot value replaces the requested type.
        for (int i = 0; i < modeArray.length; i++) {
            if (modeArray[i] == type) {
                checkIndex = i;
            }
        }

        int id = R.id.time_range_1;
        switch (checkIndex) {
            case 0:
                break;
            case 1:
                id = R.id.time_range_7;
                break;
            case 2:
                id = R.id.time_range_30;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Unlike changeWithCustomDate, this skips the 365-day check and changes neither the radio
     * group, the label, nor the listener.
     */
    public void setCustomType(Date startDate, Date endDate) {
        this.type = TimeType.DAY_CUSTOM;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getType() {
        return type;
    }

    /**
     * 获取开始时间
     *
     * @return
     */

    public Date getStartDate() {
        // Computed from the device clock in the default time zone on every call, so the result
        // moves with the current day. Most cases start at local midnight, and Calendar's lenient
        // fields roll negative days into earlier months: on the 3rd, DAY_7 sets day 3 − 6 = −3,
        // which lands six days back in the previous month.
        switch (type) {
            case TimeType.TODAY:
            case TimeType.DAY_1:
                final Date date = new Date();
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar.getTime();
            case TimeType.DAY_7:
                final Date calenderDate = new Date();
                final Calendar calendar_7 = Calendar.getInstance();
                calendar_7.setTime(calenderDate);
                calendar_7.set(Calendar.DAY_OF_MONTH, calendar_7.get(Calendar.DAY_OF_MONTH) - 6);
                calendar_7.set(Calendar.HOUR_OF_DAY, 0);
                calendar_7.set(Calendar.MINUTE, 0);
                calendar_7.set(Calendar.SECOND, 0);
                calendar_7.set(Calendar.MILLISECOND, 0);
                return calendar_7.getTime();
            case TimeType.YESTERDAY:
                final Date yesterDate = new Date();
                final Calendar calendar_yesterday = Calendar.getInstance();
                calendar_yesterday.setTime(yesterDate);
                calendar_yesterday.set(Calendar.DATE, calendar_yesterday.get(Calendar.DATE) - 1);
                calendar_yesterday.set(Calendar.HOUR_OF_DAY, 0);
                calendar_yesterday.set(Calendar.MINUTE, 0);
                calendar_yesterday.set(Calendar.SECOND, 0);
                calendar_yesterday.set(Calendar.MILLISECOND, 0);
                return calendar_yesterday.getTime();
            case TimeType.DAY_30:
                final Date calenderDate_30 = new Date();
                final Calendar calendar_30 = Calendar.getInstance();
                calendar_30.setTime(calenderDate_30);
                calendar_30.set(Calendar.DAY_OF_MONTH, calendar_30.get(Calendar.DAY_OF_MONTH) - 29);
                calendar_30.set(Calendar.HOUR_OF_DAY, 0);
                calendar_30.set(Calendar.MINUTE, 0);
                calendar_30.set(Calendar.SECOND, 0);
                calendar_30.set(Calendar.MILLISECOND, 0);
                return calendar_30.getTime();

            case TimeType.THREE_MONTH:
                final Date date3month = new Date();
                final Calendar calendarThreeMonth = Calendar.getInstance();
                calendarThreeMonth.setTime(date3month);
                // Goes back two months, then to the first day, so the range covers the current
                // month plus the two before it.
                calendarThreeMonth.add(Calendar.MONTH, -2);
                calendarThreeMonth.set(Calendar.DAY_OF_MONTH, 1);
                calendarThreeMonth.set(Calendar.HOUR_OF_DAY, 0);
                calendarThreeMonth.set(Calendar.MINUTE, 0);
                calendarThreeMonth.set(Calendar.SECOND, 0);
                return calendarThreeMonth.getTime();


            case TimeType.THIS_MONTH:
                final Date date2 = new Date();
                final Calendar calendarThisMonth = Calendar.getInstance();
                calendarThisMonth.setTime(date2);
                calendarThisMonth.set(Calendar.DAY_OF_MONTH, 1);
                calendarThisMonth.set(Calendar.HOUR_OF_DAY, 0);
                calendarThisMonth.set(Calendar.MINUTE, 0);
                calendarThisMonth.set(Calendar.SECOND, 0);
                return calendarThisMonth.getTime();

            case TimeType.THIS_WEEk:
                final Calendar thisWeekCalendar = Calendar.getInstance();
                thisWeekCalendar.setTimeInMillis(System.currentTimeMillis());
                int dayOfWeek = thisWeekCalendar.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from Sunday = 1, so the week starts on Sunday: Wednesday (4)
                // gives an offset of −3, and Sunday gives 0.
                int offset = dayOfWeek != 1 ? 1 - dayOfWeek : 0;
                final Calendar calendarThisWeek = new GregorianCalendar();
                calendarThisWeek.add(Calendar.DAY_OF_MONTH, offset);
                calendarThisWeek.set(Calendar.HOUR_OF_DAY, 0);
                calendarThisWeek.set(Calendar.MINUTE, 0);
                calendarThisWeek.set(Calendar.SECOND, 0);
                calendarThisWeek.set(Calendar.MILLISECOND, 0);
                return calendarThisWeek.getTime();
            case TimeType.DAY_CUSTOM:
                return startDate;
            case TimeType.ALL:
                // ALL has no lower bound, so callers receive null.
                return null;
            default:
                final Date tmpDate = new Date();
                final Calendar tmpCalendar = Calendar.getInstance();
                tmpCalendar.setTime(tmpDate);
                // Positive day counts from customized slots include today: a type of 15 starts 14
                // days back, giving 15 calendar days.
                tmpCalendar.set(Calendar.DAY_OF_MONTH, tmpCalendar.get(Calendar.DAY_OF_MONTH) - this.type + 1);
                tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
                tmpCalendar.set(Calendar.MINUTE, 0);
                tmpCalendar.set(Calendar.SECOND, 0);
                tmpCalendar.set(Calendar.MILLISECOND, 0);
                return tmpCalendar.getTime();
        }
    }

    /**
     * 获取结束时间
     *
     * @return
     */

    public Date getEndDate() {
        // Every type except custom, YESTERDAY and ALL ends at today's 23:59:59.999, including day
        // counts, which reach this through the default branch.
        switch (type) {
            case TimeType.TODAY:
            case TimeType.DAY_1:
            case TimeType.THIS_WEEk:
            case TimeType.THIS_MONTH:
            case TimeType.THREE_MONTH:
                final Date date = new Date();
                final Calendar tmpCalendar = Calendar.getInstance();
                tmpCalendar.setTime(date);
                tmpCalendar.set(Calendar.HOUR_OF_DAY, 23);
                tmpCalendar.set(Calendar.MINUTE, 59);
                tmpCalendar.set(Calendar.SECOND, 59);
                tmpCalendar.set(Calendar.MILLISECOND, 999);
                return tmpCalendar.getTime();
            case TimeType.DAY_CUSTOM:
                return endDate;
            case TimeType.YESTERDAY:
                // 如果选昨天直接减一 修改结束时间
                final Date datee = new Date();
                final Calendar tmpCalendare = Calendar.getInstance();
                tmpCalendare.setTime(datee);
                // Moves one day back before setting the end of day; the lenient Calendar handles
                // the first of the month by rolling into the previous month.
                tmpCalendare.set(Calendar.DAY_OF_MONTH, tmpCalendare.get(Calendar.DAY_OF_MONTH) - 1);
                tmpCalendare.set(Calendar.HOUR_OF_DAY, 23);
                tmpCalendare.set(Calendar.MINUTE, 59);
                tmpCalendare.set(Calendar.SECOND, 59);
                tmpCalendare.set(Calendar.MILLISECOND, 999);
                return tmpCalendare.getTime();
            case TimeType.ALL:
                // ALL has no upper bound either.
                return null;
            default:
                final Date curDate = new Date();
                final Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTime(curDate);
                curCalendar.set(Calendar.HOUR_OF_DAY, 23);

                curCalendar.set(Calendar.MINUTE, 59);
                curCalendar.set(Calendar.SECOND, 59);
                curCalendar.set(Calendar.MILLISECOND, 999);
                return curCalendar.getTime();
        }
    }


    @Override
    public void onDateSelect(Date startTime, Date endTime) {
        mOnDateSelected = true;
        timeRangeRg.clearCheck();
        mOnDateSelected = false;
        timeRange0.setTextColor(getResources().getColor(R.color.orange));
        timeRange0.setText(String.format("%s~%s", DateUtils.formatDate(startTime, foreign), DateUtils.formatDate(endTime, foreign)));

        type = -1;

        this.startDate = startTime;
        this.endDate = endTime;
        if (listener != null) {
            listener.onChange(type, getStartDate(), getEndDate());
        }
    }

    /**
     * 转换日期 描述
     *
     * @return
     */
    public String getDateTitle() {
        // Title for the active type; the radio listener uses it to relabel the checked button.
        return getDateTitle(type);
    }

    /**
     * Maps a code to its localized label. Custom ranges format the stored dates, and any unlisted
     * code is treated as a day count and passed to format_day, so 15 is formatted with the
     * format_day template.
     */
    private String getDateTitle(int type) {
        String dateTitle = "";
        switch (type) {
            case TimeType.ALL:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.All);
                break;
            case TimeType.TODAY:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_todaySky);
                break;
            case TimeType.DAY_1:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.one_day);
                break;
            case TimeType.DAY_7:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.one_week);

                break;
            case TimeType.DAY_30:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.one_month);
                break;
            case TimeType.THREE_MONTH:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_lat3Months);
                break;
            case TimeType.YESTERDAY:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_yesterday);
                break;
            case TimeType.THIS_WEEk:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_thisWeek);
                break;
            case TimeType.THIS_MONTH:
                dateTitle = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_thisMonth);
                break;
            case TimeType.DAY_CUSTOM:
                dateTitle = String.format("%s~%s", DateUtils.formatDate(startDate, foreign), DateUtils.formatDate(endDate, foreign));
                break;
            default:
                dateTitle = String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.format_day), type);
                break;
        }
        return dateTitle;
    }

    /**
     * Key under which DataManager saves and loads the three slot codes; 0 disables saving.
     */
    private int viewType;

    /**
     * 不同模块需要设置模块区分
     * 此值决定读取和保存哪个模块界面的日期设置
     * 0： 表示不保存日期设置
     *
     * @param viewType
     */
    public void setViewType(int viewType) {
        // Loads the saved slots for this key. If there are any, they replace modeArray, reset type
        // to the first slot and relabel the buttons, without checking a button or notifying.
        this.viewType = viewType;
        int[] rangeType = DataManager.getInstance().getDateRangeSetting(viewType);
        if (rangeType != null) {
            setModeArray(rangeType);
        }
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Hands this chooser to DateParamsProcessCenter, which writes the range into the builder under
     * the given key name.
     */
    public void getReqParams(ParamsBuilder builder, String param) {
        DateParamsProcessCenter.getParams(this, builder, param);
    }

    public void getReqParams(ParamsBuilder builder) {
        // The single-argument forms use "type" as the key name.
        getReqParams(builder, "type");
    }

    public Map<String, String> getReqParams(Map<String, String> params, String param) {
        return DateParamsProcessCenter.getParams(this, params, param);
    }

    public Map<String, String> getReqParams(Map<String, String> params) {
        return getReqParams(params, "type");
    }

    public void addParams(Map<String, String> params) {
        DateParamsProcessCenter.addParams(this, params);
    }

    @SuppressLint("WrongConstant")
    public DateRangeData getDateRangeData() {
        // Returns the raw fields, so for a preset type the dates are the stored ones, not the
        // computed range; getStartDate/getEndDate give the real bounds.
        return new DateRangeData(type, startDate, endDate);
    }
}
