/*
 * Shown after the box answered but the account bind failed. Its only action is a retry that
 * reopens BindDeviceActivity with this screen's extras and then closes this screen.
 */
package com.fentevel.juchong.modules.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.modules.add.contract.BindDeviceFailActivityContract;

/**
 * The box answered but the account could not bind it; retry binds the same box again.
 */
public class BindDeviceFailActivity extends AbsBaseActivity implements BindDeviceFailActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_bind_fail));
    }

    @OnClick(R.id.btn_next)
    void retry() {
        // Copying every extra carries productKey and deviceName along, so BindDeviceActivity finds
        // deviceName and only binds, skipping the Wi-Fi step.
        startActivity(new Intent(this, BindDeviceActivity.class).putExtras(getIntent()));
        // Closed so that Back from the new bind screen does not land on this failure again.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_fail;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * This screen has no presenter; it acts only through its retry button.
     */
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
