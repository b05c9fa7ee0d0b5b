/*
 * Pairs an operation label with its click handler and exposes both through
 * AttributeSelectorDialog.OperationProduce; the fields are public and mutable, and the getters
 * return their current values.
 */
package com.zennelia.moudle.product.base;

import android.view.View;

import com.zennelia.moudle.widget.AttributeSelectorDialog;

public class AttributeSelectorOperate implements AttributeSelectorDialog.OperationProduce {

    public String operateName;
    public View.OnClickListener onClickListener;

    public AttributeSelectorOperate(String operateName, View.OnClickListener onClickListener) {
        this.operateName = operateName;
        this.onClickListener = onClickListener;
    }

    @Override
    public String operationName() {
        return operateName;
    }

    @Override
    public View.OnClickListener onClickListener() {
        return onClickListener;
    }
}
