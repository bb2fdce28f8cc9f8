/*
 * Sets up a list on a PetListAdapter, then fetches the user's messages once in onCreate and hands
 * the records to the adapter. Until the reply comes, or if the request fails or its code is not
 * 200, the list stays as it was. A tapped record opens ContentDetileActivity with the record's id
 * as the "id" extra.
 */
package com.fentevel.juchong.modules.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Comment;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.ContentDetileActivity;
import com.fentevel.juchong.modules.main.adapter.PetListAdapter;

import org.apache.http.Header;

/**
 * The user's messages, as records; a tap opens the record.
 */
public class MyNewsActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Filled only by the getMyNews reply.
     */
    PetListAdapter petListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_news;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is returned; the request goes straight through HttpManage below.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are used right after super.onCreate, so they must be bound by then.
        setSupportActionBar(topToolbar);
        tvTitle.setText(getString(R.string.text_my_news));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        petListAdapter = new PetListAdapter(this);
        recyclerView.setAdapter(petListAdapter);
        petListAdapter.setClickPetListener(new PetListAdapter.ClickPetListener() {
            @Override
            public void onClick(Comment.Record record) {
                Intent intent = new Intent(MyNewsActivity.this, ContentDetileActivity.class);
                // Only the id travels; the detail screen gets nothing else from the record.
                intent.putExtra("id", record.getId());
                startActivity(intent);
            }
        });
        HttpManage.getInstance().getMyNews(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // Failures are only logged, and the user sees no message.
                LogUtil.d("getMyNews onError");
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                LogUtil.d("getMyNews->" + result);
                // The anonymous TypeToken keeps the generic argument, so getData returns a Comment
                // rather than a map.
                BaseEntity<Comment> entity = new Gson().fromJson(result, new TypeToken<BaseEntity<Comment>>() {
                }.getType());
                // Any other code leaves the list unchanged without telling the user.
                if (entity.getCode() == 200) {
                    petListAdapter.setData(entity.getData().getRecords());
                }
            }
        });
    }
}
