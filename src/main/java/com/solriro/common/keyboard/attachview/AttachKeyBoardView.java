/*
 * Builds a titled input row inside this LinearLayout: an optional left cancel title, a hint line,
 * a clearable input field, an optional right confirm button and a warning text. Initial texts come
 * from XML attributes. setData replaces them from an AttachKeyBoardConfig and rebuilds every child
 * through init. Clicks and each text change go to the optional AttachViewListener, which also
 * receives the warning view so it can show messages. etInput and getTvWarning point at the views
 * of the latest init.
 */
package com.solriro.common.keyboard.attachview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.R;
import com.solriro.common.keyboard.DensityUtil;
import com.solriro.common.widget.ClearEditText;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.ui.widget.logic.attachview.IShopcartInputFiledProvider;

/**
 * 带输入框的视图
 */
public class AttachKeyBoardView extends LinearLayout {


    /**
     * Public and replaced on every init, so a reference kept from before setData points at a view
     * that is no longer attached.
     */
    public ClearEditText etInput;
    private TextView tvWarning;
    private String titleLeftContent;// 左侧title
    private String hintContent;// 占位符
    private String titleRightContent;// 右侧title
    /**
     * These initializers run before the constructor body calls init, so the first build uses empty
     * strings here, while the titles and hint come from attributes.
     */
    private String editContent = "";// 输入框内容
    private String editHintContent = "";// 输入框占位符
    private AttachViewListener listener;
    private IShopcartInputFiledProvider inputFiledProvider;

    public AttachKeyBoardView setListener(AttachViewListener listener) {
        this.listener = listener;
        return this;
    }

    public AttachKeyBoardView(Context context) {
        this(context, null);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing attribute gives a null string, which makes init hide the left title or right
        // button.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AttachKeyBoardView);
        titleLeftContent = ta.getString(R.styleable.AttachKeyBoardView_titleLeftContent);
        hintContent = ta.getString(R.styleable.AttachKeyBoardView_hintContent);
        titleRightContent = ta.getString(R.styleable.AttachKeyBoardView_TitleRightContent);
        ta.recycle();
        init();
    }

    private void init() {
        // Inflates into this view with attachToRoot true, so the layout root becomes a child of
        // this view. A call from setData first drops the views (and watcher) of the previous call.
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.duokecommon_widget_attch_keyboard_view, this, true);
        TextView TvTitleLeft = rootView.findViewById(R.id.tv_title_left);
        TextView tvHint = rootView.findViewById(R.id.tv_hint);
        etInput = rootView.findViewById(R.id.et_input);
        tvWarning = rootView.findViewById(R.id.tv_warning);
        tvWarning.setBackgroundColor(Color.TRANSPARENT);
        StateButton BtnTitleRight = rootView.findViewById(R.id.btn_title_right);
        // Empty or null titles hide their views with GONE, so they take no space in the row.
        if (!TextUtils.isEmpty(titleLeftContent)) {
            TvTitleLeft.setText(titleLeftContent);
        } else {
            TvTitleLeft.setVisibility(GONE);
        }
        tvHint.setText(hintContent);
        if (!TextUtils.isEmpty(titleRightContent)) {
            BtnTitleRight.setText(titleRightContent);
        } else {
            BtnTitleRight.setVisibility(GONE);
        }
        TvTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, and clicks are then ignored.
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        BtnTitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the current text and the warning view so the listener can validate
                    // the input and show a message.
                    listener.onConfirmClick(etInput.getText().toString(), tvWarning);
                }
            }
        });
        etInput.setHint(editHintContent == null ? "" :editHintContent);
        String content = editContent == null ? "" :editContent;
        etInput.setText(content);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        // Focuses the field and selects any preset text so the first key typed replaces it;
        // select-on-focus keeps that behaviour on later focus.
        etInput.requestFocus();
        etInput.selectAll();
        etInput.setSelectAllOnFocus(true);
        // The 15 dp clear icon is converted to pixels for this display, with a 5 dp gap to the
        // text.
        int resultSize = DensityUtil.dip2px(getContext(), 15f);
        etInput.setDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.duokecommon_ic_search_delete), resultSize, resultSize);
        etInput.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5f));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is added after the initial setText, so filling the preset text does
                // not reach the listener; every later edit does.
                if (listener != null) {
                    listener.onInputEvent(s, tvWarning);
                }
            }
        });
        // Only a provider reporting input type 1 gets these filters: digits only, at most 10
        // characters, and any insertion exactly equal to "0" is dropped. Typing 0 alone is
        // rejected, while pasting "10" passes because its source is not exactly "0". The preset
        // text set above is not filtered.
        if (inputFiledProvider != null && inputFiledProvider.getInputType() == 1) {
            InputFilter[] inputFilter = new InputFilter[]{DigitsKeyListener.getInstance("1234567890"),
                    new InputFilter.LengthFilter(10), new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            return "0".equals(source) ? "" : source;
                        }
                    }};
            etInput.setFilters(inputFilter);
        }

    }

    interface AttachViewListener {
        void onCancelClick();

        void onConfirmClick(String inputString, TextView tvWarning);

        void onInputEvent(Editable s, TextView tvWarning);
    }

    /**
     * A null config keeps the current values but still rebuilds the views. The listener survives
     * because it is a field, not a view.
     */
    public void setData(AttachKeyBoardConfig attachKeyBoardConfig) {
        if (attachKeyBoardConfig != null) {
            titleLeftContent = attachKeyBoardConfig.getTitleLeftContent();
            hintContent = attachKeyBoardConfig.getHintContent();
            titleRightContent = attachKeyBoardConfig.getTitleRightContent();
            editContent = attachKeyBoardConfig.getEditContent();
            editHintContent = attachKeyBoardConfig.getEditHintContent();
            inputFiledProvider = attachKeyBoardConfig.getInputFiledProvider();
        }
        init();

    }

    /**
     * Returns the warning view from the latest init, which changes after each setData.
     */
    public TextView getTvWarning() {
        return tvWarning;
    }
}
