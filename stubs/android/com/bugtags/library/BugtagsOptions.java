// Stand-in for Bugtags (com.bugtags.library), the bug and feedback reporting service, which no
// registry serves: the options the app starts it with.
package com.bugtags.library;

/**
 * Keeps only trackingCrashLog; the other setters ignore their argument, unlike Bugtags, where each
 * sets an option.
 */
public class BugtagsOptions {
    final boolean trackingCrashLog;

    private BugtagsOptions(Builder builder) {
        trackingCrashLog = builder.trackingCrashLog;
    }

    public static class Builder {
        private boolean trackingCrashLog = true;

        public Builder trackingLocation(boolean on) {
            return this;
        }

        public Builder trackingCrashLog(boolean on) {
            trackingCrashLog = on;
            return this;
        }

        public Builder trackingConsoleLog(boolean on) {
            return this;
        }

        public Builder enableUserSignIn(boolean on) {
            return this;
        }

        public Builder trackingUserSteps(boolean on) {
            return this;
        }

        public Builder crashWithScreenshot(boolean on) {
            return this;
        }

        public Builder trackingAnr(boolean on) {
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}
