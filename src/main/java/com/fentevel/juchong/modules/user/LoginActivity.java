/*
 * Reads the trimmed phone and password, refuses empty input locally, then sends them to the
 * backend's login through HttpManage. The reply is parsed into a BaseEntity wrapping a Register.
 * On code 200 the same trimmed credentials and the Register go to SplashActivity.keepLogin before
 * the device manager starts, and the login screen then closes behind the main screen. The
 * forgot-password link only opens ForgetPwdActivity.
 */
package com.fentevel.juchong.modules.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Register;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.MainActivity;
import com.fentevel.juchong.modules.splash.SplashActivity;

import org.apache.http.Header;

/**
 * Sign-in with phone and password. A successful login stores what SplashActivity stores, starts
 * DevicesManager and opens the main screen; a refusal shows the server's message.
 */
public class LoginActivity extends AbsBaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Trimming here means keepLogin later stores the trimmed values, not what was
                // typed.
                login(etPhone.getText().toString().trim(), etPwd.getText().toString().trim());
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    private void login(final String phone, final String pwd) {
        // No request is made when either field is empty or holds only spaces.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.text_phone_pwd_empty));
            return;
        }
        HttpManage.getInstance().login(phone, pwd, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                showToast(getString(R.string.text_network_error));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("login->" + statusCode);
                // The TypeToken keeps the Register type argument, so getData returns a Register
                // rather than a generic map.
                BaseEntity<Register> entity = new Gson().fromJson(response, new TypeToken<BaseEntity<Register>>() {
                }.getType());
                if (entity.getCode() == 200) {
                    // Stored before DevicesManager.init, the same order DevicesManagerTest
                    // follows, where the stored device keys are written before init.
                    SplashActivity.keepLogin(phone, pwd, entity.getData());
                    DevicesManager.getInstance().init();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing after starting MainActivity takes the login screen off the back
                    // stack.
                    finish();
                } else {
                    showToast(entity.getMsg());
                }
            }
        });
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
        return R.layout.activity_login;
    }
}
