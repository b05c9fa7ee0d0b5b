package com.solriro.common.floatBox.bean;

/**
 * One float box as the configuration describes it: icon, text, the link it opens, whether it can
 * be hidden (show_hidden_btn 1) and whether it starts open (default_scaling_state 1; 2 starts
 * folded to the icon).
 */
public class FloatBoxBean {
    private String action_url;
    private int default_scaling_state;
    private String hidden_btn_title;
    private String icon;
    private int show_hidden_btn;
    private String text;

    public String getAction_url() {
        return action_url;
    }

    public boolean getDefaultScalingState() {
        return default_scaling_state == 1;
    }

    public String getHiddenBtnTitle() {
        return hidden_btn_title;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getShowHiddenBtn() {
        return show_hidden_btn == 1;
    }

    public String getText() {
        return text;
    }
}
