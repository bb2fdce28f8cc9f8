/*
 * Loads the profile once in onCreate and fills the avatar, the fan and follow counts, and the
 * nickname field from it. The save button sends the trimmed nickname. A 200 reply closes the
 * screen, and any other reply shows its msg. A loading indicator covers only the save request, and
 * each of its callbacks dismisses it first.
 */
package com.fentevel.juchong.modules.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.UserInfo;
import com.fentevel.juchong.http.HttpManage;

import org.apache.http.Header;

/**
 * The user's own info from getMyInfo; a changed nickname is saved with updateNickName.
 */
public class PersonInfoActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_fans_num)
    TextView tvFans;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.text_person_info));
        // No loading indicator is shown here, and the views keep their layout defaults until the
        // reply arrives. A failure only writes a log line.
        HttpManage.getInstance().getMyInfo(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("getMyInfo onError");
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                LogUtil.d("getMyInfo->" + result);
                BaseEntity<UserInfo> entity = new Gson().fromJson(result, new TypeToken<BaseEntity<UserInfo>>() {
                }.getType());
                if (entity.getCode() == 200) {
                    // Centre-cropped with a default head shown while loading.
                    // DiskCacheStrategy.NONE keeps no disk copy, so the avatar is downloaded again
                    // on each visit.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .placeholder(R.mipmap.head_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(PersonInfoActivity.this).load(entity.getData().getAvatarUrl()).apply(options).into(ivHead);
                    // Example: 12 fans and 3 follows give the text_frident label, " 12", two
                    // spaces, then the text_follow2 label and " 3".
                    tvFans.setText(getString(R.string.text_frident) + " " + entity.getData().getFansCount()
                            + "  " + getString(R.string.text_follow2) + " " + entity.getData().getFollowCount());
                    // Set only when the reply arrives, so anything typed into the field before
                    // then is overwritten.
                    etNickname.setText(entity.getData().getNickName());
                }
            }
        });
    }

    @OnClick(R.id.btn_save)
    void onClick() {
        // Trimmed first, so a name made only of spaces counts as empty and is never sent.
        String nickName = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast(getString(R.string.text_nickname_empty));
            return;
        }
        // Shown only after validation passes, so an empty name never leaves the indicator up.
        showLoading();
        HttpManage.getInstance().updateNickName(nickName, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d("updateNickName onError");
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                dismissLoading();
                LogUtil.d("updateNickName->" + result);
                // Parsed without a type argument, since only code and msg are read.
                BaseEntity entity = new Gson().fromJson(result, BaseEntity.class);
                if (entity.getCode() == 200) {
                    showToast(getString(R.string.text_save_success));
                    // On failure the screen stays open with the typed name, so the user can save
                    // again.
                    finish();
                } else {
                    showToast(entity.getMsg());
                }
            }
        });
    }
}
