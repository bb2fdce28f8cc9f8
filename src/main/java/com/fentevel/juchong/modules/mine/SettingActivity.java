/*
 * Shows the installed version name through the text_version string and offers log out. If the
 * package lookup fails, the version line keeps its layout text and only a stack trace is printed.
 */
package com.fentevel.juchong.modules.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.modules.user.LoginActivity;

/**
 * Settings: the app's version and log out.
 */
public class SettingActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.text_setting));
        try {
            tvVersion.setText(getString(R.string.text_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forgets the password and token, so the next start asks to sign in, and leaves for the login
     * screen with the task cleared.
     */
    @OnClick(R.id.btn_logout)
    public void logout() {
        // Both values are overwritten with empty strings rather than removed.
        SharedPreferencesUtil.keepShared("password", "");
        SharedPreferencesUtil.keepShared("token", "");
        DevicesManager.getInstance().stop();
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
        // included, so back cannot return to the signed-in screens.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
