/*
 * Shows grouped option buttons as a bottom-anchored dialog. setButtons turns a map of section keys
 * to ButtonWrapper lists into TransformSection objects, and DialogDataSource lays each section out
 * buttonRow buttons per table row under a section header. Tapping a button switches it between its
 * isBule and isDefault states, and gray buttons ignore taps. A header control flips every non-gray
 * button of its section at once. tBlueCount is the running total of isBule buttons shown on the
 * completed button, and maxSelectCount caps single taps against it. Callers read results back
 * through getSections or the type-filtered getters.
 */
package com.zennelia.moudle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.application.StringConverter;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.widget.tableview.GMIndexPath;
import com.zennelia.moudle.widget.tableview.GMTableView;
import com.zennelia.moudle.widget.tableview.GMTableViewCell;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSource;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSourceHeaderEx;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.common.utils.DensityUtil;
import com.solriro.zennelia.common.utils.ToastUtils;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttributeSelectorDialog<S,V> extends Dialog {
    /**
     * Same value the constructor gives maxSelectCount, so by default single taps are never
     * refused.
     */
    public static final int MAX_SELECT_COUNT = Integer.MAX_VALUE;
    /**
     * Marker key: a section whose key is this exact instance (compared by identity in
     * viewTypeForHeaderAtSection) gets a blank transparent header instead of the group_header
     * layout.
     */
    public static final Object EMPTY_GROUP = new Serializable() {
    };
    /**
     * Buttons per table row. It is the divisor in numberOfRowsInSection and getLayoutParams, so it
     * must stay above zero.
     */
    private int buttonRow;
    private GMTableView tableView;
    private LayoutInflater inflater;
    private List<TransformSection> sections;
    /**
     * Read once from the display metrics at construction, then used for the window height and the
     * button widths.
     */
    private int windowHeight;
    private Context context;
    private StringConverter sectionNameConverter;
    private StringConverter unitNameConverter;
    private int windowWidth;
    private int maxSelectCount;
    /**
     * Header view type returned for EMPTY_GROUP sections; headerForRowAtIndexPath treats an
     * argument equal to it as the headerless case.
     */
    private static final int NO_HEADER = -1;
    /**
     * Maps a section index to that header's choose-all icon so a button tap can update it without
     * a full refresh. The weak reference lets discarded header views be collected, and a cleared
     * reference just skips the update.
     */
    private Map<Integer, Reference<ImageView>> imageMap;
    private TextView tvTitle;
    private LinearLayout operationLayout;
    private StateButton btnCompleted;
    /**
     * Recounted from scratch only in setButtons; after that the tap and choose-all handlers adjust
     * it one button at a time, so it stays right only if every state change goes through them.
     */
    private int tBlueCount;
    private boolean batchOperationEnable;//是否允许批量选择
    public AttributeSelectorDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.buttonRow = 5;
        sections = new ArrayList<>();
        imageMap = new HashMap<>();
        this.context = context;
        maxSelectCount = Integer.MAX_VALUE;
        batchOperationEnable = true;
        init();
    }
    public AttributeSelectorDialog(@NonNull Context context) {
        this(context, R.style.option_dialog);
    }
    private void init(){
        // Order matters: initView needs the inflater, matchDialog needs the metrics from
        // getWindowHeight and runs after setContentView, and bindingData needs the tableView found
        // in initView.
        inflater = LayoutInflater.from(context);
        getWindowHeight();
        initView();
        matchDialog();
        bindingData();
    }

    private void getWindowHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        windowHeight = metrics.heightPixels;
        windowWidth = metrics.widthPixels;
    }
    /**
     * Read when rows are counted and laid out, so a new value shows only on the next layout of the
     * table.
     */
    public AttributeSelectorDialog setButtonRow(int row){
        this.buttonRow = row;
        return this;
    }

    private void initView() {
        View view = inflater.inflate(R.layout.multiple_group_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        operationLayout = (LinearLayout) view.findViewById(R.id.option_list);
        tableView = (GMTableView) view.findViewById(R.id.tableView);
        tableView.setDynamicHeaderEnabled(false);
        // Swaps the default decoration for a 10dp gap below every item.
        tableView.removeDefaultItemDecoration();
        tableView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0,0,0,DensityUtil.dip2px(context,10));
            }
        });
        btnCompleted = (StateButton) view.findViewById(R.id.bt_completed);
        setContentView(view);
    }

    public AttributeSelectorDialog setBtnCompletedListener(View.OnClickListener listener){
        btnCompleted.setOnClickListener(listener);
        return this;
    }
    public AttributeSelectorDialog setSectionNameConverter(StringConverter sectionNameConverter){
        this.sectionNameConverter = sectionNameConverter;
        return this;
    }
    public AttributeSelectorDialog setUnitNameConverter(StringConverter unitNameConverter){
        this.unitNameConverter = unitNameConverter;
        return this;
    }
    public AttributeSelectorDialog setAttributeTitle(CharSequence title){
        this.tvTitle.setText(title);
        return this;
    }
    /**
     * 将数据转化成 TransformSection 对象
     */
    public AttributeSelectorDialog setButtons(Map<S, List<ButtonWrapper<V>>> buttons){
        sections.clear();
        tBlueCount = 0;
        Set<Map.Entry<S, List<ButtonWrapper<V>>>> entries = buttons.entrySet();
        Iterator<Map.Entry<S, List<ButtonWrapper<V>>>> iterator = entries.iterator();
        Map.Entry<S, List<ButtonWrapper<V>>> next ;
        while (iterator.hasNext()) {
            next = iterator.next();
            S s = next.getKey();
            List<ButtonWrapper<V>> values = next.getValue();
            TransformSection transformSection = new TransformSection(s, values);
            sections.add(transformSection);
            for (ButtonWrapper<V> value : values) {
                if(value.isBule()){
                    tBlueCount++;
                }
            }
        }
        btnCompleted.setText(context.getString(R.string.Done)+"("+tBlueCount+")");
        return this;
    }

    /**
     * 获取指定type的ButtonWrapper
     */
    public List<ButtonWrapper<V>> getButtonWrappers(int ...type) {
        List<ButtonWrapper<V>> buttonWrappers = new ArrayList<>();
        for (TransformSection section : sections) {
            List<ButtonWrapper<V>> units = section.getUnits();
            for (ButtonWrapper<V> unit : units) {
                if(unit.isTypeEquals(type)){
                    buttonWrappers.add(unit);
                }
            }
        }
        return buttonWrappers;
    }
    /**
     * 获取指定type的ButtonWrapper 去除重复的ButtonWrapper
     */
    public List<ButtonWrapper<V>> getButtonWrappersNotRepeat(int... type) {
        List<ButtonWrapper<V>> buttonWrappers = new ArrayList<>();
        for (TransformSection section : sections) {
            List<ButtonWrapper<V>> units = section.getUnits();
            for (ButtonWrapper<V> unit : units) {
                if(unit.isTypeEquals(type) && !buttonWrappers.contains(unit)){
                    buttonWrappers.add(unit);
                }
            }
        }
        return buttonWrappers;
    }
    /**
     *
     * 获取指定type的Button 集合
     */
    public List<V> getButtons(int ...type) {
        List<V> buttonWrappers = new ArrayList<>();
        for (TransformSection section : sections) {
            List<ButtonWrapper<V>> units = section.getUnits();
            for (ButtonWrapper unit : units) {
                if(unit.isTypeEquals(type)){
                    buttonWrappers.add( (V)unit.data);
                }
            }
        }
        return buttonWrappers;
    }
    /**
     *
     * 获取指定type的Button 集合 去除重复的Button
     */
    public List<V> getButtonsNotRepeat(int... type) {
        List<V> buttonWrappers = new ArrayList<>();
        for (TransformSection section : sections) {
            List<ButtonWrapper<V>> units = section.getUnits();
            for (ButtonWrapper unit : units) {
                if(unit.isTypeEquals(type) && !buttonWrappers.contains(unit.data)){
                    buttonWrappers.add( (V)unit.data);
                }
            }
        }
        return buttonWrappers;
    }


    /**
     * 已做操作的view返回给界面 <S,V> 数据
     */

    public List<TransformSection> getSections() {
        return sections;
    }

    /**
     * 当所有数据需要刷新时调用
     */
    public void notifyDataSetChanged(){
        tableView.notifyDataSetChanged();
    }
    private void bindingData() {
         tableView.setDataSource(new DialogDataSource());
    }

    /**
     * Every callback reads sections afresh, so changes made through setButtons show after
     * notifyDataSetChanged.
     */
    private class DialogDataSource extends GMTableViewDataSource implements GMTableViewDataSourceHeaderEx {
        @Override
        public int numberOfRowsInSection(GMTableView view, int section) {
            // Ceiling division. For example, 12 buttons with buttonRow 5 give 12/5 = 2 with
            // remainder 2, so 3 rows.
            int size = sections.get(section).getUnits().size();
            return  (size%buttonRow == 0) ? (size/buttonRow) : (size/buttonRow+1);
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return sections.size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView view, int indexPath) {
            // The cell starts empty; renderForRowAtIndexPath fills it each time it is bound.
            View cellView = inflater.inflate(R.layout.goup_dialog_cell_item, null);
            return new GMTableViewCell(cellView);
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int row) {
            LinearLayout cellView = (LinearLayout) cell.itemView;
            cellView.setBackgroundColor(Color.parseColor("#ffffff"));
            cellView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Cells are reused, so the previous row's buttons are removed before this row's are
            // added.
            cellView.removeAllViews();
            List<ButtonWrapper<V>> buttonWrappers = sections.get(indexPath.section).getUnits();
            // First button index of this row. For example, row 2 with buttonRow 5 starts at 10,
            // and with 12 buttons only indexes 10 and 11 pass the bound check.
            int position = indexPath.row * buttonRow;
            for (int i = 0; i < buttonRow; i++) {
                int index = position + i;
                if (index < buttonWrappers.size()) {
                    TextView textView  = new TextView(context);
                    cellView.addView(textView);
                    handleTextView(textView, indexPath.section, index);
                }
            }
        }

        @Override
        public View headerForRowAtIndexPath(GMTableView gmTableView, int section) {
            // Headerless sections still get a view, just an empty transparent one.
            if (section == NO_HEADER) {
                View headerView = new View(getContext());
                headerView.setBackgroundColor(Color.TRANSPARENT);
                return headerView;
            }
            return inflater.inflate(R.layout.group_header, null);
        }

        @Override
        public void renderForHeaderAtIndexPath(View headerView, int indexPath) {
            // The blank header for EMPTY_GROUP is a plain View, so this check skips it.
            if (headerView instanceof ViewGroup) {
                TextView tvHeaderTitle = (TextView) headerView.findViewById(R.id.group_header_title);
                ImageView ivChoiceAll = (ImageView) headerView.findViewById(R.id.iv_choice_all);
                LinearLayout llchoiceAll = (LinearLayout) headerView.findViewById(R.id.ll_choice_all);
                TransformSection transformSection = sections.get(indexPath);
                List<ButtonWrapper<V>> buttonWrappers = transformSection.getUnits();
                S data = transformSection.data;
                tvHeaderTitle.setText(sectionNameConverter == null? data.toString():sectionNameConverter.toString(data));
                if(!batchOperationEnable){
                    llchoiceAll.setVisibility(View.GONE);
                }else{
                    llchoiceAll.setVisibility(View.VISIBLE);
                    // Each header render replaces this section's entry, keeping the map pointed at
                    // the icon now on screen.
                    imageMap.put(indexPath, new WeakReference<>(ivChoiceAll));
                    int grayCount = getGrayCount(indexPath);
                    int defaultCount = getDefaultCount(indexPath);
                    int blueCount = getBlueCount(indexPath);
                    // Example: 5 buttons, 1 gray, 2 isBule and 2 isDefault give isAll false and
                    // isPart true (2 < 5-1), so the partial icon shows. A section with no
                    // isDefault buttons, including an empty one, shows as checked.
                    boolean isAll = (defaultCount == 0);
                    boolean isPart = (blueCount > 0 && blueCount < buttonWrappers.size()-grayCount);
                    if (isAll) {
                        ivChoiceAll.setImageResource(R.mipmap.icon_checked_small);
                    } else if (isPart) {
                        ivChoiceAll.setImageResource(R.mipmap.icon_part_checked);
                    } else {
                        ivChoiceAll.setImageResource(R.mipmap.icon_unchecked_small);
                    }
                    llchoiceAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If every non-gray button is already isBule, all of them are reset to
                            // default; otherwise each non-gray, non-isBule button is made isBule.
                            if (judgeIsBlueAll(indexPath)) {
                                for (ButtonWrapper<V> buttonWrapper : buttonWrappers) {
                                    if (!buttonWrapper.isGray() && !buttonWrapper.isDefault()) {
                                        buttonWrapper.setButtonDefault();
                                        // Changed one button at a time so the total still matches
                                        // the number of isBule buttons across all sections.
                                        tBlueCount--;
                                    }
                                }
                            } else {
                                for (ButtonWrapper<V> buttonWrapper : buttonWrappers) {
                                    if (!buttonWrapper.isGray() && !buttonWrapper.isBule()) {
                                        buttonWrapper.setButtonBlue();
                                        tBlueCount++;
                                    }
                                }
                            }
                            btnCompleted.setText(context.getString(R.string.Done)+"("+tBlueCount+")");
                            // A full refresh redraws the cells and every header icon from the new
                            // states.
                            tableView.notifyDataSetChanged();
                        }
                    });
                }

            }
        }

        @Override
        public int viewTypeForHeaderAtSection(int section) {
            TransformSection transformSection = sections.get(section);
            Object data = transformSection.data;
            // Identity comparison, so only the EMPTY_GROUP instance itself drops the header; every
            // other key gets view type 0.
            if(data == EMPTY_GROUP){
                return NO_HEADER;
            }
            return 0;
        }
    }



    /**
     * 选项框在底部
     */
    private void matchDialog(){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.dialog_anim); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Division happens first. For example, a 2400 px tall screen gives 2400/4*3 = 1800 px.
        lp.height = windowHeight/4*3;
        window.setAttributes(lp);
    }

    /**
     * Supplies the label and click handler for one extra text action in the option_list row.
     */
    public  interface OperationProduce {
        String operationName();
        View.OnClickListener onClickListener();
    }

    /**
     * Each call appends another action after the existing ones, with a 10dp left margin. A
     * listener is attached only if one is returned.
     */
    public AttributeSelectorDialog addOptionData(OperationProduce optionData) {
        TextView tv = new TextView(context, null);
        tv.setText(optionData.operationName());
        if(optionData.onClickListener() != null){
            tv.setOnClickListener(optionData.onClickListener());
        }
        tv.setTextColor(ContextCompat.getColor(getContext(),R.color.product_primary_normal));
        operationLayout.addView(tv);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dip2px(context, 10f), 0, 0, 0);
        tv.setLayoutParams(layoutParams);
        return this;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * Checked only when a single button is tapped on, as tBlueCount+1 against this value. Buttons
     * that are already isBule are left as they are.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public boolean isBatchOperationEnable() {
        return batchOperationEnable;
    }

    /**
     * Read when headers render: false hides the choose-all control and leaves imageMap unfilled
     * for those headers.
     */
    public void setBatchOperationEnable(boolean batchOperationEnable) {
        this.batchOperationEnable = batchOperationEnable;
    }



    /**
     * 统计指定 section 中各状态按钮的数量
     * @param section
     */

    private int getDefaultCount(int section) {
        List<ButtonWrapper<V>> buttonWrappers = sections.get(section).getUnits();
        int count = 0;
        for (ButtonWrapper buttonWrapper : buttonWrappers) {
            if (buttonWrapper.isDefault()) {
                count++;
            }
        }
        return count;
    }

    private int getGrayCount(int section) {
        List<ButtonWrapper<V>> buttonWrappers = sections.get(section).getUnits();
        int count = 0;
        for (ButtonWrapper buttonWrapper : buttonWrappers) {
            if (buttonWrapper.isGray()) {
                count++;
            }
        }
        return count;
    }

    private int getBlueCount(int section) {
        List<ButtonWrapper<V>> buttonWrappers = sections.get(section).getUnits();
        int count = 0;
        for (ButtonWrapper buttonWrapper : buttonWrappers) {
            if (buttonWrapper.isBule()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds one button view and sets its colour from its current state. A wrapper in none of the
     * three states keeps the plain TextView look.
     */
    private void handleTextView(TextView textView, final int section, final int position) {
        final List<ButtonWrapper<V>> buttonWrappers = sections.get(section).getUnits();
        final ButtonWrapper unit1 = buttonWrappers.get(position);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(getLayoutParams());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(unitNameConverter == null? unit1.data.toString():unitNameConverter.toString(unit1.data));
        if (unit1.isBule()) {
            textViewToBlue(textView);
        } else if (unit1.isDefault()) {
            textViewToWhite(textView);
        } else if (unit1.isGray()) {
            textViewToGray(textView);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isBule button always goes back to default. An isDefault one turns isBule only
                // if tBlueCount+1 does not exceed maxSelectCount; for example, with a max of 3 and
                // 3 already on, 4 > 3 shows the toast and nothing changes. Gray buttons return
                // with no change.
                if (unit1.isBule()) {
                    textViewToWhite(textView);
                    unit1.setButtonDefault();
                } else if (unit1.isDefault()) {
                    if(tBlueCount+1 > maxSelectCount){
                        ToastUtils.showShort(getContext(),String.format(context.getString(R.string.only_select_most),maxSelectCount));
                        return;
                    }
                    textViewToBlue(textView);
                    unit1.setButtonBlue();
                } else {
                    return;
                }
                // Recomputes the section's header icon in place instead of refreshing the whole
                // table.
                boolean isAll = judgeIsBlueAll(section);
                int blueCount = getBlueCount(section);
                boolean isPart = (blueCount > 0 && blueCount < buttonWrappers.size() - getGrayCount(section));
                Reference<ImageView> imageViewReference = imageMap.get(section);
                if (imageViewReference != null) {
                    ImageView iv = imageViewReference.get();
                    if (iv != null) {
                        if (isAll) {
                            iv.setImageResource(R.mipmap.icon_checked_small);
                        } else if (isPart) {
                            iv.setImageResource(R.mipmap.icon_part_checked);
                        } else {
                            iv.setImageResource(R.mipmap.icon_unchecked_small);
                        }
                    }
                }
                // Must run after the state change: if the unit is now isBule it was just switched
                // on, so the count goes up by one, otherwise down by one.
                tBlueCount = unit1.isBule()? tBlueCount+1:tBlueCount-1;
                btnCompleted.setText(context.getString(R.string.Done)+"("+tBlueCount+")");
            }
        });
    }

    @NonNull
    private LinearLayout.LayoutParams getLayoutParams() {
        // Each button gets (1 - (buttonRow+1)*0.05)/buttonRow of the screen width plus a 5% left
        // margin. For example, 1080 px with buttonRow 5 gives a 151 px width and a 54 px margin,
        // leaving about 5% on the right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(windowWidth*(1-(buttonRow+1)*0.05)/buttonRow), DensityUtil.dip2px(context,26f));
        layoutParams.setMargins((int) (windowWidth * 0.05), 0, 0, 0);
        return layoutParams;
    }

    /**
     * Each of these three helpers sets one state's background drawable and text colour;
     * handleTextView calls them both at bind time and on tap.
     */
    private void textViewToWhite(TextView textView) {
        textView.setBackgroundResource(R.drawable.multiple_dialog_text_white_bg);
        textView.setTextColor(Color.parseColor("#979797"));
    }

    private void textViewToBlue(TextView textView) {
        textView.setBackgroundResource(R.drawable.multiple_dialog_text_bule_bg);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void textViewToGray(TextView textView) {
        textView.setBackgroundResource(R.drawable.multiple_dialog_text_gray_bg);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * True when the isBule count equals the number of non-gray buttons. An empty or all-gray
     * section gives 0 == 0, so it counts as all selected.
     */
    private boolean judgeIsBlueAll(int section) {
        List<ButtonWrapper<V>> buttonWrappers = sections.get(section).getUnits();
        return getBlueCount(section) == buttonWrappers.size() - getGrayCount(section);
    }

    /**
     * Pairs a section key with its button list. getUnits returns the very list the renderers and
     * counters walk, so setUnits changes what is drawn on the next refresh but does not recount
     * tBlueCount.
     */
    public class TransformSection {
        S data;
        List<ButtonWrapper<V>> buttons;

        public TransformSection(S s, List<ButtonWrapper<V>> value) {
            this.data = s;
            this.buttons = value;
        }

        public S getData() {
            return data;
        }

        public void setData(S data) {
            this.data = data;
        }

        public List<ButtonWrapper<V>> getUnits() {
            return buttons;
        }

        public void setUnits(List<ButtonWrapper<V>> buttons) {
            this.buttons = buttons;
        }
    }
}
