/*
 * One screen serves both add and edit. A null "pet" extra means add; anything else prefills the
 * form and later sends updatePet with that pet's id. The adopt date exists only as text in
 * tvAdoptDate, in year-month-day form: the picker reads it from there, writes it back there, and
 * save sends it as shown. save checks the three text fields, shows loading, then calls addPet or
 * updatePet with one shared callback.
 */
package com.fentevel.juchong.modules.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.PetUpdateEvent;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.http.HttpManage;

import java.util.Calendar;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Adds a pet, or edits the one passed as "pet": nickname, type, weight, adopt date and birth
 * control. A saved pet is announced by PetUpdateEvent and the screen closes.
 */
public class PetInfoActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.rb_dog)
    RadioButton rbDog;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.tv_adopt_date)
    TextView tvAdoptDate;
    @BindView(R.id.cb_birth_control)
    CheckBox cbBirthControl;

    /**
     * Null when adding. Set once in onCreate and read again by save to choose the request.
     */
    Pet pet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pet = (Pet) getIntent().getSerializableExtra("pet");
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(pet == null ? R.string.text_add_pet : R.string.text_edit_pet));
        if (pet != null) {
            etNickname.setText(pet.getNickName());
            // Compared with the same text_dog string that save sends, so any other value leaves
            // the dog button unchecked.
            rbDog.setChecked(getString(R.string.text_dog).equals(pet.getPetType()));
            etWeight.setText(pet.getWeight());
            // The date may carry a time ("yyyy-MM-dd HH:mm:ss"); only the day is edited.
            tvAdoptDate.setText(pet.getAdoptDate() == null || pet.getAdoptDate().length() < 10 ? pet.getAdoptDate() : pet.getAdoptDate().substring(0, 10));
            // Only 1 counts as birth control; any other value leaves the box clear.
            cbBirthControl.setChecked(pet.getBirthControl() == 1);
        }
    }

    @OnClick({R.id.tv_adopt_date, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_adopt_date:
                Calendar calendar = Calendar.getInstance();
                // An empty field leaves the calendar on today, so the picker opens there.
                String date = tvAdoptDate.getText().toString();
                if (!TextUtils.isEmpty(date)) {
                    String[] parts = date.split("-");
                    // Expects the year-month-day text that onDateSet writes. The month part is
                    // reduced by 1 because Calendar months start at 0.
                    calendar.set(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]) - 1, Integer.valueOf(parts[2]));
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // The picker's month is zero-based, so 1 is added back. %02d pads, so
                        // month 3 and day 5 are written as "03" and "05".
                        tvAdoptDate.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        String nickName = etNickname.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        String adoptDate = tvAdoptDate.getText().toString();
        // Name and weight are trimmed, so blank input fails too. The date is checked only for
        // being empty.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(weight) || TextUtils.isEmpty(adoptDate)) {
            showToast(getString(R.string.text_pet_info_empty));
            return;
        }
        // An unchecked dog button means cat, and the label string itself is sent as the type.
        String petType = getString(rbDog.isChecked() ? R.string.text_dog : R.string.text_cat);
        int birthControl = cbBirthControl.isChecked() ? 1 : 0;
        // Shared by add and update, since both replies are handled the same way.
        HttpManage.ResultCallback<String> callback = new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                LogUtil.d("savePet-> " + response);
                BaseEntity entity = new Gson().fromJson(response, new TypeToken<BaseEntity>() {
                }.getType());
                if (entity.getCode() == 200) {
                    // The event is the only notice other screens get of the save, because no
                    // result is set before finish.
                    EventBus.getDefault().post(new PetUpdateEvent());
                    finish();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                // The form stays open with its input, so save can be tapped again.
                showToast(getString(R.string.text_set_fail));
            }
        };
        showLoading();
        if (pet == null) {
            HttpManage.getInstance().addPet(nickName, petType, weight, adoptDate, birthControl, callback);
        } else {
            // Edit keeps the pet's id and replaces every other field with the form's values.
            HttpManage.getInstance().updatePet(pet.getId(), nickName, petType, weight, adoptDate, birthControl, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_info;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
