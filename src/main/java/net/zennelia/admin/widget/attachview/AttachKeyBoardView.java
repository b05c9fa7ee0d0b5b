/*
 * Builds an input panel with a left title, a hint, an input field, a warning line and a right-hand
 * button. Its texts come first from XML attributes and later from an AttachKeyBoardConfig passed
 * to setData. init inflates the layout only on the first call, and on every call it rewrites the
 * texts and replaces the click listeners. The text watcher is added only once. User actions go to
 * a single AttachViewListener: the left title calls onCancelClick, the button calls
 * onConfirmClick, and each text change calls onInputEvent. Each handler reads the listener field
 * when the event happens, so the listener may be set after init.
 */
package net.zennelia.admin.widget.attachview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.widget.ClearEditText;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.common.utils.DensityUtil;

import net.zennelia.admin.R;

public class AttachKeyBoardView extends LinearLayout {

    private String titleLeftContent;
    private String hintContent;
    private String titleRightContent;
    /**
     * Defaults to empty so the first init, run before any config arrives, leaves the input blank.
     */
    private String editContent="";
    private String editHintContent="";
    /**
     * Public so the hosting activity can register it with its digital keyboard and turn off the
     * soft keyboard for it.
     */
    public ClearEditText etInput;
    /**
     * Handed to the listener on each input and confirm event, so the listener decides when to show
     * or hide a message.
     */
    private TextView tvWarning;
    private AttachViewListener listener;

    private IShopcartInputFiledProvider inputFiledProvider;

    public AttachKeyBoardView(Context context) {
        this(context, null);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If attrs is null, each getString below returns null and the views start with empty
        // texts.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachKeyBoardView);

        //标题显示左边
        titleLeftContent = typedArray.getString(2);
        // The getString arguments are positions in the R.styleable.AttachKeyBoardView array, so
        // they must match that array's order.
        hintContent = typedArray.getString(1);
        //标题显示右边
        titleRightContent = typedArray.getString(0);

        // Must come after the last read from the typed array, because a recycled array cannot be
        // used again.
        typedArray.recycle();

        init();

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AttachKeyBoardView setListener(AttachViewListener listener) {
        this.listener = listener;
        return this;

    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated views become children of this layout. A later call
        // from setData finds them there and fills the same views again.
        boolean inflated = getChildCount() > 0;
        View root = inflated ? this : inflater.inflate(R.layout.widget_attch_keyboard_view, this, true);
        //标题显示左边
        TextView tvTitleLeft = root.findViewById(R.id.tv_title_left);
        TextView tvHint = root.findViewById(gm.android.admin.R.id.tv_hint);

        etInput = root.findViewById(R.id.et_input);
        tvWarning = root.findViewById(R.id.tv_warning);
        StateButton btnTitleRight = root.findViewById(R.id.btn_title_right);


        // Every refill resets the background, which also removes the colour the activity sets when
        // it shows a warning.
        tvWarning.setBackgroundColor(Color.TRANSPARENT);
        tvTitleLeft.setText(titleLeftContent);
        tvHint.setText(hintContent);
        btnTitleRight.setText(titleRightContent);

        //点击事件
        tvTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }

            }
        });

        btnTitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read when the button is clicked, not when the listener is set.
                    listener.onConfirmClick(etInput.getText().toString(), tvWarning);

                }
            }
        });


        // The null guards matter because config strings are null when their builder setter was
        // never called.
        etInput.setHint(editHintContent == null ? "" : editHintContent);
        etInput.setText(editContent == null ? "" : editContent);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        int padding = DensityUtil.dip2px(getContext(), 15F);

        etInput.setDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_search_delete), padding, padding);
        etInput.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5F));

        // The first call already added the watcher; a second one would report each change twice.
        if (inflated) {
            return;
        }
        // Because the watcher stays attached, every later setText call also fires
        // afterTextChanged. That includes the setText in each init and the activity clearing the
        // field.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The check allows text changes that happen before setListener is called.
                if (listener != null) {
                    listener.onInputEvent(s, tvWarning);

                }
            }
        });


    }

    /**
     * 数据刷新
     *
     * @param config 配置
     */
    public void setData(AttachKeyBoardConfig config) {
        // A null config leaves the previous values in place but still refills the views.
        if (config != null){
            this.titleLeftContent = config.getTitleLeftContent();
            this.hintContent = config.getHintContent();
            this.titleRightContent = config.getTitleRightContent();
            this.editContent = config.getEditContent();
            this.editHintContent = config.getEditHintContent();
            this.inputFiledProvider = config.getInputFiledProvider();
        }
        // init() runs again so the new values reach the views; etInput and tvWarning keep
        // referring to the same views.
        init();

    }

    /**
     * Used by the activity to pass the same warning view to its own confirm handling for the
     * digital keyboard.
     */
    public TextView getTvWarning() {
        return tvWarning;
    }

    /**
     * Package-private, so only code in this package, such as AttachKeyBoardViewActivity, can
     * implement it.
     */
    interface AttachViewListener {

        /**
         * 点击返回
         */
        void onCancelClick();

        /**
         * 输入事件
         *
         * @param s         editable
         * @param tvWarning warning view
         */
        void onInputEvent(Editable s, TextView tvWarning);

        /**
         * 点击确定
         *
         * @param text      text
         * @param tvWarning warning view
         */
        void onConfirmClick(String text, TextView tvWarning);
    }
}
