/*
 * Attaches a custom digital keyboard view to a parent container and routes one or more EditText
 * fields to it in place of the system soft keyboard. Every loadKeyBoardView overload ends in one
 * of two full versions. One shares a single config across plain EditTexts; the other switches the
 * keyboard to the config of whichever field is touched. Both install a slide-from-bottom
 * LayoutTransition on the parent, suppress the system keyboard on each field, register the fields
 * in reverse order and add a touch listener that puts the keyboard in the parent on first touch
 * when it was not shown at entry. The parent container, not the keyboard, is returned.
 */
package com.solriro.common.keyboard;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>
 * 数字键盘的帮助类
 * </p>
 */
public class DigitalKeyBoardViewHelper {

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance,
     * only on the first getInstance call, and class initialization makes that creation happen once
     * even across threads.
     */
    private static class Holder {
        public static DigitalKeyBoardViewHelper instance = new DigitalKeyBoardViewHelper();
    }

    private DigitalKeyBoardViewHelper() {
    }

    public static DigitalKeyBoardViewHelper getInstance() {
        return Holder.instance;
    }

    public View loadKeyBoardView(ViewGroup addKeyBoardParentView, Boolean isEnterShow, EditText... editTexts) {
        return loadKeyBoardView(null, addKeyBoardParentView, isEnterShow, editTexts);
    }

    public View loadKeyBoardView(@Nullable DigitalKeyBoardConfig digitalKeyBoardConfig, ViewGroup addKeyBoardParentView, Boolean isEnterShow, EditText... editTexts) {
        return loadKeyBoardView(digitalKeyBoardConfig, addKeyBoardParentView, null, isEnterShow, editTexts);
    }

    public View loadKeyBoardView(ViewGroup addKeyBoardParentView, Boolean isEnterShow, List<EditWithConfig> editWithConfigs) {
        return loadKeyBoardView(addKeyBoardParentView, isEnterShow, null, editWithConfigs);
    }

    /**
     * Each field carries its own config, and touching a field switches the keyboard to that config
     * before registering the field. Returns null when the list is null or empty, otherwise the
     * parent container.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View loadKeyBoardView(final ViewGroup addKeyBoardParentView, final Boolean isEnterShow, View.OnClickListener onOkClick, List<EditWithConfig> editWithConfigs) {
        if (editWithConfigs == null || editWithConfigs.isEmpty()) return null;

        //先添加一个专场动画
        addKeyBoardParentView.setLayoutTransition(addBottomLayoutTransition(addKeyBoardParentView));
        final DigitalKeyBoardView keyBoardView = new DigitalKeyBoardView(addKeyBoardParentView.getContext());
        //设置收起键盘（完成）事件
        if (onOkClick == null) {
            // The default confirm action closes the keyboard; a caller-supplied listener replaces
            // it entirely, so that listener must close the keyboard itself if that is wanted.
            keyBoardView.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyBoardView.closeKeyBoard();
                }

            });
        } else {
            keyBoardView.setOnConfirmClickListener(onOkClick);
        }
        //直接进入后初始化数字按键
        if (isEnterShow) {
            // When shown at entry the keyboard is added before any touch, so the contain check in
            // the touch listener keeps it from being added again.
            addKeyBoardParentView.addView(keyBoardView);
        }
        // This builder default is overwritten by the loop, which runs from the last entry down, so
        // the config left active is that of the first entry; for three entries the order is index
        // 2, 1, 0.
        final DigitalKeyBoardConfig digitalKeyBoardConfig = DigitalKeyBoardConfigBuilder.builder().build();
        keyBoardView.setConfig(digitalKeyBoardConfig);
        int count = editWithConfigs.size();
        //倒序注册每个输入框
        for (int i = count; i > 0; i--) {
            final EditText editText = editWithConfigs.get(i - 1).getEditText();
            final DigitalKeyBoardConfig config = editWithConfigs.get(i-1).getConfig();
            // Stops the system keyboard from appearing when this field gains focus, so only the
            // custom keyboard serves it.
            disableShowSoftInput(editText);
            keyBoardView.setConfig(config);
            //初始化数字键盘
            keyBoardView.registerEditText(editText);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard(v);
                        // Clears the field on each new press, so every tap starts a fresh entry.
                        editText.setText("");
                        //非入场显示且容器中还没有键盘时，才添加键盘
                        if (!isEnterShow && !isViewGroupContainKeyBoardView(addKeyBoardParentView)) {
                            keyBoardView.setConfig(config);
                            addKeyBoardParentView.addView(keyBoardView);
                        }
                        // Applies the touched field's config and registration to every
                        // DigitalKeyBoardView that is a direct child of the parent, including one
                        // added by another call of this helper on the same container.
                        for (int j = 0; j < addKeyBoardParentView.getChildCount(); j++) {
                            if (addKeyBoardParentView.getChildAt(j) instanceof DigitalKeyBoardView) {
                                ((DigitalKeyBoardView) addKeyBoardParentView.getChildAt(j)).setConfig(config);
                                ((DigitalKeyBoardView) addKeyBoardParentView.getChildAt(j)).registerEditText(editText);
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the EditText still takes
                    // focus and places the cursor as usual.
                    return false;
                }

            });
        }
        return addKeyBoardParentView;
    }

    /**
     * All fields share one config. A null config becomes a builder default with number type 2 and
     * operation off. A null array returns null, while an empty array still installs the transition
     * and, if isEnterShow, the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View loadKeyBoardView(@Nullable DigitalKeyBoardConfig digitalKeyBoardConfig, final ViewGroup addKeyBoardParentView, View.OnClickListener onOkClick, final Boolean isEnterShow, EditText... editTexts) {
        if (editTexts == null) return null;
        if (digitalKeyBoardConfig == null) {
            digitalKeyBoardConfig = DigitalKeyBoardConfigBuilder.builder()
                    .setNumberType(2)
                    .setOperation(false)
                    .build();
        }
        //先添加一个专场动画
        addKeyBoardParentView.setLayoutTransition(addBottomLayoutTransition(addKeyBoardParentView));
        final DigitalKeyBoardView keyBoardView = new DigitalKeyBoardView(addKeyBoardParentView.getContext());
        //初始化数字键盘
        keyBoardView.setConfig(digitalKeyBoardConfig);
        //设置收起键盘（完成）事件
        if (onOkClick == null) {
            keyBoardView.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyBoardView.closeKeyBoard();
                }

            });
        } else {
            keyBoardView.setOnConfirmClickListener(onOkClick);
        }
        //直接进入后初始化数字按键
        if (isEnterShow) {
            addKeyBoardParentView.addView(keyBoardView);
        }
        int count = editTexts.length;
        //倒序注册每个输入框
        for (int i = count; i > 0; i--) {
            final EditText editText = editTexts[i - 1];
            disableShowSoftInput(editText);
            keyBoardView.registerEditText(editText);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard(v);
                        editText.setText("");
                        //非入场显示且容器中还没有键盘时，才添加键盘
                        if (!isEnterShow && !isViewGroupContainKeyBoardView(addKeyBoardParentView)) {
                            addKeyBoardParentView.addView(keyBoardView);
                        }
                        // Only re-registers the field; the config stays the one set above, since
                        // every field shares it.
                        for (int j = 0; j < addKeyBoardParentView.getChildCount(); j++) {
                            if (addKeyBoardParentView.getChildAt(j) instanceof DigitalKeyBoardView) {
                                ((DigitalKeyBoardView) addKeyBoardParentView.getChildAt(j)).registerEditText(editText);
                            }
                        }
                    }
                    return false;
                }

            });
        }
        return addKeyBoardParentView;
    }

    //隐藏系统键盘
    private void hideKeyboard(View v) {
        // Hides the system keyboard for the touched field's window, and only when the input method
        // manager reports itself active.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    //判断是否有数字键盘
    public boolean isViewGroupContainKeyBoardView(ViewGroup addKeyBoardParentView) {
        boolean isContainKeyBoard = false;
        for (int i = 0; i < addKeyBoardParentView.getChildCount(); i++) {
            if (addKeyBoardParentView.getChildAt(i) instanceof DigitalKeyBoardView) {
                isContainKeyBoard = true;
            }
        }
        return isContainKeyBoard;
    }

    /**
     * 添加布局过渡动画(从底部进出)
     *
     * @return LayoutTransition
     */
    @SuppressLint("ObjectAnimatorBinding")
    public LayoutTransition addBottomLayoutTransition(View view) {
        LayoutTransition transition = new LayoutTransition();
        // A null target is allowed because LayoutTransition sets each appearing or disappearing
        // child as the target.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "translationY", 100f, 0f);
        objectAnimator.setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, objectAnimator);

        ObjectAnimator objectAnimatorR = ObjectAnimator.ofFloat(null, "translationY", 0f, 100f);
        objectAnimatorR.setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, objectAnimatorR);

        ObjectAnimator animChangingAppearing = ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofInt("left", 0, 0),
                        PropertyValuesHolder.ofInt("top", 0, 0),
                        PropertyValuesHolder.ofFloat("translationY", 0f, 0f));
        animChangingAppearing.setDuration(transition.getDuration(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, animChangingAppearing);

        ObjectAnimator animChangingDisappearing = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofInt("left", 0, 0),
                PropertyValuesHolder.ofInt("top", 0, 0),
                PropertyValuesHolder.ofFloat("translationY", 0f, 0f));
        animChangingDisappearing.setDuration(transition
                .getDuration(LayoutTransition.CHANGE_DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, animChangingDisappearing);

        return transition;
    }

    /**
     * On API level 10 and below, input type TYPE_NULL keeps the system keyboard off. Later levels
     * instead call the focus-keyboard setters by reflection and leave the input type as it is.
     */
    public static void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> klass = EditText.class;
            Method method;
            try {
                method = klass.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception ignore) {
            }
            // Tried in its own block so that a failed lookup of the first name does not skip this
            // one; if neither method exists, the errors are swallowed and the field is left
            // unchanged.
            try {
                method = klass.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Mutable pair of a field and the keyboard config to apply while that field is being edited;
     * consumed by the list version of loadKeyBoardView.
     */
    public static class EditWithConfig {
        private EditText editText;
        private DigitalKeyBoardConfig config;

        public EditWithConfig(EditText editText, DigitalKeyBoardConfig config) {
            this.editText = editText;
            this.config = config;
        }

        public EditText getEditText() {
            return editText;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        public DigitalKeyBoardConfig getConfig() {
            return config;
        }

        public void setConfig(DigitalKeyBoardConfig config) {
            this.config = config;
        }
    }

}
