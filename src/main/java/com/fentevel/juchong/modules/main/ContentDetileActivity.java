/*
 * Shows one published record. onCreate reads the "id" extra, and initData fetches that record,
 * then fills the title, time and text views and loads the first image. Nothing from the server
 * appears until the reply arrives, and a failed request leaves the views as the layout set them.
 */
package com.fentevel.juchong.modules.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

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
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Comment;
import com.fentevel.juchong.http.HttpManage;

import org.apache.http.Header;

/**
 * Shows one record, given by the "id" extra: title, time, its first image and the text.
 */
public class ContentDetileActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_detile;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter; this screen calls HttpManage directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.text_content_detile));
        // getStringExtra gives null when the extra is absent, and that value is passed to the
        // request as it is.
        initData(getIntent().getStringExtra("id"));
    }

    private void initData(String id) {
        HttpManage.getInstance().getContentDetile(id, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // Only logged; no message is shown to the user.
                LogUtil.d("getContentDetile onError");
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                LogUtil.d("getContentDetile->" + result);
                BaseEntity<Comment.Record> entity = new Gson().fromJson(result, new TypeToken<BaseEntity<Comment.Record>>() {
                }.getType());
                // The server's code, not the HTTP status, decides success: any code other than 200
                // shows the server's message and fills nothing.
                if (entity.getCode() != 200) {
                    showToast(entity.getMsg());
                    return;
                }
                Comment.Record record = entity.getData();
                tvContentTitle.setText(record.getTitle());
                tvTime.setText(record.getPublicTime());
                tvContent.setText(record.getContent());
                // The image is centre-cropped, loaded ahead of lower-priority requests and never
                // written to the disk cache, so each visit downloads it again unless it is still
                // in memory.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // imgUrl holds comma-separated urls and only the first is shown, e.g.
                // "a.jpg,b.jpg" loads a.jpg; a value without a comma is used whole. Passing this
                // activity to Glide.with ties the load to the activity's lifecycle.
                Glide.with(ContentDetileActivity.this).load(record.getImgUrl().split(",")[0]).apply(options).into(imageView);
            }
        });
    }
}
