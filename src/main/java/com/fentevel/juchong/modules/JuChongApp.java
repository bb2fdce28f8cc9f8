package com.fentevel.juchong.modules;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hss01248.dialog.StyledDialog;

/**
 * The application; its instance is the context of the managers and utilities.
 */
public class JuChongApp extends Application {

    private static JuChongApp instance;

    public static JuChongApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StyledDialog.init(this);
        PushServiceFactory.init(this);
    }
}
