/*
 * Thin static wrappers over android.util.Log that fix the tag "HZSDK".
 */
package com.hz.sdk.core.utils;

import android.util.Log;

/**
 * The SDK's log: every line goes to the Android log under one tag.
 */
public class LogUtils {
    public static final String TAG = "HZSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg, String extra) {
        // The extra text is joined after a single space, so "load" and "ok" log as "load ok".
        Log.d(TAG, msg + " " + extra);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable throwable) {
        Log.i(TAG, msg, throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passing the throwable lets Log append its stack trace.
     */
    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
