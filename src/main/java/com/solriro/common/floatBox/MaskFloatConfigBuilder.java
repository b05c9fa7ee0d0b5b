/*
 * An immutable set of values filled in by its nested Builder: an optional mask config bean, a
 * numeric mask type and the target FloatBoxView, all read by MaskFloatingBoxProcess.initFloatBox.
 * Any field left unset stays null or 0.
 */
package com.solriro.common.floatBox;

import com.solriro.common.floatBox.bean.MaskFloatBean;

public class MaskFloatConfigBuilder {

    private MaskFloatBean maskFloatBean;
    private int type;
    private FloatBoxView floatBoxView;

    public MaskFloatBean getMaskFloatBean() {
        return maskFloatBean;
    }

    public int getType() {
        return type;
    }

    public FloatBoxView getFloatBoxView() {
        return floatBoxView;
    }


    public MaskFloatConfigBuilder(Builder builder) {
        this.maskFloatBean = builder.maskFloatBean;
        this.type = builder.type;
        this.floatBoxView = builder.floatBoxView;
    }

    public static class Builder {
        private MaskFloatBean maskFloatBean;
        private int type;
        private FloatBoxView floatBoxView;

        public Builder setMaskFloatBean(MaskFloatBean maskFloatBean) {
            this.maskFloatBean = maskFloatBean;
            return this;
        }

        /**
         * The type selects an entry in getFloatBoxBean: 1 to 5 are mapped, and any other value,
         * including the default 0, gives no entry.
         */
        public Builder setMaskType(int type) {
            this.type = type;
            return this;
        }

        public Builder setFloatBoxView(FloatBoxView floatBoxView) {
            this.floatBoxView = floatBoxView;
            return this;
        }

        public MaskFloatConfigBuilder build() {
            return new MaskFloatConfigBuilder(this);
        }
    }
}
