// Stand-in for the one-key mobile login SDK (com.mobile.auth, not served by any registry).
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The look of the SDK's login page. This stand-in shows no page, so it only keeps the settings. */
public final class AuthUIConfig {
    private final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(settings));
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public static final class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setNavColor(int color) { return set("navColor", color); }
        public Builder setNavText(String text) { return set("navText", text); }
        public Builder setNavReturnImgPath(String path) { return set("navReturnImgPath", path); }
        public Builder setLogoImgPath(String path) { return set("logoImgPath", path); }
        public Builder setLogoHeight(int dp) { return set("logoHeight", dp); }
        public Builder setLogoWidth(int dp) { return set("logoWidth", dp); }
        public Builder setLogoOffsetY(int dp) { return set("logoOffsetY", dp); }
        public Builder setLogoHidden(boolean hidden) { return set("logoHidden", hidden); }
        public Builder setSloganHidden(boolean hidden) { return set("sloganHidden", hidden); }
        public Builder setNumFieldOffsetY(int dp) { return set("numFieldOffsetY", dp); }
        public Builder setNumberSize(int sp) { return set("numberSize", sp); }
        public Builder setLogBtnText(String text) { return set("logBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return set("logBtnTextColor", color); }
        public Builder setLogBtnBackgroundPath(String path) { return set("logBtnBackgroundPath", path); }
        public Builder setLogBtnTextSize(int sp) { return set("logBtnTextSize", sp); }
        public Builder setSwitchAccHidden(boolean hidden) { return set("switchAccHidden", hidden); }
        public Builder setSwitchAccTextSize(int sp) { return set("switchAccTextSize", sp); }
        public Builder setSwitchAccText(String text) { return set("switchAccText", text); }
        public Builder setSwitchAccTextColor(int color) { return set("switchAccTextColor", color); }
        public Builder setPrivacyState(boolean checked) { return set("privacyState", checked); }
        public Builder setCheckboxHidden(boolean hidden) { return set("checkboxHidden", hidden); }
        public Builder setPrivacyOffsetY_B(int dp) { return set("privacyOffsetY_B", dp); }

        public AuthUIConfig create() {
            return new AuthUIConfig(settings);
        }
    }
}
