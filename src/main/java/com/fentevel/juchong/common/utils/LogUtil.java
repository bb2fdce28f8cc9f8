/*
 * Writes debug logs under one tag; String.valueOf turns a null message into "null".
 */
package com.fentevel.juchong.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "JuChong";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
