/*
 * Validates the phone number first for both buttons. Get-code then asks the backend through
 * HttpManage to send a code. Ensure first checks that the code and both password fields are filled
 * and equal, then asks the backend to reset the password. Each request gets its own ToastCallback,
 * whose flag decides whether a 200 reply closes the screen.
 */
package com.fentevel.juchong.modules.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.utils.CommonUtil;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.http.HttpManage;

import org.apache.http.Header;

/**
 * Password reset: a code is sent to the phone, then the code and the new password, entered twice,
 * set the new password. Every refusal is shown as a toast.
 */
public class ForgetPwdActivity extends AbsBaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_re)
    EditText etPwdRe;
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are used right after this call, so it relies on the base class having set the
        // layout from getLayoutId and bound the fields.
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.text_forget_pwd));
    }

    @OnClick({R.id.btn_ensure, R.id.tv_get_code})
    public void click(View view) {
        String phone = etPhone.getText().toString().trim();
        // Checked before the switch, so a bad number blocks both sending the code and the reset.
        if (!CommonUtil.checkPhoneNumber(phone)) {
            showToast(getString(R.string.text_phone_error));
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                // false: even a 200 reply only shows the server's message, and the screen stays
                // open so the code can be entered.
                HttpManage.getInstance().sendCode(phone, new ToastCallback(false));
                break;
            case R.id.btn_ensure:
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Trimmed, so fields holding only spaces count as empty; the retyped password is
                // checked here too, before the match test below.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(etPwdRe.getText().toString().trim())) {
                    showToast(getString(R.string.text_fill_all));
                    return;
                }
                // Both sides are trimmed, so "abc " and "abc" match.
                if (!pwd.equals(etPwdRe.getText().toString().trim())) {
                    showToast(getString(R.string.text_pwd_not_same));
                    return;
                }
                HttpManage.getInstance().resetPwd(phone, code, pwd, new ToastCallback(true));
                break;
        }
    }

    /**
     * Shows the server's message; after a successful reset the screen closes.
     */
    private class ToastCallback implements HttpManage.ResultCallback<String> {
        private final boolean finishOnSuccess;

        ToastCallback(boolean finishOnSuccess) {
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onSuccess(int statusCode, String response) {
            LogUtil.d("forgetPwd->" + response);
            BaseEntity entity = new Gson().fromJson(response, BaseEntity.class);
            // Both must hold. Code 200 with finishOnSuccess false falls to the else branch, so a
            // sent code shows entity.getMsg() rather than the reset message.
            if (entity.getCode() == 200 && finishOnSuccess) {
                showToast(getString(R.string.text_reset_pwd_success));
                finish();
            } else {
                showToast(entity.getMsg());
            }
        }

        @Override
        public void onError(Header[] headers, HttpManage.Error error) {
            // Any transport error shows the same generic text; headers and error are not read.
            showToast(getString(R.string.text_network_error));
        }
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is used; the screen talks to HttpManage directly.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }
}
