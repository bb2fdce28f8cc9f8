package com.fentevel.juchong.common.manager;

import android.content.Context;

import com.aliyun.alink.linkkit.api.LinkKit;

/**
 * Connects LinkKit to the IoT cloud with the user's device keys.
 */
public class InitManager {

    public static void init(Context context, String productKey, String deviceName, String deviceSecret, String productSecret, IDemoCallback callback) {
        LinkKit.getInstance().init(context, productKey, deviceName, deviceSecret, productSecret, callback);
    }
}
