/*
 * Shows the failure screen for an unreachable set-up endpoint. onCreate only sets the toolbar and
 * title, and the class declares no click handlers of its own.
 */
package com.fentevel.juchong.modules.add.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.modules.add.contract.ConnectDeviceFailActivityContract;

/**
 * The box's set-up endpoint could not be reached.
 */
public class ConnectDeviceFailActivity extends AbsBaseActivity implements ConnectDeviceFailActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_connect_fail));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_device_fail;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * No presenter backs this screen; it holds no logic beyond its layout and title.
     */
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
