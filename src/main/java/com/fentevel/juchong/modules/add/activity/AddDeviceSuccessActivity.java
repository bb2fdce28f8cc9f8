/*
 * Final screen of the add-device flow: it shows an up-enabled toolbar, reads the device MAC from
 * the launching intent, and on leaving announces an AddDeviceSuccessEvent on the default EventBus.
 * The complete button and onDestroy share the isComplete flag. Either exit path posts the event,
 * and the complete path does not post it a second time from onDestroy.
 */
package com.fentevel.juchong.modules.add.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.common.event.AddDeviceSuccessEvent;
import com.fentevel.juchong.modules.add.contract.AddDeviceSuccessActivityContract;
import com.fentevel.juchong.modules.add.presenter.AddDeviceSuccessActivityPresenter;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceSuccessActivity extends AbsBaseActivity<AddDeviceSuccessActivityPresenter> implements AddDeviceSuccessActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;

    String mac;
    private boolean isComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topToolbar must already be bound when super.onCreate returns, since it is handed to
        // setSupportActionBar here.
        setSupportActionBar(topToolbar);
        // Null when the intent carries no "mac" extra.
        mac = getIntent().getStringExtra("mac");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isComplete) {
            EventBus.getDefault().post(new AddDeviceSuccessEvent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_success;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected AddDeviceSuccessActivityPresenter createPresenter() {
        return new AddDeviceSuccessActivityPresenter(this);
    }

    @OnClick(R.id.btn_complete)
    public void complete() {
        isComplete = true;
        EventBus.getDefault().post(new AddDeviceSuccessEvent());
        finish();
    }
}
