/*
 * Shows one tracker device bound to a pet: a map with the user's location, the device's reported
 * position and today's track, plus today's steps, sport, sleep, calories and an hourly step chart,
 * and buttons that send Bluetooth LE commands to the device. onCreate reads the Positioner from
 * the "device" intent extra, sets up the map, starts location updates, starts the BLE connection
 * through checkPermissions and loads today's log. onResume either asks the user to bind a pet or
 * re-checks location permission, fetches device details, re-reads alias and pet id from
 * DevicesManager and reloads the pet header. Shared fields carry data between the asynchronous
 * steps: mylatLng from the first location fix and petLatLng from the device details give the
 * distance text, latLngs from the log become the dotted track drawn after syncPet, and
 * curBleDevice, set by the connect callbacks, gates every command button. EventBus registration
 * lasts from onCreate to onDestroy, and a DelDeviceEvent closes the screen.
 */
package com.fentevel.juchong.modules.dev;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.github.mikephil.charting.charts.LineChart;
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
import com.fentevel.juchong.common.utils.CommonUtil;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.MapUtil;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.entity.PositionerInfo;
import com.fentevel.juchong.entity.PositionerLog;
import com.fentevel.juchong.http.HttpManage;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.alexbykov.nopermission.PermissionHelper;

/**
 * Implementing LocationSource lets AMap hand over, through activate, the listener that draws the
 * user's own location dot.
 */
public class PositionerActivity extends AbsBaseActivity implements LocationSource {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;

    @BindView(R.id.top_title)
    TextView tvTitle;

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_day)
    TextView tvDay;

    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @BindView(R.id.iv_head)
    RoundImageView ivHead;

    @BindView(R.id.tv_step_num)
    TextView tvStepNum;

    @BindView(R.id.tv_sport_time)
    TextView tvSportTime;

    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;

    @BindView(R.id.tv_dis)
    TextView tvDis;

    @BindView(R.id.tv_kcal)
    TextView tvKcal;

    @BindView(R.id.tv_signal)
    TextView tvSignal;

    @BindView(R.id.tv_rope)
    TextView tvRope;

    @BindView(R.id.iv_signal)
    ImageView ivSignal;

    @BindView(R.id.iv_rope)
    ImageView ivRope;

    @BindView(R.id.tv_dis_with_me)
    TextView tvDisWithMe;

    @BindView(R.id.chart)
    LineChart lineChart;
    /**
     * Replaced with a new instance on every setData call, so each redraw starts from one empty
     * data set.
     */
    private LineData lineData;

    private AMap aMap;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Set only from a successful device-detail response; while it is null the network-find button
     * does nothing.
     */
    String locationUrl;

    /**
     * Set by syncPet from the positioner-info response.
     */
    Pet pet;

    /**
     * Comes from the intent; onResume overwrites its alias, pet id and reminder with the
     * DevicesManager copy, but its lat, lng and battery stay as they were when the screen opened.
     */
    Positioner positioner;

    /**
     * Local on/off state of the signal command; it flips as soon as the write is issued, not when
     * the write callback reports success.
     */
    private boolean isSignal;

    /**
     * Mirrors the "rope" shared preference and is refreshed only by initRopeUi.
     */
    private boolean isRope;

    /**
     * Set on a successful BLE connect and cleared on connect failure; while it is null every
     * command button shows a toast instead of writing.
     */
    BleDevice curBleDevice;

    /**
     * Request code passed when opening the system location settings from the GPS prompt.
     */
    public static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Request code for the runtime permission request in checkPermissions;
     * onRequestPermissionsResult acts only on results carrying it.
     */
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * Shared formatter for the log query bounds and for parsing each log's ctime, both in the
     * device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Copied from the positioner in onCreate and used as the key of the info, detail and log
     * requests and the DevicesManager lookup.
     */
    String imei;

    //高德地图相关======================
    private AMapLocationClient mLocationClient = null;
    /**
     * Rebuilt on every getPosition call.
     */
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Set in activate and cleared in deactivate; the first location fix passes its result to it.
     */
    private OnLocationChangedListener mListener = null;
    /**
     * Only the first successful fix moves the camera, drops the pin and records mylatLng; later
     * fixes, including those after getPosition restarts, change none of these.
     */
    private boolean isFirstLoc = true;

    /**
     * Runs the ACCESS_FINE_LOCATION check from onResume; it sees results only because
     * onRequestPermissionsResult forwards them.
     */
    PermissionHelper permissionHelper;

    /**
     * Called when the onResume permission check succeeds; restarts the same location client rather
     * than building a new one.
     */
    private void onSuccess() {
        getPosition();
    }

    /**
     * Denial only shows a toast; the check runs again on the next onResume.
     */
    private void onDenied() {
        showToast("权限被拒绝，9.0系统无法获取SSID");

    }

    private void onNeverAskAgain() {
        showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");

    }

    /**
     * Two permission flows share this callback, PermissionHelper's check and checkPermissions' own
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the onSuccess, onDenied and onNeverAskAgain callbacks registered
        // in onResume would never fire.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // What checkPermissions asked for is acted on once granted, as if it had been held.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // permissions and grantResults are parallel arrays, so index i pairs each name with
            // its own result.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permissions[i]);
                }
            }
        }
    }

    /**
     * The intent must carry a Positioner under "device"; imei and the title are read from it with
     * no null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so a DelDeviceEvent posted while the screen is open finishes it;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        positioner = (Positioner) this.getIntent().getSerializableExtra("device");
        imei = positioner.imei;
        permissionHelper = new PermissionHelper(this);
        // The map view must receive onCreate with the saved state before getMap is used below.
        mMapView.onCreate(savedInstanceState);

        tvTitle.setText(positioner.getDeviceAlias());
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // 设置定位监听
        aMap.setLocationSource(this);
        // 隐藏缩放按钮和定位按钮
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // Enabling the my-location layer after setLocationSource makes AMap call activate, which
        // supplies mListener before the first fix arrives.
        aMap.setMyLocationEnabled(true);
        // Location, BLE connection, rope UI and today's log start independently; their results
        // meet later through the shared fields.
        getPosition();
        connectDevByBle();
        initRopeUi();
        getPositionerTodayLog();
    }

    /**
     * Redraws the step chart from scratch: it clears the chart, resets any zoom or pan, styles the
     * axes, builds a new LineData through showData and animates it.
     */
    private void setData() {
        lineChart.clear();
        lineChart.setScaleMinima(1, 1);
        // Refreshing with an identity matrix, together with fitScreen, drops any scale or
        // translation left from an earlier draw.
        lineChart.getViewPortHandler().refresh(new Matrix(), lineChart, true);
        lineChart.fitScreen();
        lineChart.getDescription().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#a1aaaa"));
        xAxis.setTextSize(8);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.getLegend().setEnabled(false);
        // Pinning the left axis at 0 keeps hours with no steps on the baseline.
        lineChart.getAxisLeft().setAxisMinimum(0);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getAxisLeft().setDrawGridLines(false);

        // showData must fill lineData before it is attached to the chart.
        lineData = new LineData();
        showData();
        lineChart.setData(lineData);
        lineChart.getData().notifyDataChanged();
        lineChart.setData(lineData);
        lineChart.setDragEnabled(false);// 禁止拖动

        lineChart.setScaleEnabled(false);// 禁止缩放
        lineChart.getDescription().setTextColor(Color.parseColor("#89cab5"));
        lineChart.invalidate();
        lineChart.notifyDataSetChanged();
        lineChart.animateY(2000);
    }

    /**
     * Sums today's steps into 24 hourly buckets and adds them as one filled line data set to
     * lineData.
     */
    private void showData() {
        List<Entry> entries = new ArrayList<>();

        // Every hour 0 to 23 is pre-filled with 0, so the chart always has 24 points even when the
        // log is empty.
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < 24; i++) {
            map.put(i, 0);
        }
        // A ctime that fails to parse, or a stepNum that is not a number, is skipped, and its
        // steps go into no bucket.
        for (int i = 0; i < positionerLogList.size(); i++) {
            String curTime = positionerLogList.get(i).ctime;
            try {
                Date date = format.parse(curTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // The hour comes from the device's default time zone; two logs at 09:10 with "120"
                // steps and 09:40 with "30" give bucket 9 the value 150.
                map.put(hour, map.get(hour) + Integer.valueOf(positionerLogList.get(i).stepNum));
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }

        }
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            entries.add(new Entry(entry.getKey(), entry.getValue()));
        }
        LogUtil.d("entries-》" + entries);
        // The label is empty because setData hides the legend.
        LineDataSet lineDataSet = new LineDataSet(entries, "");// 折线图数据集
        // 设置折线的样式
        lineDataSet.setColor(Color.parseColor("#89cab5")); // 折线颜色
        lineDataSet.setCircleHoleRadius(1f);
        lineDataSet.setDrawCircles(false);//原点

        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);//原点的值
        lineDataSet.setDrawHighlightIndicators(false);//选中十字线
        lineDataSet.setCircleColor(Color.parseColor("#89cab5"));
        lineDataSet.setLineWidth(1f);  //拆线宽度
        lineDataSet.setFillColor(Color.parseColor("#89cab5"));
        lineDataSet.setHighlightEnabled(false);

        lineData.addDataSet(lineDataSet);  //添加一条折线
    }

    /**
     * A device without a mac gets only a toast; otherwise checkPermissions makes sure Bluetooth is
     * on and permissions are held before connecting.
     */
    private void connectDevByBle() {
        if (positioner.mac == null) {
            showToast("获取不到设备mac");
            return;
        }
        checkPermissions();
    }


    /**
     * Loads the bound pet's details and fills the header: avatar, nickname, days since adoption
     * and battery, then initNetWorkImage redraws the pet marker and track.
     */
    private void syncPet() {
        showLoading();
        HttpManage.getInstance().positionerInfo(imei, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                // A response that arrives after the screen is gone is dropped before any view is
                // touched.
                if (isDestroyed()) {
                    return;
                }
                LogUtil.d("positionerInfo-> " + responseBody);
                BaseEntity<PositionerInfo> infoEntity = new Gson().fromJson(responseBody,
                        new TypeToken<BaseEntity<PositionerInfo>>() {
                        }.getType());
                // Each branch that does not reach initNetWorkImage dismisses the loading dialog
                // itself, since only that method's onPostExecute dismisses it on the success path.
                if (infoEntity.getCode() == 200) {
                    pet = infoEntity.getData().pet;
                    if (pet != null) {
                        if (pet.getAvatarUrl() != null) {
                            // With disk caching off and a placeholder set, a changed avatar at the
                            // same URL is fetched again and the default image shows while loading.
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .priority(Priority.HIGH)
                                    .placeholder(R.mipmap.pet_default)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);

                            Glide.with(PositionerActivity.this)
                                    .load(pet.getAvatarUrl())
                                    .apply(options)
                                    .into(ivHead);
                        }
                        tvNickName.setText(pet.getNickName());
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //定义起始日期
                        Date beginDate = null;
                        // adoptDate is accepted as "yyyy-MM-dd HH:mm:ss" first, then as date-only
                        // "yyyy-MM-dd". If both fail, or there is no adoptDate, beginDate stays null
                        // and no day count shows.
                        try {
                            beginDate = dft.parse(pet.getAdoptDate());
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                            try {
                                beginDate = new SimpleDateFormat("yyyy-MM-dd").parse(pet.getAdoptDate());
                            } catch (ParseException | NullPointerException ex) {
                                ex.printStackTrace();
                            }
                        }
                        //定义结束日期
                        Date endDate = calendar.getTime();
                        if (beginDate != null) {
                            // An adoption two days and 23 hours ago shows as 2, because
                            // daysBetween truncates.
                            int day = daysBetween(beginDate, endDate);
                            tvDay.setText(getString(R.string.text_day, day));
                        }
                        // Battery here comes from the positioner object as opened, while
                        // getDeviceDetail writes fresh data to the same view; whichever response
                        // lands last is shown.
                        tvBattery.setText(positioner.getDumpEnergy() + "%");
                        LogUtil.d(pet.getAvatarUrl());
                        initNetWorkImage(pet.getAvatarUrl(), PositionerActivity.this);
                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Fetches the avatar on a background thread as a 100 by 100 round bitmap and, back on the main
     * thread, uses it as the pet marker icon and draws today's track.
     */
    public void initNetWorkImage(String imgUrl, Activity context) {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;

                try {
                    // A corner radius of 999, far beyond half of 100, rounds the square into a
                    // circle.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(999));
                    bitmap = Glide.with(context)
                            .asBitmap()
                            .load(imgUrl)
                            .apply(options)
                            .submit(100, 100)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Dismissed first so the loading dialog closes even when the position is missing
                // and no marker is drawn.
                dismissLoading();
                // The pet marker uses the positioner's lat and lng from the intent, not petLatLng
                // from device details.
                if (!TextUtils.isEmpty(positioner.lat) && !TextUtils.isEmpty(positioner.lng)) {
                    // Markers returned by getMapScreenMarkers are removed, which can include the
                    // user's pin and the centre marker, before the pet marker is added.
                    for (Marker marker : mMapView.getMap().getMapScreenMarkers()) {
                        marker.remove();
                    }
                    MarkerOptions markerOption = new MarkerOptions().
                            position(new LatLng(Double.valueOf(positioner.lat), Double.valueOf(positioner.lng))).
                            draggable(true).
                            icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    mMapView.getMap().addMarker(markerOption);
                    // The dotted line uses latLngs as it stands when this runs, so a log response
                    // that arrives later shows only on the next syncPet.
                    mMapView.getMap().addPolyline(
                            new PolylineOptions().addAll(latLngs).width(10).
                                    setDottedLine(true).color(Color.rgb(99, 180, 237)));
                }
            }
        }.execute();
    }

    /**
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        // Subtracts the two instants and divides by MILLIS_IN_DAY, truncating toward zero; 36
        // hours apart gives 1, and a later smdate gives a negative count.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / MILLIS_IN_DAY;
        // The day count is converted to int through its decimal string.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 初始化定位
     *
     */
    private void getPosition() {
        //初始化定位
        try {
            // One client is built on the first call, from onCreate; later calls, whenever the
            // location permission check in onResume succeeds, start it again. onDestroy
            // releases it.
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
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

    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码

                    // 如果不设置标志位，此时再拖动地图时，它会不断将地图移动到当前的位置
                    if (isFirstLoc) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));//设置缩放级别
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(),
                                amapLocation.getLongitude())));//将地图移动到定位点
                        mListener.onLocationChanged(amapLocation);//点击定位按钮 能够将地图的中心移动到定位点
                        aMap.addMarker(getMarkerOptions(amapLocation));//添加图钉
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + ""
                                + amapLocation.getProvince() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + ""
                                + amapLocation.getStreetNum());
                        //获取定位信息
                        isFirstLoc = false;
                        mylatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        getDisWithMe();
                    }

                }
            }
        }
    };
    private LatLng mylatLng;
    private LatLng petLatLng;

    /**
     * Both points are needed; whichever of the first location fix or the device detail arrives
     * second fills in the distance.
     */
    private void getDisWithMe() {
        if (petLatLng != null && mylatLng != null) {
            double distance = getDistance(petLatLng.latitude,
                    petLatLng.longitude, mylatLng.latitude,
                    mylatLng.longitude);
            // Metres are truncated, so 152.7 shows as "152m".
            tvDisWithMe.setText((int) distance + "m");
        }


    }

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，*单位为米*
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return 距离：单位为米
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Location.distanceBetween writes the distance in metres into results[0]; a one-element
        // array is enough because the bearings are not requested.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * Called from onResume while the device has no pet (petId 0); picking a pet binds it on the
     * server, while an empty pet list closes the screen.
     */
    private void showSelectPetDialog(final String id) {
        if (PetsManager.getInstance().getPetList().size() > 0) {
            List<Pet> petList = PetsManager.getInstance().getPetList();
            List<String> nickNameList = new ArrayList<>();
            // Names are added in list order, so the clicked position indexes straight back into
            // petList.
            for (int i = 0; i < petList.size(); i++) {
                nickNameList.add(petList.get(i).getNickName());
            }
            StyledDialog.buildBottomItemDialog(nickNameList, "取消", new MyItemDialogListener() {
                @Override
                public void onItemClick(CharSequence text, int position) {
                    showLoading();
                    HttpManage.getInstance().bindPet(id,
                            petList.get(position).getId(), new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error e) {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(int statusCode, String responseBody) {
                                    // Parsed as a raw BaseEntity because only code and msg are
                                    // read.
                                    BaseEntity<Object> baseEntity = new Gson().fromJson(responseBody,
                                            new TypeToken<BaseEntity>() {
                                            }.getType());
                                    dismissLoading();
                                    if (baseEntity.getCode() == 200) {
                                        // Both the screen's positioner and the DevicesManager copy
                                        // take the new pet id, so onResume's re-read from
                                        // DevicesManager keeps it.
                                        positioner.setPetId(petList.get(position).getId());
                                        // getPositionerDeviceByImei must find this imei, or this
                                        // line throws.
                                        DevicesManager.getInstance().getPositionerDeviceByImei(imei).setPetId(petList.get(position).getId());
                                        syncPet();
                                        ToastUtil.getInstance().longToast(PositionerActivity
                                                .this, getString(R.string.text_bind_pet_success));
                                    } else {
                                        ToastUtil.getInstance().longToast(PositionerActivity
                                                .this, baseEntity.getMsg());
                                    }

                                }
                            });
                }
            }).setActivity(this).show();
        } else {
            LogUtil.d("没有宠物");
            finish();
        }
    }

    /**
     * Fetches the device's current state: position into petLatLng, battery, and the network-find
     * URL, then refreshes the distance and the centre marker.
     */
    private void getDeviceDetail() {
        HttpManage.getInstance().positionerDetail(imei, new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                LogUtil.d("positionerDetail-> " + responseBody);
                BaseEntity<Positioner> positionerBaseEntity = new Gson().fromJson(responseBody,
                        new TypeToken<BaseEntity<Positioner>>() {
                        }.getType());
                // A refusal carries no device, and leaves the screen as it was.
                if (positionerBaseEntity.getCode() != 200) {
                    return;
                }
                // petLatLng changes only when both coordinates are non-empty, so a response
                // without a position keeps the previous one.
                if (!TextUtils.isEmpty(positionerBaseEntity.getData().lat) && !TextUtils.isEmpty(positionerBaseEntity.getData().lng)) {
                    petLatLng = new LatLng(Double.valueOf(positionerBaseEntity.getData().lat),
                            Double.valueOf(positionerBaseEntity.getData().lng));
                }

                // Called on every success, but it shows a value only once mylatLng exists too.
                getDisWithMe();
                tvBattery.setText(positionerBaseEntity.getData().getDumpEnergy() + "%");
                locationUrl = positionerBaseEntity.getData().locationUrl;
                // Redrawn on every successful response.
                initMarker();
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error e) {

            }
        });
    }

    /**
     * Replaced by each successful log response; showData reads it.
     */
    List<PositionerLog> positionerLogList = new ArrayList<>();

    /**
     * Replaced by each successful log response and filled with one point per log; initNetWorkImage
     * draws it.
     */
    List<LatLng> latLngs = new ArrayList<>();

    /**
     * Loads today's logs from local midnight to the next midnight, totals steps and sleep, derives
     * sport time and calories, builds the track and redraws the chart.
     */
    private void getPositionerTodayLog() {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);

        Calendar endTime = Calendar.getInstance();
        // HOUR_OF_DAY 24 rolls over to 00:00 of the next day, so the range covers the whole day;
        // milliseconds are left set but the formatter drops them.
        endTime.set(Calendar.HOUR_OF_DAY, 24);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        String st = format.format(startTime.getTime());
        String et = format.format(endTime.getTime());


        HttpManage.getInstance().positionerLog(imei, st, et, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error e) {

            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                LogUtil.d("positionerLog-> " + responseBody);
                BaseEntity<List<PositionerLog>> logEntity = new Gson().fromJson(responseBody,
                        new TypeToken<BaseEntity<List<PositionerLog>>>() {
                        }.getType());
                // On a non-200 code every figure, the track and the chart keep their previous
                // state.
                if (logEntity.getCode() == 200) {
                    positionerLogList = logEntity.getData();
                    latLngs = new ArrayList<>();
                    int stepNum = 0, sportTime = 0, sleepTime = 0;
                    for (int j = 0; j < logEntity.getData().size(); j++) {
                        // The three parses run in order inside one try, so a log whose sleepTime
                        // parses but whose stepNum fails keeps its sleep, while its steps and
                        // track point are lost.
                        try {
                            sleepTime += Integer.valueOf(logEntity.getData().get(j).sleepTime);
                            stepNum += Integer.valueOf(logEntity
                                    .getData().get(j).stepNum);
                            latLngs.add(new LatLng(Double.valueOf(logEntity
                                    .getData().get(j).lat), Double.valueOf(logEntity
                                    .getData().get(j).lng)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    Calendar calendar = Calendar.getInstance();
                    // Sport time is minutes since midnight minus total sleep minutes; at 10:30
                    // with 300 minutes of sleep it is 630 - 300 = 330, and it goes negative when
                    // sleep exceeds the minutes elapsed.
                    sportTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) - sleepTime;//运动时间包括静止
                    tvStepNum.setText(stepNum + getString(R.string.text_step));
                    // The text is whole hours, a dot, then leftover minutes in two digits, not a
                    // decimal fraction. 270 minutes shows as "4.30h" and 65 minutes as "1.05h".
                    tvSportTime.setText(sportTime == 0 ? getString(R.string.text_no) :
                            (sportTime / 60) + "." + String.format("%02d", sportTime % 60) + "h");
                    tvSleepTime.setText(sleepTime == 0 ? getString(R.string.text_no)
                            : (sleepTime / 60) + "." + String.format("%02d", sleepTime % 60) + "h");

                    // Looks up the pet in PetsManager by id; a local variable that hides the
                    // field.
                    Pet pet = PetsManager.getInstance().getFromId(positioner.getPetId());
                    if (pet != null) {
                        // Weight is parsed from the pet's string; a weight of "4" gives 70 + 30 *
                        // 4 = 190.
                        float basMetabolism = 70 + 30 * Float.valueOf(pet.getWeight());
                        boolean isCut = pet.getBirthControl() == 1;
                        // sportHours is whole hours of sport, truncated, so 119 minutes gives 1.
                        int sportHours = sportTime / 60;
                        float balanceKcal = 0f;
                        // Under one hour, including negative sport time, balanceKcal stays 0; for
                        // one hour a neutered pet (birth control 1) uses 1.6 and any other uses
                        // 1.8, so 190 gives 304 or 342.
                        if (sportHours == 1) {
                            balanceKcal = isCut ? (float) (basMetabolism * 1.6) : (float) (basMetabolism * 1.8);
                        } else if (sportHours >= 2 && sportHours <= 3) {
                            balanceKcal = basMetabolism * 2;
                        } else if (sportHours >= 4 && sportHours <= 5) {
                            balanceKcal = basMetabolism * 3;
                        } else if (sportHours >= 6 && sportHours <= 7) {
                            balanceKcal = basMetabolism * 4;
                        } else if (sportHours >= 8) {
                            // Eight hours or more gives six times the base minus 8, so 190 gives
                            // 1132.
                            balanceKcal = (float) ((float) (basMetabolism * 6.0) - 8.0);
                        }
                        // Shown divided by 1000, so 380 shows as "0.38大卡".
                        tvKcal.setText(balanceKcal / 1000 + "大卡");
                        if (pet.getPetType().equals("猫") || pet.getPetType().equals("cat")) {
                            // Distance is set only for cats; each step counts 25 units, and 100000
                            // units make a kilometre, so 4000 steps show "1.0km".
                            int dialyDis = stepNum * 25;
                            tvDis.setText((double) dialyDis / 100000 + "km");
                        }
                        // The pet header reloads only when the bound pet is found locally, while
                        // the chart is redrawn for every successful response.
                        syncPet();
                    }
                    setData();
                }
            }
        });

    }

    //判断两个时间是否是同一天
    public static boolean isSameDay(long date1, long date2, TimeZone timeZone) {
        // True only when the instants are less than a day apart and land on the same day number
        // after the zone's offset; 23:00 and 01:00 the next day fail the second test.
        long interval = date1 - date2;
        return interval < MILLIS_IN_DAY && interval > -MILLIS_IN_DAY
                && millis2Days(date1, timeZone) == millis2Days(date2, timeZone);
    }

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 is computed in int arithmetic and fits.
     */
    private static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;//1天共多少毫秒
    //同时判断时区
    private static long millis2Days(long millis, TimeZone timeZone) {
        // Adding the zone offset for that instant, daylight saving included, before dividing makes
        // day numbers change at local midnight rather than UTC midnight.
        return (millis + timeZone.getOffset(millis)) / MILLIS_IN_DAY;
    }


    /**
     * Kept so initMarker can remove only its own earlier marker.
     */
    Marker centerMarker;

    public void initMarker() {
        // Only the previous centre marker is removed, so the pet's marker and track stay. The
        // marker position comes from the "lat"/"lng" intent extras, each defaulting to 0.
        if (centerMarker != null) {
            centerMarker.remove();
        }
        // The view_center layout is rendered to a bitmap because a marker icon needs a bitmap.
        View view = View.inflate(this, R.layout.view_center, null);
        Bitmap bitmap = convertViewToBitmap(view);
        MarkerOptions markerOption = new MarkerOptions().
                position(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0))).
                draggable(true).
                icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        centerMarker = mMapView.getMap().addMarker(markerOption);
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
     * size and returns its drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap returned is the view's own drawing cache.
        return view.getDrawingCache();
    }

    /**
     * Releases the map, the BLE connection and the location client; EventBus is unregistered to
     * match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        // onDisConnected reconnects only for disconnects not flagged as active, so this one does
        // not go back to checkPermissions.
        BleManager.getInstance().disconnectAllDevice();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * While no pet is bound, the dialog is shown and everything else, including the map view's
     * onResume, is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (positioner.getPetId() == 0) {
            showSelectPetDialog(positioner.getId());
            return;
        }
        mMapView.onResume();
        // On success, onSuccess calls getPosition, which restarts location updates; isFirstLoc
        // stays false, so the camera is not moved again.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
        getDeviceDetail();
        // Alias, pet id and reminder are re-read from DevicesManager so that changes made on the settings
        // screen show when returning here.
        Positioner dev = (Positioner) DevicesManager.getInstance().getPositionerDeviceByImei(positioner.getImei());
        positioner.setDeviceAlias(dev.deviceAlias);
        positioner.setPetId(dev.petId);
        positioner.setPushReminder(dev.getPushReminder());
        tvTitle.setText(positioner.getDeviceAlias());
        syncPet();
        // StyledDialog is initialised with this activity on each resume.
        StyledDialog.init(this);
    }

    /**
     * The map view must get the activity's pause call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state in the same bundle that onCreate gives back to it.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Moves the camera at once, with no animation, to the point at zoom level 16.
     */
    public void setCenter(double latitude, double longitude) {
        //设置地图的中心点
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
    }

    /**
     * Builds the pin for the user's location; the title joins country, province, city, district,
     * street and number, and any null part shows as the text "null".
     */
    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        //设置图钉选项
        MarkerOptions options = new MarkerOptions();
        //图标
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_ic));
        //位置
        options.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        StringBuffer buffer = new StringBuffer();
        buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + ""
                + amapLocation.getDistrict() + "" + amapLocation.getStreet() + ""
                + amapLocation.getStreetNum());
        options.title(buffer.toString());
        //子标题
        options.snippet("这里好火");
        //设置多少帧刷新一次图片资源
        options.period(60);

        return options;

    }

    /**
     * AMap calls this once the my-location layer is on; the listener is kept for the first fix.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * 创建右上角菜单
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the "more" menu, whose share item opens the settings screen.
        getMenuInflater().inflate(R.menu.more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 添加右上角选项点击事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; the share item opens PositionerDevSettingActivity with this
        // positioner, and onResume picks up its changes from DevicesManager on return.
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            case R.id.share:
                Intent intent = new Intent(PositionerActivity.this, PositionerDevSettingActivity.class);
                intent.putExtra("device", positioner);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the main thread and finishes the screen without inspecting the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelDev(DelDeviceEvent event) {
        finish();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_positioner;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * When Bluetooth is off it only asks the user to turn it on, with request code 2, and returns
     * without connecting. When it is on, each permission already held goes to onPermissionGranted,
     * and any missing ones are requested together.
     */
    public void checkPermissions() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 为了确保设备上蓝牙使用正常，请在蓝牙已开启状态下进行扫描
        if (!mBluetoothAdapter.isEnabled()) {
            // 本次请求的REQUEST_ENABLE_BT为自己用来识别返回当前请求的任意值
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        } else {

            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            List<String> permissionDeniedList = new ArrayList<>();
            // Only ACCESS_FINE_LOCATION leads to action in onPermissionGranted; the storage
            // permissions are checked and requested but trigger nothing there.
            for (String permission : permissions) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permission);
                } else {
                    permissionDeniedList.add(permission);
                }
            }
            if (!permissionDeniedList.isEmpty()) {
                // Granted results come back through onRequestPermissionsResult, which calls
                // onPermissionGranted for each one.
                ActivityCompat.requestPermissions(this, permissionDeniedList.toArray(new String[permissionDeniedList.size()]), REQUEST_CODE_PERMISSION_LOCATION);
            }
        }
    }


    /**
     * Reports whether the GPS provider is on; a missing LocationManager counts as off.
     */
    public boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * For ACCESS_FINE_LOCATION it either demands GPS or connects to the device over BLE.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // On Android M and later with GPS off, a dialog that cannot be cancelled offers
                // two choices: cancel closes the screen, confirm opens the location settings, and
                // no connection is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("是否同意打开GPS")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    // Earlier connections are dropped first, so a repeated call leaves only one
                    // connection attempt.
                    BleManager.getInstance().disconnectAllDevice();
                    if (TextUtils.isEmpty(positioner.mac)) {
                        return;
                    }
                    // 每两个字符之间插入冒号，拼成标准 MAC 地址
                    String mac = "";
                    // A colon follows each odd index except the last, so "A1B2C3D4E5F6" becomes
                    // "A1:B2:C3:D4:E5:F6"; an odd-length "ABC" becomes "AB:C".
                    for (int i = 0; i < positioner.mac.length(); i++) {
                        mac += positioner.mac.charAt(i);
                        if (i % 2 != 0 && i != positioner.mac.length() - 1) {
                            mac += ":";
                        }
                    }
                    LogUtil.d(mac);
                    // curBleDevice is written only by this callback, on success and on failure.
                    BleManager.getInstance().connect(mac, new BleGattCallback() {
                        @Override
                        public void onStartConnect() {
                            LogUtil.d("开始连接");

                        }

                        @Override
                        public void onConnectFail(BleDevice bleDevice, BleException exception) {
                            LogUtil.d("exception->" + exception.toString());
                            curBleDevice = null;
                        }

                        @Override
                        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

                            LogUtil.d("连接设备成功");
                            showToast(getString(R.string.text_ble_connect_success));
                            curBleDevice = bleDevice;
                        }

                        @Override
                        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                            LogUtil.d("onDisConnected");
                            // A disconnect the app did not ask for goes back through
                            // checkPermissions, which connects again when Bluetooth and location
                            // are still available.
                            if (!isActiveDisConnected) {
                                checkPermissions();
                            }
                        }
                    });
                }
            default:
                break;
        }
    }

    /**
     * Commands go to the WRITE characteristic of this service as ASCII bytes.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Renders the rope button from the "rope" preference and syncs isRope with it; the rope
     * setting is stored only locally, and no BLE command is sent for it.
     */
    public void initRopeUi() {
        boolean fenceRope = SharedPreferencesUtil.queryBooleanValue("rope");
        if (fenceRope) {
            ivRope.setImageResource(R.mipmap.leash_sel_ic);
            tvRope.setTextColor(Color.parseColor("#89cab5"));
            isRope = true;
        } else {
            ivRope.setImageResource(R.mipmap.leash_ic);
            tvRope.setTextColor(Color.parseColor("#a1aaaa"));
            isRope = false;
        }
    }

    /**
     * The step panel opens the track screen; navigation hands petLatLng to an installed map app;
     * signal, find, beep and urgent write BLE commands; rope flips a local preference; network
     * find opens locationUrl.
     */
    @OnClick({R.id.ly_step, R.id.ll_find, R.id.ll_signal, R.id.ll_rope, R.id.ll_urgent,
            R.id.ll_beep, R.id.ly_start_navigation, R.id.ll_network_find})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_step:
                Intent intent = new Intent(this, MapTrackActivity.class);
                intent.putExtra("device", positioner);
                startActivity(intent);
                break;
            case R.id.ly_start_navigation:

                // The first map app package is preferred, then the second; if neither is
                // installed, a toast asks for one.
                if (petLatLng == null) {
                    showToast("获取不到设备位置");
                } else if (MapUtil.checkMapAppsIsExist(this, "com.autonavi.minimap")) {
                    MapUtil.openGaoDe(this, petLatLng.latitude, petLatLng.longitude);
                } else if (MapUtil.checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
                    MapUtil.openBaidu(this, petLatLng.latitude, petLatLng.longitude);
                } else {
                    showToast("请安装地图应用");
                }
                break;
            case R.id.ll_signal:
                if (curBleDevice == null) {
                    showToast(getString(R.string.text_please_connect_dev_by_ble));
                    return;
                }
                // "1^1" is written to switch the signal on and "1^0" to switch it off, and the
                // icon, colour and isSignal change at once, not in the write callbacks.
                if (!isSignal) {
                    BleManager.getInstance().write(curBleDevice, SERVICE_UUID.toString(),
                            WRITE_CHARACTERISTIC_UUID.toString(), "1^1".getBytes(), new BleWriteCallback() {
                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                    LogUtil.d("onWriteSuccess->" + CommonUtil.getHexBinString(justWrite));
                                }

                                @Override
                                public void onWriteFailure(BleException exception) {
                                    LogUtil.d("onWriteFailure->" + exception.toString());
                                }
                            });
                    ivSignal.setImageResource(R.mipmap.signal_ic);
                    tvSignal.setTextColor(Color.parseColor("#89cab5"));
                    isSignal = true;
                } else {
                    BleManager.getInstance().write(curBleDevice, SERVICE_UUID.toString(),
                            WRITE_CHARACTERISTIC_UUID.toString(), "1^0".getBytes(), new BleWriteCallback() {
                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                    LogUtil.d("onWriteSuccess->" + CommonUtil.getHexBinString(justWrite));
                                }

                                @Override
                                public void onWriteFailure(BleException exception) {
                                    LogUtil.d("onWriteFailure->" + exception.toString());
                                }
                            });
                    ivSignal.setImageResource(R.mipmap.signal_un_ic);
                    tvSignal.setTextColor(Color.parseColor("#a1aaaa"));
                    isSignal = false;
                }
                break;
            case R.id.ll_rope:
                // The preference is flipped, then initRopeUi re-reads it to update the icon and
                // isRope.
                if (isRope) {
                    SharedPreferencesUtil.keepShared("rope", false);

                } else {
                    SharedPreferencesUtil.keepShared("rope", true);

                }
                initRopeUi();
                break;
            case R.id.ll_network_find:
                // With no URL from device details, the tap does nothing; otherwise the confirm
                // button opens the URL with ACTION_VIEW.
                if (locationUrl != null) {
                    StyledDialog.buildIosAlert("", getString(R.string.tips_network_find_pet), new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            Uri contentUrl = Uri.parse(locationUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, contentUrl);
                            startActivity(it);
                        }

                        @Override
                        public void onSecond() {

                        }
                    }).show();


                }
                break;
            case R.id.ll_find:
            case R.id.ll_beep:
            case R.id.ll_urgent:
                // Find, beep and urgent all send the same "10^1" command; write results are only
                // logged.
                if (curBleDevice == null) {
                    showToast(getString(R.string.text_please_connect_dev_by_ble));
                    return;
                }
                BleManager.getInstance().write(curBleDevice, SERVICE_UUID.toString(),
                        WRITE_CHARACTERISTIC_UUID.toString(), "10^1".getBytes(), new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtil.d("onWriteSuccess->" + CommonUtil.getHexBinString(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtil.d("onWriteFailure->" + exception.toString());
                            }
                        });
                break;
            default:
                break;
        }
    }
}
