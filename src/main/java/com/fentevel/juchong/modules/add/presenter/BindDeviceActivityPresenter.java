/*
 * Runs the two network calls that finish adding a litter box. setDeviceNetwork posts the chosen
 * Wi-Fi to the box, stores the product key and device name it returns in this screen's own intent,
 * and then calls bindDevice. bindDevice reads them back from the intent and asks the server to
 * link the box to the account. Every outcome goes through open, which carries the extras forward
 * to the success, bind-failure or connect-failure screen and closes this one.
 */
package com.fentevel.juchong.modules.add.presenter;

import android.content.Intent;

import com.fentevel.juchong.R;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.event.FinishAddDeviceStepTwoActivityEvent;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.add.activity.AddDeviceSuccessActivity;
import com.fentevel.juchong.modules.add.activity.BindDeviceActivity;
import com.fentevel.juchong.modules.add.activity.BindDeviceFailActivity;
import com.fentevel.juchong.modules.add.activity.ConnectDeviceFailActivity;
import com.fentevel.juchong.modules.add.contract.BindDeviceActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Gives the box the Wi-Fi on its set-up endpoint (setting device_setup_url), keeps the identity it
 * answers with in the screen's extras and binds that box to the account.
 */
public class BindDeviceActivityPresenter extends BaseActivityPresenter<BindDeviceActivity> implements BindDeviceActivityContract.Presenter {

    public BindDeviceActivityPresenter(BindDeviceActivity view) {
        super(view);
    }

    @Override
    public void setDeviceNetwork(String SSID, String password) {
        AsyncHttpClient client = new AsyncHttpClient();
        // An unreachable box is reported at once, not retried.
        client.setMaxRetriesAndTimeout(0, AsyncHttpClient.DEFAULT_SOCKET_TIMEOUT);
        client.post(view.getString(R.string.device_setup_url), new RequestParams("ssid", SSID, "password", password), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                LogUtil.d("setDeviceNetwork-》" + response);
                // The box's reply is parsed as a Device, and only its product key and device name
                // are kept.
                Device device = new Gson().fromJson(response, Device.class);
                // Storing them in the intent rather than in fields lets bindDevice, and the
                // screens opened later, read them the same way.
                view.getIntent().putExtra("productKey", device.getProductKey()).putExtra("deviceName", device.getDeviceName());
                bindDevice();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Any HTTP failure or timeout lands here. The identity was never stored, so "mac"
                // on the next screen comes from whatever deviceName extra the intent already had,
                // or is null.
                open(ConnectDeviceFailActivity.class);
            }
        });
    }

    @Override
    public void bindDevice() {
        HttpManage.getInstance().bindDevice(view.getIntent().getStringExtra("productKey"), view.getIntent().getStringExtra("deviceName"), new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("bindDevice-》" + response);
                BaseEntity entity = new Gson().fromJson(response, new TypeToken<BaseEntity>(){}.getType());
                // The server's own code decides success: a reply that arrives but carries any
                // other code counts as a failed bind and shows the server's message first.
                if (entity.getCode() == 200) {
                    EventBus.getDefault().post(new FinishAddDeviceStepTwoActivityEvent());
                    open(AddDeviceSuccessActivity.class);
                } else {
                    view.showToast(entity.getMsg());
                    open(BindDeviceFailActivity.class);
                }
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // Transport errors open the bind-failure screen without a toast.
                open(BindDeviceFailActivity.class);
            }
        });
    }

    /**
     * Opens the next screen with this one's extras, the box's name as "mac", and closes this one.
     */
    private void open(Class<?> next) {
        Intent intent = new Intent(view, next).putExtras(view.getIntent());
        // Example: with deviceName "abc", the next screen gets "mac" = "abc" along with every
        // extra this screen holds, including "productKey" and "deviceName".
        view.startActivity(intent.putExtra("mac", view.getIntent().getStringExtra("deviceName")));
        view.finish();
    }
}
