/*
 * Holds the texts, flags, keyboard settings and input provider for the keyboard input panel,
 * filled through the nested Builder. The constructor copies each builder field once, so later
 * builder calls do not change a config that has already been created. No setter exists on the
 * config, so its values are fixed after construction. A string or object that was never set stays
 * null, and a flag that was never set stays false.
 */
package net.zennelia.admin.widget.attachview;

import com.solriro.common.keyboard.DigitalKeyBoardConfig;

public class AttachKeyBoardConfig {

    /**
     * Passed through to AttachKeyBoardView.setData, which stores it on the view.
     */
    private final IShopcartInputFiledProvider inputFiledProvider;
    private final String titleLeftContent;
    private final String hintContent;
    private final String titleRightContent;
    private final String editContent;
    private final String editHintContent;
    /**
     * Read by AttachKeyBoardViewActivity after a successful confirm from the digital keyboard:
     * when true, the activity closes.
     */
    private boolean needCloseKeyBoard;
    /**
     * When true, the activity empties the input after a successful confirm from either the digital
     * keyboard or the panel's right-hand button.
     */
    private boolean needClearEditText;
    /**
     * When true, the activity closes after a successful confirm from the panel's right-hand
     * button.
     */
    private boolean needCloseAttachView;
    /**
     * The null initializer is always overwritten by the constructor with the builder's value.
     */
    private DigitalKeyBoardConfig keyBoardConfig = null;

    /**
     * Reads the builder's package-private fields directly and copies the values as they are at
     * this moment.
     */
    public AttachKeyBoardConfig(Builder builder) {
        this.titleLeftContent = builder.titleLeftContent;
        this.hintContent = builder.hintContent;
        this.titleRightContent = builder.titleRightContent;
        this.editContent = builder.editContent;
        this.editHintContent = builder.editHintContent;
        this.keyBoardConfig = builder.keyBoardConfig;
        this.needCloseKeyBoard = builder.needCloseKeyBoard;
        this.needClearEditText = builder.needClearEditText;
        this.needCloseAttachView = builder.needCloseAttachView;
        this.inputFiledProvider = builder.inputFiledProvider;
    }

    public IShopcartInputFiledProvider getInputFiledProvider() {
        return inputFiledProvider;
    }

    public String getTitleLeftContent() {
        return titleLeftContent;
    }

    public String getHintContent() {
        return hintContent;
    }

    public String getTitleRightContent() {
        return titleRightContent;
    }

    public String getEditContent() {
        return editContent;
    }

    public String getEditHintContent() {
        return editHintContent;
    }

    public boolean isNeedCloseKeyBoard() {
        return needCloseKeyBoard;
    }

    public boolean isNeedClearEditText() {
        return needClearEditText;
    }

    public boolean isNeedCloseAttachView() {
        return needCloseAttachView;
    }

    public DigitalKeyBoardConfig getKeyBoardConfig() {
        return keyBoardConfig;
    }


    /**
     * Each setter returns the same builder, so calls can be chained. A setter called twice keeps
     * the last value.
     */
    public static class Builder {

        String titleLeftContent;
        String hintContent;
        String titleRightContent;
        String editContent;
        String editHintContent;
        boolean needCloseKeyBoard;
        boolean needClearEditText;
        boolean needCloseAttachView;
        DigitalKeyBoardConfig keyBoardConfig;
        IShopcartInputFiledProvider inputFiledProvider;

        public Builder setTitleLeftContent(String titleLeftContent) {
            this.titleLeftContent = titleLeftContent;
            return this;
        }

        public Builder setHintContent(String hintContent) {
            this.hintContent = hintContent;
            return this;
        }

        public Builder setTitleRightContent(String titleRightContent) {
            this.titleRightContent = titleRightContent;
            return this;
        }

        public Builder setEditContent(String editContent) {
            this.editContent = editContent;
            return this;
        }

        public Builder setEditHintContent(String editHintContent) {
            this.editHintContent = editHintContent;
            return this;
        }

        public Builder setNeedCloseKeyBoard(boolean needCloseKeyBoard) {
            this.needCloseKeyBoard = needCloseKeyBoard;
            return this;
        }

        public Builder setInputFieldProvider(IShopcartInputFiledProvider inputFiledProvider) {
            this.inputFiledProvider = inputFiledProvider;
            return this;
        }

        public Builder setNeedClearEditText(boolean needClearEditText) {
            this.needClearEditText = needClearEditText;
            return this;
        }

        public Builder setNeedCloseAttachView(boolean needCloseAttachView) {
            this.needCloseAttachView = needCloseAttachView;
            return this;
        }

        public Builder setKeyBoardConfig(DigitalKeyBoardConfig keyBoardConfig) {
            this.keyBoardConfig = keyBoardConfig;
            return this;
        }

        /**
         * Each call makes a separate config from the builder's current values, so one builder can
         * produce several configs.
         */
        public AttachKeyBoardConfig create() {
            return new AttachKeyBoardConfig(this);
        }

    }
}
