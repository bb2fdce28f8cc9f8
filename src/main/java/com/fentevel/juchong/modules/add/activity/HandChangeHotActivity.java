/*
 * Waits for the user to join the box's hotspot by hand. Each time the screen resumes, it asks
 * AddDeviceStepThreeActivityPresenter.onDeviceHot whether the phone is on the hotspot; if so, it
 * passes all its extras to BindDeviceActivity and closes. The copy button puts the hotspot name on
 * the clipboard to help the user find it.
 */
package com.fentevel.juchong.modules.add.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.modules.add.contract.HandChangeHotActivityContract;
import com.fentevel.juchong.modules.add.presenter.AddDeviceStepThreeActivityPresenter;

/**
 * The user joins the box's hotspot by hand in the system settings; back here on it, the bind goes
 * on with the extras this screen was given.
 */
public class HandChangeHotActivity extends AbsBaseActivity implements HandChangeHotActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_hand_change_hot));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume, not onCreate, so coming back from the system Wi-Fi settings
        // re-tests the connection.
        if (AddDeviceStepThreeActivityPresenter.onDeviceHot(this)) {
            startActivity(new Intent(this, BindDeviceActivity.class).putExtras(getIntent()));
            // Finished so that Back from the bind screen skips this step.
            finish();
        }
    }

    @OnClick(R.id.btn_copy)
    void copy() {
        String hot = getString(R.string.device_hot_ssid);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The hotspot name is both the clip's label and its text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(hot, hot));
        // The toast formats the name into the copied message.
        showToast(getString(R.string.add_hot_name_copied, hot));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_change_hot;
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
