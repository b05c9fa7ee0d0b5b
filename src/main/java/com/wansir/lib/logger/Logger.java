package com.wansir.lib.logger;

import android.util.Log;

/**
 * The company library's log: lines under the default tag, or under a one-off tag with
 * {@link #t(String)}. A message with arguments is formatted with String.format.
 */
public final class Logger {
    private static final String TAG = "Logger";
    private static final Printer DEFAULT = new Printer(TAG);

    private Logger() {
    }

    /** A printer whose lines go under the given tag. */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void v(String message, Object... args) {
        DEFAULT.log(Log.VERBOSE, message, args);
    }

    public static void d(String message, Object... args) {
        DEFAULT.log(Log.DEBUG, message, args);
    }

    public static void i(String message, Object... args) {
        DEFAULT.i(message, args);
    }

    public static void e(String message, Object... args) {
        DEFAULT.log(Log.ERROR, message, args);
    }

    public static void json(String json) {
        DEFAULT.json(json);
    }

    /** Writes the lines of one tag. */
    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void i(String message, Object... args) {
            log(Log.INFO, message, args);
        }

        public void json(String json) {
            log(Log.DEBUG, json);
        }

        void log(int priority, String message, Object... args) {
            String text = String.valueOf(message);
            if (args != null && args.length > 0) {
                try {
                    text = String.format(text, args);
                } catch (java.util.IllegalFormatException e) {
                    text = text + " " + java.util.Arrays.toString(args);
                }
            }
            Log.println(priority, tag, text);
        }
    }
}
