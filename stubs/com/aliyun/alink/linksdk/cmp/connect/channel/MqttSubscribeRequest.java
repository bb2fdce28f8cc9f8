// Stand-in for the Aliyun LinkKit SDK: a request to subscribe to (or unsubscribe from) a topic.
package com.aliyun.alink.linksdk.cmp.connect.channel;

public class MqttSubscribeRequest {
    public boolean isSubscribe;
    public String topic;
}
