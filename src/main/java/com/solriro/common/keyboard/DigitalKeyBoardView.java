/*
 * Provides an on-screen numeric keypad that writes digits, operators, a sign and a decimal point
 * into one registered EditText. The keypad is sized to a fraction of screen width and re-sized
 * when the usable screen height changes. setConfig must run with a non-null config before
 * registerEditText, because registration reads mConfig to build the input filter. The equals key
 * evaluates the text with CalculateStringUtils and formats the result by config type and
 * precision. OwnFilter then trims extra points and excess decimals from every text change. Show
 * and hide animate the layout height between 0 and the last recorded full height, unless a caller
 * supplies its own Animators.
 */
package com.solriro.common.keyboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solriro.common.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own keys, and onClick dispatches on the clicked view's id.
 */
public class DigitalKeyBoardView extends LinearLayout implements View.OnClickListener {

    private final String TAG = "DigitalKeyBoardView";
    private Context mContext;
    private View mPlus;
    private View mLess;
    private View mMultiply;
    private View mEqual;
    private View mClose;
    private View mSymbolNegative, mSymbolCenterLine, mSymbolLine;
    private TextView mSymbolPoint, mEmpty, mZero, mDefine;
    private RelativeLayout mDelete, mEqualRevert;
    private static final String ADD = "+";
    private static final String SUB = "-";
    private static final String POINT = ".";
    /**
     * MUL_X is the multiply sign shown in the text, and MUL is the form it is replaced with before
     * evaluation.
     */
    private static final String MUL_X = "x";
    private static final String MUL = "*";
    private static final String ZERO_POINT = "0.";
    private static final char POINT_CHAR = '.';
    private static final char MUL_X_CHAR = 'x';
    private static final char MUL_CHAR = '*';
    private GridView mGridView;
    private DigitalKeyBoardAdapter adapter;
    private EditText editText;
    private List<Integer> list;
    private DigitalKeyBoardConfig mConfig;
    private AnimatorListener listener;
    private LinearLayout contentView;
    private LinearLayout operatorLayout;
    private LinearLayout dealLayout;
    private LinearLayout mNumberLayout;
    private LinearLayout mBottomLayout;
    private LinearLayout mSymbol;
    private View rootView;
    private View.OnClickListener confirmListener;
    /**
     * Thresholds for the ratio of real screen height to DensityUtil.getScreenH, used by reDraw to
     * choose coefficient in portrait.
     */
    private static final Double HorizontalMin = 1.7;
    private static final Double HorizontalMax = 2.5;
    /**
     * Fraction of screen width the keypad occupies: 1, 0.7 or 0.5, set by reDraw.
     */
    private double coefficient = 1;
    /**
     * One quarter of the keypad height; the grid rows get this value minus 1.
     */
    private int itemMinHeight;
    /**
     * Last recorded full height of this view; the default show animation grows to it, and a
     * smaller current height means the keypad is treated as hidden.
     */
    private int mHeight;
    /**
     * Screen height at the last sizing, compared by the global layout listener to detect a change.
     */
    private int screenHeight;

    /**
     * A null listener, or one that returns null, makes show and hide fall back to the default
     * height animations.
     */
    public void setAnimatorListener(AnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * 设置点击确定按钮监听
     *
     * @param listener
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Invoked from onClick with the confirm key view when that key is pressed.
        confirmListener = listener;
    }

    public DigitalKeyBoardView(Context context) {
        this(context, null);
    }

    public DigitalKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * rootView is found only when the context is an Activity; with any other context no global
     * layout listener is added and the keypad is never re-sized on screen changes.
     */
    public DigitalKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContext = context;
        if (mContext instanceof Activity) {
            rootView = ((Activity) mContext).findViewById(android.R.id.content);
        }
        // init must come first, because initClick attaches listeners to the views it looks up.
        init();
        initClick();
    }


    private void init() {
        // Inflated without a parent and then added as this view's child, so its panel sizes come
        // only from reDraw's LayoutParams.
        View view = View.inflate(mContext, R.layout.duokecommon_layout_digital_keyboard, null);
        contentView = view.findViewById(R.id.keyboard_view);
        operatorLayout = view.findViewById(R.id.keyboard_operator_layout);
        mPlus = view.findViewById(R.id.operator_plus);
        mLess = view.findViewById(R.id.operator_less);
        mMultiply = view.findViewById(R.id.operator_multiply);
        mEqual = view.findViewById(R.id.operator_equal);
        mEqualRevert = view.findViewById(R.id.operator_equal_revert);
        dealLayout = view.findViewById(R.id.keyboard_deal_layout);
        mDelete = view.findViewById(R.id.operator_delete);
        mEmpty = view.findViewById(R.id.operator_empty);
        mDefine = view.findViewById(R.id.operator_define);
        mNumberLayout = view.findViewById(R.id.keyboard_number_layout);
        mGridView = view.findViewById(R.id.gv_keybord);
        mBottomLayout = view.findViewById(R.id.keyboard_bottom_Layout);
        mSymbol = view.findViewById(R.id.keyboard_symbol);
        mSymbolNegative = view.findViewById(R.id.keyboard_symbol_negative);
        mSymbolCenterLine = view.findViewById(R.id.keyboard_symbol_center_line);
        mSymbolPoint = view.findViewById(R.id.keyboard_symbol_point);
        mSymbolLine = view.findViewById(R.id.keyboard_symbol_line);
        mZero = view.findViewById(R.id.keyboard_zero);
        mClose = view.findViewById(R.id.keyboard_close);
        // The grid holds digits 1 to 9 only, and zero is a separate key, so grid position p enters
        // digit p + 1.
        list = initValue();
        adapter = new DigitalKeyBoardAdapter(mContext, list);
        mGridView.setAdapter(adapter);
        // itemMinHeight is still 0 at this point, so -1 is passed here; reDraw passes the real
        // value once a config is set.
        adapter.setItemHeight(itemMinHeight - 1);
        addView(view);
    }

    /**
     * Returns [1, 2, …, 9] in grid order.
     */
    private List<Integer> initValue() {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 设置输入法布局和按钮显示状态
     *
     * @param config
     */
    public void setConfig(final DigitalKeyBoardConfig config) {
        // A null config is stored, and no visibility or size is changed.
        mConfig = config;
        if (mConfig == null) {
            return;
        }

        if (mConfig.isHasOperation()) {
            operatorLayout.setVisibility(VISIBLE);
        } else {
            operatorLayout.setVisibility(GONE);
        }
        // Recorded before reDraw so the layout listener only re-sizes when the height later
        // differs from this value.
        screenHeight = DensityUtil.getScreenH(mContext);
        reDraw();

        // Type 3 hides the symbol column and gives zero weight 2, so it spans two columns. Type 2
        // shows the negative key, type 1 the point key, and type 4 both keys with a divider. For
        // types 1 and 2 the other symbol key keeps whatever visibility it already had, and any
        // other type leaves the layout as it is.
        switch (mConfig.getType()) {
            case 3:
                mSymbol.setVisibility(GONE);
                mSymbolLine.setVisibility(GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
                mZero.setLayoutParams(params);
                break;
            case 2:
                mSymbol.setVisibility(View.VISIBLE);
                mSymbolLine.setVisibility(View.VISIBLE);
                mSymbolNegative.setVisibility(View.VISIBLE);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mZero.setLayoutParams(params);
                break;
            case 1:
                mSymbol.setVisibility(View.VISIBLE);
                mSymbolLine.setVisibility(View.VISIBLE);
                mSymbolPoint.setVisibility(View.VISIBLE);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mZero.setLayoutParams(params);
                break;
            case 4:
                mSymbol.setVisibility(View.VISIBLE);
                mSymbolLine.setVisibility(View.VISIBLE);
                mSymbolNegative.setVisibility(View.VISIBLE);
                mSymbolPoint.setVisibility(View.VISIBLE);
                mSymbolCenterLine.setVisibility(View.VISIBLE);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mZero.setLayoutParams(params);
                break;
            default:
                break;

        }
        // The listener is added on each call to setConfig, and release removes it.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Example for portrait with a 1080 px width and coefficient 1: realHeight = 1080*51*4/376 =
     * 585 and itemMinHeight = 146. With operations the three panels are 186 + 706 + 186 px wide;
     * without them the number and deal panels are 810 + 270. The multiplications come before the
     * divisions so the integer division truncates only once.
     */
    private void reDraw() {
        int screenRealH = DensityUtil.getScreenRealH(mContext);
        // Real height below real width is taken as landscape, and the keypad then uses half the
        // screen width.
        if (screenRealH < DensityUtil.getScreenRealW(mContext)) {
            coefficient = 0.5;
        } else {
            // In portrait a ratio of 1.7 or more gives 0.7, and a ratio of 2.5 or more gives 0.5.
            double horizontal = screenRealH * 1.0 / DensityUtil.getScreenH(getContext());
            if (horizontal < HorizontalMin) {
                coefficient = 1;
            } else if (horizontal < HorizontalMax) {
                coefficient = 0.7;
            } else {
                coefficient = 0.5;
            }
        }
        int realWidth = (int) (DensityUtil.getScreenW(mContext) * coefficient);
        mConfig.isHasOperation();
        int realHeight = realWidth * 51 * 4 / 376;
        itemMinHeight = realHeight / 4;
        Log.w(TAG, "coefficient:" + coefficient + "  ," + "itemMinHeight:" + itemMinHeight + " ," + "realWidth:" + realWidth + "  ," + "realHeight:" + realHeight);
        contentView.setLayoutParams(new LayoutParams(realWidth, realHeight));
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        operatorLayout.setLayoutParams(new LayoutParams(realWidth * 65 / 376, realHeight));
        mNumberLayout.setLayoutParams(new LayoutParams(mConfig.isHasOperation() ? realWidth * 82 * 3 / 376 : realWidth * 3 / 4, realHeight));
        dealLayout.setLayoutParams(new LayoutParams(!mConfig.isHasOperation() ? realWidth / 4 : realWidth * 65 / 376, realHeight));
        adapter.setItemHeight(itemMinHeight - 1);
        // Applies the new panel sizes.
        requestLayout();
    }

    /**
     * The equals key gets no listener here; afterTextChanged attaches or removes it depending on
     * the text's last character.
     */
    private void initClick() {
        mPlus.setOnClickListener(this);
        mLess.setOnClickListener(this);
        mMultiply.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mEmpty.setOnClickListener(this);
        mDefine.setOnClickListener(this);
        mSymbolPoint.setOnClickListener(this);
        mSymbolNegative.setOnClickListener(this);
        mZero.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 输入按钮
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (editText != null) {
                appendStr(String.valueOf(list.get(position)));
            }
        }
    };

    /**
     * 实现软键盘按钮业务逻辑
     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(final EditText editText) {
        if (editText == null) {
            return;
        }
        this.editText = editText;
        try {
            // Makes the parent focusable; a parent that is not a View fails the cast, and the
            // empty catch ignores that.
            ViewParent parent = editText.getParent();
            if (parent != null) {
                View view = (View) editText.getParent();
                view.setFocusableInTouchMode(true);
                view.setFocusable(true);
            }
        } catch (Exception e) {
        }
        // Selectable text allows the selections that appendStr and delete test with hasSelection.
        editText.setTextIsSelectable(true);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFocusable(true);
                setFocusableInTouchMode(true);

                Log.i("onTouch onClick", getHeight() + "  ====  " + mHeight);
                // On the first click mHeight is 0, so only the current height is recorded. After
                // closeKeyBoard shrinks the view, the height is below mHeight and the keypad is
                // shown again.
                if (getHeight() < mHeight) {
                    showAnimation(listener);
                } else {
                    mHeight = getHeight();
                }
            }
        });
        // setRawInputType changes the input type without replacing the key listener.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etStr = s.toString().trim();
                boolean endWithNumber = isEndWithNumber(etStr);
                if (endWithNumber) {
                    mEqualRevert.setVisibility(VISIBLE);
                    mEqual.setOnClickListener(DigitalKeyBoardView.this);
                } else {
                    mEqualRevert.setVisibility(INVISIBLE);
                    mEqual.setOnClickListener(null);
                }
            }
        });
        //为EditText添加过滤器
        List<InputFilter> filters = new ArrayList<>();
        // The existing filters are kept, and OwnFilter is appended after them, so it sees their
        // output.
        filters.addAll(Arrays.asList(editText.getFilters()));
        filters.add(new OwnFilter(mConfig.isHasOperation()));
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * 输入的表达式最后一个字符是否是数字
     */
    public boolean isEndWithNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String vve = "[0-9]*";
        Pattern p = Pattern.compile(vve);//pattern类用于编译正则表达式
        Matcher m = p.matcher("" + str.charAt(str.length() - 1));//matcher指定要匹配的字符串，用于查找字符串中目标字符
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 移除全局布局监听
     */
    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    /**
     * Re-sizes only when a config exists and the usable height differs from the last one seen,
     * then records the new height.
     */
    private void possiblyResizeChildOfContent() {
        int newHeight = DensityUtil.getScreenH(mContext);
        //屏幕高度变化时重新绘制键盘
        if (newHeight != screenHeight && mConfig != null) {
            reDraw();
            screenHeight = newHeight;
        }
    }

    /**
     * 显示键盘，有自定义动画时使用自定义动画，否则使用默认动画
     */
    public void showAnimation(AnimatorListener listener) {
        if (listener != null && listener.onAnimatorShow(this) != null) {
            listener.onAnimatorShow(this).start();
        } else {
            showDefaultAnimation(this);
        }
    }

    /**
     * Same pattern as showAnimation, calling onAnimatorHide twice.
     */
    public void hideAnimation(AnimatorListener listener) {
        if (listener != null && listener.onAnimatorHide(this) != null) {
            listener.onAnimatorHide(this).start();
        } else {
            hideDefaultAnimation(this);
        }
    }

    /**
     * Grows the layout height from 0 to mHeight in 100 ms, so it needs non-null LayoutParams; with
     * mHeight 0 the view stays collapsed.
     */
    private void showDefaultAnimation(final View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mHeight);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Shrinks the layout height from the current height to 0 in 100 ms.
     */
    private void hideDefaultAnimation(View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Linear height animation between startHeight and endHeight, applied through the cached
     * LayoutParams.
     */
    private class MoveAnimation extends Animation {
        private View view;
        private int endHeight;
        private int startHeight;
        private ViewGroup.LayoutParams params;

        public MoveAnimation(View view, int endHeight, int startHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            params = view.getLayoutParams();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // With startHeight 0, endHeight 400 and interpolatedTime 0.25, the height is 400*0.25
            // + 0 = 100.
            params.height = (int) ((endHeight - startHeight) * interpolatedTime) + startHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * 自定义动画接口
     */
    public interface AnimatorListener {
        /**
         * 展示键盘动画
         */
        Animator onAnimatorShow(DigitalKeyBoardView view);

        /**
         * 隐藏键盘动画
         */
        Animator onAnimatorHide(DigitalKeyBoardView view);
    }

    /**
     * 禁止EditText获取焦点时弹出系统软键盘
     */
    public void disableShowSoftInput() {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 添加字符串到EditText输入表达式的最后
     *
     * @param number
     */
    private void appendStr(String number) {
        if (isSelectAll(editText)) {
            editText.setText("");
        }
        String str = editText.getText().toString().trim();
        editText.setText(str + number);
        Editable edt = editText.getText();
        int position = edt.length();
        editText.setSelection(position);
    }

    /**
     * Returns true for any non-empty selection, not only one covering the whole text; both
     * branches take the same min-to-max range.
     */
    private boolean isSelectAll(EditText editText) {
        if (!editText.hasSelection()) {
            return false;
        }
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        int min = selectionStart > selectionEnd ? selectionEnd : selectionStart;
        int max = selectionStart > selectionEnd ? selectionStart : selectionEnd;
        CharSequence result;
        if (selectionStart > selectionEnd) {
            result = editText.getText().toString().subSequence(min, max);
        } else {
            result = editText.getText().toString().subSequence(min, max);
        }
        if (TextUtils.isEmpty(String.valueOf(result))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据表达式与输入的内容动态变化情况进行过滤实现显示效果
     */
    class OwnFilter extends DigitsKeyListener {
        private boolean hasOperation = false;

        public OwnFilter(){
            super(false, true);
        }

        public OwnFilter(boolean hasOperation){
            this();
            this.hasOperation = hasOperation;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (hasOperation)
                return getDecimalOperationFilter(source,start,end,dest,dstart);
            else
                return getDecimalNotOperationFilter(source,start,end,dest,dstart);
        }

        @NonNull
        private CharSequence getDecimalNotOperationFilter(CharSequence source, int start, int end, Spanned dest, int dstart) {
            String inputStr = source.toString();
            // With precision 0 everything from the first point on is dropped: "12.5" becomes "12".
            int precision = mConfig.getPrecision();
            if (precision==0 && inputStr.contains(POINT))
                return inputStr.subSequence(0, inputStr.indexOf(POINT));

            // While the text is exactly "0", anything but a lone "." is rejected; appendStr's "05"
            // returns "", so the text stays "0".
            if(!inputStr.equals(POINT) && dest.toString().equals("0"))
                return "";

            //只保留第一个小数点
            if (inputStr.contains(POINT)) {
                int num = 0;
                int index = 0;
                boolean isFirst = true;
                for (int i = 0; i < inputStr.length(); i++) {
                    if (inputStr.charAt(i) == POINT_CHAR) {
                        num++;
                        if (isFirst) {
                            index = i;
                            isFirst = false;
                        }
                    }
                }
                // Keeps the first point and removes the rest: "1.2.3" becomes "1.23".
                if (num > 1) {
                    return inputStr.substring(0, index + 1) + inputStr.substring(index + 1).replaceAll("\\.", "");
                }
            }
            //处理带有小数显示的整数键盘显示保留小数位数显示问题
            if (inputStr.contains(POINT) && precision != DigitalKeyBoardConfigBuilder.NOT_LIMIT && inputStr.length() - 1 - inputStr.indexOf(POINT) > precision) {
                return inputStr.subSequence(0, inputStr.indexOf(POINT) + 1 + precision);
            }
            return new SpannableStringBuilder(source, start, end);
        }

        @NonNull
        private CharSequence getDecimalOperationFilter(CharSequence source, int start, int end, Spanned dest, int dstart) {
            String str = source.toString();
            String operation = lastCharOperation(str);

            // Example with precision 2: "1.5+2.345" splits into ["1.5", "2.345"], data is "2.345"
            // at index 4, and the result is "1.5+2.34". For "3+" the trailing empty part is
            // dropped, data is "3", and the "+" is added back from lastCharOperation.
            String[] strs = str.split("\\+|-|x");

            String data = "";
            int index = -1;
            if (strs.length > 0) {
                data = strs[strs.length - 1];
                // The last operand sits at the end of the text, or just before a trailing
                // operator, so lastIndexOf finds that occurrence.
                index = str.lastIndexOf(data);
            }
            if (!data.isEmpty() && data.contains(POINT)) {
                int num = 0;
                int pos = 0;
                boolean isFirst = true;
                for (int i = 0; i < data.length(); i++) {
                    if (data.charAt(i) == POINT_CHAR) {
                        num++;
                        if (isFirst) {
                            pos = i;
                            isFirst = false;
                        }
                    }
                }
                if (num > 1)
                    data = data.substring(0, pos + 1) + data.substring(pos + 1).replaceAll("\\.", "");

                int precision = mConfig.getPrecision();
                if (data.contains(POINT) && precision != DigitalKeyBoardConfigBuilder.NOT_LIMIT && data.length() - 1 - data.indexOf(POINT) > precision) {
                    data = data.subSequence(0, data.indexOf(POINT) + 1 + precision).toString();
                }
            }

            // When the split yields no parts, as for a lone "-", index stays -1 and the source is
            // kept unchanged.
            if (index != -1)
                return str.substring(0, index).concat(data).concat(operation);
            else
                return new SpannableStringBuilder(source, start, end);
        }
    }

    /**
     * Runs the equals branch directly, even while the equals key has no listener attached.
     */
    public void equalsClick(){
        onClick(mEqual);
    }

    /**
     * 实现软键盘按钮逻辑
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (editText == null)
            return;
        int id = v.getId();
        if (id == R.id.operator_plus) {
            addOperation(ADD);
        } else if (id == R.id.operator_less) {
            addOperation(SUB);
        } else if (id == R.id.operator_multiply) {
            addOperation(MUL_X);
        } else if (id == R.id.operator_equal) {
            // The display sign x becomes * before evaluation.
            String str = editText.getText().toString().replace(MUL_X_CHAR, MUL_CHAR);
            double result = CalculateStringUtils.eval(str);
            String resultStr = "";
            switch (mConfig.getType()) {
                case 1:
                case 4:
                    // Types 1 and 4 use BigDecimal's plain string to avoid exponent form: 1.0E-5
                    // becomes "0.000010". NaN and infinity cannot be parsed by BigDecimal, so they
                    // keep String.valueOf.
                    resultStr = Double.isNaN(result) || Double.isInfinite(result) ? String.valueOf(result) : new BigDecimal(String.valueOf(result)).toPlainString();
                    break;
                case 3:
                case 2:
                    // Types 2 and 3 truncate toward zero: 7.9 gives "7" and -2.5 gives "-2". Other
                    // types leave resultStr empty, which clears the text.
                    resultStr = String.valueOf((int) result);
                    break;
                default:
                    break;
            }
            int precision = mConfig.getPrecision();
            if (resultStr.contains(POINT) && precision != DigitalKeyBoardConfigBuilder.NOT_LIMIT && resultStr.length() - 1 - resultStr.indexOf(POINT) > precision) {
                // Truncates and does not round: "3.14159" with precision 2 gives "3.14". With
                // precision 0 the point is dropped as well, so "2.5" gives "2".
                CharSequence subSequence = resultStr.subSequence(0, resultStr.indexOf(POINT) + (precision == 0 ? 0 : 1) + precision);
                resultStr = subSequence.toString();
            }
            // setText runs OwnFilter on the result again.
            editText.setText(resultStr);
            editText.setSelection(resultStr.length());
        } else if (id == R.id.operator_delete) {
            delete();
        } else if (id == R.id.operator_empty) {
            setEmpty();
        } else if (id == R.id.operator_define) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.keyboard_zero) {
            appendStr("0");
        } else if (id == R.id.keyboard_close) {
            closeKeyBoard();
        } else if (id == R.id.keyboard_symbol_negative) {
            appendSymbol();
        } else if (id == R.id.keyboard_symbol_point) {
            String inputStr = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(inputStr)) {
                // A point right after an operator is ignored, and a repeated point is trimmed by
                // the filter.
                String lastCharStr = inputStr.substring(inputStr.length() - 1);
                if (!lastCharIsOperation(lastCharStr)) {
                    appendStr(POINT);
                }
            } else {
                // Empty text starts a decimal as "0.".
                appendStr(ZERO_POINT);
            }
        }
    }

    /**
     * Clears only when the trimmed text is non-empty.
     */
    private void setEmpty() {
        String str = editText.getText().toString().trim();
        if (str.length() > 0) {
            editText.setText("");
        }
    }

    /**
     * 移除输入的表达式最后一个字符
     */
    private void delete() {
        String str = editText.getText().toString().trim();
        if (str.length() > 0) {
            if (editText.hasSelection()) {
                str = "";
            } else {
                str = str.substring(0, str.length() - 1);
            }
            editText.setText(str);
            Editable edt = editText.getText();
            int position = edt.length();
            editText.setSelection(position);
        }
    }

    /**
     * 添加运算符"+-x"
     *
     * @param operation
     */
    private void addOperation(String operation) {
        String str = editText.getText().toString().trim();
        if (str.length() > 0 &&
                !str.startsWith(POINT)
                && !str.endsWith(POINT)
                && !str.endsWith(ADD)
                && !str.endsWith(SUB)
                && !str.endsWith(MUL_X)) {
            editText.setText(str + operation);
            int length = editText.getText().length();
            editText.setSelection(length);
        }
    }

    /**
     * 添加正负运算符
     */
    private void appendSymbol() {
        String str = editText.getText().toString().trim();
        if (str.startsWith(SUB)) {
            editText.setText(str.substring(1, str.length()));
        } else {
            editText.setText(SUB + str);
        }
        Editable edt = editText.getText();
        int position = edt.length();
        editText.setSelection(position);
    }

    /**
     * 关闭键盘
     */
    public void closeKeyBoard() {
        mHeight = getHeight();
        hideAnimation(listener);

    }

    /**
     * 取得输入表达式的尾运算符
     *
     * @return
     */
    private String lastCharOperation(String str) {
        if (str.length() > 1) {
            str = str.substring(str.length() - 1);
            if (lastCharIsOperation(str)) {
                return str;
            }
        }
        return "";
    }

    /**
     * 尾运算符是否是运算符
     *
     * @return true/false
     */
    private boolean lastCharIsOperation(String str) {
        if ("-+x".contains(str)) {
            return true;
        }
        return false;
    }
}
