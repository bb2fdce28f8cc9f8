// Stand-in for the Aliyun LinkKit SDK: the IoT cloud connection is a plain stand-in; deliver is the cloud's side, pushing a message down.
package com.aliyun.alink.linkkit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkKit {
    private static final LinkKit INSTANCE = new LinkKit();
    /** The id of the one connection, the MQTT channel. */
    private static final String CONN_ID = "mqtt";

    private final List<IConnectNotifyListener> pushListeners = new ArrayList<>();
    private final Set<String> topics = new HashSet<>();
    private boolean initDone;

    public static LinkKit getInstance() {
        return INSTANCE;
    }

    /** Connects as the given device; reports onInitDone when all four keys are given, else onError. */
    public void init(Context context, String productKey, String deviceName, String deviceSecret, String productSecret,
                     ILinkKitConnectListener listener) {
        boolean keysGiven = !TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceName)
                && !TextUtils.isEmpty(deviceSecret) && !TextUtils.isEmpty(productSecret);
        initDone = keysGiven;
        post(() -> {
            if (keysGiven) {
                listener.onInitDone(null);
            } else {
                listener.onError(new AError(1, "missing device keys"));
            }
        });
    }

    public void registerOnPushListener(IConnectNotifyListener listener) {
        if (!pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void unRegisterOnPushListener(IConnectNotifyListener listener) {
        pushListeners.remove(listener);
    }

    /** Subscribes to, or unsubscribes from, the request's topic; fails before init is done. */
    public void subscribe(MqttSubscribeRequest request, IConnectSubscribeListener listener) {
        boolean done = initDone;
        if (done) {
            if (request.isSubscribe) {
                topics.add(request.topic);
            } else {
                topics.remove(request.topic);
            }
        }
        post(() -> {
            if (done) {
                listener.onSuccess();
            } else {
                listener.onFailure(new AError(2, "not connected"));
            }
        });
    }

    /** The cloud pushes this payload down a topic: the push listeners that handle it get it, if it is subscribed. */
    public void deliver(String topic, byte[] payload) {
        if (!topics.contains(topic)) {
            return;
        }
        AMessage message = new AMessage(payload);
        for (IConnectNotifyListener listener : new ArrayList<>(pushListeners)) {
            if (listener.shouldHandle(CONN_ID, topic)) {
                listener.onNotify(CONN_ID, topic, message);
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
