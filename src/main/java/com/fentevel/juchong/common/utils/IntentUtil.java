package com.fentevel.juchong.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the activity of the given class with a plain explicit intent that carries no extras.
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
