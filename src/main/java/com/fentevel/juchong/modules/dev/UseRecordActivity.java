/*
 * Shows usage records for the litter box passed in the "device" extra. initView attaches an
 * adapter given the device's stored time zone. initData then asks the server for records by
 * product key and device name and, on a 200 reply, hands the record list to the adapter; other
 * codes and errors leave the list empty.
 */
package com.fentevel.juchong.modules.dev;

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
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.entity.UseRecord;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.dev.adapter.UseRecordListAdapter;

import org.apache.http.Header;

public class UseRecordActivity extends AbsBaseActivity {
    CatLitterBasin catLitterBasin;
    UseRecordListAdapter useRecordListAdapter;
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: initView and initData both dereference catLitterBasin.
        catLitterBasin= (CatLitterBasin) getIntent().getSerializableExtra("device");
        initView();
        initData();
    }

    private void initData() {
        HttpManage.getInstance().catUseRecord(catLitterBasin.getProductKey(), catLitterBasin.getDeviceName(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("catUseRecord-》"+response);
                // The TypeToken keeps the generic argument, so getData yields a UseRecord; with a
                // plain class Gson would build a map instead.
                BaseEntity<UseRecord> baseEntity = new Gson().fromJson(response, new TypeToken<BaseEntity<UseRecord>>(){}.getType());
                if (baseEntity.getCode()==200){
                    useRecordListAdapter.setData(baseEntity.getData().getRecords());
                }
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {

            }
        });
    }

    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_usage_record));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        useRecordListAdapter = new UseRecordListAdapter(this);
        // The time zone comes from the object in the Intent and is set before any records arrive.
        useRecordListAdapter.setTimezone(catLitterBasin.getTimeZone());
        recyclerView.setAdapter(useRecordListAdapter);
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_record;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
