/*
 * A RadioGroup that builds a row of tab-like RadioButtons from a TabAdapter, one per item. The
 * constructor reads styled attributes for the first, middle and last tab backgrounds, margin,
 * padding, text colour list, minimum width and text size. setAdapter rebuilds every button, splits
 * the width from setTotalWidth (or the current width) evenly among them and keeps the previous
 * selection. notifyDataSetChange reruns setAdapter. With autoFit the text shrinks to fit the tab
 * width; otherwise it is ellipsized in the middle.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

public class CustomTabView extends RadioGroup {

    private int head_layout;
    private int foot_layout;
    private int center_layout;
    private int tab_text_selected;
    private int left_margin;
    private TabAdapter adapter;
    private int maxWidth = 0;
    private int padding;
    private boolean autoFit;

    private int tab_width;
    private int tab_text_size;

    /**
     * Reads no attributes, so every layout field keeps its Java default of 0 or false.
     */
    public CustomTabView(Context context) {
        super(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabView);
        int index = tArray.getIndexCount();
        // Only attributes present in the XML are visited, so fields for absent ones keep 0 or
        // false rather than the fallback values given in these calls.
        for (int i = 0; i < index; i++) {
            int itemIndex = tArray.getIndex(i);
            switch (itemIndex) {
                case 0:
                    autoFit = tArray.getBoolean(itemIndex, false);
                    break;
                case 1:
                    center_layout = tArray.getResourceId(itemIndex, R.drawable.tab_center_selector);
                    break;
                case 2:
                    foot_layout = tArray.getResourceId(itemIndex, R.drawable.tab_right_selector);
                    break;
                case 3:
                    head_layout = tArray.getResourceId(itemIndex, R.drawable.tab_left_selector);
                    break;
                case 4:
                    left_margin = (int) tArray.getDimension(itemIndex, 2);
                    break;
                case 5:
                    padding = (int) tArray.getDimension(itemIndex, 0);
                    break;
                case 6:
                    tab_text_selected = tArray.getResourceId(itemIndex, R.color.tab_text_selector_1);
                    break;
                case 7:
                    tab_width = (int) tArray.getDimension(itemIndex, 96);
                    break;
                case 8:
                    tab_text_size = (int) tArray.getDimension(itemIndex, 24);
                    break;
            }
        }
        tArray.recycle();
        // In the layout editor, three placeholder tabs give the preview some content.
        if (isInEditMode()) {
            setAdapter(new TabAdapter() {
                @Override
                public String getItem(int position) {
                    return "tab" + position;
                }

                @Override
                public int getCount() {
                    return 3;
                }
            });
        }
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        // Captured before removeAllViews so the selection survives the rebuild; it is -1 when
        // nothing is checked.
        int checkedId = getCheckedRadioButtonId();
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams marginParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        marginParams.leftMargin = left_margin;
        //将中间按钮设定为可变宽度和距离
        int count = adapter.getCount();
        // An empty adapter leaves the group with no children, since the old views were already
        // removed.
        if (count == 0) {
            return;
        }
        // getWidth() is 0 until the view has been laid out; setTotalWidth supplies a width to use
        // instead.
        int realWidth = getWidth();
        if (maxWidth != 0) {
            realWidth = maxWidth;
        }
        // Example: a total width of 1080, with 22dp at 66px and three tabs, gives (1080 - 66) / 3
        // = 338 px per tab.
        int width = (realWidth - DensityUtil.dip2px(getContext(), 22)) / count;
        if (maxWidth != 0) {
            // With a total width, this share also becomes each button's minimum width and the
            // autoFit limit.
            tab_width = width;
        }
        for (int i = 0; i < count; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids equal positions, so the checked id is the selected tab's index.
            button.setId(i);
            // A transparent drawable hides the radio circle.
            button.setButtonDrawable(new ColorDrawable(0));
            button.setText(adapter.getItem(i));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab_text_size);
            button.setGravity(Gravity.CENTER);
            button.setLines(1);
            if (tab_text_selected != 0) {
                button.setTextColor(getResources().getColorStateList(tab_text_selected));
            }
            button.setPadding(padding, 0, padding, 0);
            button.setWidth(width);
            button.setMinWidth(tab_width);
            // With nothing checked before, the first tab is checked; otherwise the button whose
            // position equals the old id is.
            if (checkedId == -1 && i == 0) {
                button.setChecked(true);
            } else if (i == checkedId) {
                button.setChecked(true);
            }

            //设置按钮左右的背景图片
            if (i == 0) {
                //set left image, selector for checked state
                button.setLayoutParams(params);
                button.setBackgroundResource(head_layout);
            } else if (i == (count - 1)) {
                //set right image, selector for checked state
                button.setLayoutParams(marginParams);
                button.setBackgroundResource(foot_layout);
            } else {      //set center image, selelctor for checked state
                button.setLayoutParams(marginParams);
                button.setBackgroundResource(center_layout);
            }

            // Text width plus margin and both paddings is compared with tab_width, and the text
            // size is scaled down in proportion. Example: tab_width 200 and a total of 250 give a
            // factor of 0.8, so a 24px size becomes 19.2px.
            if (autoFit) {
                Paint textPain = button.getPaint();
                float textLine = textPain.measureText(adapter.getItem(i)) + left_margin + padding * 2;
                if (textLine > tab_width) {
                    float percent = tab_width / textLine;
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab_text_size * percent);
                }
            } else {
                button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }

            addView(button);
        }
    }

    public void notifyDataSetChange() {
        if (adapter == null) return;
        setAdapter(adapter);
        // Runs after setAdapter has rebuilt one button per item, so child i exists for every
        // position.
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton button = (RadioButton) getChildAt(i);
            button.setText(adapter.getItem(i));
        }
    }

    /**
     * Takes effect only at the next setAdapter or notifyDataSetChange.
     */
    public void setTotalWidth(int totalWidth) {
        maxWidth = totalWidth;
    }

    public interface TabAdapter {
        String getItem(int position);

        int getCount();
    }
}
