package net.zennelia.admin.widget.fresco;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Keeps Fresco's decoded-bitmap cache small: an eighth of the app's heap, at most 50 MB, so images
 * leave room for the rest of the app.
 */
public class LimitBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_SIZE = 50 * 1024 * 1024;
    private final ActivityManager activityManager;

    public LimitBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int size = (int) Math.min(MAX_CACHE_SIZE, activityManager.getMemoryClass() * 1024L * 1024L / 8);
        return new MemoryCacheParams(size, 256, size / 4, Integer.MAX_VALUE, size / 8);
    }
}
