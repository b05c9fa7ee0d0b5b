/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.recorder;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The recorder, without a camera or an encoder: a recording is a file in the app's cache that
 * holds how long it ran; stopRecording hands back that file.
 */
public class AliyunRecorderCreator {

    public static AliyunRecorderCreator getRecorderInstance(Context context) {
        return new AliyunRecorderCreator(context);
    }

    private final File dir;
    private long startedAt = -1;
    private File output;

    private AliyunRecorderCreator(Context context) {
        dir = new File(context.getCacheDir(), "record");
    }

    public void startRecording() {
        dir.mkdirs();
        output = new File(dir, "clip_" + System.currentTimeMillis() + ".mp4");
        startedAt = System.currentTimeMillis();
    }

    /** The recorded clip, or null when no recording was running. */
    public File stopRecording() throws IOException {
        if (startedAt < 0) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(("recorded " + (System.currentTimeMillis() - startedAt) + " ms").getBytes());
        }
        startedAt = -1;
        return output;
    }
}
