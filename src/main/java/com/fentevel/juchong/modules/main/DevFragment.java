/*
 * Shows the pet banner and device grid, filling both from HttpManage calls and the shared
 * PetsManager and DevicesManager. onViewCreated sets up the two grids and fetches pets, and
 * onResume fetches pets and devices again. A device fetch copies each record into a CatLitterBasin
 * and stores the list, then asks for positioners, which are appended; each stored device's
 * properties are then queried and stored on that device. Pets feed a paged banner with one view
 * per pet, and clickable tails on the two empty-state hints open the add-pet or add-device
 * screens.
 */
package com.fentevel.juchong.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.fragment.AbsBaseFragment;
import com.fentevel.juchong.base.presenter.BaseFragmentPresenter;
import com.fentevel.juchong.common.event.PetUpdateEvent;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.entity.DataPoint;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.DeviceListData;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepOneActivity;
import com.fentevel.juchong.modules.add.activity.SelectDeviceTypeActivity;
import com.fentevel.juchong.modules.dev.CatLitterBasinActivity;
import com.fentevel.juchong.modules.dev.PositionerActivity;
import com.fentevel.juchong.modules.main.adapter.DevListAdapter;
import com.fentevel.juchong.modules.main.adapter.ViewPagerAdsAdapter;
import com.fentevel.juchong.modules.mine.PetInfoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevFragment extends AbsBaseFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.recyclerview_device_list)
    RecyclerView devListRV;
    @BindView(R.id.recyclerview_recommend_list)
    RecyclerView devRecommendListRV;
    @BindView(R.id.tv_not_pet)
    TextView tvNotPet;
    @BindView(R.id.tv_not_dev)
    TextView tvNotDev;


    /**
     * Both grids use DevListAdapter. devListAdapter gets the merged list from DevicesManager after
     * each fetch, and its click handler routes by device type.
     */
    DevListAdapter devRecommendListAdapter,devListAdapter;
    /**
     * Rebuilt from scratch on each successful pet fetch, with one inflated view per pet in list
     * order.
     */
    private List<View> mBannerViews;

    /**
     * Replaced rather than updated each time the banner is rebuilt, and the indicator is bound
     * again to match.
     */
    ViewPagerAdsAdapter viewPagerAdsAdapter;

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // Returns null, so this fragment has no presenter; its requests go straight to the
        // HttpManage singleton.
        return null;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_dev;
    }

    public static DevFragment newInstance() {
        return new DevFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistered only in onDestroy, so pet update events keep arriving while this fragment
        // is in the background; a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs before any fetch, so devListAdapter exists before a device callback calls
        // setData on it.
        initView();
        getPetList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register guard in onViewCreated; after this no PetUpdateEvent reaches the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so devices and their properties are fetched
        // again each time. onViewCreated also calls getPetList, so the first display fetches pets
        // twice.
        initData();
        getPetList();
    }

    /**
     * On code 200 the pets are stored in PetsManager, where NotPerSpan reads its limit, and the
     * banner is rebuilt. On an error or any other code the current banner stays as it is.
     */
    private void getPetList() {
        HttpManage.getInstance().petList(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("petList->onError()");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d("petList-> " + content);
                // The anonymous TypeToken keeps the generic type BaseEntity<List<Pet>>, so Gson
                // builds Pet objects rather than plain maps.
                BaseEntity<List<Pet>> baseEntity = new Gson().fromJson(content, new TypeToken<BaseEntity<List<Pet>>>() {
                }.getType());
                if (baseEntity.getCode() == 200) {
                    PetsManager.getInstance().setPetList(baseEntity.getData());
                    setHeadBanner(baseEntity.getData());
                }
            }
        });
    }

    /**
     * On code 200 the stored device list is replaced, not merged. Devices from an earlier fetch,
     * positioners included, are dropped before getPositioner appends the current positioners.
     */
    private void initData() {
        HttpManage.getInstance().devList(1, 100, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("devList->onError()");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d("devList-> " + content);
                BaseEntity<DeviceListData> baseEntity = new Gson().fromJson(content, new TypeToken<BaseEntity<DeviceListData>>() {
                }.getType());
                if (baseEntity.getCode() == 200) {
                    List<Device> devices = new ArrayList<Device>();
                    // Each record becomes a new CatLitterBasin with its fields copied one by one.
                    // No check is made on what kind of device the record is.
                    for (int i = 0; i < baseEntity.getData().getRecords().size(); i++) {
                        Device catLitterBasin = new CatLitterBasin();
                        catLitterBasin.setCtime(baseEntity.getData().getRecords().get(i).getCtime());
                        catLitterBasin.setDeviceAlias(baseEntity.getData().getRecords().get(i).deviceAlias);
                        catLitterBasin.setDeviceStatus(baseEntity.getData().getRecords().get(i).getDeviceStatus());
                        catLitterBasin.setDeviceName(baseEntity.getData().getRecords().get(i).getDeviceName());
                        catLitterBasin.setId(baseEntity.getData().getRecords().get(i).getId());
                        catLitterBasin.setProductKey(baseEntity.getData().getRecords().get(i).getProductKey());
                        catLitterBasin.setIotId(baseEntity.getData().getRecords().get(i).getIotId());
                        catLitterBasin.setUserId(baseEntity.getData().getRecords().get(i).getUserId());
                        catLitterBasin.setPushGarbageClean(baseEntity.getData().getRecords().get(i).getPushGarbageClean());
                        catLitterBasin.setPushLackLitter(baseEntity.getData().getRecords().get(i).getPushLackLitter());
                        catLitterBasin.setPushWorkStatus(baseEntity.getData().getRecords().get(i).getPushWorkStatus());
                        catLitterBasin.setLitterMax(baseEntity.getData().getRecords().get(i).getLitterMax());
                        catLitterBasin.setLitterMin(baseEntity.getData().getRecords().get(i).getLitterMin());
                        catLitterBasin.setIsOwner(baseEntity.getData().getRecords().get(i).getIsOwner());
                        catLitterBasin.setTimeZone(baseEntity.getData().getRecords().get(i).getTimeZone());
                        Map<String,String> dataPointMap = new HashMap<>();
                        // Flattens the record's props into an identifier-to-propValue map; a
                        // repeated identifier keeps its later value. For example, props (a,1),
                        // (b,2), (a,3) give {a=3, b=2}.
                        for (int j = 0; j < baseEntity.getData().getRecords().get(i).getProps().size(); j++) {
                            dataPointMap.put(baseEntity.getData().getRecords().get(i).getProps().get(j).getIdentifier(),baseEntity.getData().getRecords().get(i).getProps().get(j).getPropValue());
                        }
                        catLitterBasin.setDataPointMap(dataPointMap);
                        devices.add(catLitterBasin);
                    }
                    // The copied list replaces the stored one before getPositioner is called, so
                    // its addDeviceList appends to this fresh list.
                    DevicesManager.getInstance().setDeviceList(devices);
                    getPositioner();
                    // Queries the devices stored at this point. getPositioner's callback calls
                    // syncDeviceProps again after appending, so these devices can be queried
                    // twice.
                    syncDeviceProps();
                    devListAdapter.setData(DevicesManager.getInstance().getDeviceList());

                    // The count comes from the stored list, which here holds only the copied
                    // devices. getPositioner's callback rewrites it with positioners included.
                    tvDevNum.setText(getString(R.string.text_add_x_device, "" + DevicesManager.getInstance().getDeviceList().size()));
                    String text = getString(R.string.text_not_dev);
                    SpannableString spannableString = new SpannableString(text);
                    // The clickable part runs from just after the first comma to the end. For a
                    // 20-character text with its comma at index 9, characters 10 to 19 are
                    // clickable. With no comma, indexOf gives -1, so the whole text is clickable.
                    spannableString.setSpan(new NotDevSpan(text,getActivity()),text.indexOf(",")+1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvNotDev.setText(spannableString);
                    // LinkMovementMethod is what passes taps on the TextView to the span's
                    // onClick.
                    tvNotDev.setMovementMethod(LinkMovementMethod.getInstance());
                    // INVISIBLE rather than GONE keeps the hint's space in the layout when devices
                    // exist.
                    if (DevicesManager.getInstance().getDeviceList().size() == 0) {
                        tvNotDev.setVisibility(View.VISIBLE);
                    } else {
                        tvNotDev.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Sends one property query for each non-null stored device, keyed by its iotId as a string. A
     * successful reply replaces that device's map in place. Nothing here calls setData on the
     * adapter, and errors are ignored, which leaves the map copied during the list fetch.
     */
    private void syncDeviceProps() {
        for (int i = 0; i < DevicesManager.getInstance().getDeviceList().size(); i++) {
            Device device = DevicesManager.getInstance().getDeviceList().get(i);
            if(device != null){
                HttpManage.getInstance().queryDevProp(String.valueOf(device.getIotId()), new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogUtil.d("queryDevProp-> " + content);
                        BaseEntity<List<DataPoint>> baseEntity = new Gson().fromJson(content, new TypeToken<BaseEntity<List<DataPoint>>>() {}.getType());
                        if (baseEntity.getCode() == 200) {
                            Map<String,String> dataPointMap = new HashMap<>();
                            for (int j = 0; j < baseEntity.getData().size(); j++) {
                                dataPointMap.put(baseEntity.getData().get(j).getIdentifier(),baseEntity.getData().get(j).getPropValue());
                            }
                            // device is the effectively final local captured in this loop pass, so
                            // each reply updates the device it was sent for, even if replies
                            // arrive out of order.
                            device.setDataPointMap(dataPointMap);
                        }
                    }

                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {

                    }
                });
            }
        }
    }

    /**
     * Appends positioners to the stored devices, then refreshes the grid, count and empty hint the
     * same way initData does. It also queries properties for the whole merged list.
     */
    private void getPositioner() {
        HttpManage.getInstance().getPositionerList(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("getPositionerList->onError()");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d("getPositionerList->" + content);
                BaseEntity<List<Positioner>> baseEntity = new Gson().fromJson(content, new TypeToken<BaseEntity<List<Positioner>>>() {
                }.getType());
                if (baseEntity.getCode() == 200) {
                    List<Device> devices = new ArrayList<Device>();
                    for (int i = 0; i < baseEntity.getData().size(); i++) {
                        // Each Positioner is added unchanged, so the grid's instanceof check can
                        // send it to PositionerActivity.
                        devices.add(baseEntity.getData().get(i));
                    }
                    DevicesManager.getInstance().addDeviceList(devices);
                    devListAdapter.setData(DevicesManager.getInstance().getDeviceList());
                    tvDevNum.setText(getString(R.string.text_add_x_device, "" + DevicesManager.getInstance().getDeviceList().size()));
                    syncDeviceProps();
                    String text = getString(R.string.text_not_dev);
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new NotDevSpan(text,getActivity()),text.indexOf(",")+1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvNotDev.setText(spannableString);
                    tvNotDev.setMovementMethod(LinkMovementMethod.getInstance());
                    // Visibility is decided on the merged list here. A user with only positioners
                    // has the hint shown by initData and then hidden by this callback.
                    if (DevicesManager.getInstance().getDeviceList().size() == 0) {
                        tvNotDev.setVisibility(View.VISIBLE);
                    } else {
                        tvNotDev.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Sets up both RecyclerViews as two-column vertical grids, each with its own adapter and click
     * handler.
     */
    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        devListRV.setLayoutManager(layoutManager);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        devRecommendListRV.setLayoutManager(gridLayoutManager2);
        devListAdapter = new DevListAdapter(getContext());
        devListAdapter.setClickDevListener(new DevListAdapter.ClickDevListener() {
            @Override
            public void onClick(Device device) {
                // Positioners open PositionerActivity; every other device opens
                // CatLitterBasinActivity. The device is passed as the "device" extra, so Device
                // must be Serializable or Parcelable for putExtra to accept it.
                if (device instanceof Positioner){
                    Intent intent = new Intent(getContext(), PositionerActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), CatLitterBasinActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });
        devListRV.setAdapter(devListAdapter);
        devRecommendListAdapter = new DevListAdapter(getContext());
        devRecommendListAdapter.setClickDevListener(new DevListAdapter.ClickDevListener() {
            @Override
            public void onClick(Device device) {
                // Recommended items always open CatLitterBasinActivity, with no type check.
                Intent intent = new Intent(getContext(), CatLitterBasinActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });
        devRecommendListRV.setAdapter(devRecommendListAdapter);
    }

    /**
     * Counts whole days from smdate to bdate: the millisecond difference is divided by 86,400,000
     * and truncated toward zero. For example, 2 days 23 hours gives 2, and a bdate earlier than
     * smdate gives a negative count. The Calendar steps only read each Date's time.
     */
    public static int daysBetween(Date smdate, Date bdate)  {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Builds one banner view per pet, showing avatar, nickname, days since adoption and weight,
     * and a tap opens PetInfoActivity. It then sets the empty-pet hint and installs a new pager
     * adapter. An empty list gives an empty pager with the hint shown.
     */
    private void setHeadBanner(List<Pet> mPetList) {
        mBannerViews = new ArrayList<>();
        for (int i = 0; i < mPetList.size(); i++) {
            View petBanner = getLayoutInflater().inflate(R.layout.item_dev_banner, null);
            RoundImageView ivHead = petBanner.findViewById(R.id.iv_head);
            // With no disk cache, the avatar is loaded again each time the banner is built. The
            // placeholder shows while it loads.
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .placeholder(R.mipmap.pet_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(getContext())
                    .load(mPetList.get(i).getAvatarUrl())
                    .apply(mRequestOptions)
                    .into(ivHead);

            TextView tvNickname = petBanner.findViewById(R.id.tv_nickname);
            tvNickname.setText(mPetList.get(i).getNickName());

            TextView tvDay = petBanner.findViewById(R.id.tv_day);
            Calendar calendar = Calendar.getInstance();
            // The full "yyyy-MM-dd HH:mm:ss" form is tried first. A null adoptDate makes parse
            // throw NullPointerException, which is caught along with ParseException.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date newDate = null;
            try {
                newDate = dateFormat.parse(mPetList.get(i).getAdoptDate());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                // fall back to a date without time
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    newDate = dateFormat.parse(mPetList.get(i).getAdoptDate());
                } catch (ParseException | NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
            // Day count from the adopt date up to now; none shows without a readable date.
            if (newDate != null) {
                tvDay.setText(getString(R.string.text_day,daysBetween(newDate,calendar.getTime())));
            }

            TextView tvWeight = petBanner.findViewById(R.id.tv_weight);
            tvWeight.setText(mPetList.get(i).getWeight() + "kg");

            // i changes on each pass and can't be captured, so this final copy keeps the index for
            // this banner's listener.
            final int position = i;
            petBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PetInfoActivity.class);
                    // The Pet is passed as the "pet" extra, taken from the list this banner was
                    // built from.
                    intent.putExtra("pet", mPetList.get(position));
                    startActivity(intent);
                }
            });
            mBannerViews.add(petBanner);
        }
        String text = getString(R.string.text_not_pet);
        SpannableString spannableString = new SpannableString(text);
        // Same span range rule as the device hint: from just after the first comma to the end, or
        // the whole text when there is no comma.
        spannableString.setSpan(new NotPerSpan(text,getActivity()),text.indexOf(",")+1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNotPet.setText(spannableString);
        tvNotPet.setMovementMethod(LinkMovementMethod.getInstance());
        if (mPetList.size() == 0) {
            tvNotPet.setVisibility(View.VISIBLE);
        } else {
            tvNotPet.setVisibility(View.INVISIBLE);
        }
        // A new adapter on each rebuild. Binding the indicator again makes its dots match the new
        // page count.
        viewPagerAdsAdapter = new ViewPagerAdsAdapter(mBannerViews);
        viewPager.setAdapter(viewPagerAdsAdapter);
        indicator.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_add, R.id.tv_not_pet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                startActivity(new Intent(getContext(), SelectDeviceTypeActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread; it only fetches the pet list again, and that fetch's callback
     * rebuilds the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPetUpdate(PetUpdateEvent event) {
        getPetList();
    }

    /**
     * Clickable tail of the no-pet hint. It is drawn in the tab-select colour and opens
     * PetInfoActivity with no pet extra.
     */
    public class NotPerSpan extends ClickableSpan{
        String text;
        Context context;

        public NotPerSpan(String text,Context context) {
            this.text = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context,R.color.color_tab_select));
        }

        @Override
        public void onClick(View widget) {
            // Blocks adding once PetsManager holds 8 or more pets and shows a short toast instead.
            // The count comes from the last successful getPetList.
            if (PetsManager.getInstance().getPetList().size() >= 8){
                ToastUtil.getInstance().shortToast("\u6700\u591a\u53ea\u80fd\u6dfb\u52a08\u4e2a\u5ba0\u7269");
                return;
            }
            Intent intent = new Intent(getContext(), PetInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Drawn the same way as NotPerSpan. A tap opens AddDeviceStepOneActivity directly, with no
     * limit on device count.
     */
    public class NotDevSpan extends ClickableSpan{
        String text;
        Context context;

        public NotDevSpan(String text,Context context) {
            this.text = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Like NotPerSpan, super isn't called, so only this colour is applied, with no
            // underline.
            ds.setColor(ContextCompat.getColor(context,R.color.color_tab_select));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), AddDeviceStepOneActivity.class);
            startActivity(intent);
        }
    }
}
