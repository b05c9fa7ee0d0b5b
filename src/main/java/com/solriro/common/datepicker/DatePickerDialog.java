/*
 * Shows a date picker as a full-width dialog anchored to the bottom of the screen, with its height
 * set to three quarters of the display height. The constructor inflates the layout, keeps the
 * DayRangePagerView found in it, then sizes and animates the window. Every public setter forwards
 * its argument to that pager view, which holds the picking state and reports the choice through
 * OnDateChoiceListener.
 */
package com.solriro.common.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.solriro.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class DatePickerDialog extends Dialog {
    /**
     * Set once in initView; every forwarding method below relies on the constructor having run
     * initView first.
     */
    private DayRangePagerView dayRangePagerView;
    private int windowHeight;

    /**
     * Show-type codes, checked at compile time through ShowType and passed to the pager view by
     * setRecentType.
     */
    public static final int DEFAULT = 1;
    public static final int CUSTOMIZE = 2;
    public static final int SELECT = 3;
    public static final int NOW_MAX = 4;

    /**
     * Source retention means the annotation only guides lint checks at call sites and is absent at
     * runtime.
     */
    @IntDef({RECENT_TAB, DAY_RANGE_TAB, MONTH_TAB, DAY_SINGLE_TAB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogTab {}
    public static final int RECENT_TAB = 1; //近期时间
    public static final int DAY_RANGE_TAB = 2; //日统计-按日
    public static final int MONTH_TAB = 3; //月统计-按日
    public static final int DAY_SINGLE_TAB = 4; //单个时间选择

    @IntDef({DEFAULT, CUSTOMIZE,SELECT,NOW_MAX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType{}


    /**
     * Reset to DEFAULT in the constructor and changed only by setRecentType.
     */
    private int showType = DEFAULT;

    public DatePickerDialog(@NonNull Context context){
        this(context,R.style.option_dialog);
    }



    public DatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        showType = DEFAULT;
        // initView must come first so that dayRangePagerView is non-null before any caller can
        // invoke a setter.
        initView();
        matchDialog();

    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.duokecommon_dialog_date_picker,null);
        dayRangePagerView =  view.findViewById(R.id.dayRangView);
        setContentView(view);
    }

    public void setProperty(DateProperty property) {

       dayRangePagerView.setProperty(property);

    }


    public void setExceedTip(String tip){

        dayRangePagerView.setExceedTip(tip);
    }


    public void setListener(OnDateChoiceListener listener){
        dayRangePagerView.setListener(listener);

    }


    //获取系统高度
    private void getWindowHeight(){
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // heightPixels is the height of the default display in pixels, stored for matchDialog to
        // read.
        windowHeight = dm.heightPixels;
    }


    //设置弹窗属性
    private void matchDialog(){
        // windowHeight must be filled in before the height calculation below reads it.
        getWindowHeight();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The division runs before the multiplication, so the remainder is dropped: a 1922-pixel
        // display gives 1922/4 = 480, times 3 = 1440.
        lp.height = windowHeight/4*3;
        window.setAttributes(lp);
    }



    public void leftClick(boolean isLeft){
        dayRangePagerView.leftClick(isLeft);

    }

    /**
     * Keeps the type locally and has the pager view update itself for that type.
     */
    public void setRecentType(@ShowType int showType) {
        this.showType = showType;
        dayRangePagerView.updateShowType(showType);


    }

    private Date maxDate;

    /**
     * maxDate is always stored; it is forwarded only when the pager view is non-null.
     */
    public void setMaxDate(Date maxDate){
        this.maxDate = maxDate;
        if(dayRangePagerView!=null){

            dayRangePagerView.setMaxDate(maxDate);
        }


    }


    /**
     * Receives the selected DateProperty from the pager view.
     */
    public interface OnDateChoiceListener{
        void dateChoice(DateProperty property);
    }

    public interface DateCallBack{
        void callBack(DateProperty property);
    }
}
