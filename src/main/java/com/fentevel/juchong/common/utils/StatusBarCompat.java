/*
 * Sets the window's system UI flags so that content can lie under a transparent status bar,
 * optionally with dark status bar icons.
 */
package com.fentevel.juchong.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Lets a screen draw under a transparent status bar.
 */
public class StatusBarCompat {

    public static void appOverlayStatusBar(Activity activity, boolean overlay, boolean darkText) {
        Window window = activity.getWindow();
        // Keeps the layout from jumping as system bars appear or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (overlay) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (darkText) {
            // This flag only takes effect on API 23 and later.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The flags replace all earlier ones. Calling with false drops a previous overlay but does
        // not restore the status bar color.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
