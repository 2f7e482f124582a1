/*
 * Sends debug, warning and error logs under one tag; String.valueOf turns a null message into the
 * text null.
 */
package com.pribevo.gulgram.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Gulgram";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
