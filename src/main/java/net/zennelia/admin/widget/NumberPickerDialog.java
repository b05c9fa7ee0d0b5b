/*
 * An AlertDialog that wraps a NumberPicker inflated from a layout, with OK and Cancel both routed
 * to this object's onClick. The constructor sets the picker's range and value and registers this
 * object as the value-change listener, so onValueChange keeps the latest old and new values.
 * Picker bounds and value are written into the dialog's saved-state Bundle and read back on
 * restore. OK forwards the picker's current value to the caller's callback.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        NumberPicker.OnValueChangeListener {

    private final NumberPicker mNumberPicker;
    private final NumberPicker.OnValueChangeListener mCallback;

    /**
     * Only onValueChange writes this, so it stays 0 until the user moves the picker at least once.
     */
    private int oldVal;
    private int newVal;
    /**
     * These keys come from ConstantKeyManager and are used both to save and to restore, so all
     * three must stay distinct.
     */
    private final String maxValue = ConstantKeyManager.INSTANCE.getKeyText(R.string.max_value);
    private final String minValue = ConstantKeyManager.INSTANCE.getKeyText(R.string.min_value);
    private final String currentValue = ConstantKeyManager.INSTANCE.getKeyText(R.string.current_value);

    public NumberPickerDialog(Context context,
                              NumberPicker.OnValueChangeListener callBack,int MaxValue, int MinValue, int CurrentValue) {
        super(context, 0);

        mCallback = callBack;
        setButton(BUTTON_POSITIVE, context.getText(R.string.Option_QR_sure), this);
        setButton(BUTTON_NEGATIVE, context.getText(R.string.Cancel), this);

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_number_picker_dialog, null);
        setView(view);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);

        // initialize state
        mNumberPicker.setMaxValue(MaxValue);
        mNumberPicker.setMinValue(MinValue);
        // The value is applied after the range, so it is taken against the new bounds.
        mNumberPicker.setValue(CurrentValue);
        mNumberPicker.setOnValueChangedListener(this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The picker's bounds and value are added to the Bundle that super produced.
        state.putInt(maxValue, mNumberPicker.getMaxValue());
        state.putInt(minValue, mNumberPicker.getMinValue());
        state.putInt(currentValue, mNumberPicker.getValue());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // month, year and day hold max, min and current respectively. They are applied in the same
        // order as the constructor, max then min then value.
        int month = savedInstanceState.getInt(maxValue);
        int year = savedInstanceState.getInt(minValue);
        int day = savedInstanceState.getInt(currentValue);
        mNumberPicker.setMaxValue(month);
        mNumberPicker.setMinValue(year);
        mNumberPicker.setValue(day);
    }

    @Override
    public void onValueChange(NumberPicker picker,int oldVal, int newVal) {
        this.oldVal = oldVal;
        this.newVal = newVal;
    }

    /**
     * OK passes the last recorded oldVal and the picker's current value to the callback. Cancel
     * does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                mCallback.onValueChange(mNumberPicker, oldVal, mNumberPicker.getValue());
                break;
            case BUTTON_NEGATIVE:
                break;

            default:
                break;
        }
    }

    /**
     * Returns this for chaining. A programmatic setValue does not fire onValueChange, so oldVal
     * and newVal stay unchanged.
     */
    public NumberPickerDialog setCurrentValue(int currentValue) {
        this.mNumberPicker.setValue(currentValue);
        return this;
    }
}
