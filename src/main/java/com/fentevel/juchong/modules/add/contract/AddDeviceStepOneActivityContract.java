/*
 * Add-device step one: an empty view and a presenter that only advances.
 */
package com.fentevel.juchong.modules.add.contract;

public interface AddDeviceStepOneActivityContract {

    interface View {

    }

    interface Presenter {

        void next();
    }
}
