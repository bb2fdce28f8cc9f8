/*
 * Shows one tracker device's day on a map and in a chart: the pet's marker, a dotted track of the
 * logged points, hourly step totals, and derived active time, sleep, calories and distance.
 * onCreate reads the "device" extra, sets up the map as its own location source, starts phone
 * location, loads today's log and builds a strip of eleven day buttons; tapping a day reloads that
 * day's log. onResume, when the device has a pet id, checks location permission, fetches device
 * detail for a centre marker and pet info whose avatar is loaded in the background and then drawn
 * with the track. The network callbacks share and overwrite positioner, positionerLogList,
 * latLngs, petBitmap, curPolyline and the markers in whatever order responses arrive.
 */
package com.fentevel.juchong.modules.dev;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.BleManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.DelDeviceEvent;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.entity.PositionerInfo;
import com.fentevel.juchong.entity.PositionerLog;
import com.fentevel.juchong.http.HttpManage;
import com.hss01248.dialog.StyledDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.alexbykov.nopermission.PermissionHelper;

/**
 * Implements LocationSource so the map hands over its listener through activate and deactivate;
 * mAMapLocationListener feeds that listener the first successful fix.
 */
public class MapTrackActivity extends AbsBaseActivity implements LocationSource {
    /**
     * Container for the day buttons; initDate empties and refills it on every selection.
     */
    @BindView(R.id.ly_date)
    LinearLayout lyDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_track;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.map)
    MapView mMapView;

    /**
     * Copied from the Positioner extra in onCreate and used as the key for the detail, info and
     * log requests.
     */
    String imei;

    PermissionHelper permissionHelper;

    @BindView(R.id.tv_sport_time)
    TextView tvSportTime;
    @BindView(R.id.tv_step_num)
    TextView tvStepNum;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.chart)
    LineChart lineChart;
    @BindView(R.id.scrollview)
    HorizontalScrollView scrollView;
    /**
     * The same pattern formats the start and end of the requested range and parses each log's
     * ctime in showData, so changing it affects both sides.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The selected day; initDate highlights the button whose year, month and day match it.
     */
    private Calendar curSelectCal;
    /**
     * The track line now drawn; it is removed before a new one is added, so at most one is tracked
     * here.
     */
    Polyline curPolyline;
    private LineData lineData;

    /**
     * Runs when the location permission check in onResume succeeds, and restarts location updates.
     */
    private void onSuccess() {
        getPosition();
    }

    private void onDenied() {
        showToast("权限被拒绝，9.0系统无法获取SSID");
    }

    private void onNeverAskAgain() {
        showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the callbacks registered on permissionHelper in onResume are
        // invoked.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; it lets onDelDev close this screen.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));

        // The intent must carry a Positioner under "device"; the imei read on the next line needs
        // it.
        positioner = (Positioner) getIntent().getSerializableExtra("device");
        imei = positioner.imei;

        permissionHelper = new PermissionHelper(this);

        // The MapView must receive the lifecycle calls, which are forwarded here and in onResume,
        // onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        tvTitle.setText(getString(R.string.map_track));
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // Registering this class makes the map call activate with the listener that draws the
        // own-location dot.
        aMap.setLocationSource(this);// 设置定位监听
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);// 隐藏默认的定位按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层

        // Started here before any permission check; a granted check in onResume calls getPosition
        // again.
        getPosition();
        // curSelectCal must be set before initDate, which compares each button's day against it.
        curSelectCal = Calendar.getInstance();
        getPositionerLog(curSelectCal);
        initDate();
    }

    /**
     * Builds today plus the ten previous days, newest first, as tappable buttons; a tap stores
     * that day, rebuilds the whole strip so the highlight moves, and reloads that day's log.
     */
    private void initDate() {
        List<Calendar> calendarList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        calendarList.add(cal);
        // i runs from 1 to 10, so with today the list holds 11 days.
        for (int i=1;i<11;i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH,-i);
            calendarList.add(calendar);
        }

        lyDate.removeAllViews();
        for (int i = 0; i < calendarList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_date, null);
            TextView tvDate = view.findViewById(R.id.tv_date);
            // Calendar months are zero-based, so 1 is added; the fifth of March is shown as "3-5".
            tvDate.setText((calendarList.get(i).get(Calendar.MONTH) + 1)+"-"+calendarList.get(i).get(Calendar.DAY_OF_MONTH));
            // Only year, month and day are compared, because each Calendar here holds its own time
            // of day.
            if (curSelectCal.get(Calendar.YEAR)==calendarList.get(i).get(Calendar.YEAR)
                    && curSelectCal.get(Calendar.MONTH)==calendarList.get(i).get(Calendar.MONTH)
                    && curSelectCal.get(Calendar.DAY_OF_MONTH)==(calendarList.get(i).get(Calendar.DAY_OF_MONTH))) {
                tvDate.setTextColor(Color.parseColor("#ffffff"));
                tvDate.setBackgroundResource(R.drawable.green_radius_rectangle_bg);
            }else {
                tvDate.setTextColor(Color.parseColor("#a1aaaa"));
                tvDate.setBackground(null);
            }
            final int finalI = i;
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored Calendar is one from this list, carrying the time of day it was
                    // built with; getPositionerLog only uses its date part.
                    curSelectCal = calendarList.get(finalI);
                    initDate();
                    getPositionerLog(curSelectCal);
                }
            });
            lyDate.addView(view);
        }
    }

    /**
     * Resets the chart's zoom and viewport, styles the axes, then fills a fresh LineData through
     * showData and animates it in; called from the log response each time a day loads.
     */
    private void setData() {
        lineChart.clear();
        lineChart.setScaleMinima(1f, 1f);
        // Refreshing with an identity matrix drops any zoom or pan left from the previous day.
        lineChart.getViewPortHandler().refresh(new Matrix(), lineChart, true);
        lineChart.fitScreen();
        lineChart.getDescription().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);///x轴设置网格线
        xAxis.setTextColor(Color.parseColor("#a1aaaa"));
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        // Pins the value axis at zero; all axis labels and lines are hidden, so only the x labels
        // show.
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getAxisLeft().setDrawGridLines(false);

        // showData adds its data set to this object, so it must be created first.
        lineData = new LineData();
        showData();

        lineChart.setData(lineData);
        lineChart.getData().notifyDataChanged();
        lineChart.setData(lineData);
        lineChart.setDragEnabled(false);//设置可以左右拖动不
        lineChart.setScaleEnabled(false);//设置可以缩放不
        lineChart.getDescription().setTextColor(Color.parseColor("#89cab5"));

        lineChart.invalidate();
        lineChart.notifyDataSetChanged();
        // The line grows vertically over 2000 ms.
        lineChart.animateY(2000);
    }

    /**
     * Sums stepNum per hour of day from positionerLogList into 24 buckets and turns them into one
     * filled line with no circles, values or highlighting.
     */
    private void showData() {
        List<Entry> entries = new ArrayList<>();
        Map<Integer, Integer> map = new HashMap<>();
        // Every hour starts at zero so the chart always has 24 points, even on a day with no logs,
        // and map.get below never returns null.
        for (int i = 0; i < 24; i++) {
            map.put(i, 0);
        }
        for (int i = 0; i < positionerLogList.size(); i++) {
            String ctime = positionerLogList.get(i).ctime;
            try {
                // Records whose ctime doesn't match "yyyy-MM-dd HH:mm:ss", or whose stepNum is not
                // a number, are left out of the chart. The hour bucket comes from the device's
                // default time zone.
                Date parse = format.parse(ctime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parse);
                int key = calendar.get(Calendar.HOUR_OF_DAY);
                // Two records at 09:10 with 120 steps and at 09:50 with 80 steps leave hour 9 at
                // 200.
                int value = map.get(key) + Integer.valueOf(positionerLogList.get(i).stepNum);
                map.put(key, value);
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }
        }


        // Points are added in the HashMap's iteration order, keyed by hour.
        for (Map.Entry<Integer, Integer> data : map.entrySet()) {
            entries.add(new Entry(data.getKey(), data.getValue()));
        }


        LogUtil.d("entries-》" + entries);

        // The label is empty because the legend is disabled in setData.
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#89cab5"));
        lineDataSet.setCircleHoleRadius(1);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setCircleColor(Color.parseColor("#89cab5"));
        lineDataSet.setLineWidth(1);
        lineDataSet.setFillColor(Color.parseColor("#89cab5"));
        lineDataSet.setHighlightEnabled(false);

        //添加一个LineDataSet
        lineData.addDataSet(lineDataSet);
    }

    /**
     * 宠物信息
     */
    Pet pet;

    /**
     * Requests positioner info for imei; on code 200 with a pet it stores that pet, tries to parse
     * its adopt date and starts loading the avatar, which ends by redrawing the map through
     * setMapData. Called from onResume and after each log response.
     */
    private void syncPet() {
        HttpManage.getInstance().positionerInfo(imei, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // The response can arrive after the screen is gone; it is dropped then.
                if (isDestroyed()) {
                    return;
                }
                LogUtil.d("positionerInfo-> " + response);

                Gson gson = new Gson();
                Type type = new TypeToken<BaseEntity<PositionerInfo>>() {
                }.getType();
                BaseEntity<PositionerInfo> result = gson.fromJson(response, type);
                // Any other code leaves the stored pet and map as they were.
                if (result.getCode() == 200) {
                    pet = result.getData().pet;
                    if (pet != null) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // The adopt date is tried first as a full timestamp and then as a date
                            // only. A value matching neither, or none, just logs the error.
                            format.parse(pet.getAdoptDate());
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                            try {
                                new SimpleDateFormat("yyyy-MM-dd").parse(pet.getAdoptDate());
                            } catch (ParseException | NullPointerException e2) {
                                e2.printStackTrace();
                            }
                        }

                        LogUtil.d(pet.getAvatarUrl());
                        initNetWorkImage(pet.getAvatarUrl(), MapTrackActivity.this);
                    }
                }
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {

            }
        });
    }

    Bitmap petBitmap;

    /**
     * Loads the image in the background with Glide's blocking get at 100 by 100 pixels, then on
     * the main thread stores it as petBitmap and redraws the map.
     */
    public void initNetWorkImage(String imgurl, final Activity context) {

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // A corner radius of 999 exceeds half of the 100-pixel size, so the result is
                    // round.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(999));
                    // Any failure leaves the bitmap null, and setMapData then draws no pet marker.
                    bitmap = Glide.with(context).asBitmap().load(imgurl).apply(requestOptions).submit(100, 100).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so the map can be changed here.
                petBitmap = bitmap;
                setMapData();
            }
        }.execute();
    }

    /**
     * Needs non-empty lat and lng on positioner, else it does nothing. It removes the markers the
     * map reports on screen, which can include the centre and own-location markers, adds the pet
     * avatar marker at positioner's coordinates, and replaces the track with a dotted line through
     * latLngs.
     */
    private void setMapData() {
        if (!TextUtils.isEmpty(positioner.lat) && !TextUtils.isEmpty(positioner.lng)) {
            for (Marker marker : mMapView.getMap().getMapScreenMarkers()) {
                marker.remove();
            }

            if (petBitmap != null) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(Double.valueOf(positioner.lat), Double.valueOf(positioner.lng)))
                        .draggable(true)
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(petBitmap));
                mMapView.getMap().addMarker(markerOptions);
            }

            // latLngs stays null until the first log response, so no track is drawn before that.
            if (latLngs != null && latLngs.size() > 0) {
//向地图上添加线
                if (curPolyline != null) {
                    curPolyline.remove();
                }
                curPolyline = mMapView.getMap().addPolyline(new PolylineOptions().
                        addAll(latLngs).width(10).setDottedLine(true).color(Color.rgb(99, 180, 237)));
            }

        }
    }

    /**
     * Whole days from smdate to bdate, truncated toward zero: 36 hours gives 1, and reversed
     * arguments give a negative count. A count outside int range makes parseInt throw
     * NumberFormatException.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / DateUtils.DAY_IN_MILLIS;

        return Integer.parseInt(String.valueOf(between_days));
    }

    private AMap aMap;

    /**
     * Creates the location client once, then on each call sets a new high-accuracy option with
     * addresses, continuous updates every 2000 ms and no mock locations, and starts it.
     */
    private void getPosition() {
        //声明AMapLocationClient类对象
        try {
            // Built once; later calls, after the permission check in onResume, start it again.
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位改变事件
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // Acts only on a fix with error code 0, and only while isFirstLoc is set: it zooms to 17,
        // centres on the fix, passes it to the map's listener, adds the own-location marker and
        // stores mylatLng. Later fixes are ignored.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    if (isFirstLoc) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                        // mListener is the one the map gave in activate; it draws the map's own
                        // location dot.
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                        aMap.addMarker(getMarkerOptions(amapLocation));
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getProvince() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
                        // Nothing in this class sets the flag back, so later fixes, including
                        // after a restart from onResume, never move the camera again.
                        isFirstLoc = false;
                        mylatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    }
                }
            }
        }
    };

    /**
     * Returns the distance in metres that Location.distanceBetween writes into the first element
     * of results.
     */
    public double getDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        BleManager.getInstance().disconnectAllDevice();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no pet linked (id 0) the rest is skipped, including the map's onResume and the
        // detail and pet requests.
        if (positioner.getPetId() == 0) {
            return;
        }
        mMapView.onResume();
        // A granted permission restarts location through onSuccess; denial only shows a toast.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
        getDeviceDetail();
        // Refreshes alias and pet id from the DevicesManager cache, which must hold this imei; lat
        // and lng are not taken from it.
        Positioner positionerDeviceByImei = (Positioner) DevicesManager.getInstance().getPositionerDeviceByImei(positioner.getImei());
        positioner.setDeviceAlias(positionerDeviceByImei.deviceAlias);
        positioner.setPetId(positionerDeviceByImei.petId);
        // Runs after the pet id refresh above.
        syncPet();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        StyledDialog.init(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
    }


    /**
     * Set from the first location fix.
     */
    private LatLng mylatLng;
    /**
     * Set from the device detail when both coordinates are present.
     */
    private LatLng petLatLng;


    /**
     * 设置自定义定位蓝点
     */
    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_ic));
        LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        options.position(curLatlng);
        StringBuffer buffer = new StringBuffer();
        buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
        options.title(buffer.toString());
        options.snippet("这里好火");
        options.period(60);

        return options;
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        // Cleared when the map stops the location layer.
        mListener = null;
    }

    /**
     * Set until the first successful fix is handled.
     */
    private boolean isFirstLoc = true;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;

    Positioner positioner;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelDev(DelDeviceEvent delDeviceEvent) {
        finish();
    }

    String locationUrl;

    /**
     * Requests device detail for imei; on code 200 it stores petLatLng when both coordinates are
     * non-empty, stores locationUrl and places the centre marker.
     */
    private void getDeviceDetail() {
        HttpManage.getInstance().positionerDetail(imei, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("positionerDetail-> " + response);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseEntity<Positioner>>() {
                }.getType();
                BaseEntity<Positioner> result = gson.fromJson(response, type);
                // A refusal carries no device, and leaves the screen as it was.
                if (result.getCode() != 200) {
                    return;
                }
                if (!TextUtils.isEmpty(result.getData().lat) && !TextUtils.isEmpty(result.getData().lng)) {
                    petLatLng = new LatLng(Double.valueOf(result.getData().lat), Double.valueOf(result.getData().lng));
                }
                locationUrl = result.getData().locationUrl;
                initMarker();
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error responseError) {

            }
        });
    }

    List<PositionerLog> positionerLogList = new ArrayList<>();

    /**
     * Clears the whole map, then requests the logs of the selected day from 00:00:00 to the next
     * day's 00:00:00. On code 200 it replaces positionerLogList, rebuilds the chart, sums steps
     * and sleep, builds the track, fills the activity figures and redraws the map.
     */
    private void getPositionerLog(Calendar cal) {
        if (curPolyline != null) {
            curPolyline.remove();
        }
        // clear removes every marker and line, including the own-location and centre markers; the
        // pet marker and track come back through setMapData once the response arrives.
        mMapView.getMap().clear();

        Calendar dayStart = Calendar.getInstance();
        dayStart.setTime(cal.getTime());
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);

        Calendar dayEnd = Calendar.getInstance();
        dayEnd.setTime(cal.getTime());
        // The lenient Calendar carries hour 24 into 00:00 of the following day, so the range
        // covers the whole selected day.
        dayEnd.set(Calendar.HOUR_OF_DAY, 24);
        dayEnd.set(Calendar.MINUTE, 0);
        dayEnd.set(Calendar.SECOND, 0);
        String startTime = format.format(dayStart.getTime());
        String endTime = format.format(dayEnd.getTime());
        LogUtil.d("startTime->" + startTime);
        LogUtil.d("endTime->" + endTime);
        HttpManage.getInstance().positionerLog(imei, startTime, endTime, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("positionerLog-> " + response);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseEntity<List<PositionerLog>>>() {
                }.getType();
                BaseEntity<List<PositionerLog>> result = gson.fromJson(response, type);
                if (result.getCode() == 200) {
                    // The chart reads this list, so it is replaced before setData.
                    positionerLogList = result.getData();
                    setData();

                    int sleepNum = 0;
                    int stepNum = 0;
                    latLngs = new ArrayList<>();
                    // A record with a bad field stops at that field: a valid sleepTime followed by
                    // a bad stepNum still counts its sleep but adds no step count and no point.
                    for (int i = 0; i < result.getData().size(); i++) {
                        try {
                            sleepNum = sleepNum + Integer.valueOf(result.getData().get(i).sleepTime);
                            stepNum = stepNum + Integer.valueOf(result.getData().get(i).stepNum);
                            latLngs.add(new LatLng(Double.valueOf(result.getData().get(i).lat), Double.valueOf(result.getData().get(i).lng)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Calendar cal = Calendar.getInstance();
                    // Active minutes use the current clock, not the selected day, minus the logged
                    // sleep: at 14:30 that is 870, and with 300 sleep minutes 570, shown as
                    // "9.30h".
                    int runTime = (cal.get(Calendar.HOUR_OF_DAY)) * 60 + cal.get(Calendar.MINUTE);
                    runTime = runTime - sleepNum;

                    tvStepNum.setText(stepNum + getString(R.string.text_step));
                    // The value is shown as hours and leftover minutes in two digits, not as a
                    // decimal fraction. For example, 750 minutes is shown as "12.30h" and 65
                    // minutes as "1.05h". Zero is shown as the "no" text.
                    tvSportTime.setText(runTime == 0 ? getString(R.string.text_no) : runTime / 60 + "." + String.format("%02d", runTime % 60) + "h");
                    tvSleepTime.setText(sleepNum == 0 ? getString(R.string.text_no) : sleepNum / 60 + "." + String.format("%02d", sleepNum % 60) + "h");

                    Pet pet = PetsManager.getInstance().getFromId(positioner.getPetId());
                    if (pet != null) {
                        // A weight of "4" gives 70 + 30 × 4 = 190.
                        float petCal = 70 + 30 * Float.valueOf(pet.getWeight());
                        // Whole hours, truncated. One hour uses 1.6 when birth control is 1 and
                        // 1.8 otherwise; 2–3 use 2.0, 4–5 use 3.0, 6–7 use 4.0, and 8 or more use
                        // 6.0 then subtract 8. Zero or fewer hours leave kcal at 0.
                        int time = runTime / 60;
                        float kcal = 0;
                        boolean isCut = pet.getBirthControl() == 1;
                        if (time == 1) {
                            if (isCut) {
                                kcal = (float) (1.6 * petCal);
                            } else {
                                kcal = (float) (1.8 * petCal);
                            }
                        } else if (time >= 2 && time <= 3) {
                            kcal = (float) (2.0 * petCal);
                        } else if (time >= 4 && time <= 5) {
                            kcal = (float) (3.0 * petCal);
                        } else if (time >= 6 && time <= 7) {
                            kcal = (float) (4.0 * petCal);
                        } else if (time >= 8) {
                            kcal = (float) (6.0 * petCal);
                            kcal = (float) (kcal - 8.0);
                        }
                        // Divided by 1000 for display: 5 hours at 190 gives 570, shown as
                        // "0.57大卡".
                        tvKcal.setText((kcal / 1000) + "大卡");
                        // Distance is filled only for cats, at 25 cm per step: 4000 steps give
                        // 100000 cm, shown as "1.0km". Other pet types leave the field unchanged.
                        if (pet.getPetType().equals("猫") || pet.getPetType().equals("cat")) {
                            int cm = stepNum * 25;
                            tvDis.setText((cm / 100000.0d) + "km");
                        }
                        // Reloads pet info, which redraws the map again once the avatar is
                        // fetched.
                        syncPet();
                    }
                    // Draws at once with whatever petBitmap is already held.
                    setMapData();
                }
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error responseError) {

            }
        });
    }

    List<LatLng> latLngs;

    /**
     * True only when the stamps are less than a day apart and fall on the same local day number.
     * With an offset of +8 hours, 23:00 and 01:00 the next local day are two hours apart but
     * differ in day number, so the result is false.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2, TimeZone timeZone) {
        long interval = timestamp1 - timestamp2;
        return interval < DateUtils.DAY_IN_MILLIS && interval > -DateUtils.DAY_IN_MILLIS
                && millis2Days(timestamp1, timeZone) == millis2Days(timestamp2, timeZone);
    }

    private static long millis2Days(long timestamp, TimeZone timeZone) {
        // Adding the zone offset before dividing turns a UTC instant into a count of local days.
        return (timestamp + timeZone.getOffset(timestamp)) / DateUtils.DAY_IN_MILLIS;
    }

    Marker centerMarker;

    /**
     * Puts a marker drawn from the view_center layout at the intent's "lat" and "lng" extras,
     * which default to 0; petLatLng is not used here.
     */
    public void initMarker() {
        // Only the previous centre marker is removed, so the pet's marker and track stay.
        if (centerMarker != null) {
            centerMarker.remove();
        }
        View view = View.inflate(this, R.layout.view_center, null);
        Bitmap viewBitmap = convertViewToBitmap(view);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0)))
                .draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(viewBitmap));
        centerMarker = mMapView.getMap().addMarker(markerOptions);
    }

    // view转换成bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // Measured with UNSPECIFIED specs so the view takes its natural size, then laid out at
        // that size and drawn into its drawing cache, which is returned.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


}
