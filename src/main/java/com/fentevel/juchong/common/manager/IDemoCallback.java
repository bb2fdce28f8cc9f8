package com.fentevel.juchong.common.manager;

import com.aliyun.alink.linkkit.api.ILinkKitConnectListener;

/**
 * IDemoCallback
 */

public interface IDemoCallback extends ILinkKitConnectListener {
}
