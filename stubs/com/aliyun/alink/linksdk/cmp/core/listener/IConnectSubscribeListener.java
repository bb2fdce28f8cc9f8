// Stand-in for the Aliyun LinkKit SDK: the outcome of a subscription.
package com.aliyun.alink.linksdk.cmp.core.listener;

import com.aliyun.alink.linksdk.tools.AError;

public interface IConnectSubscribeListener {

    void onSuccess();

    void onFailure(AError error);
}
