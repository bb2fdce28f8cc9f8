/*
 * Presenter for the first set-up step; its one action moves on to the Wi-Fi step.
 */
package com.fentevel.juchong.modules.add.presenter;

import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.utils.IntentUtil;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepOneActivity;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepTwoActivity;
import com.fentevel.juchong.modules.add.contract.AddDeviceStepOneActivityContract;

/**
 * Goes on to the Wi-Fi step once the light is confirmed.
 */
public class AddDeviceStepOneActivityPresenter extends BaseActivityPresenter<AddDeviceStepOneActivity> implements AddDeviceStepOneActivityContract.Presenter {

    public AddDeviceStepOneActivityPresenter(AddDeviceStepOneActivity view) {
        super(view);
    }

    @Override
    public void next() {
        // Starts step two without closing step one and without passing any extras, so step one
        // stays on the back stack.
        IntentUtil.startActivity(view, AddDeviceStepTwoActivity.class);
    }
}
