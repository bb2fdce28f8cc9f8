/*
 * Shows the people a device is shared with, and lets the user share the device with a phone number
 * or email or cancel an existing share. onCreate reads the device from the intent, builds the list
 * and its cancel listener in initView, then initData fetches the share records into the adapter.
 * The share dialog and the cancel listener each send a request and, when it succeeds, call
 * initData again so the list reflects the server. All three requests label the device "LITTER_BOX"
 * when it is a CatLitterBasin and "LOCATOR" otherwise.
 */
package com.fentevel.juchong.modules.dev;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.utils.CommonUtil;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.entity.ShareBean;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.dev.adapter.ShareBeanListAdapter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class DevShareActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Device passed in under the "device" intent extra. Its runtime class picks the type string
     * sent to the server, and any device that is not a CatLitterBasin is cast to Positioner.
     */
    Device device;
    /**
     * Created in initView; initData's callback writes into it, so initView must have run first.
     */
    ShareBeanListAdapter shareBeanListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares the dialog library with this activity before onClick builds the share input
        // dialog.
        StyledDialog.init(this);
        // Must be present: initData reads device.getId() right away, so a missing extra fails
        // here.
        device = (Device) getIntent().getSerializableExtra("device");
        // initView comes first so the adapter exists before the records response arrives.
        initView();
        initData();
    }

    /**
     * Loads the share records for the current device and replaces the adapter's data; it is called
     * at start and again after every successful share or cancel.
     */
    private void initData() {
        String deviceType = device instanceof CatLitterBasin ? "LITTER_BOX" : "LOCATOR";

        HttpManage.getInstance().devShareRecord(device.getId(), deviceType, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // A failed request shows a network error toast. The list keeps whatever it showed
                // before.
                LogUtil.d( "catUseRecord-》onError");
                showToast(getString(R.string.text_network_error));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d( "catUseRecord-》" + response);
                // The TypeToken keeps the nested generic type, so Gson builds ShareBean objects
                // inside the list rather than untyped maps.
                Type type = new TypeToken<BaseEntity<List<ShareBean>>>() {}.getType();
                BaseEntity<List<ShareBean>> shareBeanListEntity = new Gson().fromJson(response, type);
                // Only code 200 refreshes the list; any other code leaves the old rows in place
                // and shows nothing.
                if (shareBeanListEntity.getCode() == 200) {
                    shareBeanListAdapter.setData(shareBeanListEntity.getData());
                }
            }
        });
    }

    /**
     * Sets up the toolbar, title and list, and registers the handler that cancels a share from a
     * row.
     */
    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_share));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareBeanListAdapter = new ShareBeanListAdapter(this);
        recyclerView.setAdapter(shareBeanListAdapter);

        shareBeanListAdapter.setCancelShareListener(new ShareBeanListAdapter.CancelShareListener() {

            @Override
            public void onCancel(ShareBean shareBean) {
                String deviceType = "";
                String deviceName = "";
                if (device instanceof CatLitterBasin) {
                    deviceType = "LITTER_BOX";
                    deviceName = device.getDeviceName();
                } else {
                    deviceType = "LOCATOR";
                    deviceName = ((Positioner) device).locatorKey;
                }

                showLoading();
                // The share record id and the shared user's id identify which share to remove.
                HttpManage.getInstance().devCancelShare(shareBean.id,shareBean.userId, deviceType, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        // Both callbacks dismiss the loading indicator, so it clears on failure as
                        // well as on success.
                        dismissLoading();
                        LogUtil.d( "devCancelShare-》onError");
                        showToast(getString(R.string.text_network_error));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        dismissLoading();
                        LogUtil.d( "devCancelShare-》" + response);
                        // A success reloads the list without inspecting the response body.
                        initData();
                    }
                });

            }
        });


    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_share;
    }

    /**
     * Opens a text input dialog; the request is sent from its validation callback, not from a
     * button callback, whose handlers are left empty.
     */
    @OnClick(R.id.btn_share)
    public void onClick() {
        StyledDialog.buildNormalInput(getString(R.string.text_share), getString(R.string.share_tips), "", "", "", new MyDialogListener() {
            @Override
            public void onFirst() {
            }

            @Override
            public void onSecond() {
            }

            @Override
            public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {

                // Empty input shows a hint and stops before any request is made.
                if (TextUtils.isEmpty(input1)) {
                    ToastUtil.getInstance().shortToast(getString(R.string.input_username_hint));
                    return super.onInputValid(input1, input2, editText1, editText2);
                }
                // The input must pass either the phone number check or the email check; input that
                // fails both shows an error toast.
                if (!CommonUtil.checkPhoneNumber(input1.toString()) && !CommonUtil.checkEmail(input1.toString())) {
                    ToastUtil.getInstance().shortToast(getString(R.string.input_username_error));
                    return super.onInputValid(input1, input2, editText1, editText2);
                }

                String deviceType = "";
                String deviceName = "";
                if (device instanceof CatLitterBasin) {
                    deviceType = "LITTER_BOX";
                    deviceName = device.getDeviceName();
                } else {
                    deviceType = "LOCATOR";
                    deviceName = ((Positioner) device).locatorKey;
                }
                showLoading();
                // Sends the device id, type, the entered account and the device name as the share
                // request.
                HttpManage.getInstance().devShare(device.getId(), deviceType, input1.toString(), deviceName, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {
                        dismissLoading();
                        showToast(getString(R.string.text_network_error));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        dismissLoading();
                        // The reply is read only as a plain BaseEntity for its message, which is
                        // shown whatever the code, and the list is reloaded after every reply.
                        Type type = new TypeToken<BaseEntity>() {}.getType();
                        BaseEntity baseEntity = new Gson().fromJson(response, type);
                        showToast(baseEntity.getMsg());
                        initData();
                    }
                });
                // Both the rejected paths and the sending path return the listener's default
                // result.
                return super.onInputValid(input1, input2, editText1, editText2);
            }
        }).setBtnColor(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent)
                .setBtnText(getString(R.string.text_share2), getString(R.string.text_cancel)).show();
    }

}
