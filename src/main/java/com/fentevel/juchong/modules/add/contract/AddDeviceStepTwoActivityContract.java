/*
 * Add-device step two: the view shows the current SSID and supplies the entered Wi-Fi name and
 * password, and the presenter fetches the SSID and advances.
 */
package com.fentevel.juchong.modules.add.contract;

public interface AddDeviceStepTwoActivityContract {

    interface View {

        public void showCurrentSSID(String ssid);

        public String getWifiName();

        public String getWifiPassword();
    }

    interface Presenter {

        public void next();

        public void getCurWifiSsid();
    }
}
