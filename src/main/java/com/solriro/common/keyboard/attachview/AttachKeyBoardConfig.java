/*
 * Settings for an input panel shown with a numeric keyboard, collected through the nested Builder
 * and copied field by field into the config when create is called. Builder defaults are: input
 * menu shown, background dim 0.3, the other flags false and every reference null. Because the
 * constructor copies values, later builder calls do not change a config already created. Several
 * fields are non-final, but no member shown here changes them after construction.
 */
package com.solriro.common.keyboard.attachview;

import android.widget.EditText;

import com.solriro.common.keyboard.DigitalKeyBoardConfig;
import com.solriro.zennelia.ui.widget.logic.attachview.IShopcartInputFiledProvider;

public class AttachKeyBoardConfig {

    /**
     * The field the panel edits; it stays null when the builder never set it.
     */
    private final EditText inputEt;

    // 输入框数据源策略
    private final IShopcartInputFiledProvider inputFiledProvider;

    // 左侧title
    private final String titleLeftContent;

    // 占位符
    private final String hintContent;

    // 右侧title
    private final String titleRightContent;

    // 输入框内容
    private final String editContent;

    // 输入框占位符
    private final String editHintContent;

    /**
     * Null unless the builder supplied a custom keyboard config; the constructor overwrites this
     * initializer in every case.
     */
    private DigitalKeyBoardConfig keyBoardConfig = null;


    // 是否隐藏软件盘
    private boolean needCloseKeyBoard;

    private boolean needClearEditText;//对于EditText，点击输入框时清空文本

    // 是否关闭当前视图
    private boolean needCloseAttachView;

    // 是否显示输入菜单
    private final boolean showInputMenu;
    // 输入框上面标题
    private String title;

    /**
     * Stored as a primitive float; the builder's boxed Float is unboxed during construction.
     */
    private final float backgroundDim;

    /**
     * Public, so a config can also be made directly from a builder; create does the same thing.
     */
    public AttachKeyBoardConfig(Builder builder) {
        showInputMenu = builder.showInputMenu;
        inputEt = builder.inputEt;
        titleLeftContent = builder.titleLeftContent;
        hintContent = builder.hintContent;
        titleRightContent = builder.titleRightContent;
        editContent = builder.editContent;
        editHintContent = builder.editHintContent;
        keyBoardConfig = builder.keyBoardConfig;
        needCloseKeyBoard = builder.needCloseKeyBoard;
        needClearEditText = builder.needClearEditText;
        needCloseAttachView = builder.needCloseAttachView;
        inputFiledProvider = builder.inputFiledProvider;
        backgroundDim = builder.backgroundDim;
        title = builder.title;
        content = builder.content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The content field is declared below this getter, but as an instance field it is still set in
     * the constructor like the rest.
     */
    public CharSequence getContent() {
        return content;
    }

    // 输入框上面内容
    private CharSequence content;

    public boolean isShowInputMenu() {
        return showInputMenu;
    }

    /**
     * Builder fields are package-private, so classes in this package can read a builder's values
     * directly. Each setter returns the builder for chaining, and nothing is validated before
     * create.
     */
    public static class Builder {

        /**
         * The only flag that defaults to true; needCloseKeyBoard, needClearEditText and
         * needCloseAttachView start false.
         */
        boolean showInputMenu = true;// 是否显示输入菜单

        CharSequence content;

        EditText inputEt;

        // 输入框数据源策略
        IShopcartInputFiledProvider inputFiledProvider;

        // 左侧title
        String titleLeftContent;

        // 占位符
        String hintContent;

        // 右侧title
        String titleRightContent;

        // 输入框内容
        String editContent;

        // 输入框占位符
        String editHintContent;


        // 是否隐藏软键盘
        boolean needCloseKeyBoard;

        boolean needClearEditText;//对于EditText，点击输入框时清空文本
        // 是否关闭当前视图
        boolean needCloseAttachView;

        // 自定义输入框配置信息
        DigitalKeyBoardConfig keyBoardConfig;

        String title;

        // 遮盖层（蒙层）的透明度
        Float backgroundDim = 0.3f;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setShowInputMenu(boolean showInputMenu) {
            this.showInputMenu = showInputMenu;
            return this;
        }

        public Builder setInputEt(EditText inputEt) {
            this.inputEt = inputEt;
            return this;
        }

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
         * Takes a boxed Float that is unboxed when create builds the config; the default of 0.3
         * stays unless this is called.
         */
        public Builder setBackgroundDim(Float backgroundDim) {
            this.backgroundDim = backgroundDim;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public AttachKeyBoardConfig create() {
            return new AttachKeyBoardConfig(this);
        }
    }

    public EditText getInputEt() {
        return inputEt;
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

    public float getBackgroundDim() {
        return backgroundDim;
    }
}
