package com.zennelia.moudle.product.helper

import com.zennelia.moudle.widget.ButtonWrapper

object AttributeSelectorUtils {
    /**
     * One button per option, in the options' order: blue when the option is selected, else plain.
     */
    @JvmStatic
    fun <T> attributesToWrappers(all: List<T>, selected: List<T>): MutableList<ButtonWrapper<T>> {
        return all.mapTo(ArrayList()) {
            ButtonWrapper.of(if (selected.contains(it)) ButtonWrapper.BUTTON_BLUE else ButtonWrapper.BUTTON_DEFAULT, it)
        }
    }
}
