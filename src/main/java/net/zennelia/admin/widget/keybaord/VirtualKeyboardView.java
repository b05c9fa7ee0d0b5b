/*
 * Custom numeric keypad with a grid of twelve keys (1–9, an optional minus, 0 and an optional dot)
 * plus back and delete buttons. It edits one registered EditText by rewriting the field's whole
 * text and then moving the cursor to the end. Key labels live in valueList as maps with a "name"
 * entry, and setupView builds a fresh grid adapter from that list each time it runs. Back animates
 * the keyboard down to zero height and remembers its height in mHeight; clicking or focusing the
 * registered field grows it back while it is shorter than that height. Keys do nothing until
 * registerEditText is called, and setBackVisibility(false) must come before registration to keep
 * the show listeners from being attached.
 */
package net.zennelia.admin.widget.keybaord;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.R;

public class VirtualKeyboardView extends LinearLayout{
    private Context context;

    private RelativeLayout layoutBack;
    private RelativeLayout layoutDelete;
    private View layoutBackLine;
    private GridView gridView;

    /**
     * Height recorded when back is tapped. It stays 0 until then, so the getHeight() < mHeight
     * checks fail and nothing is shown before a first hide.
     */
    private int mHeight;
    private ArrayList<Map<String, String>> valueList;
    private EditText editText;

    /**
     * This flag controls both the back button's visibility and whether registerEditText attaches
     * the listeners that re-show the keyboard.
     */
    private boolean animationEnable = true;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        valueList = new ArrayList<Map<String,String>>();

        View view = View.inflate(context, R.layout.layout_virtual_keyboard, null);
        layoutBack = (RelativeLayout) view.findViewById(R.id.layoutBack);
        layoutBackLine = view.findViewById(R.id.layoutBackLine);
        layoutDelete = (RelativeLayout) view.findViewById(R.id.layoutDelete);
        gridView = (GridView) view.findViewById(R.id.gv_keybord);
        initValueList(true, true);

        setupView();

        addView(view);
    }

    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    /**
     * 获取gridView的值
     */
    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    /**
     * Grid positions 0–11 map to i = 1–12: the digits 1–9, then minus, 0, then dot. The method
     * appends to valueList, so callers must clear the list first, as setMinusDotVisibility does.
     */
    private void initValueList(boolean enableMinus, boolean enableDot) {
        // 初始化按钮上应该显示的数字
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                // A disabled key keeps its cell with an empty label, so the grid stays at twelve
                // cells and tapping that cell appends nothing.
                map.put("name", enableMinus ? "-" : "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", enableDot ? "." : "");
            }
            valueList.add(map);
        }
    }

    public void setMinusDotVisibility(boolean enableMinus, boolean enableDot) {
        // Without clearing, re-initialising would grow the list to 24 entries.
        valueList.clear();
        initValueList(enableMinus, enableDot);
        // Rebuilds the adapter from the new labels and re-attaches every listener.
        setupView();
    }

    /**
     * 返回按钮visibility
     */
    public void setBackVisibility(boolean animationEnable) {
        this.animationEnable = animationEnable;
        layoutBack.setVisibility(animationEnable ? View.VISIBLE : View.GONE);
        layoutBackLine.setVisibility(animationEnable ? View.VISIBLE : View.GONE);
    }

    public GridView getGridView() {
        return gridView;
    }

    private void setupView() {
        KeyBoardAdapter keyboardAdapter = new KeyBoardAdapter(context, valueList);
        // 设置属性
        gridView.setAdapter(keyboardAdapter);
        gridView.setOnItemClickListener(onItemClickListener);

        layoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                mHeight = getHeight();
                hideAnimation(VirtualKeyboardView.this);
            }
        });

        layoutDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    String originValue = editText.getText().toString().trim();
                    // The value is trimmed first. With a selection the whole field is cleared,
                    // whatever part is selected; otherwise the last character is dropped, so
                    // "12.5" becomes "12.". Either way the cursor then goes to the end.
                    if (originValue.length() > 0) {
                        String newValue = "";
                        if (editText.hasSelection()) {
                            editText.setText(newValue);
                        } else {
                            newValue = originValue.substring(0, originValue.length() - 1);
                            editText.setText(newValue);
                        }
                        CharSequence charSequence = editText.getText();
                        editText.setSelection(charSequence.length());
                    }
                }
            }
        });

        layoutDelete.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                if (editText != null) {
                    String originValue = editText.getText().toString().trim();
                    if (originValue.length() > 0) {
                        editText.setText("");
                    }
                }
                // Returning false leaves the long press unconsumed, so the click listener may
                // still run on release; by then the field is empty and that listener does nothing.
                return false;
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (editText != null) {
                String originValue = editText.getText().toString().trim();
                // position indexes valueList in the same order the adapter uses, so the tapped
                // cell's label is appended to the trimmed text.
                String newValue = originValue + valueList.get(position).get("name");
                // 设置EdiText的值
                editText.setText(newValue);
                // 设置光标位置
                CharSequence charSequence = editText.getText();
                // setText resets the cursor, so it is moved after the last character.
                editText.setSelection(charSequence.length());
            }
        }
    };


    /**
     * 自定义动画类
     */
    private class MoveAnimation extends Animation {
        /**
         * Animates a view's layout height linearly by rewriting the same LayoutParams on every
         * frame. The constructor stores its second argument as the end and its third as the start.
         * So hideAnimation(v, 0, h) runs from h to 0, and showAnimation(v, mHeight, 0) runs from 0
         * to mHeight.
         */
        private int startHeight;
        private int endHeight;
        private View view;
        private ViewGroup.LayoutParams params;

        public MoveAnimation(View animation, int startHeight, int endHeight) {
            this.view = animation;
            this.startHeight = endHeight;
            this.endHeight = startHeight;
            params = animation.getLayoutParams();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // With start 600 and end 0, at time 0.5 the height is (0 - 600) * 0.5 + 600 = 300.
            int height = (int) ((this.endHeight - this.startHeight) * interpolatedTime) + this.startHeight;
            params.height = height;
            view.setLayoutParams(params);
        }

    }

    /**
     * 点击完成隐藏键盘动画
     *
     * @param v
     */
    public void hideAnimation(View v) {
        if (v != null) {
            MoveAnimation hideAnimation = new MoveAnimation(v, 0, v.getHeight());
            hideAnimation.setDuration(300);
            v.startAnimation(hideAnimation);
        }
    }

    /**
     * 显示键盘动画
     *
     * @param v
     */
    public void showAnimation(View v) {
        if (v != null) {
            MoveAnimation showAnimation = new MoveAnimation(v, mHeight, 0);
            showAnimation.setDuration(300);
            v.startAnimation(showAnimation);
        }
    }

    /**
     * A null argument is ignored and the previously registered field stays in use.
     */
    public void registerEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        this.editText = editText;
        this.editText.setTextIsSelectable(true);
        if (animationEnable) {
            this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The keyboard grows only when it is shorter than the remembered height,
                        // so one that was never hidden is not animated.
                        if (getHeight() < mHeight) {
                            showAnimation(VirtualKeyboardView.this);
                        }
                    }
                }
            });

            this.editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These calls make the keyboard view focusable, not the field.
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    if (getHeight() < mHeight) {
                        showAnimation(VirtualKeyboardView.this);
                    }
                }
            });
        }
    }
}
