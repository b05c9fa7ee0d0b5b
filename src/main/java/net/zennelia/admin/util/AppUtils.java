package net.zennelia.admin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import net.zennelia.admin.AppInitHelper;

/**
 * The app's own screens and whether it is in front.
 */
public class AppUtils {

    /** The class name of the screen on top, or null when none is open. */
    public static String getTopActivityName(Context context) {
        List<Activity> stack = AppInitHelper.INSTANCE.getStack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).getClass().getName();
    }

    /** Whether a screen of that class is open. */
    public static boolean isActivityExist(Context context, Class<?> activityClass) {
        for (Activity activity : AppInitHelper.INSTANCE.getStack()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) return true;
        }
        return false;
    }

    /** Whether the app's process is the one in front. */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
