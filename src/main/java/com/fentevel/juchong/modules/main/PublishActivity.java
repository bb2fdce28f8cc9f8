/*
 * Lets the user write a moment, tick some of their pets in a grid, and send both through
 * HttpManage. The grid is filled from PetsManager's pet list when the screen is created. The
 * selection is read only when publish is pressed, and a reply with code 200 closes the screen.
 */
package com.fentevel.juchong.modules.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.DynamicUpdateEvent;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.adapter.PushPetGridAdapter;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Writes a moment about some of the user's pets and publishes it; the feed reloads through
 * DynamicUpdateEvent.
 */
public class PublishActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gridview)
    GridView gridView;

    PushPetGridAdapter pushPetGridAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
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
        tvTitle.setText(getString(R.string.text_publish_moment));
        // The adapter keeps track of which pets are ticked, and its getSelectPet result is read
        // only in onClick.
        pushPetGridAdapter = new PushPetGridAdapter(this, PetsManager.getInstance().getPetList());
        gridView.setAdapter(pushPetGridAdapter);
    }

    @OnClick(R.id.btn_publish)
    void onClick() {
        // Trimmed first, so text made only of spaces or line breaks counts as empty and is
        // rejected.
        String moment = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(moment)) {
            showToast(getString(R.string.text_moment_empty));
            return;
        }
        // The loading view is shown before the request and hidden as the first step of both
        // callbacks, so it clears on success and on error alike.
        showLoading();
        // Selected entries are joined with commas, e.g. 3 and 7 become "3,7"; with none selected
        // the joined string is empty.
        HttpManage.getInstance().publishMoment(moment, TextUtils.join(",", pushPetGridAdapter.getSelectPet()), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                // On error only a log line is written; the screen stays open with the text kept,
                // so the user can press publish again.
                LogUtil.d("publishMoment onError");
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                dismissLoading();
                LogUtil.d("publishMoment->" + result);
                // Parsed as a raw BaseEntity because only the code and message are used.
                BaseEntity entity = new Gson().fromJson(result, BaseEntity.class);
                if (entity.getCode() == 200) {
                    EventBus.getDefault().post(new DynamicUpdateEvent());
                    finish();
                } else {
                    // A code other than 200 leaves the screen open and shows the server's message.
                    showToast(entity.getMsg());
                }
            }
        });
    }
}
