package com.fentevel.juchong.modules.add.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.modules.add.contract.AddDeviceStepThreeActivityContract;
import com.fentevel.juchong.modules.add.presenter.AddDeviceStepThreeActivityPresenter;

/**
 * Third step: checks that the phone is on the box's hotspot and hands the Wi-Fi name and password
 * ("ssid", "password") on to the bind, or to joining the hotspot by hand.
 */
public class AddDeviceStepThreeActivity extends AbsBaseActivity<AddDeviceStepThreeActivityPresenter> implements AddDeviceStepThreeActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_connect_hot));
        presenter.connectDeviceHot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_step_three;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected AddDeviceStepThreeActivityPresenter createPresenter() {
        return new AddDeviceStepThreeActivityPresenter(this);
    }
}
