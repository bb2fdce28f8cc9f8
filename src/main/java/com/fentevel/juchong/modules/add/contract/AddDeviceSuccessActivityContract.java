/*
 * Success-screen contract; neither its view nor its presenter declares any methods.
 */
package com.fentevel.juchong.modules.add.contract;

public interface AddDeviceSuccessActivityContract {

    interface View {

    }

    interface Presenter {

    }
}
