/*
 * Reads the phone's current Wi-Fi name for the step-two screen. Once the name and password fields
 * are both filled, it starts step three with them as the "ssid" and "password" extras. currentSsid
 * is static so that other steps can compare the current network with the box's hotspot.
 */
package com.fentevel.juchong.modules.add.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepThreeActivity;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepTwoActivity;
import com.fentevel.juchong.modules.add.contract.AddDeviceStepTwoActivityContract;

/**
 * Shows the phone's current Wi-Fi and passes its name and password on to the hotspot step.
 */
public class AddDeviceStepTwoActivityPresenter extends BaseActivityPresenter<AddDeviceStepTwoActivity> implements AddDeviceStepTwoActivityContract.Presenter {

    public AddDeviceStepTwoActivityPresenter(AddDeviceStepTwoActivity view) {
        super(view);
    }

    /**
     * The name of the Wi-Fi the phone is on, without the quotes Android puts around it; "" when it
     * is on none.
     */
    public static String currentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // A null name and the platform's unknown-SSID constant both become an empty string, so
        // callers compare against "" and never see null.
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        // Strips one leading and one trailing quote, e.g. "\"Home\"" becomes Home; a name without
        // quotes is returned as it is.
        return ssid.replaceAll("^\"|\"$", "");
    }

    @Override
    public void getCurWifiSsid() {
        view.showCurrentSSID(currentSsid(view));
    }

    @Override
    public void next() {
        // The name is checked first, so with both fields empty only the name message shows. An
        // empty password also stops here, so a network with no password cannot be passed on.
        if (TextUtils.isEmpty(view.getWifiName())) {
            view.showToast(view.getString(R.string.add_wifi_name_empty));
            return;
        }
        if (TextUtils.isEmpty(view.getWifiPassword())) {
            view.showToast(view.getString(R.string.add_wifi_pwd_hint));
            return;
        }
        Intent intent = new Intent(view, AddDeviceStepThreeActivity.class);
        intent.putExtra("ssid", view.getWifiName());
        intent.putExtra("password", view.getWifiPassword());
        view.startActivity(intent);
    }
}
