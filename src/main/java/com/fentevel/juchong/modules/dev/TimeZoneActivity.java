/*
 * Lets the user choose a time zone for the litter box passed in the "device" extra. initView must
 * run before initData, since initData hands its list to the adapter that initView creates.
 * initData fills the list from res/xml/timezones, reading the first attribute of each timezone tag
 * as a zone id. A pick sends the zone's whole-hour raw offset to the server by iot id. On success
 * it stores the same offset on the DevicesManager entry found by device name, posts
 * DeviceStateUpdateEvent and closes.
 */
package com.fentevel.juchong.modules.dev;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.DeviceStateUpdateEvent;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.dev.adapter.TimezoneListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class TimeZoneActivity extends AbsBaseActivity {
    CatLitterBasin catLitterBasin;
    TimezoneListAdapter timezoneListAdapter;

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    List<TimeZone>
            timeZoneList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catLitterBasin= (CatLitterBasin) getIntent().getSerializableExtra("device");
        initView();
        initData();
    }

    private void initData() {
        // The parser is closed by try-with-resources; any exception is printed and setData is
        // skipped, leaving the adapter without data.
        try (XmlResourceParser xrp=getResources().getXml(R.xml.timezones)) {
            timeZoneList.clear();
            while (xrp.getEventType()!=XmlResourceParser.END_DOCUMENT) {
                if(xrp.getEventType()==XmlResourceParser.START_TAG){
                    if(xrp.getName().equals("timezone")){
                        // TimeZone.getTimeZone returns GMT for an id it does not know, so a bad
                        // entry shows as GMT rather than failing.
                        TimeZone timeZone=TimeZone.getTimeZone(xrp.getAttributeValue(0));
                        timeZoneList.add(timeZone);
                    }
                }
                // Advancing on every pass is what ends the loop at END_DOCUMENT.
                xrp.next();
            }
            timezoneListAdapter.setData(timeZoneList);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @return 返回时区偏移数
     */
    private static int getTimezone(TimeZone timeZone){
        // Uses the raw offset, so daylight saving is ignored, and toHours truncates toward zero:
        // 28,800,000 ms gives 8, +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
        return (int) TimeUnit.MILLISECONDS.toHours(timeZone.getRawOffset());
    }
    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_set_timezone));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        timezoneListAdapter = new TimezoneListAdapter(this);
        recyclerView.setAdapter(timezoneListAdapter);
        timezoneListAdapter.setClickItemListener(new TimezoneListAdapter.ClickItemListener() {
            @Override
            public void onClick(TimeZone timeZone) {
                showLoading();
                // The server and DevicesManager both get getTimezone of the same zone, so they
                // store the same whole-hour value.
                HttpManage.getInstance().updateTimeZone(catLitterBasin.getIotId(), getTimezone(timeZone), new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error e) {
                        // On failure the screen stays open so another zone can be picked.
                        dismissLoading();
                        showToast(getString(R.string.text_set_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        dismissLoading();
                        // The local entry is found by device name, while the request used the iot
                        // id.
                        DevicesManager.getInstance().getDeviceByDn(catLitterBasin.getDeviceName()).setTimeZone(getTimezone(timeZone));
                        EventBus.getDefault().post(new DeviceStateUpdateEvent());
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timezone;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

}
