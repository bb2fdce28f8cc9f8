/*
 * Opens the litter-box set-up flow: the user must tick the Wi-Fi-light box before the presenter is
 * asked to go on. The screen stays registered on the EventBus from onCreate to onDestroy. That
 * way, an AddDeviceSuccessEvent posted from anywhere closes it while it sits in the back stack.
 */
package com.fentevel.juchong.modules.add.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.common.event.AddDeviceSuccessEvent;
import com.fentevel.juchong.modules.add.contract.AddDeviceStepOneActivityContract;
import com.fentevel.juchong.modules.add.presenter.AddDeviceStepOneActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of adding a litter box: the user confirms that the box's Wi-Fi light flashes.
 */
public class AddDeviceStepOneActivity extends AbsBaseActivity<AddDeviceStepOneActivityPresenter> implements AddDeviceStepOneActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.cb_wifi_light)
    CheckBox cbWifiLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_device_title));
        // Paired with unregister in onDestroy; without it the success event never reaches this
        // screen and the step stays open.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_next)
    void ClickToNext() {
        // When the box is unticked, only a toast shows and the presenter is never called.
        if (!cbWifiLight.isChecked()) {
            showToast(getString(R.string.add_confirm_wifi_light));
            return;
        }
        presenter.next();
    }

    /**
     * MAIN mode runs finish on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_step_one;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected AddDeviceStepOneActivityPresenter createPresenter() {
        return new AddDeviceStepOneActivityPresenter(this);
    }
}
