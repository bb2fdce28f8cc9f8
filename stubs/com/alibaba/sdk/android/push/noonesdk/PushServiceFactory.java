// Stand-in for the Aliyun push SDK: the push service is a plain stand-in that registers with a new device id and keeps the alias.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final PushService SERVICE = new PushService();

    /** Must run, with the application, before the service registers. */
    public static void init(Context context) {
        // Only marks the service as initialized and ignores the context, unlike Aliyun's init,
        // which sets up the SDK with it.
        SERVICE.initialized = true;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class PushService implements CloudPushService {
        private boolean initialized;
        private String deviceId;
        private String alias;

        /**
         * The level is ignored in this stub, whereas Aliyun's SDK sets its log output by it.
         */
        @Override
        public void setLogLevel(int level) {
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            post(() -> {
                if (!initialized) {
                    callback.onFailed("NOT_INITIALIZED", "PushServiceFactory.init was not called");
                    return;
                }
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
                callback.onSuccess(deviceId);
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            post(() -> {
                if (deviceId == null || TextUtils.isEmpty(alias)) {
                    callback.onFailed("INVALID_ALIAS", deviceId == null ? "not registered" : "empty alias");
                    return;
                }
                this.alias = alias;
                callback.onSuccess(alias);
            });
        }

        @Override
        public String getAlias() {
            return alias;
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
