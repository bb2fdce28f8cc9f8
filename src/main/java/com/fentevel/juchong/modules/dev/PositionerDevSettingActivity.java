/*
 * Shows and edits the settings of one positioner passed in the launching Intent under "device":
 * its alias, online state, IMEI, push reminder, sharing, unbinding and bound pet. onCreate reads
 * the Positioner once and fills the views. The reminder switch, the rename dialog and the pet
 * chooser each send an HttpManage request. The reminder writes the DevicesManager entry for the
 * same IMEI at once, while rename and pet binding write it only after a 200 reply. A successful
 * unbind posts DelDeviceEvent and closes the screen. EventBus registration spans onCreate to
 * onDestroy.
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
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.AppDialog;
import com.fentevel.juchong.common.widgets.SwitchView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.http.HttpManage;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionerDevSettingActivity extends AbsBaseActivity {
    AppDialog appDialog;
    /**
     * Read from the "device" extra in onCreate and used for the id and IMEI of every request;
     * later changes are written to the DevicesManager entry for this IMEI, not to this field.
     */
    Positioner positioner;
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.tv_mac)
    TextView tvImei;
    @BindView(R.id.dev_share)
    View devShareView;

    @BindView(R.id.switch_view_reminder)
    SwitchView svReminder;
    @BindView(R.id.tv_bind_pet)
    TextView tvBindPet;



    @Override
    protected void onResume() {
        super.onResume();
        // Points StyledDialog at this activity each time it resumes, before any dialog in onClick
        // is built.
        StyledDialog.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe method below is what lets EventBus
        // accept this registration.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_setting));
        // The extra must be present: every later line in onCreate dereferences positioner.
        positioner = (Positioner) getIntent().getSerializableExtra("device");
        tvImei.setText(getString(R.string.text_device_imei, positioner.getImei()));
        // Only an onlineStatus of 1 counts as online; any other value gets the offline text, the
        // unselected colour and the grid drawable below.
        tvOnlineStatus.setText(getString(positioner.getOnlineStatus()==1? R.string.text_online:R.string.text_offline));
        tvOnlineStatus.setTextColor(positioner.getOnlineStatus()==1?getResources().getColor(R.color.color_tab_select):getResources().getColor(R.color.color_tab_unselect));
        Drawable drawable = getResources().getDrawable(R.drawable.oval_green);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each one is sized
        // to its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawableGrid = getResources().getDrawable(R.drawable.oval_grid);
        drawableGrid.setBounds(0, 0, drawableGrid.getMinimumWidth(), drawableGrid.getMinimumHeight());
        tvOnlineStatus.setCompoundDrawables(positioner.getOnlineStatus()==1?drawable:drawableGrid, null, null, null);
        tvName.setText(positioner.getDeviceAlias());
        initView();
        // An isOwner of 0 hides the share entry; any other value leaves it visible.
        if (positioner.getIsOwner()==0) {
            devShareView.setVisibility(View.GONE);
        }
        // If PetsManager has no pet with this id, the label keeps its layout text;
        // showSelectPetDialog later matches pets against this label.
        if (PetsManager.getInstance().getFromId(positioner.getPetId())!=null){
            tvBindPet.setText(PetsManager.getInstance().getFromId(positioner.getPetId()).getNickName());
        }
    }

    private void initView() {
        // The switch starts open only when pushReminder is exactly 1.
        svReminder.setOpened(positioner.getPushReminder() == 1);
        svReminder.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is set to its new state before the request goes out, so it shows the
                // change whatever the server replies.
                view.setOpened(true);
                pushReminder(1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                pushReminder(0);
            }
        });
    }

    /**
     * value is 1 for on and 0 for off.
     */
    private void pushReminder(int value) {
        // Kept on the positioner in DevicesManager too, which the positioner screen re-reads.
        ((Positioner) DevicesManager.getInstance().getPositionerDeviceByImei(positioner.getImei())).setPushReminder(value);
        // Sent with the device id, the key "Reminder" and the value as text, so 1 becomes "1"; a
        // reply is only logged.
        HttpManage.getInstance().pushSetting(positioner.getId(), "Reminder", String.valueOf(value), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("pushSetting-> " + response);
            }
        });
    }

    /**
     * Runs on the main thread for each DeviceStateUpdateEvent; its presence is what makes the
     * register call in onCreate valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateUpdate(DeviceStateUpdateEvent updateEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each of the four ids gets its click listener from PositionerDevSettingActivity_ViewBinding,
     * which forwards the view here.
     */
    @OnClick({R.id.dev_share, R.id.tv_name, R.id.unbind, R.id.ly_bind_pet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_bind_pet:
                // If PetsManager holds no pets, this closes the settings screen instead of showing
                // a dialog.
                showSelectPetDialog(Long.valueOf(positioner.getId()));
            break;
            case R.id.dev_share:
                Intent intent = new Intent(this, DevShareActivity.class);
                // The share screen receives the same Positioner under the same "device" key.
                intent.putExtra("device",positioner);
                startActivity(intent);
                break;
            case R.id.unbind:
                StyledDialog.buildIosAlert(getString(R.string.text_unbind), getString(R.string.text_tips_unbind), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        showLoading();
                        // Unbinding is addressed by IMEI, while the other requests here use the
                        // numeric id.
                        HttpManage.getInstance().unbindPositioner( positioner.getImei(), new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                Gson gson = new Gson();
                                BaseEntity baseEntity = gson.fromJson(response, new TypeToken<BaseEntity>() {
                                }.getType());
                                // Only a 200 response posts DelDeviceEvent and closes the screen;
                                // a refusal shows the server's message, and a network error keeps
                                // the screen open.
                                if (baseEntity.getCode() != 200) {

                                    dismissLoading();
                                    showToast(baseEntity.getMsg());
                                } else {
                                    LogUtil.d("clearDevData onSuccess->" + response);
                                    dismissLoading();
                                    // Posted before finish so that any subscriber can drop the
                                    // device.
                                    EventBus.getDefault().post(new DelDeviceEvent());
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                            }
                        });
                    }



                    @Override
                    public void onSecond() {
                    }
                }).show();
                break;
            case R.id.tv_name:
                // Opens a text input prefilled with the current label; the work happens in
                // onInputValid, since onFirst and onSecond are empty.
                StyledDialog.buildNormalInput(getString(R.string.text_set_dev_name)
                        , getString(R.string.text_litter_box), "", tvName.getText().toString(), "", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                    }

                    @Override
                    public boolean onInputValid(CharSequence input, CharSequence input2, EditText editText1, EditText editText2) {
                        // Empty input or more than 10 characters shows a toast and sends nothing,
                        // e.g. an 11-character name is refused while a 10-character one is sent.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtil.getInstance().shortToast(getString(R.string.text_input_dev_name));
                            return super.onInputValid(input, input2, editText1, editText2);
                        }
                        if (input.length() > 10) {
                            showToast(getString(R.string.text_input_dev_name_too_long));
                            return super.onInputValid(input, input2, editText1, editText2);
                        }
                        showLoading();
                        // The request is only started here; the method returns before the reply
                        // arrives, with the same super result as the rejected cases.
                        HttpManage.getInstance().updatePositionerDevDetail(Long.valueOf(positioner.getId()), input.toString(),new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                dismissLoading();
                                BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                                // A non-200 code shows the server message and leaves both the
                                // label and DevicesManager unchanged.
                                if (baseEntity.getCode() != 200) {
                                    showToast(baseEntity.getMsg());
                                    return;
                                }
                                tvName.setText(input.toString());
                                // On success the alias is written to the label and to the
                                // DevicesManager entry, but not to the positioner field.
                                DevicesManager.getInstance().getPositionerDeviceByImei(positioner.getImei()).setDeviceAlias(input.toString());
                            }

                            @Override
                            public void onError(Header[] headers, HttpManage.Error e) {
                                dismissLoading();
                            }
                        });

                        return super.onInputValid(input, input2, editText1, editText2);

                    }


                }).setBtnColor(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent).
                        setBtnText(getString(R.string.text_save), getString(R.string.text_cancel)).show();
                break;
        }
    }

    /**
     * Builds the chooser from PetsManager's list; on a pick it binds that pet to the device id
     * given as text and, on a 200 reply, updates the label and the DevicesManager entry.
     */
    private void showSelectPetDialog(long id ) {
        if (PetsManager.getInstance().getPetList().size() > 0) {
            List<Pet> petList = PetsManager.getInstance().getPetList();
            String[] nickNames = new String[petList.size()];
            // preselect the pet currently shown as bound
            int checkedPosition=0;
            for (int i = 0; i < petList.size(); i++) {
                nickNames[i] = petList.get(i).getNickName();
                // Matching is by nickname text: with pets A, B, C and label "B" the choice starts
                // at 1; with no match it stays 0, and if two pets share a nickname the later one
                // wins.
                if (petList.get(i).getNickName().equals(tvBindPet.getText().toString())){
                    checkedPosition=i;
                }

            }
            StyledDialog.buildMdSingleChoose(getString(R.string.text_sel_bind_pet), checkedPosition,nickNames, new MyItemDialogListener() {
                @Override
                public void onItemClick(CharSequence text, int which) {
                    showLoading();
                    // which indexes the same petList used to build nickNames, so the chosen row
                    // maps to its pet.
                    HttpManage.getInstance().bindPet(String.valueOf(id), petList.get(which).getId(), new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            Gson gson = new Gson();
                            BaseEntity baseEntity = gson.fromJson(response,
                                    new TypeToken<BaseEntity>() {
                                    }.getType());
                            dismissLoading();
                            if (baseEntity.getCode() == 200) {
                                ToastUtil.getInstance().longToast(PositionerDevSettingActivity.this, getString(R.string.text_bind_pet_success));
                                if (PetsManager.getInstance().getFromId(petList.get(which).getId())!=null){
                                    // The label is read back from PetsManager by pet id rather
                                    // than from nickNames.
                                    tvBindPet.setText(PetsManager.getInstance().getFromId(petList.get(which).getId()).getNickName());
                                }
                                DevicesManager.getInstance().getPositionerDeviceByImei(positioner.getImei()).setPetId(petList.get(which).getId());
                            } else {
                                ToastUtil.getInstance().longToast(PositionerDevSettingActivity.this, baseEntity.getMsg());
                            }
                        }

                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            dismissLoading();
                        }
                    });

                }
            }).show();
        }else {
            LogUtil.d("没有宠物");
            // With no pets there is nothing to bind, so the settings screen itself is closed.
            finish();
        }
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter; requests go straight through HttpManage.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id bound by PositionerDevSettingActivity_ViewBinding.
        return R.layout.activity_positioner_dev_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
