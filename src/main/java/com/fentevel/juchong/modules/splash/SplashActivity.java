/*
 * Decides at start-up whether the user goes to the login screen or straight to the main screen. If
 * a phone and password are stored, it logs in again with them through HttpManage and parses the
 * reply with Gson. On a code-200 reply, keepLogin stores the returned token and device values,
 * DevicesManager is initialised, and MainActivity opens. Every other outcome opens LoginActivity.
 * Each path ends by calling finish, so this screen never stays behind the next one.
 */
package com.fentevel.juchong.modules.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.constant.Constant;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Register;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.MainActivity;
import com.fentevel.juchong.modules.user.LoginActivity;

import org.apache.http.Header;

public class SplashActivity extends AbsBaseActivity {

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextUtils.isEmpty treats null and "" alike, so a key that was never stored also leads to
        // the login screen.
        if (TextUtils.isEmpty(SharedPreferencesUtil.queryValue("phone")) || TextUtils.isEmpty(SharedPreferencesUtil.queryValue("password"))) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        } else {
            // The stored values are read again here instead of reusing the ones checked above;
            // both reads come from the same keys.
            login(SharedPreferencesUtil.queryValue("phone"), SharedPreferencesUtil.queryValue("password"));
        }
    }

    private void login(final String phone, final String pwd) {
        HttpManage.getInstance().login(phone, pwd, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // Any request failure falls back to manual login with no retry, and the stored
                // credentials are left untouched.
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // The response carries the token and device secrets, so only the status is logged
                LogUtil.d("login->" + statusCode);
                // The anonymous TypeToken subclass keeps the generic argument Register, so Gson
                // can build the typed data field and not a plain map.
                BaseEntity<Register> entity = new Gson().fromJson(response, new TypeToken<BaseEntity<Register>>() {
                }.getType());
                if (entity.getCode() == 200) {
                    // Storing the reply's values comes before DevicesManager.init, so they are
                    // already saved when it runs.
                    keepLogin(phone, pwd, entity.getData());
                    DevicesManager.getInstance().init();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    // A non-200 code shows the server's message and still leaves the stored phone
                    // and password in place for the next start.
                    showToast(entity.getMsg());
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Stores the account and what its login answered, for the next start and for DevicesManager.
     */
    public static void keepLogin(String phone, String pwd, Register data) {
        // Every call overwrites all eight keys; the phone and password written here are what
        // onCreate reads on the next launch.
        SharedPreferencesUtil.keepShared("phone", phone);
        SharedPreferencesUtil.keepShared("password", pwd);
        SharedPreferencesUtil.keepShared("token", data.getToken());
        SharedPreferencesUtil.keepShared(Constant.PREF_KEY_PRODUCT_KEY, data.getIotPk());
        SharedPreferencesUtil.keepShared(Constant.PREF_KEY_DEVICE_NAME, data.getIotDn());
        SharedPreferencesUtil.keepShared(Constant.PREF_KEY_DEVICE_SECRET, data.getIotDs());
        SharedPreferencesUtil.keepShared(Constant.PREF_KEY_PRODUCT_SECRET, data.getIotPs());
        SharedPreferencesUtil.keepShared(Constant.PREF_KEY_USER_ID, data.getUserId());
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter: all of this screen's work happens directly in onCreate and the login
        // callback.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
