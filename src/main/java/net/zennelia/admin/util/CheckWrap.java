package net.zennelia.admin.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A value with a checked state, for lists where rows are checked.
 */
public class CheckWrap<T> {

    private final T data;
    private boolean checked;

    public CheckWrap(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Wraps each value, none checked; a null list gives an empty one.
     */
    public static <T> List<CheckWrap<T>> convert(List<T> values) {
        List<CheckWrap<T>> wraps = new ArrayList<>();
        if (values != null) {
            for (T value : values) {
                wraps.add(new CheckWrap<>(value));
            }
        }
        return wraps;
    }

    public static <T> void allUnChecked(List<CheckWrap<T>> wraps) {
        for (CheckWrap<T> wrap : wraps) {
            wrap.setChecked(false);
        }
    }

    /**
     * Checks the one given and unchecks all the others.
     */
    public static <T> void singleCheckedOfOne(List<CheckWrap<T>> wraps, CheckWrap<T> one) {
        for (CheckWrap<T> wrap : wraps) {
            wrap.setChecked(wrap == one);
        }
    }
}
