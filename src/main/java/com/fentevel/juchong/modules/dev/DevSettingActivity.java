/*
 * Shows and edits the settings of one CatLitterBasin device passed in as the "device" extra: its
 * name, online state, do-not-disturb window, clean delay, litter weight limits and three
 * push-notification switches, plus entries that open sharing, time zone and unbinding. onCreate
 * fills the views from the device's data-point map through parseToCatLitterBasin and only then
 * wires the switches in initView. A DeviceStateUpdateEvent from EventBus re-runs that parse with
 * fresh values taken from DevicesManager. Device properties change through control, which sends a
 * small JSON map; notification flags go through controlPush, the only path that writes an accepted
 * value back into catLitterBasin and the DevicesManager cache. Do-not-disturb times are shown in
 * the device's own time zone but sent with the hour converted to GMT+8, and each time is packed as
 * an hour byte and a minute byte into one short.
 */
package com.fentevel.juchong.modules.dev;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.DelDeviceEvent;
import com.fentevel.juchong.common.event.DeviceStateUpdateEvent;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.utils.CommonUtil;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.AppDialog;
import com.fentevel.juchong.common.widgets.SwitchView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.http.HttpManage;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevSettingActivity extends AbsBaseActivity {

    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.dev_share)
    View devShareView;
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    /**
     * Its opened state is set by parseToCatLitterBasin and read once by initView to decide whether
     * the start and end rows are visible.
     */
    @BindView(R.id.switch_view_donot_disturb)
    SwitchView svDonotDisturb;
    @BindView(R.id.ly_start_time)
    View lyStartTime;
    /**
     * Holds "HH:mm" in the device's time zone; the start-time click handler splits this text on
     * ":" to preset its dialog, so it must always hold that form.
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ly_end_time)
    View lyEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_auto_min)
    TextView tvAutoMin;
    /**
     * Holds a plain integer string; the weight pickers parse it with Integer.valueOf, and both
     * weight handlers read this field and tvLockSand to send LitterMax and LitterMin together.
     */
    @BindView(R.id.tv_full_sand)
    TextView tvFullSand;
    @BindView(R.id.tv_lock_sand)
    TextView tvLockSand;
    @BindView(R.id.tv_full_sand2)
    TextView tvFullSand2;
    @BindView(R.id.tv_lock_sand2)
    TextView tvLockSand2;
    @BindView(R.id.switch_view_auto_play)
    SwitchView svAutoPlay;
    @BindView(R.id.sv_lost_warn)
    SwitchView svLostWarn;
    @BindView(R.id.sv_come_warn)
    SwitchView svComeWarn;

    /**
     * Kept in a field so the listener built in the same call can dismiss it; each time or weight
     * click replaces it with a new dialog.
     */
    AppDialog appDialog;

    /**
     * Device snapshot read from the intent and used by almost every handler; controlPush success
     * and onDeviceStateUpdate change it in place, and it is handed on to DevShareActivity and
     * TimeZoneActivity.
     */
    CatLitterBasin catLitterBasin;
    @BindView(R.id.ly_select_cat)
    View selectCatView;
    @BindView(R.id.ly_lost_warn)
    View lostWarnView;
    @BindView(R.id.ly_sand_custom)
    View customSandView;
    @BindView(R.id.tv_cat_type)
    TextView tvCatType;
    @BindView(R.id.view_clean_setting)
    View cleanSettingView;
    @BindView(R.id.tv_clean_setting)
    TextView tvCleanSetting;
    @BindView(R.id.tv_disturb_title)
    TextView tvDisturbTitle;
    /**
     * Visible together with a preset litter type and hidden, with customSandView shown instead,
     * when the weights are custom.
     */
    @BindView(R.id.ly_show_default)
    View lyShowDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the dialog library is bound to this activity
        // before any StyledDialog builder in onClick is used.
        StyledDialog.init(this);
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen has no presenter; every request goes straight through HttpManage.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; onDeviceStateUpdate receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);

        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Every line below dereferences this object without a null check, so callers must always
        // put a CatLitterBasin under "device".
        catLitterBasin = (CatLitterBasin) getIntent().getSerializableExtra("device");

        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_setting));
        tvMac.setText(getString(R.string.text_device_mac, catLitterBasin.getDeviceName()));
        // Only the exact status "ONLINE" counts as online; any other value shows the offline text,
        // color and grey dot.
        tvOnlineStatus.setText(catLitterBasin.getDeviceStatus().equals("ONLINE") ? getString(R.string.text_online) : getString(R.string.text_offline));
        tvOnlineStatus.setTextColor(catLitterBasin.getDeviceStatus().equals("ONLINE") ? getResources().getColor(R.color.color_tab_select) : getResources().getColor(R.color.color_tab_unselect));

        Drawable oval_green = getResources().getDrawable(R.drawable.oval_green);
        // setCompoundDrawables uses the bounds exactly as given, so without setBounds the dot
        // would be drawn at zero size.
        oval_green.setBounds(0, 0, oval_green.getMinimumWidth(), oval_green.getMinimumHeight());
        Drawable oval_grid = getResources().getDrawable(R.drawable.oval_grid);
        oval_grid.setBounds(0, 0, oval_grid.getMinimumWidth(), oval_grid.getMinimumHeight());

        tvOnlineStatus.setCompoundDrawables(catLitterBasin.getDeviceStatus().equals("ONLINE") ? oval_green : oval_grid, null, null, null);

        tvName.setText(catLitterBasin.getDeviceAlias());

        // The parse must come first: initView reads svDonotDisturb.isOpened(), which is only set
        // by parseToCatLitterBasin, to show or hide the time rows.
        parseToCatLitterBasin();
        initView();

        // For this one product key the cat-type, lost-warning and clean-setting rows are hidden
        // and the clean-setting label uses its alternate text; every other key shows them.
        if (catLitterBasin.getProductKey().equals("a1EOB0rpxyy")) {
            selectCatView.setVisibility(View.GONE);
            tvCleanSetting.setText(getString(R.string.text_clean_setting2));
            lostWarnView.setVisibility(View.GONE);
            cleanSettingView.setVisibility(View.GONE);
        } else {
            selectCatView.setVisibility(View.VISIBLE);
            tvCleanSetting.setText(getString(R.string.text_clean_setting));
            lostWarnView.setVisibility(View.VISIBLE);
            cleanSettingView.setVisibility(View.VISIBLE);
        }

        // A device whose isOwner is 0 gets no share entry; any other value leaves it as laid out.
        if (catLitterBasin.getIsOwner() == 0) {
            devShareView.setVisibility(View.GONE);
        }

    }

    /**
     * Sends one property as a one-entry JSON object, for example {"CleanDelayTime":300}, to the
     * device identified by its iotId.
     */
    private void control(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);

        String json = new Gson().toJson(map);
        LogUtil.d(json);

        // Callers update their views before calling, so a failure only shows a toast and leaves
        // the screen showing the value that was not applied; success is only logged and changes no
        // local state.
        HttpManage.getInstance().controlDevProp(catLitterBasin.getIotId(), json, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                showToast(getString(R.string.text_set_fail));
            }

            @Override
            public void onSuccess(int code, String data) {
                LogUtil.d("controlDevProp-> " + data);
            }
        });
    }

    /**
     * Both keys travel in one request, so pairs such as LitterMax and LitterMin, or the two
     * do-not-disturb times, reach the device together rather than in two separate calls.
     */
    private void control(String key, Object value, String key2, Object value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put(key2, value2);

        String json = new Gson().toJson(map);
        LogUtil.d(json);

        HttpManage.getInstance().controlDevProp(catLitterBasin.getIotId(), json, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                showToast(getString(R.string.text_set_fail));
            }

            @Override
            public void onSuccess(int code, String data) {
                LogUtil.d("controlDevProp-> " + data);
            }
        });
    }

    /**
     * Updates a notification flag on the server by device id, with the value sent as a string such
     * as "1" or "0".
     */
    private void controlPush(final String prop, final int value) {
        HttpManage.getInstance().pushSetting(catLitterBasin.getId(), prop, String.valueOf(value), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                showToast(getString(R.string.text_set_fail));
            }

            @Override
            public void onSuccess(int code, String data) {
                LogUtil.d("controlPush-> " + data);

                // Only the three known property names map to a setter; any other name changes
                // nothing but the device is still saved.
                if (prop.equals("GarbageClean")) {
                    catLitterBasin.setPushGarbageClean(value);
                } else if (prop.equals("LackLitter")) {
                    catLitterBasin.setPushLackLitter(value);
                } else if (prop.equals("WorkStatus")) {
                    catLitterBasin.setPushWorkStatus(value);
                }
                // Stores the updated snapshot through DevicesManager, so the flag survives leaving
                // this screen.
                DevicesManager.getInstance().saveDevice(catLitterBasin);
            }
        });
    }

    private void initView() {
        // Sets the rows once from the state parseToCatLitterBasin chose; later visibility changes
        // happen only in the toggle callbacks below.
        if (svDonotDisturb.isOpened()) {
            lyStartTime.setVisibility(View.VISIBLE);
            lyEndTime.setVisibility(View.VISIBLE);
        } else {
            lyStartTime.setVisibility(View.GONE);
            lyEndTime.setVisibility(View.GONE);
        }
        svDonotDisturb.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // When offline the method returns before setOpened(true), so the switch is not
                // opened here and no request is sent.
                if (!catLitterBasin.getDeviceStatus().equals("ONLINE")) {
                    showToast(getString(R.string.text_dev_is_offline));
                    return;
                }
                view.setOpened(true);

                lyStartTime.setVisibility(View.VISIBLE);
                lyEndTime.setVisibility(View.VISIBLE);

                // Turning on always sends 23:00 to 07:00 in the device's zone; only the hour is
                // converted to GMT+8. With a device zone of -5, 23 becomes 12 and 7 becomes 20.
                byte[] bytes1 = new byte[2];
                bytes1[0] = (byte) transformationTo8TimeZone(23);
                // The minute byte is 0 for both times.
                bytes1[1] = (byte) (0 & 0xff);
                byte[] bytes2 = new byte[2];
                bytes2[0] = (byte) transformationTo8TimeZone(7);
                bytes2[1] = (byte) (0 & 0xff);
                // These default times match the 23:00 and 07:00 that parseToCatLitterBasin
                // displays while the feature is off, so the rows show what was just sent.
                control("NotDisturbStartTime", CommonUtil.bytesToShort(bytes1), "NotDisturbEndTime", CommonUtil.bytesToShort(bytes2));
            }

            @Override
            public void toggleToOff(SwitchView view) {
                if (!catLitterBasin.getDeviceStatus().equals("ONLINE")) {
                    showToast(getString(R.string.text_dev_is_offline));
                    return;
                }
                view.setOpened(false);

                lyStartTime.setVisibility(View.GONE);
                lyEndTime.setVisibility(View.GONE);
                // Sending 0 for both keys is the state parseToCatLitterBasin reads back as
                // do-not-disturb off.
                control("NotDisturbStartTime", 0, "NotDisturbEndTime", 0);
            }
        });

        // Only a flag equal to 1 shows as on; 0 or any other value shows as off.
        svAutoPlay.setOpened(catLitterBasin.getPushGarbageClean() == 1);
        svAutoPlay.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            // Unlike do-not-disturb, the push switches skip the online check and flip before the
            // server answers; on error only a toast appears and the switch stays flipped.
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                controlPush("GarbageClean", 1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                controlPush("GarbageClean", 0);
            }
        });

        svLostWarn.setOpened(catLitterBasin.getPushLackLitter() == 1);
        svLostWarn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                controlPush("LackLitter", 1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                controlPush("LackLitter", 0);
            }
        });

        svComeWarn.setOpened(catLitterBasin.getPushWorkStatus() == 1);
        svComeWarn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                controlPush("WorkStatus", 1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                controlPush("WorkStatus", 0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the clicked view id; the time and litter-setting entries return early with a
     * toast while the device is offline, but the weight pickers, share, name and time zone entries
     * do not check that.
     */
    @OnClick({R.id.dev_share, R.id.tv_name, R.id.unbind, R.id.ly_start_time, R.id.ly_end_time, R.id.lv_auto, R.id.lv_cat_type, R.id.ly_full_sand, R.id.ly_lock_sand, R.id.timezone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dev_share:
                Intent intent = new Intent(this, DevShareActivity.class);
                intent.putExtra("device", catLitterBasin);
                startActivity(intent);
                break;
            case R.id.tv_name:
                // Opens a text input preset with the current name; the server call runs from
                // inside the validation callback.
                StyledDialog.buildNormalInput(getString(R.string.text_set_dev_name), getString(R.string.text_litter_box), "", tvName.getText().toString(), "", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                    }

                    @Override
                    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
                        // An empty name shows a toast and sends no request.
                        if (TextUtils.isEmpty(input1)) {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_input_dev_name));
                            return super.onInputValid(input1, input2, editText1, editText2);
                        }

                        // Names longer than 10 characters are refused the same way, so 1 to 10
                        // characters reach the server.
                        if (input1.length() > 10) {
                            showToast(getString(R.string.text_input_dev_name_too_long));
                            return super.onInputValid(input1, input2, editText1, editText2);
                        }

                        // The loading indicator is dismissed in both callbacks below; an error
                        // only dismisses it, with no toast.
                        showLoading();
                        HttpManage.getInstance().updateDevDetail(Long.valueOf(catLitterBasin.getId()), input1.toString(), new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(int code, String data) {
                                dismissLoading();
                                tvName.setText(input1.toString());
                                // Updates the alias in the DevicesManager entry found by device
                                // name; catLitterBasin itself keeps its old alias.
                                DevicesManager.getInstance().getDeviceByDn(catLitterBasin.getDeviceName()).setDeviceAlias(input1.toString());

                            }
                        });
                        return super.onInputValid(input1, input2, editText1, editText2);
                    }
                }).setBtnColor(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent)
                        .setBtnText(getString(R.string.text_save), getString(R.string.text_cancel))
                        .show();
                break;
            case R.id.unbind:
                // The first button starts the unbind; the second does nothing.
                StyledDialog.buildIosAlert(getString(R.string.text_unbind), getString(R.string.text_tips_unbind), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        showLoading();
                        HttpManage.getInstance().unbindDev(catLitterBasin.getId(), new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(int code, String data) {
                                // The HTTP call can succeed while the body still reports failure,
                                // so only a body code of 200 counts as unbound.
                                BaseEntity baseEntity = new Gson().fromJson(data, new TypeToken<BaseEntity>() {
                                }.getType());
                                if (baseEntity.getCode() == 200) {

                                    // An owner (isOwner == 1) also clears the device's data by
                                    // product key and device name, and the screen closes only
                                    // after that second call also returns code 200.
                                    if (catLitterBasin.getIsOwner() == 1) {
                                        LogUtil.d("clearDevData");

                                        HttpManage.getInstance().clearDevData(catLitterBasin.getProductKey(), catLitterBasin.getDeviceName(), new HttpManage.ResultCallback<String>() {
                                            @Override
                                            public void onError(Header[] headers, HttpManage.Error error) {
                                                LogUtil.d("clearDevData onError");
                                                dismissLoading();
                                            }

                                            @Override
                                            public void onSuccess(int code, String data) {
                                                LogUtil.d("clearDevData onSuccess->" + data);
                                                dismissLoading();
                                                BaseEntity baseEntity = new Gson().fromJson(data, new TypeToken<BaseEntity>() {
                                                }.getType());
                                                // On any other code, or on an error, the loading
                                                // indicator is dismissed but the activity stays
                                                // open.
                                                if (baseEntity.getCode() == 200) {
                                                    EventBus.getDefault().post(new DelDeviceEvent());
                                                    DevSettingActivity.this.finish();
                                                }
                                            }
                                        });
                                    } else {
                                        // A non-owner needs no data clear; the DelDeviceEvent is
                                        // posted and the screen closes at once.
                                        dismissLoading();
                                        EventBus.getDefault().post(new DelDeviceEvent());
                                        DevSettingActivity.this.finish();
                                    }

                                } else {
                                    dismissLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSecond() {
                    }
                }).show();
                break;
            case R.id.ly_start_time:
                if (!catLitterBasin.getDeviceStatus().equals("ONLINE")) {
                    showToast(getString(R.string.text_dev_is_offline));
                    return;
                }
                // The dialog opens on the hour and minute parsed from the displayed "HH:mm", which
                // is why that text must always hold both parts.
                appDialog = AppDialog.showSetTime(this, Integer.valueOf(tvStartTime.getText().toString().split(":")[0]), Integer.valueOf(tvStartTime.getText().toString().split(":")[1]), new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int hour, int minute) {
                        // Pads both parts to two digits, for example hour 7 and minute 5 become
                        // "07:05".
                        tvStartTime.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));

                        // Reads the values back from the formatted text rather than using hour and
                        // minute directly; the numbers are the same.
                        int hourSet = Integer.valueOf(tvStartTime.getText().toString().split(":")[0]);
                        int minuteSet = Integer.valueOf(tvStartTime.getText().toString().split(":")[1]);
                        byte[] bytes1 = new byte[2];
                        // With a device zone of -5, a chosen 23:30 becomes hour byte 12 and minute
                        // byte 30; parseToCatLitterBasin turns 12 back into 23, so the row shows
                        // 23:30 again.
                        bytes1[0] = (byte) transformationTo8TimeZone(hourSet);
                        bytes1[1] = (byte) (minuteSet & 0xff);

                        // Only the start time is sent; the end time on the device is left as it
                        // is.
                        control("NotDisturbStartTime", CommonUtil.bytesToShort(bytes1));
                        appDialog.dismiss();
                    }
                });
                appDialog.show();
                break;
            case R.id.ly_end_time:
                if (!catLitterBasin.getDeviceStatus().equals("ONLINE")) {
                    showToast(getString(R.string.text_dev_is_offline));
                    return;
                }
                // Same flow as the start time, but it presets from and writes to the end-time text
                // and sends NotDisturbEndTime alone.
                appDialog = AppDialog.showSetTime(this, Integer.valueOf(tvEndTime.getText().toString().split(":")[0]), Integer.valueOf(tvEndTime.getText().toString().split(":")[1]), new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int hour, int minute) {
                        tvEndTime.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));

                        int hourSet = Integer.valueOf(tvEndTime.getText().toString().split(":")[0]);
                        int minuteSet = Integer.valueOf(tvEndTime.getText().toString().split(":")[1]);
                        byte[] bytes1 = new byte[2];
                        bytes1[0] = (byte) transformationTo8TimeZone(hourSet);
                        bytes1[1] = (byte) (minuteSet & 0xff);

                        control("NotDisturbEndTime", CommonUtil.bytesToShort(bytes1));
                        appDialog.dismiss();
                    }
                });
                appDialog.show();
                break;
            case R.id.lv_auto:
                if (!catLitterBasin.getDeviceStatus().equals("ONLINE")) {
                    showToast(getString(R.string.text_dev_is_offline));
                    return;
                }

                // The list entries come from the same string array that labels the chosen delay.
                StyledDialog.buildBottomItemDialog(Arrays.asList(getResources().getStringArray(R.array.select_clean_delay_time)), "取消", new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        //点击事件
                        if (position == 0) {
                            // Positions 0 to 3 send 60, 120, 300 and 600; parseToCatLitterBasin
                            // later shows the stored value divided by 60, so 300 reads as 5 with
                            // the minute suffix. Any other position sends nothing.
                            tvAutoMin.setText(getResources().getStringArray(R.array.select_clean_delay_time)[0]);
                            control("CleanDelayTime", 60);
                        } else if (position == 1) {
                            tvAutoMin.setText(getResources().getStringArray(R.array.select_clean_delay_time)[1]);
                            control("CleanDelayTime", 120);
                        } else if (position == 2) {
                            tvAutoMin.setText(getResources().getStringArray(R.array.select_clean_delay_time)[2]);
                            control("CleanDelayTime", 300);
                        } else if (position == 3) {
                            tvAutoMin.setText(getResources().getStringArray(R.array.select_clean_delay_time)[3]);
                            control("CleanDelayTime", 600);
                        }
                    }
                }).show();

                break;
            case R.id.lv_cat_type:
                if (!catLitterBasin.getDeviceStatus().equals("ONLINE")) {
                    showToast(getString(R.string.text_dev_is_offline));
                    return;
                }

                StyledDialog.buildBottomItemDialog(Arrays.asList(getResources().getStringArray(R.array.select_cat_sand_type)), getString(R.string.cancel), new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        //点击事件
                        if (position == 0) {
                            // The first preset sends LitterMax 5000 with LitterMin 3500, the exact
                            // pair parseToCatLitterBasin maps back to array entry 0.
                            control("LitterMax", 5000, "LitterMin", 3500);

                            tvFullSand.setText("5000");
                            tvLockSand.setText("3500");
                            tvCatType.setText(getResources().getStringArray(R.array.select_cat_sand_type)[0]);
                            customSandView.setVisibility(View.GONE);

                            tvFullSand2.setText(getString(R.string.text_full_sand_weight2, "5000"));
                            tvLockSand2.setText(getString(R.string.text_lock_sand_weight2, "3500"));

                            lyShowDefault.setVisibility(View.VISIBLE);

                        } else if (position == 1) {

                            // The second preset is 3500 and 2800, the pair mapped back to array
                            // entry 1.
                            control("LitterMax", 3500, "LitterMin", 2800);

                            tvFullSand.setText("3500");
                            tvLockSand.setText("2800");
                            tvCatType.setText(getResources().getStringArray(R.array.select_cat_sand_type)[1]);
                            customSandView.setVisibility(View.GONE);
                            tvFullSand2.setText(getString(R.string.text_full_sand_weight2, "3500"));
                            tvLockSand2.setText(getString(R.string.text_lock_sand_weight2, "2800"));
                            lyShowDefault.setVisibility(View.VISIBLE);

                        } else if (position == 2) {

                            // Choosing custom sends nothing: it only sets 3000 and 1500, the first
                            // entries of the two weight pickers, and reveals the custom row, so
                            // the device keeps its old limits until a weight is picked.
                            tvFullSand.setText("3000");
                            tvLockSand.setText("1500");
                            tvCatType.setText(getResources().getStringArray(R.array.select_cat_sand_type)[2]);
                            customSandView.setVisibility(View.VISIBLE);
                            lyShowDefault.setVisibility(View.GONE);
                        }
                    }
                }).show();
                break;
            case R.id.ly_full_sand:
                List<String> fullArray = new ArrayList<>();
                // Builds "3000" to "6000" in steps of 100, 31 entries in all.
                for (int i = 3000; i < 6100; i += 100) {
                    fullArray.add("" + i);
                }
                // The preselected index is value / 100 - 30, so 4500 gives 15, which is "4500";
                // integer division means 4550 would also land on "4500".
                appDialog = AppDialog.showSetWeight(this, fullArray, Integer.valueOf(tvFullSand.getText().toString()) / 100 - 30, new AppDialog.WeightSetListener() {
                    @Override
                    public void setWeight(int index) {
                        tvFullSand.setText(fullArray.get(index));
                        // Sends the new maximum together with the unchanged minimum read from
                        // tvLockSand.
                        control("LitterMax", Integer.valueOf(tvFullSand.getText().toString()), "LitterMin", Integer.valueOf(tvLockSand.getText().toString()));
                        appDialog.dismiss();
                    }
                });
                appDialog.show();
                break;
            case R.id.ly_lock_sand:
                List<String> lockArray = new ArrayList<>();
                // Builds "1500" to "4500" in steps of 100, again 31 entries.
                for (int i = 1500; i < 4600; i += 100) {
                    lockArray.add("" + i);
                }
                // Index is value / 100 - 15, so 2800 gives 13, which is "2800".
                appDialog = AppDialog.showSetWeight(this, lockArray, Integer.valueOf(tvLockSand.getText().toString()) / 100 - 15, new AppDialog.WeightSetListener() {
                    @Override
                    public void setWeight(int index) {
                        tvLockSand.setText(lockArray.get(index));
                        // Sends the unchanged maximum from tvFullSand together with the new
                        // minimum.
                        control("LitterMax", Integer.valueOf(tvFullSand.getText().toString()), "LitterMin", Integer.valueOf(tvLockSand.getText().toString()));
                        appDialog.dismiss();
                    }
                });
                appDialog.show();
                break;
            case R.id.timezone:
                // Opens the time zone screen with the same device snapshot that DevShareActivity
                // receives.
                Intent intent2 = new Intent(this, TimeZoneActivity.class);
                intent2.putExtra("device", catLitterBasin);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Converts an hour stored in GMT+8 into the device's zone. An offset of 8 gives the id
     * "GMT+8:00", and -5 gives "GMT-5:00" because %d already prints the minus sign.
     */
    private int transformationDeviceTimeZone(int time) {
        String timeZoneId;
        if (catLitterBasin.getTimeZone() > 0) {
            timeZoneId = String.format("GMT+%d:%02d", catLitterBasin.getTimeZone(), 0);
        } else {
            timeZoneId = String.format("GMT%d:%02d", catLitterBasin.getTimeZone(), 0);
        }
        Calendar calendar8 = Calendar.getInstance();
        calendar8.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Only the hour is set, while the date and minutes keep the current time; since every zone
        // here is a whole number of hours, the minutes never affect the result.
        calendar8.set(Calendar.HOUR_OF_DAY, time);

        TimeZone zone = TimeZone.getTimeZone(timeZoneId);
        Calendar calendar = Calendar.getInstance();
        // The same instant is re-read in the device's zone, so only the hour field shifts.
        calendar.setTime(calendar8.getTime());
        calendar.setTimeZone(zone);

        // With a device zone of -5, hour 12 in GMT+8 falls 13 hours earlier, giving 23; hour 7
        // gives 18 on the previous day.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Inverse of transformationDeviceTimeZone: takes an hour in the device's zone and returns the
     * matching hour in GMT+8, with the zone id built the same way.
     */
    private int transformationTo8TimeZone(int time) {
        String timeZoneId;
        if (catLitterBasin.getTimeZone() > 0) {
            timeZoneId = String.format("GMT+%d:%02d", catLitterBasin.getTimeZone(), 0);
        } else {
            timeZoneId = String.format("GMT%d:%02d", catLitterBasin.getTimeZone(), 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        // As in the other conversion, the date and minutes come from now, and only the whole-hour
        // offset matters.
        calendar.set(Calendar.HOUR_OF_DAY, time);

        TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar8 = Calendar.getInstance();
        calendar8.setTime(calendar.getTime());
        calendar8.setTimeZone(zone);

        // With a device zone of -5, 23 becomes 12 on the next day and 7 becomes 20; with a zone of
        // 8 the hour comes back unchanged.
        return calendar8.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Copies the device's data points and time zone into the views and sets the do-not-disturb
     * switch; it runs from onCreate and again on every device state update.
     */
    private void parseToCatLitterBasin() {

        // If either time is missing, or both are "0", do-not-disturb shows as off. The fields
        // still show 23:00 and 07:00 in the device zone, the times that switching it on sends,
        // so the time dialogs always find an "HH:mm" string to parse.
        if (TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("NotDisturbStartTime")) || TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("NotDisturbEndTime"))) {
            tvStartTime.setText("23:00");
            tvEndTime.setText("07:00");
            svDonotDisturb.setOpened(false);
        } else if (catLitterBasin.getDataPointMap().get("NotDisturbStartTime").equals("0") && catLitterBasin.getDataPointMap().get("NotDisturbEndTime").equals("0")) {
            tvStartTime.setText("23:00");
            tvEndTime.setText("07:00");
            svDonotDisturb.setOpened(false);
        } else {
            if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("NotDisturbStartTime"))) {
                // Splits the stored short into two bytes: element 0 is read as the GMT+8 hour and
                // converted to the device zone, element 1 is used as the minute. For example bytes
                // 12 and 30 in a -5 zone display "23:30".
                byte bytesStartTimeHigh = CommonUtil.shortToByteArray(Short.valueOf(catLitterBasin.getDataPointMap().get("NotDisturbStartTime")))[0];
                byte bytesStartTimeLow = CommonUtil.shortToByteArray(Short.valueOf(catLitterBasin.getDataPointMap().get("NotDisturbStartTime")))[1];
                tvStartTime.setText((transformationDeviceTimeZone(bytesStartTimeHigh) < 10 ? "0" + transformationDeviceTimeZone(bytesStartTimeHigh) : transformationDeviceTimeZone(bytesStartTimeHigh)) + ":" + (bytesStartTimeLow < 10 ? "0" + bytesStartTimeLow : bytesStartTimeLow));
            }
            LogUtil.d("NotDisturbEndTime->" + catLitterBasin.getDataPointMap().get("NotDisturbEndTime"));
            // Same decoding for the end time.
            if (!TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("NotDisturbEndTime"))) {
                byte bytesEndTimeHigh = CommonUtil.shortToByteArray(Short.valueOf(catLitterBasin.getDataPointMap().get("NotDisturbEndTime")))[0];
                byte bytesEndTimeLow = CommonUtil.shortToByteArray(Short.valueOf(catLitterBasin.getDataPointMap().get("NotDisturbEndTime")))[1];
                tvEndTime.setText((transformationDeviceTimeZone(bytesEndTimeHigh) < 10 ? "0" + transformationDeviceTimeZone(bytesEndTimeHigh) : transformationDeviceTimeZone(bytesEndTimeHigh)) + ":" + (bytesEndTimeLow < 10 ? "0" + bytesEndTimeLow : bytesEndTimeLow));
            }

            // Any stored pair other than missing or both "0" counts as on, even if only one of the
            // two times is non-zero.
            svDonotDisturb.setOpened(true);
        }

        if (TextUtils.isEmpty(catLitterBasin.getDataPointMap().get("CleanDelayTime"))) {
            tvAutoMin.setText("");
        } else {
            // The stored value is divided by 60 for display, so "600" shows 10 with the minute
            // suffix; an empty value leaves the label blank.
            tvAutoMin.setText((Integer.valueOf(catLitterBasin.getDataPointMap().get("CleanDelayTime")) / 60) + getString(R.string.text_min));
        }

        // The raw data-point strings go into the text fields; the weight pickers later parse them
        // with Integer.valueOf.
        tvLockSand.setText("" + catLitterBasin.getDataPointMap().get("LitterMin"));
        tvFullSand.setText("" + catLitterBasin.getDataPointMap().get("LitterMax"));
        // Exactly 3500 and 5000 select the first preset and 2800 and 3500 the second; every other
        // pair shows as custom with the custom row visible.
        if (Integer.valueOf(catLitterBasin.getDataPointMap().get("LitterMin")) == 3500 && Integer.valueOf(catLitterBasin.getDataPointMap().get("LitterMax")) == 5000) {
            tvCatType.setText(getResources().getStringArray(R.array.select_cat_sand_type)[0]);
            customSandView.setVisibility(View.GONE);
            tvFullSand2.setText(getString(R.string.text_full_sand_weight2, "5000"));
            tvLockSand2.setText(getString(R.string.text_lock_sand_weight2, "3500"));
            lyShowDefault.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(catLitterBasin.getDataPointMap().get("LitterMin")) == 2800 && Integer.valueOf(catLitterBasin.getDataPointMap().get("LitterMax")) == 3500) {
            tvCatType.setText(getResources().getStringArray(R.array.select_cat_sand_type)[1]);
            customSandView.setVisibility(View.GONE);
            tvFullSand2.setText(getString(R.string.text_full_sand_weight2, "3500"));
            tvLockSand2.setText(getString(R.string.text_lock_sand_weight2, "2800"));
            lyShowDefault.setVisibility(View.VISIBLE);
        } else {
            tvCatType.setText(getResources().getStringArray(R.array.select_cat_sand_type)[2]);
            customSandView.setVisibility(View.VISIBLE);
            lyShowDefault.setVisibility(View.GONE);
        }

        String timeZoneLabel;
        // A zone of 8 labels the title "(GMT+8:00)" and -5 labels it "(GMT-5:00)", matching the
        // zone ids the conversions use.
        if (catLitterBasin.getTimeZone() > 0) {
            timeZoneLabel = String.format("(GMT+%d:%02d)", catLitterBasin.getTimeZone(), 0);
        } else {
            timeZoneLabel = String.format("(GMT%d:%02d)", catLitterBasin.getTimeZone(), 0);
        }
        tvDisturbTitle.setText(getString(R.string.text_donot_disturb) + " " + timeZoneLabel);

    }


    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateUpdate(DeviceStateUpdateEvent event) {
        // Only the data-point map and the time zone come from the DevicesManager entry for this
        // device name; the alias and push flags in catLitterBasin keep their current values.
        catLitterBasin.setDataPointMap(DevicesManager.getInstance().getDeviceByDn(catLitterBasin.getDeviceName()).getDataPointMap());
        catLitterBasin.setTimeZone(DevicesManager.getInstance().getDeviceByDn(catLitterBasin.getDeviceName()).getTimeZone());
        // Re-parsing after both fields are copied means the displayed times are converted with the
        // new time zone.
        parseToCatLitterBasin();
    }
}
