/* Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry serves: its settings only. */
package cn.udesk.config;

import java.util.Map;

/** How the customer-service screens look and what they offer, and who the customer is. */
public class UdeskConfig {
    public static boolean isUseShare;

    public int udeskTitlebarBgResId;
    public int udeskIMLeftTextColorResId;
    public int udeskIMRightTextColorResId;
    public int udeskIMAgentNickNameColorResId;
    public int udeskIMTimeTextColorResId;
    public int udeskIMTipTextColorResId;
    public int udeskbackArrowIconResId;
    public int udeskCommityBgResId;
    public int udeskCommityTitleColorResId;
    public int udeskCommitysubtitleColorResId;
    public int udeskCommityLinkColorResId;
    public int udeskTitlebarMiddleTextResId;
    public int UdeskQuenuMode;
    public int ScaleMax;
    public boolean isUserSDkPush;
    public boolean isUseVoice;
    public boolean isUsephoto;
    public boolean isUsecamera;
    public boolean isUsefile;
    public boolean isUseMap;
    public boolean isScaleImg;
    public Map<String, String> definedUserTextField;
    public Map<String, String> defaultUserInfo;
    public String customerUrl;
    public String firstMessage;

    public static class Builder {
        private final UdeskConfig c = new UdeskConfig();

        public Builder setUdeskTitlebarBgResId(int v) { c.udeskTitlebarBgResId = v; return this; }
        public Builder setUdeskIMLeftTextColorResId(int v) { c.udeskIMLeftTextColorResId = v; return this; }
        public Builder setUdeskIMRightTextColorResId(int v) { c.udeskIMRightTextColorResId = v; return this; }
        public Builder setUdeskIMAgentNickNameColorResId(int v) { c.udeskIMAgentNickNameColorResId = v; return this; }
        public Builder setUdeskIMTimeTextColorResId(int v) { c.udeskIMTimeTextColorResId = v; return this; }
        public Builder setUdeskIMTipTextColorResId(int v) { c.udeskIMTipTextColorResId = v; return this; }
        public Builder setUdeskbackArrowIconResId(int v) { c.udeskbackArrowIconResId = v; return this; }
        public Builder setUdeskCommityBgResId(int v) { c.udeskCommityBgResId = v; return this; }
        public Builder setUdeskCommityTitleColorResId(int v) { c.udeskCommityTitleColorResId = v; return this; }
        public Builder setUdeskCommitysubtitleColorResId(int v) { c.udeskCommitysubtitleColorResId = v; return this; }
        public Builder setUdeskCommityLinkColorResId(int v) { c.udeskCommityLinkColorResId = v; return this; }
        public Builder setUdeskTitlebarMiddleTextResId(int v) { c.udeskTitlebarMiddleTextResId = v; return this; }
        public Builder setUdeskQuenuMode(int v) { c.UdeskQuenuMode = v; return this; }
        public Builder setScaleMax(int v) { c.ScaleMax = v; return this; }
        public Builder setUserSDkPush(boolean v) { c.isUserSDkPush = v; return this; }
        public Builder setUseVoice(boolean v) { c.isUseVoice = v; return this; }
        public Builder setUsephoto(boolean v) { c.isUsephoto = v; return this; }
        public Builder setUsecamera(boolean v) { c.isUsecamera = v; return this; }
        public Builder setUsefile(boolean v) { c.isUsefile = v; return this; }
        public Builder setUseMap(boolean v) { c.isUseMap = v; return this; }
        public Builder setScaleImg(boolean v) { c.isScaleImg = v; return this; }
        public Builder setDefinedUserTextField(Map<String, String> v) { c.definedUserTextField = v; return this; }
        public Builder setDefaultUserInfo(Map<String, String> v) { c.defaultUserInfo = v; return this; }
        public Builder setCustomerUrl(String v) { c.customerUrl = v; return this; }
        public Builder setFirstMessage(String v) { c.firstMessage = v; return this; }

        public UdeskConfig build() {
            return c;
        }
    }
}
