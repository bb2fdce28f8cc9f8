/*
 * Add-device step three: an empty view, with connectDeviceHot as the presenter's only action.
 */
package com.fentevel.juchong.modules.add.contract;

public interface AddDeviceStepThreeActivityContract {

    interface View {

    }

    interface Presenter {

        void connectDeviceHot();
    }
}
