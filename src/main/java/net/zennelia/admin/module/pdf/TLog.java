/*
 * Static logging helpers over android.util.Log for the error, info and debug levels. The
 * "superFileLog" tag is used when no tag is given. Every method returns at once when DEBUG is
 * false, and skips the call when the message or the tag is null or empty.
 */
package net.zennelia.admin.module.pdf;

import android.text.TextUtils;
import android.util.Log;

/**
 * 打日志工具类，支持方法重载
 */

public final class TLog {
  private final static String LOG_TAG = "superFileLog";

  /**
   * The flag is not final and starts as true, so logging stays on unless this field is changed.
   */
  private static  boolean DEBUG = true;
  /**
   * The private constructor keeps the class from being instantiated, so it is used only through
   * its static methods.
   */
  private TLog() {

  }

  public static void e(String msg) {
    if(!DEBUG)return;
    if (!TextUtils.isEmpty(msg))
      Log.e(LOG_TAG, "" + msg);
  }

  public static void i(String msg) {
    if(!DEBUG)return;
    if (!TextUtils.isEmpty(msg))
      Log.i(LOG_TAG, msg);
  }

  public static void i(String tag, String msg) {
    if(!DEBUG)return;
    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
      Log.i(tag, msg);
  }

  public static void d(String tag, String msg) {
    if(!DEBUG)return;
    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
      Log.d(tag, msg);
  }

  public static void d(String msg) {
    if(!DEBUG)return;
    if (!TextUtils.isEmpty(msg))
      Log.d(LOG_TAG, msg);
  }

  public static void e(String tag, String msg) {
    if(!DEBUG)return;
    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
      Log.e(tag, msg);
  }
}
