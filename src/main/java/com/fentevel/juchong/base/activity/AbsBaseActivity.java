package com.fentevel.juchong.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.AppDialog;

/**
 * Base of every screen: sets the content view from getLayoutId, binds the views and creates the
 * presenter. The views stay bound after onDestroy: screens use them in their own onDestroy, after
 * super, and in answers that arrive once they are closed.
 */
public abstract class AbsBaseActivity<P> extends AppCompatActivity {

    protected P presenter;
    private AppDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract boolean isDarkMode();

    protected abstract P createPresenter();

    public void showToast(String msg) {
        ToastUtil.getInstance().shortToast(msg);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = AppDialog.loading(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showPromptDialog(String msg) {
        AppDialog.showPromptDialog(this, msg).show();
    }
}
