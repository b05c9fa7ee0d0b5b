/*
 * Holds the startup response: version info, user info, and an apps map from app key to string
 * settings. getSaleUrl reads the url of the sale entry in apps, and returns an empty string, never
 * null, when any level is missing.
 */
package net.zennelia.lib.core.bean;

import java.util.Map;

public class StartupResponse extends Response {
    public Version ver;

    public Version getVersion() {
        return ver;
    }

    public UserInfo user_info;
    public Map<String, Map<String, String>> apps;

    public UserInfo getUserInfo() {
        return user_info;
    }

    public String getSaleUrl() {
        if (apps == null) return "";
        Map<String, String> saleMap = apps.get("sale");
        if (saleMap == null) return "";
        String saleUrl = saleMap.get("url");
        if (saleUrl == null) return "";
        return saleUrl;
    }
}
