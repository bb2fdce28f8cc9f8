// Stand-in for the Aliyun LinkKit SDK: the outcome of LinkKit's start.
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.linksdk.tools.AError;

public interface ILinkKitConnectListener {

    void onError(AError error);

    void onInitDone(Object data);
}
