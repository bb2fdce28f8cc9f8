// Stand-in for the Aliyun LinkKit SDK: the state of the IoT cloud connection.
package com.aliyun.alink.linksdk.cmp.core.base;

public enum ConnectState {
    CONNECTED,
    DISCONNECTED
}
