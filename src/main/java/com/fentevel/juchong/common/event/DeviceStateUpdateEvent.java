/*
 * Field-less message DevicesManager posts on EventBus after a device's data points change.
 */
package com.fentevel.juchong.common.event;

public class DeviceStateUpdateEvent {
}
