/*
 * Shows toasts through one shared instance.
 */
package com.fentevel.juchong.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.fentevel.juchong.modules.JuChongApp;

public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void shortToast(String msg) {
        // Uses the application context, so a toast still shows after the calling screen has
        // closed.
        Toast.makeText(JuChongApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public void longToast(Context context, String msg) {
        // Unlike shortToast, this uses the caller's context.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
