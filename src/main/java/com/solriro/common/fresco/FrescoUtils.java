package com.solriro.common.fresco;

import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Fresco helpers of the library.
 */
public final class FrescoUtils {
    private FrescoUtils() {
    }

    /**
     * Puts a local picture into Fresco's disk cache under the picture's urls, so that showing them
     * needs no download (after an upload, the file that was sent stands for the url it got).
     */
    public static void setCachedImageOnDisk(String originUrl, String thumbnailUrl, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        WriterCallback writer = os -> Files.copy(file.toPath(), os);
        for (String url : new String[]{originUrl, thumbnailUrl}) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
            try {
                ImagePipelineFactory.getInstance().getMainFileCache().insert(key, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
