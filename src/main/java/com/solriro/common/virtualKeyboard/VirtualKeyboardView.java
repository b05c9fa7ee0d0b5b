/*
 * A numeric keypad view whose twelve grid keys are 1 to 9, an optional minus, 0 and an optional
 * dot, plus a delete key and a collapse key. Keys edit one bound EditText by rewriting its whole
 * text and moving the cursor to the end, so keys have no effect until registerEditText is called.
 * The collapse key records the current height and shrinks the view to zero by animating its layout
 * height. When the field was registered with animation enabled, tapping or focusing it grows the
 * view back to that height. Changing the minus and dot keys rebuilds the list and the adapter.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solriro.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义虚拟键盘
 */
public class VirtualKeyboardView extends LinearLayout {
    /**
     * Key labels in grid order, each a map with a single "name" entry; the click handler reads the
     * label at the clicked position.
     */
    private ArrayList<Map<String, String>> valueList;
    private Context context;
    private RelativeLayout layoutBack;
    private View layoutBackLine;
    private RelativeLayout layoutDelete;
    private EditText editText;
    private GridView gridView;
    /**
     * Height recorded when the collapse key is pressed; it stays 0 until then, so the show checks
     * in registerEditText never fire before a first collapse.
     */
    private int mHeight;
    /**
     * Read only inside registerEditText, so setBackVisibility must be called before binding a
     * field for this flag to matter.
     */
    private boolean animationEnable = true;

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.valueList = new ArrayList<>();
        View view = View.inflate(context, R.layout.duokecommon_layout_virtual_keyboard, null);
        layoutBack = (RelativeLayout) view.findViewById(R.id.layoutBack);
        layoutBackLine = view.findViewById(R.id.layoutBackLine);
        layoutDelete = (RelativeLayout) view.findViewById(R.id.layoutDelete);
        gridView = (GridView) view.findViewById(R.id.gv_keybord);
        // The default layout shows both the minus and the dot key.
        initValueList(true,true);
        setupView();
        this.addView(view);
    }

    public VirtualKeyboardView(Context context) {
        this(context,null);
    }

    public RelativeLayout getLayoutBack(){
        return layoutBack;
    }

    public ArrayList<Map<String, String>> getValueList(){
        return valueList;
    }

    private void initValueList(boolean isHasMinus,boolean isHasDot) {
        // i runs from 1 to 12, so the list always has twelve entries; a hidden minus or dot keeps
        // its slot with an empty label, so positions never shift.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else {
                if (i == 10) {
                    map.put("name", isHasMinus ? "-" : "");
                } else if (i == 11) {
                    map.put("name", String.valueOf(0));
                } else if (i == 12) {
                    map.put("name", isHasDot ? "." : "");
                }
            }
            valueList.add(map);
        }
    }

    /**
     * 设置虚拟键盘【-】和【.】是否显示
     * @param isHasMinus
     * @param isHasDot
     */
    public void setMinusDotVisibility(boolean isHasMinus, boolean isHasDot){
        // Cleared first because initValueList only appends; without this the list would grow to 24
        // keys.
        this.valueList.clear();
        initValueList(isHasMinus,isHasDot);
        setupView();
    }

    /**
     * 设置收起按钮是否显示，同时决定是否启用动画
     * @param isVisibility
     */
    public void setBackVisibility(boolean isVisibility){
        this.animationEnable = isVisibility;
        layoutBack.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layoutBackLine.setVisibility(!isVisibility ? View.GONE : View.VISIBLE);
    }

    public GridView getGridView(){
        return gridView;
    }

    private void setupView() {
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(this.context, valueList);
        this.gridView.setAdapter(keyBoardAdapter);
        this.gridView.setOnItemClickListener(onItemClickListener);

        this.layoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is stored before collapsing so showAnimation can later restore it.
                mHeight = getHeight();
                hideAnimation(VirtualKeyboardView.this);
            }
        });

        this.layoutDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    // The trimmed text is what gets written back, so leading and trailing spaces
                    // are dropped on any delete.
                    String str = editText.getText().toString().trim();
                    if (str.length() > 0) {
                        // With a selection, the whole text is cleared rather than just the
                        // selected part; otherwise the last character goes, e.g. "12.5" becomes
                        // "12.".
                        str = editText.hasSelection() ? ""
                                : str.substring(0, str.length() - 1);
                        editText.setText(str);
                        Editable ea = editText.getText();
                        editText.setSelection(ea.length());
                    }
                }
            }
        });
        this.layoutDelete.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editText != null) {
                    String str = editText.getText().toString().trim();
                    if(str.length() > 0){
                        editText.setText("");
                    }
                }
                return false;
            }
        });
    }

    /**
     * 点击键盘事件监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (editText != null) {
                // Appends the label at the clicked position to the trimmed text; the empty label
                // of a hidden key leaves the text unchanged apart from trimming. setText then runs
                // any input filters, such as the one in MoneyView.
                String str = editText.getText().toString().trim() + valueList.get(position).get("name");
                editText.setText(str);
                Editable ea = editText.getText();
                // The cursor is moved to the end so the next key press visibly appends.
                editText.setSelection(ea.length());
            }
        }
    };

    /**
     * 控件隐藏时的移动动画
     *
     * @param v
     */
    public void hideAnimation(View v) {
        if (v != null) {
            // The constructor takes the end height first, so this shrinks the view from its
            // current height to 0.
            MoveAnimation moveAnimation = new MoveAnimation(v, 0, v.getHeight());
            moveAnimation.setDuration(300);
            v.startAnimation(moveAnimation);
        }
    }

    /**
     * 控件显示时的移动动画
     *
     * @param v
     */
    public void showAnimation(View v) {
        if (v != null) {
            // Grows the view from 0 to the recorded height mHeight.
            MoveAnimation moveAnimation = new MoveAnimation(v, mHeight, 0);
            moveAnimation.setDuration(300);
            v.startAnimation(moveAnimation);
        }
    }

    /**
     * 控件移动动画
     */
    private class MoveAnimation extends Animation {
        private View view;
        private int startHeight;
        private int endHeight;
        private  ViewGroup.LayoutParams params;
        /**
         * Arguments are end height then start height, the reverse of the field order.
         */
        public MoveAnimation(View view, int endHeight, int startHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            params = view.getLayoutParams();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend of the layout height: with startHeight 0, endHeight 600 and
            // interpolatedTime 0.5 this gives 300. Setting layout params on each frame re-lays out
            // the view rather than just translating it.
            params.height = (int) ((endHeight - startHeight) * interpolatedTime) + startHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * 绑定EditText软键盘
     *
     * @param editText
     */
    public void registerEditText(EditText editText) {
        if(editText == null){
            return;
        }
        this.editText = editText;
        // Selectable text lets the field hold a selection, which the delete key treats as
        // clear-all.
        editText.setTextIsSelectable(true);
        if(animationEnable){
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Grows the keyboard only when it is shorter than the recorded height, which
                    // is only the case after a collapse.
                    if (hasFocus && getHeight() < mHeight) {
                        showAnimation(VirtualKeyboardView.this);
                    }
                }
            });

            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    if (getHeight() < mHeight) {
                        showAnimation(VirtualKeyboardView.this);
                    }
                }
            });
        }

        /**
         * 输入类型设为文本
         */
        editText.setRawInputType(1);
    }
}
