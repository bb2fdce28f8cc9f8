/*
 * Shows one cat litter device and lets the user control it. The device model arrives in the
 * "device" intent extra and is filled in over HttpManage: queryDevProp supplies the property map,
 * and devDetail supplies settings and online state. parseToCatLitterBasin turns that map into
 * weight, status and warning text and into four mode flags; initDevice then paints the power,
 * clean, change and add buttons from those flags. Button clicks send a WorkMode through
 * controlWorkMode and flip the flags at once, and a failed command re-syncs from the server.
 * EventBus registration and the device subscription start in onCreate and are undone in onDestroy.
 */
package com.fentevel.juchong.modules.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.DelDeviceEvent;
import com.fentevel.juchong.common.event.DeviceStateUpdateEvent;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.widgets.AppDialog;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.entity.DataPoint;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.adapter.ViewPagerAdsAdapter;
import com.fentevel.juchong.modules.mine.PetInfoActivity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatLitterBasinActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.off_view)
    View offlineView;
    @BindView(R.id.ll_switch)
    View switchBg;
    @BindView(R.id.iv_power_icon)
    ImageView ivPowerIcon;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.ll_clean)
    View cleanBg;
    @BindView(R.id.iv_clean_icon)
    ImageView ivCleanIcon;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.ll_change)
    View changBg;
    @BindView(R.id.iv_change_icon)
    ImageView ivChangeIcon;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_add)
    View addBg;
    @BindView(R.id.iv_add_icon)
    ImageView ivAddIcon;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ly_weight)
    View weightView;
    @BindView(R.id.vp_banner)
    ViewPager viewPager;
    @BindView(R.id.tv_not_pet)
    TextView tvNotPet;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    ViewPagerAdsAdapter viewPagerAdsAdapter;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    /**
     * Holds one inflated page per pet. It is rebuilt from scratch on every setPetBanner call, so
     * each onResume starts the pager over.
     */
    private List<View> mBannerViews;

    /**
     * Shared by every method here. It is read from the intent in onCreate, and its dataPointMap
     * (property identifier to string value) is replaced by each sync or state event. The same
     * object is passed on to DevSettingActivity and UseRecordActivity.
     */
    CatLitterBasin catLitterBasin;
    String petWeight = "";

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EventBus registration here is paired with unregister in onDestroy, so the subscriber
        // methods below run only while the activity exists.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StyledDialog.init(this);
        // getSerializableExtra returns null when the extra is absent, and every later line
        // dereferences catLitterBasin. The extra must therefore be present, and it must be read
        // before syncDeviceProp and subscribeDev use its ids.
        catLitterBasin = (CatLitterBasin) getIntent().getSerializableExtra("device");
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        // The sync is asynchronous. Until its reply arrives, the buttons keep their layout
        // defaults and the flags keep whatever the passed-in object carried.
        syncDeviceProp();
        subscribeDev();
        // For the product key matching this literal, the weight panel and the change and add
        // buttons are hidden. Only power and clean stay visible.
        if (catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
            weightView.setVisibility(View.GONE);
            changBg.setVisibility(View.GONE);
            addBg.setVisibility(View.GONE);
        } else {
            weightView.setVisibility(View.VISIBLE);
            changBg.setVisibility(View.VISIBLE);
            addBg.setVisibility(View.VISIBLE);
        }
    }

    private void setPetBanner() {
        // Only the part of the hint text after its first comma becomes clickable. For "A,B" the
        // span covers "B" (start index 2). If there is no comma, indexOf returns -1, so the span
        // starts at 0 and covers the whole text.
        String notPet = getString(R.string.text_not_pet);
        SpannableString spannableString = new SpannableString(notPet);
        NotPerSpan click = new NotPerSpan(notPet, CatLitterBasinActivity.this);
        spannableString.setSpan(click, notPet.indexOf(",") + 1, notPet.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNotPet.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the text
        // is only coloured.
        tvNotPet.setMovementMethod(LinkMovementMethod.getInstance());
        List<Pet> list = PetsManager.getInstance().getPetList();
        // A non-empty pet list shows the pager and hides the hint. An empty list does the reverse.
        if (list.size() > 0) {
            mBannerViews = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_control_page_pet, null);
                RoundImageView ivHead = view.findViewById(R.id.iv_head);
                // DiskCacheStrategy.NONE keeps avatars out of Glide's disk cache, so each rebuild
                // loads them from the URL or from memory.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .placeholder(R.mipmap.pet_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestManager mRequestManager = Glide.with(CatLitterBasinActivity.this);
                mRequestManager.load(list.get(i).getAvatarUrl())
                        .apply(options)
                        .into(ivHead);
                TextView tvPetNickname = view.findViewById(R.id.tv_pet_nickname);
                View poop = view.findViewById(R.id.view_poop);
                if (catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
                    poop.setVisibility(View.GONE);
                } else {
                    poop.setVisibility(View.GONE);
                }
                tvPetNickname.setText(list.get(i).getNickName());
                TextView petPoopWeight = view.findViewById(R.id.tv_poop_weight);
                // An empty excrement weight shows "0.0g". Otherwise the value gets one decimal
                // place, for example "12.34" becomes "12.3g". A non-numeric value makes
                // Float.valueOf throw NumberFormatException.
                if (TextUtils.isEmpty(list.get(i).getExcrementWeight())) {
                    petPoopWeight.setText("0.0g");
                } else {
                    DecimalFormat df = new DecimalFormat("0.0");
                    float value = Float.valueOf(list.get(i).getExcrementWeight());
                    petPoopWeight.setText(df.format(value) + "g");
                }
                TextView avgTime = view.findViewById(R.id.tv_avg_time);
                // An empty average time shows "0s" without a decimal, while a value gets one
                // decimal, for example "3" becomes "3.0s".
                if (TextUtils.isEmpty(list.get(i).getShitAvgTime())) {
                    avgTime.setText("0s");
                } else {
                    DecimalFormat df = new DecimalFormat("0.0");
                    float value = Float.valueOf(list.get(i).getShitAvgTime());
                    avgTime.setText(df.format(value) + "s");
                }
                TextView time = view.findViewById(R.id.tv_time);
                time.setText(list.get(i).getShitTimes() + "");
                TextView petWeight = view.findViewById(R.id.tv_pet_height);
                // The weight is inserted into the text_pet_weight string resource as a format
                // argument.
                petWeight.setText(getString(R.string.text_pet_weight, list.get(i).getWeight()));
                mBannerViews.add(view);
            }
            // A new adapter is built each time, and the indicator is re-bound to the pager so its
            // dots match the new page count.
            viewPagerAdsAdapter = new ViewPagerAdsAdapter(mBannerViews);
            viewPager.setAdapter(viewPagerAdsAdapter);
            indicator.setViewPager(viewPager);
            viewPager.setVisibility(View.VISIBLE);
            tvNotPet.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            tvNotPet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is an inner (non-static) class so that onClick can use the enclosing activity to start
     * PetInfoActivity.
     */
    public class NotPerSpan extends ClickableSpan {
        String text;
        Context context;

        public NotPerSpan(String text, Context context) {
            super();
            this.text = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Setting only the colour, without calling super, drops ClickableSpan's default
            // underline and link colour.
            ds.setColor(ContextCompat.getColor(context, R.color.color_tab_select));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CatLitterBasinActivity.this, PetInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, together with the banner rebuild and detail fetch below, so
        // pet data, settings and online state refresh each time the screen returns.
        StyledDialog.init(this);
        setPetBanner();
        HttpManage.getInstance().devDetail(Long.valueOf(catLitterBasin.getId()), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d("devList->onError()");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                LogUtil.d("devList-> " + response);
                Gson gson = new Gson();
                BaseEntity<Device> entity = gson.fromJson(response, new TypeToken<BaseEntity<Device>>() {
                }.getType());
                // Only a 200 code copies the server settings into catLitterBasin; any other code
                // changes nothing. The copied fields then travel with the object to the settings
                // and record screens.
                if (entity.getCode() == 200) {
                    catLitterBasin.setDeviceAlias(entity.getData().deviceAlias);
                    catLitterBasin.setPushWorkStatus(entity.getData().getPushWorkStatus());
                    catLitterBasin.setPushLackLitter(entity.getData().getPushLackLitter());
                    catLitterBasin.setPushGarbageClean(entity.getData().getPushGarbageClean());
                    catLitterBasin.setLitterMax(entity.getData().getLitterMax());
                    catLitterBasin.setLitterMin(entity.getData().getLitterMin());
                    catLitterBasin.setIsOwner(entity.getData().getIsOwner());
                    catLitterBasin.setTimeZone(entity.getData().getTimeZone());
                    // Any status other than exactly "ONLINE" shows the offline overlay and a
                    // prompt dialog.
                    if (entity.getData().getDeviceStatus().equals("ONLINE")) {
                        offlineView.setVisibility(View.GONE);
                    } else {
                        offlineView.setVisibility(View.VISIBLE);
                        // The reply can arrive after the activity is gone, and a dialog window
                        // cannot be shown for a destroyed activity, so the prompt is skipped then.
                        if (isDestroyed()) {
                            return;
                        }
                        AppDialog.showPromptDialog(CatLitterBasinActivity.this, getString(R.string.text_dev_is_offline)).show();
                    }
                }
            }
        });
        // This runs right away, before the detail reply, so the title comes from the alias cached
        // in DevicesManager for this device name.
        catLitterBasin.setDeviceAlias(DevicesManager.getInstance().getDeviceByDn(catLitterBasin.getDeviceName()).deviceAlias);
        tvTitle.setText(catLitterBasin.getDeviceAlias());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unSubscribeDev is fire-and-forget. Its callbacks only log, so the activity does not wait
        // for the server to confirm.
        EventBus.getDefault().unregister(this);
        unSubscribeDev();
    }

    /**
     * 订阅设备消息
     */
    private void subscribeDev() {
        // Success and failure are only logged, with no retry. The screen still works from the
        // polled properties if the subscription fails.
        HttpManage.getInstance().subscribeDev(Long.valueOf(catLitterBasin.getId()), new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("订阅设备消息成功，" + response);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("订阅设备消息失败");
            }
        });
    }

    /**
     * 取消订阅设备消息
     */
    private void unSubscribeDev() {
        HttpManage.getInstance().unSubscribeDev(Long.valueOf(catLitterBasin.getId()), new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("取消订阅设备消息成功，" + response);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("取消订阅设备消息失败");
            }
        });
    }

    /**
     * 同步设备属性
     */
    private void syncDeviceProp() {
        // Re-read after every failed command, so the screen shows the device's real state rather
        // than the state set when the user tapped.
        HttpManage.getInstance().queryDevProp(catLitterBasin.getIotId(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("queryDevProp-> " + response);
                Gson gson = new Gson();
                BaseEntity<List<DataPoint>> entity = gson.fromJson(response, new TypeToken<BaseEntity<List<DataPoint>>>() {
                }.getType());
                if (entity.getCode() == 200) {
                    // Identifier to value. If the reply lists an identifier twice, the later entry
                    // overwrites the earlier one.
                    Map<String, String> dataMap = new HashMap<>();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        dataMap.put(entity.getData().get(i).getIdentifier(), entity.getData().get(i).getPropValue());
                    }
                    catLitterBasin.setDataPointMap(dataMap);
                    // Saving to DevicesManager keeps the cached copy in step, since
                    // onDeviceStateUpdate and the title read from there.
                    DevicesManager.getInstance().saveDevice(catLitterBasin);
                    // The order matters: parseToCatLitterBasin sets the flags from the new map,
                    // and initDevice only paints those flags.
                    parseToCatLitterBasin();
                    initDevice();
                }
            }

            // On failure the previous map and UI stay as they were.
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {

            }
        });
    }

    /**
     * 控制设备属性
     */
    private void controlWorkMode(int workMode) {
        Map<String, Integer> operate = new HashMap<>();
        // Serialized as a one-key JSON object, for example a mode of 2 gives {"WorkMode":2}.
        operate.put("WorkMode", workMode);
        Gson gson = new Gson();
        String param = gson.toJson(operate);
        LogUtil.d(param);
        HttpManage.getInstance().controlDevProp(catLitterBasin.getIotId(), param, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // A network error and a non-200 code are handled the same way: re-sync, then show
                // the failure prompt. A 200 changes nothing here; the flags already flipped by
                // onClick stand until the next sync or event.
                syncDeviceProp();
                showPromptDialog(getString(R.string.text_set_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                Gson gson = new Gson();
                BaseEntity entity = gson.fromJson(response, new TypeToken<BaseEntity>() {
                }.getType());
                if (entity.getCode() != 200) {
                    syncDeviceProp();
                    showPromptDialog(getString(R.string.text_set_fail));
                }
                LogUtil.d("controlDevProp-> " + response);
            }
        });
    }

    /**
     * Paints the four buttons from the flags alone, with no network access. It must run after any
     * flag change to keep the UI in step.
     */
    private void initDevice() {
        setPowerUi(catLitterBasin.isSwitch());
        setChangeUi(catLitterBasin.isChange());
        setCleanUi(catLitterBasin.isClean());
        setAddUi(catLitterBasin.isAdd());
    }

    private void parseToCatLitterBasin() {
        // The weight property is in grams and is shown in kilograms with one decimal place, for
        // example "2400" becomes 2.4 and shows "2.4kg". An empty value clears the text.
        if (TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("LitterLeftWeight"))) {
            tvWeight.setText("");
        } else {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
            float value = Float.valueOf(catLitterBasin.getDataPointMap().get("LitterLeftWeight")) / 1000;
            String text = df.format(value) + "kg";
            tvWeight.setText(text);
        }
        // Without a WorkMode, all four flags are cleared but tvStatus keeps its previous text.
        if (TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("WorkMode"))) {
            catLitterBasin.setSwitch(false);
            catLitterBasin.setChange(false);
            catLitterBasin.setClean(false);
            catLitterBasin.setAdd(false);
        } else {
            // TURN_OFF clears every flag, and TURN_ON sets only the switch. CHANGE, CLEAN and ADD
            // each set the switch plus their own flag. A WorkMode matching none of these leaves
            // the flags as they were.
            if (catLitterBasin.getDataPointMap().get("WorkMode").equals(CatLitterBasin.WorkStatus.STATUS_TURN_ON)) {
                tvStatus.setText(getString(R.string.text_status_on));
                catLitterBasin.setSwitch(true);
                catLitterBasin.setChange(false);
                catLitterBasin.setClean(false);
                catLitterBasin.setAdd(false);
            } else if (catLitterBasin.getDataPointMap().get("WorkMode").equals(CatLitterBasin.WorkStatus.STATUS_TURN_OFF)) {
                tvStatus.setText(getString(R.string.text_status_off));
                catLitterBasin.setSwitch(false);
                catLitterBasin.setChange(false);
                catLitterBasin.setClean(false);
                catLitterBasin.setAdd(false);
            } else if (catLitterBasin.getDataPointMap().get("WorkMode").equals(CatLitterBasin.WorkStatus.STATUS_CHANGE)) {
                tvStatus.setText(getString(R.string.text_status_change));
                catLitterBasin.setSwitch(true);
                catLitterBasin.setChange(true);
                catLitterBasin.setClean(false);
                catLitterBasin.setAdd(false);
            } else if (catLitterBasin.getDataPointMap().get("WorkMode").equals(CatLitterBasin.WorkStatus.STATUS_CLEAN)) {
                tvStatus.setText(getString(R.string.text_status_clean));
                catLitterBasin.setSwitch(true);
                catLitterBasin.setChange(false);
                catLitterBasin.setClean(true);
                catLitterBasin.setAdd(false);
            } else if (catLitterBasin.getDataPointMap().get("WorkMode").equals(CatLitterBasin.WorkStatus.STATUS_ADD)) {
                tvStatus.setText(getString(R.string.text_status_add));
                catLitterBasin.setSwitch(true);
                catLitterBasin.setChange(false);
                catLitterBasin.setClean(false);
                catLitterBasin.setAdd(true);
            }
            // The WorkStatus text overrides the WorkMode text set just above. The status line
            // therefore follows WorkStatus and is emptied when WorkStatus is empty or unmatched;
            // only the WC value has no WorkMode counterpart.
            if (TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("WorkStatus"))) {
                tvStatus.setText("");
            } else if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_ON)) {
                tvStatus.setText(getString(R.string.text_status_on));
            } else if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_OFF)) {
                tvStatus.setText(getString(R.string.text_status_off));
            } else if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_CHANGE)) {
                tvStatus.setText(getString(R.string.text_status_change));
            } else if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_CLEAN)) {
                tvStatus.setText(getString(R.string.text_status_clean));
            } else if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_ADD)) {
                tvStatus.setText(getString(R.string.text_status_add));
            } else if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_WC)) {
                tvStatus.setText(getString(R.string.text_status_wc));
            } else {
                tvStatus.setText("");
            }
        }
        // Warning priority: a real error code wins; otherwise a full waste bin (GarbageClean "1");
        // otherwise the litter level, which is skipped for the special product key. An empty
        // ErrorCode is handled the same as ErrorCode_NO.
        if (TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("ErrorCode"))) {
            tvWarning.setText("");
            if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("GarbageClean"))) {
                if (catLitterBasin.getDataPointMap().get("GarbageClean").equals("1")) {
                    tvWarning.setText("集便仓已满，请及时清理");
                } else {
                    if (!catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
                        if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("LackLitter"))) {
                            if (catLitterBasin.getDataPointMap().get("LackLitter").equals("1")) {
                                tvWarning.setText("猫砂不足，请加猫砂");
                            } else if (catLitterBasin.getDataPointMap().get("LackLitter").equals("2")) {
                                // With LackLitter "2", the full-litter warning shows only above 6
                                // kg. For example, "6500" gives 6.5 and warns, while "6000" gives
                                // 6.0 and leaves the warning empty. This line parses
                                // LitterLeftWeight, so that value must be numeric.
                                float value = Float.valueOf(catLitterBasin.getDataPointMap().get("LitterLeftWeight")) / 1000;
                                if (value > 6) {
                                    tvWarning.setText("猫砂已满，请停止加砂，并退出加砂模式");
                                }
                            }
                        }
                    }
                }
            } else {
                if (!catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
                    if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("LackLitter"))) {
                        if (catLitterBasin.getDataPointMap().get("LackLitter").equals("1")) {
                            tvWarning.setText("猫砂不足，请加猫砂");
                        } else if (catLitterBasin.getDataPointMap().get("LackLitter").equals("2")) {
                            float value = Float.valueOf(catLitterBasin.getDataPointMap().get("LitterLeftWeight")) / 1000;
                            if (value > 6) {
                                tvWarning.setText("猫砂已满，请停止加砂，并退出加砂模式");
                            }
                        }
                    }
                }
            }
        } else {
            // For ErrorCode_NO the same bin and litter checks run as in the empty case above.
            if (catLitterBasin.getDataPointMap().get("ErrorCode").equals(CatLitterBasin.ErrorCode.ErrorCode_NO)) {
                tvWarning.setText("");
                if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("GarbageClean"))) {
                    if (catLitterBasin.getDataPointMap().get("GarbageClean").equals("1")) {
                        tvWarning.setText("集便仓已满，请及时清理");
                    } else {
                        if (!catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
                            if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("LackLitter"))) {
                                if (catLitterBasin.getDataPointMap().get("LackLitter").equals("1")) {
                                    tvWarning.setText("猫砂不足，请加猫砂");
                                } else if (catLitterBasin.getDataPointMap().get("LackLitter").equals("2")) {
                                    float value = Float.valueOf(catLitterBasin.getDataPointMap().get("LitterLeftWeight")) / 1000;
                                    if (value > 6) {
                                        tvWarning.setText("猫砂已满，请停止加砂，并退出加砂模式");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
                        if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("LackLitter"))) {
                            if (catLitterBasin.getDataPointMap().get("LackLitter").equals("1")) {
                                tvWarning.setText("猫砂不足，请加猫砂");
                            } else if (catLitterBasin.getDataPointMap().get("LackLitter").equals("2")) {
                                float value = Float.valueOf(catLitterBasin.getDataPointMap().get("LitterLeftWeight")) / 1000;
                                if (value > 6) {
                                    tvWarning.setText("猫砂已满，请停止加砂，并退出加砂模式");
                                }
                            }
                        }
                    }
                }
            } else if (catLitterBasin.getDataPointMap().get("ErrorCode").equals(CatLitterBasin.ErrorCode.ErrorCode_TURN)) {
                // Each known error code shows its own string. A code matching none of them leaves
                // tvWarning with its previous text.
                tvWarning.setText(getString(R.string.text_error_turn));
            } else if (catLitterBasin.getDataPointMap().get("ErrorCode").equals(CatLitterBasin.ErrorCode.ErrorCode_WEIGHT)) {
                tvWarning.setText(getString(R.string.text_error_weight));
            } else if (catLitterBasin.getDataPointMap().get("ErrorCode").equals(CatLitterBasin.ErrorCode.ErrorCode_DOOR)) {
                tvWarning.setText(getString(R.string.text_error_door));
            } else if (catLitterBasin.getDataPointMap().get("ErrorCode").equals(CatLitterBasin.ErrorCode.ErrorCode_ANTI_PINCH)) {
                tvWarning.setText(getString(R.string.text_error_anti_pinch));
            } else if (catLitterBasin.getDataPointMap().get("ErrorCode").equals(CatLitterBasin.ErrorCode.ErrorCode_INSTALL)) {
                tvWarning.setText(getString(R.string.text_error_install));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cat_litter_basin;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the "more" menu, whose share item opens the settings screen below rather than
        // sharing.
        getMenuInflater().inflate(R.menu.more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow closes the screen, using the shared-element exit
                // transition where there is one.
                supportFinishAfterTransition();
                return true;
            case R.id.share:
                // This passes the same catLitterBasin, including any settings copied in from
                // devDetail. After break, the call falls through to super.
                Intent intent = new Intent(CatLitterBasinActivity.this, DevSettingActivity.class);
                intent.putExtra("device", catLitterBasin);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_switch, R.id.ll_clean, R.id.ll_change, R.id.ll_add, R.id.tv_use_record, R.id.off_view})
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.tv_use_record:
                Intent intent = new Intent(CatLitterBasinActivity.this, UseRecordActivity.class);
                intent.putExtra("device", catLitterBasin);
                startActivity(intent);
                break;
            case R.id.ll_switch:
                // Turning the device off is allowed only when WorkStatus is empty or TURN_ON. Any
                // other status means the device is busy, so a toast is shown and nothing is sent.
                // Turning on has no such check.
                if (catLitterBasin.isSwitch()) {
                    if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("WorkStatus"))) {
                        if (!catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_ON)) {
                            showToast(getString(R.string.text_dev_runing));
                            return;
                        }
                    }
                    controlWorkMode(CatLitterBasin.WorkMode.WORK_MODE_TURN_OFF);
                } else {
                    controlWorkMode(CatLitterBasin.WorkMode.WORK_MODE_TURN_ON);
                }
                // The flag is flipped before the reply arrives. If the command fails,
                // controlWorkMode re-syncs and the real state replaces this guess.
                catLitterBasin.setSwitch(!catLitterBasin.isSwitch());
                initDevice();
                break;
            case R.id.ll_add:
                // The add, change and clean buttons share this gate. An empty WorkStatus passes,
                // TURN_OFF asks the user to turn the device on first, and anything other than
                // TURN_ON reports the device as busy.
                if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("WorkStatus"))) {
                    if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_OFF)) {
                        showToast(getString(R.string.text_turn_on_first));
                        return;
                    } else if (!catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_ON)) {
                        showToast(getString(R.string.text_dev_runing));
                        return;
                    }
                }
                StyledDialog.buildIosAlert("", getString(R.string.text_ensure_change_mode), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // The first dialog button confirms. Add works as a toggle: while adding it
                        // sends RESTART, otherwise ADD, and then inverts the flag.
                        if (catLitterBasin.isAdd()) {
                            controlWorkMode(CatLitterBasin.WorkMode.WORK_MODE_RESTART);
                        } else {
                            controlWorkMode(CatLitterBasin.WorkMode.WORK_MODE_ADD);
                        }
                        catLitterBasin.setAdd(!catLitterBasin.isAdd());
                        initDevice();
                    }

                    @Override
                    public void onSecond() {

                    }
                }).show();
                break;
            case R.id.ll_change:
                if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("WorkStatus"))) {
                    if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_OFF)) {
                        showToast(getString(R.string.text_turn_on_first));
                        return;
                    } else if (!catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_ON)) {
                        showToast(getString(R.string.text_dev_runing));
                        return;
                    }
                }
                StyledDialog.buildIosAlert("", getString(R.string.text_ensure_change_mode), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // Change and clean only ever set their flag to true. It is cleared when
                        // parseToCatLitterBasin next reads a different WorkMode.
                        controlWorkMode(CatLitterBasin.WorkMode.WORK_MODE_CHANGE);
                        catLitterBasin.setChange(true);
                        initDevice();
                    }

                    @Override
                    public void onSecond() {

                    }
                }).show();
                break;
            case R.id.ll_clean:
                if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("WorkStatus"))) {
                    if (catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_OFF)) {
                        showToast(getString(R.string.text_turn_on_first));
                        return;
                    } else if (!catLitterBasin.getDataPointMap().get("WorkStatus").equals(CatLitterBasin.WorkStatus.STATUS_TURN_ON)) {
                        showToast(getString(R.string.text_dev_runing));
                        return;
                    }
                }
                StyledDialog.buildIosAlert("", getString(R.string.text_ensure_change_mode), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        controlWorkMode(CatLitterBasin.WorkMode.WORK_MODE_CLEAN);
                        catLitterBasin.setClean(true);
                        initDevice();
                    }

                    @Override
                    public void onSecond() {

                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * When on, the button is green with a white icon and text, and its label offers turning off.
     * When off, it uses the plain style and offers turning on. The label names the action, not the
     * current state.
     */
    private void setPowerUi(boolean status) {
        if (status) {
            switchBg.setBackgroundResource(R.drawable.rect_corner_green);
            ivPowerIcon.setImageResource(R.mipmap.dev_toilet_power_white_ic);
            tvPower.setTextColor(getResources().getColor(R.color.color_ffffff));
            tvPower.setText(getString(R.string.text_turn_off));
        } else {
            switchBg.setBackgroundResource(R.drawable.rect_corner_white);
            ivPowerIcon.setImageResource(R.mipmap.dev_toilet_power_ic);
            tvPower.setTextColor(getResources().getColor(R.color.color_tab_unselect));
            tvPower.setText(getString(R.string.text_turn_on));
        }
    }

    /**
     * Same highlight pattern as setPowerUi, without changing the label. The change and add
     * painters below follow it too.
     */
    private void setCleanUi(boolean status) {
        if (status) {
            cleanBg.setBackgroundResource(R.drawable.rect_corner_green);
            ivCleanIcon.setImageResource(R.mipmap.dev_toilet_manual_white_ic);
            tvClean.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else {
            cleanBg.setBackgroundResource(R.drawable.rect_corner_white);
            ivCleanIcon.setImageResource(R.mipmap.dev_toilet_manual_ic);
            tvClean.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        }
    }

    private void setChangeUi(boolean status) {
        if (status) {
            changBg.setBackgroundResource(R.drawable.rect_corner_green);
            ivChangeIcon.setImageResource(R.mipmap.dev_toilet_change_white_ic);
            tvChange.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else {
            changBg.setBackgroundResource(R.drawable.rect_corner_white);
            ivChangeIcon.setImageResource(R.mipmap.dev_toilet_change_ic);
            tvChange.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        }
    }

    private void setAddUi(boolean status) {
        if (status) {
            addBg.setBackgroundResource(R.drawable.rect_corner_green);
            ivAddIcon.setImageResource(R.mipmap.dev_toilet_add_white_ic);
            tvAdd.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else {
            addBg.setBackgroundResource(R.drawable.rect_corner_white);
            ivAddIcon.setImageResource(R.mipmap.dev_toilet_add_ic);
            tvAdd.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateUpdate(DeviceStateUpdateEvent event) {
        catLitterBasin.setDataPointMap(DevicesManager.getInstance().getDeviceByDn(catLitterBasin.getDeviceName()).getDataPointMap());
        parseToCatLitterBasin();
        initDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelDev(DelDeviceEvent event) {
        finish();
    }
}
