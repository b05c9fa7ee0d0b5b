/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** The app ids and keys given for each platform, kept as set. */
public class PlatformConfig {
    static final Map<String, String[]> PLATFORMS = new HashMap<>();

    public static void setWeixin(String appId, String appKey) {
        PLATFORMS.put("WEIXIN", new String[]{appId, appKey});
    }

    public static void setQQZone(String appId, String appKey) {
        PLATFORMS.put("QQ", new String[]{appId, appKey});
    }
}
