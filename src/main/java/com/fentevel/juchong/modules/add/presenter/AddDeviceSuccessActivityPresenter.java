/*
 * Presenter for the add-device success screen. Its contract declares no methods, so its only work
 * is passing the activity to BaseActivityPresenter's constructor.
 */
package com.fentevel.juchong.modules.add.presenter;

import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.modules.add.activity.AddDeviceSuccessActivity;
import com.fentevel.juchong.modules.add.contract.AddDeviceSuccessActivityContract;

public class AddDeviceSuccessActivityPresenter extends BaseActivityPresenter<AddDeviceSuccessActivity> implements AddDeviceSuccessActivityContract.Presenter {

    public AddDeviceSuccessActivityPresenter(AddDeviceSuccessActivity view) {
        super(view);
    }
}
