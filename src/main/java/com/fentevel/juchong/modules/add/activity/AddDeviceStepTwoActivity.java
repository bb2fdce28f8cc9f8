/*
 * Collects the Wi-Fi the box should join: the name shown is read from the phone's current
 * connection each time the screen resumes, and the user types the password. getWifiName and
 * getWifiPassword read back what the views hold, so the presenter's next step sees exactly what is
 * on screen. The user changes network in the system settings, and coming back triggers the
 * refresh. A FinishAddDeviceStepTwoActivityEvent on the EventBus closes the screen.
 */
package com.fentevel.juchong.modules.add.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.common.event.FinishAddDeviceStepTwoActivityEvent;
import com.fentevel.juchong.modules.add.contract.AddDeviceStepTwoActivityContract;
import com.fentevel.juchong.modules.add.presenter.AddDeviceStepTwoActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.alexbykov.nopermission.PermissionHelper;

/**
 * Second step: the Wi-Fi the box is to join, the phone's current one, and its password.
 */
public class AddDeviceStepTwoActivity extends AbsBaseActivity<AddDeviceStepTwoActivityPresenter> implements AddDeviceStepTwoActivityContract.View {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.tv_wifi_ssid)
    TextView tvWifiSsid;
    @BindView(R.id.et_wifi_pwd)
    EditText etWifiPwd;

    /**
     * Created in onCreate, which runs before the first onResume that uses it.
     */
    PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.add_wifi_title));
        // Registered here and unregistered in onDestroy so the finish event can reach this screen.
        EventBus.getDefault().register(this);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have changed the Wi-Fi in the system settings meanwhile. Android tells
        // the Wi-Fi name only to an app holding the location permission.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(presenter::getCurWifiSsid)
                .run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the helper run getCurWifiSsid once the user grants location
        // access.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnCheckedChanged(R.id.cb_show_pwd)
    void showPwdCheckedChanged(boolean checked) {
        // Ticked shows the password as plain text; unticked masks it.
        etWifiPwd.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end of the text after the swap.
        etWifiPwd.setSelection(etWifiPwd.length());
    }

    @OnClick(R.id.btn_arraw)
    void ClickToWifiList() {
        // Leaves for the system Wi-Fi list; on return, onResume reads the new network name.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @OnClick(R.id.btn_next)
    void ClickToNext() {
        presenter.next();
    }

    @Override
    public void showCurrentSSID(String ssid) {
        tvWifiSsid.setText(ssid);
    }

    @Override
    public String getWifiName() {
        // The name comes from the label, not the system, so it is whatever showCurrentSSID last
        // set.
        return tvWifiSsid.getText().toString();
    }

    @Override
    public String getWifiPassword() {
        return etWifiPwd.getText().toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishStepTwo(FinishAddDeviceStepTwoActivityEvent event) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_step_two;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected AddDeviceStepTwoActivityPresenter createPresenter() {
        return new AddDeviceStepTwoActivityPresenter(this);
    }
}
