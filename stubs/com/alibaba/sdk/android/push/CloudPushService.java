// Stand-in for the Aliyun push SDK: the push service of this device.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void setLogLevel(int level);

    /** Registers this device for pushes; onSuccess gets the device id. */
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    /** Pushes sent to the alias reach this device. */
    void addAlias(String alias, CommonCallback callback);

    /** The alias last added, or null. */
    String getAlias();
}
