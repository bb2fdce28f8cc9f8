/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.fentevel.juchong.common.event;

public class FinishAddDeviceStepTwoActivityEvent {
}
