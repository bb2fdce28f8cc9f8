// Stand-in for the Aliyun LinkKit SDK: a message from the IoT cloud.
package com.aliyun.alink.linksdk.cmp.core.base;

public class AMessage {
    public Object data;

    public AMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
