// Stand-in for Bugtags (com.bugtags.library), the bug and feedback reporting service, which no
// registry serves. The service is not rebuilt: the user data and the feedback the app hands it are
// kept in memory (feedback with the user data of the moment), and the invocation event is kept.
package com.bugtags.library;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Bugtags {
    /** One piece of feedback: the text, the attached picture's bytes (or null) and the user data. */
    public static final class Feedback {
        public final String content;
        public final byte[] attachment;
        public final Map<String, String> userData;

        Feedback(String content, byte[] attachment, Map<String, String> userData) {
            this.content = content;
            this.attachment = attachment;
            this.userData = userData;
        }
    }

    private static final Map<String, String> USER_DATA = new LinkedHashMap<>();
    private static final List<Feedback> FEEDBACK = new ArrayList<>();
    private static String appKey;
    private static int invocationEvent;

    private Bugtags() {
    }

    public static synchronized void start(String key, Application application, int event, BugtagsOptions options) {
        appKey = key;
        invocationEvent = event;
    }

    public static synchronized void setInvocationEvent(int event) {
        invocationEvent = event;
    }

    public static synchronized void setUserData(String key, String value) {
        USER_DATA.put(key, value);
    }

    public static synchronized void removeUserData(String key) {
        USER_DATA.remove(key);
    }

    public static synchronized void sendFeedback(String content, InputStream attachment) {
        byte[] bytes = null;
        if (attachment != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = attachment.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } catch (IOException ignore) {
                // the feedback goes without its picture
            }
        }
        FEEDBACK.add(new Feedback(content, bytes, new LinkedHashMap<>(USER_DATA)));
    }

    /** What was sent so far, oldest first. */
    public static synchronized List<Feedback> getFeedback() {
        return Collections.unmodifiableList(new ArrayList<>(FEEDBACK));
    }
}
