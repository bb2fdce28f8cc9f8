/*
 * Lets the user pick which kind of device to add and starts the matching flow: the litter box row
 * opens the first set-up step, and the positioner row opens the scanner. The screen listens on the
 * default EventBus between onCreate and onDestroy and closes itself when an AddDeviceSuccessEvent
 * arrives, so it does not stay behind the success screen.
 */
package com.fentevel.juchong.modules.add.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.AddDeviceSuccessEvent;
import com.fentevel.juchong.common.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The choice of the device to add: a litter box goes through the Wi-Fi set-up, a positioner
 * through the QR scanner.
 */
public class SelectDeviceTypeActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_select_device_type));
        // Registered after the views are set up. The matching unregister in onDestroy keeps the
        // bus from holding on to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ly_cat)
    void clickCat() {
        IntentUtil.startActivity(this, AddDeviceStepOneActivity.class);
    }

    @OnClick(R.id.ly_positioner)
    void clickPositioner() {
        ScanActivity.open(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        // Runs on the main thread, so finishing here is allowed whichever thread posted the event.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device_type;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
