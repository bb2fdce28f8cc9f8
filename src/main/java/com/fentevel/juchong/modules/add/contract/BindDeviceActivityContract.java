/*
 * Bind-device contract: the presenter takes an SSID and password through setDeviceNetwork and also
 * offers bindDevice.
 */
package com.fentevel.juchong.modules.add.contract;

public interface BindDeviceActivityContract {

    interface View {

    }

    interface Presenter {

        public void setDeviceNetwork(String SSID, String password);

        public void bindDevice();
    }
}
