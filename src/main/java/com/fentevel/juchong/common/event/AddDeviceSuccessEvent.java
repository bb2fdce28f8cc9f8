/*
 * Field-less class whose instances carry no data beyond their type.
 */
package com.fentevel.juchong.common.event;

public class AddDeviceSuccessEvent {
}
