package com.fentevel.juchong.modules.add.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.modules.add.contract.BindDeviceActivityContract;
import com.fentevel.juchong.modules.add.presenter.BindDeviceActivityPresenter;

/**
 * Sends the Wi-Fi name and password ("ssid", "password") to the box, then binds the box it names
 * to the account. Given the box ("productKey", "deviceName"), as on a retry, it only binds.
 */
public class BindDeviceActivity extends AbsBaseActivity<BindDeviceActivityPresenter> implements BindDeviceActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_binding));
        if (getIntent().hasExtra("deviceName")) {
            presenter.bindDevice();
        } else {
            presenter.setDeviceNetwork(getIntent().getStringExtra("ssid"), getIntent().getStringExtra("password"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BindDeviceActivityPresenter createPresenter() {
        return new BindDeviceActivityPresenter(this);
    }
}
