package com.fentevel.juchong.modules.add.presenter;

import android.content.Context;
import android.content.Intent;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepThreeActivity;
import com.fentevel.juchong.modules.add.activity.BindDeviceActivity;
import com.fentevel.juchong.modules.add.activity.HandChangeHotActivity;
import com.fentevel.juchong.modules.add.contract.AddDeviceStepThreeActivityContract;

/**
 * On the box's hotspot the bind goes on; otherwise the user joins the hotspot by hand.
 */
public class AddDeviceStepThreeActivityPresenter extends BaseActivityPresenter<AddDeviceStepThreeActivity> implements AddDeviceStepThreeActivityContract.Presenter {

    public AddDeviceStepThreeActivityPresenter(AddDeviceStepThreeActivity view) {
        super(view);
    }

    /**
     * Whether the phone's current Wi-Fi is the box's hotspot (setting device_hot_ssid).
     */
    public static boolean onDeviceHot(Context context) {
        return context.getString(R.string.device_hot_ssid).equals(AddDeviceStepTwoActivityPresenter.currentSsid(context));
    }

    @Override
    public void connectDeviceHot() {
        Intent intent = new Intent(view, onDeviceHot(view) ? BindDeviceActivity.class : HandChangeHotActivity.class);
        view.startActivity(intent.putExtras(view.getIntent()));
        view.finish();
    }
}
