/*
 * Stand-in for walle (com.meituan.android.walle, reads the channel written into the APK's
 * signing block; not served by a registry). It reads the "channel" entry of assets/channel.properties
 * when the app ships one, and otherwise answers null as walle does for an APK without a channel.
 */
package com.meituan.android.walle;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        try (InputStream in = context.getAssets().open("channel.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            String channel = properties.getProperty("channel");
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }
}
