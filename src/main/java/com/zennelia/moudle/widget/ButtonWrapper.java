/*
 * Pairs an arbitrary data value with an int type code that decides how AttributeShowView draws the
 * button. The static factories build single wrappers or lists sharing one type, the setters switch
 * the type, and equality and hashing use both data and type.
 */
package com.zennelia.moudle.widget;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * note: 对话框属性 button 的数据包装类
 */
public class ButtonWrapper<T> implements Serializable {
    /**
     * The four type codes are negative; BUTTON_THREE and BUTTON_FIVE are column counts for
     * AttributeShowView.setSpanCount, not types.
     */
    public static final int BUTTON_BLUE = -2;
    public static final int BUTTON_GRAY = -1;
    public static final int BUTTON_DEFAULT = -4;
    public static final int BUTTON_PLUS = -3;
    public static final int BUTTON_THREE = 3;
    public static final int BUTTON_FIVE = 5;
    /**
     * button数据
     */
    public T data;
    /**
     * button的类型
     */
    @ButtonType
    public int type;

    @IntDef({BUTTON_DEFAULT, BUTTON_BLUE, BUTTON_GRAY, BUTTON_PLUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {
    }

    @IntDef({BUTTON_THREE, BUTTON_FIVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonNum {
    }


    /**
     * 生成对应 type 的 ButtonWrapper
     */
    public static <T> ButtonWrapper<T> of(@ButtonType int type, T t) {
        return new ButtonWrapper<>(t, type);
    }

    /**
     * 将数据列表生成成对应 type 的 ButtonWrapper 数据列表
     */
    public static <T> List<ButtonWrapper<T>> ofList(@ButtonType int type, T... t) {
        // Wraps each value with the same type, in argument order; an empty call gives an empty
        // list.
        List<ButtonWrapper<T>> buttonWrappers = new ArrayList<>();
        for (T value : t) {
            buttonWrappers.add(of(type, value));
        }
        return buttonWrappers;
    }


    public ButtonWrapper(T data, int type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Leaves the type at 0, which is not a ButtonType, until a setter assigns one.
     */
    public ButtonWrapper() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBule() {
        return type == BUTTON_BLUE;
    }

    public boolean isGray() {
        return type == BUTTON_GRAY;
    }

    public boolean isDefault() {
        return type == BUTTON_DEFAULT;
    }

    public void setButtonGray() {
        type = BUTTON_GRAY;
    }

    public void setButtonBlue() {
        type = BUTTON_BLUE;
    }

    public void setButtonDefault() {
        type = BUTTON_DEFAULT;
    }

    public boolean isTypeEquals(int... types) {
        // True if the type equals any argument; no arguments give false.
        for (int i : types) {
            if (type == i)
                return true;
        }
        return false;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Requires an exact class match, so a subclass instance is never equal to a plain
        // ButtonWrapper.
        if (o == null || getClass() != o.getClass())
            return false;

        ButtonWrapper<?> that = (ButtonWrapper<?>) o;
        if (type != that.type)
            return false;

        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        // Combines the data's hash with the type, the same two fields equals compares, so equal
        // wrappers get equal hashes.
        int result = data != null ? data.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }
}
