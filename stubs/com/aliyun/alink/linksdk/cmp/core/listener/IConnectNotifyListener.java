// Stand-in for the Aliyun LinkKit SDK: receives the messages the IoT cloud pushes down.
package com.aliyun.alink.linksdk.cmp.core.listener;

import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;

public interface IConnectNotifyListener {

    void onNotify(String connId, String topic, AMessage message);

    boolean shouldHandle(String connId, String topic);

    void onConnectStateChange(String connId, ConnectState state);
}
