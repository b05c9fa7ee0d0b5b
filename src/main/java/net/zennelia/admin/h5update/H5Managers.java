package net.zennelia.admin.h5update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import net.zennelia.admin.App;
import net.zennelia.lib.core.bean.Version;
import net.zennelia.lib.core.bean.VersionInfo;

/**
 * The web bundle (the H5 pages' zip) held on the device: its version, where it lies, and whether
 * the server's newest one must be fetched.
 */
public class H5Managers {

    private static final String PREFERENCES = "h5update";
    private static final String KEY_VERSION = "version";

    /**
     * Starts {@link UpdateService} for the server's newest bundle when it is newer than the one
     * held; does nothing when the server names none or it is already held.
     */
    public static void checkVersion(VersionInfo info) {
        Version newest = newest(info);
        if (newest == null || compareVersion(newest.getCurrent(), getVersion()) <= 0) {
            return;
        }
        Context context = App.getContext();
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(UpdateService.EXTRA_URL, newest.getLink());
        intent.putExtra(UpdateService.EXTRA_VERSION, newest.getCurrent());
        context.startService(intent);
    }

    /** The server's newest bundle, or null when it names none that can be fetched. */
    static Version newest(VersionInfo info) {
        if (info == null || info.getDataBean() == null) return null;
        Version max = info.getDataBean().getMaxVersion();
        if (max == null || TextUtils.isEmpty(max.getCurrent()) || TextUtils.isEmpty(max.getLink())) {
            return null;
        }
        return max;
    }

    /** The version of the bundle held, "" when none is. */
    public static String getVersion() {
        return preferences().getString(KEY_VERSION, "");
    }

    static void setVersion(String version) {
        preferences().edit().putString(KEY_VERSION, version).apply();
    }

    /** The folder the bundle is unpacked in. */
    public static File getH5Dir(Context context) {
        return new File(context.getFilesDir(), "h5");
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is after "1.9"); a missing part
     * counts as 0 and an empty version is before every other.
     */
    static int compareVersion(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return Boolean.compare(!TextUtils.isEmpty(a), !TextUtils.isEmpty(b));
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? number(left[i]) : 0;
            long r = i < right.length ? number(right[i]) : 0;
            if (l != r) return l < r ? -1 : 1;
        }
        return 0;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
