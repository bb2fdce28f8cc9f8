/*
 * Keeps the app-wide list of devices and turns LinkKit MQTT downlinks into updates of each
 * device's data point map. init reads the stored product key, device name and secrets and starts
 * LinkKit through InitManager. On success it calls start, which registers the push listener and
 * subscribes to the user/get topic. Each pushed message names a device by its device name: the
 * manager finds that device in the shared list, decodes the hex payload into flag/value records,
 * writes them as strings into the device's map, then posts a DeviceStateUpdateEvent. stop only
 * removes the push listener.
 */
package com.fentevel.juchong.common.manager;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.fentevel.apkit.utils.CommonUtils;
import com.fentevel.juchong.common.constant.Constant;
import com.fentevel.juchong.common.event.DeviceStateUpdateEvent;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.common.utils.buffer.ReadBuffer;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.modules.JuChongApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DevicesManager
 */

public class DevicesManager {

    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private volatile static DevicesManager instance = null;

    /**
     * Single shared list: getDeviceList returns this same object, so changes callers make reach
     * every lookup here. Adds do not check for duplicates, and lookups return the first match in
     * list order.
     */
    private List<Device> deviceList = new ArrayList<>();

    private DevicesManager() {
    }

    /**
     * Lazily creates the one manager; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static DevicesManager getInstance() {
        if (instance == null) {
            synchronized (DevicesManager.class) {
                if (instance == null) {
                    instance = new DevicesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the whole list rather than removing a single device.
     */
    public void deleteDevice() {
        deviceList.clear();
    }

    public void saveDevice(Device device) {
        deviceList.add(device);
    }

    /**
     * Replaces the contents but keeps the same list object, so references taken from getDeviceList
     * stay current.
     */
    public void setDeviceList(List<Device> list) {
        deviceList.clear();
        deviceList.addAll(list);
    }

    /**
     * Appends without replacing, so a device already present can end up listed twice.
     */
    public void addDeviceList(List<Device> list) {
        deviceList.addAll(list);
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Linear scan by iot id; returns null when no device matches.
     */
    public Device getDeviceByIotID(String iotID) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getIotId().equals(iotID)) {
                return deviceList.get(i);
            }
        }
        return null;
    }

    /**
     * Used by the push handler to route a downlink; returns the first device whose name equals the
     * given one, or null.
     */
    public Device getDeviceByDn(String deviceName) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceName().equals(deviceName)) {
                return deviceList.get(i);
            }
        }
        return null;
    }

    /**
     * Only Positioner instances are compared, so other devices are skipped; returns null if none
     * match.
     */
    public Device getPositionerDeviceByImei(String imei) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i) instanceof Positioner) {
                Positioner positioner = (Positioner) deviceList.get(i);
                if (positioner.getImei().equals(imei)) {
                    return positioner;
                }
            }
        }
        return null;
    }

    /**
     * Product key and device name are logged in full while both secrets are masked.
     */
    public void init() {
        LogUtil.d("PRODUCT_KEY->" + SharedPreferencesUtil.queryValue(Constant.PREF_KEY_PRODUCT_KEY));
        LogUtil.d("DEVICE_NAME->" + SharedPreferencesUtil.queryValue(Constant.PREF_KEY_DEVICE_NAME));
        LogUtil.d("DEVICE_SECRET->***");
        LogUtil.d("PRODUCT_SECRET->***");

        // All four credentials are read from SharedPreferences on each call; start runs only from
        // onInitDone, so a failed init leaves no listener or subscription.
        InitManager.init(JuChongApp.getInstance(),
                SharedPreferencesUtil.queryValue(Constant.PREF_KEY_PRODUCT_KEY),
                SharedPreferencesUtil.queryValue(Constant.PREF_KEY_DEVICE_NAME),
                SharedPreferencesUtil.queryValue(Constant.PREF_KEY_DEVICE_SECRET),
                SharedPreferencesUtil.queryValue(Constant.PREF_KEY_PRODUCT_SECRET),
                new IDemoCallback() {

                    @Override
                    public void onError(AError aError) {
                        // The error is only logged; nothing retries the init.
                        LogUtil.d("onError() called with: aError = [" + aError + "]");
                    }

                    @Override
                    public void onInitDone(Object data) {
                        LogUtil.d("onInitDone() called with: data = [" + data + "]");
                        start();
                    }
                });
    }

    /**
     * Runs after LinkKit init succeeds; stop later undoes only the listener registration, not the
     * subscription.
     */
    public void start() {
        LinkKit.getInstance().registerOnPushListener(notifyListener);

        try {
            final MqttSubscribeRequest subscribeRequest = new MqttSubscribeRequest();
            subscribeRequest.isSubscribe = true;
            // Built from the stored product key and device name, e.g. key pk and name dn give
            // /pk/dn/user/get.
            subscribeRequest.topic = "/" + SharedPreferencesUtil.queryValue(Constant.PREF_KEY_PRODUCT_KEY) + "/" + SharedPreferencesUtil.queryValue(Constant.PREF_KEY_DEVICE_NAME) + "/user/get";
            LinkKit.getInstance().subscribe(subscribeRequest, new IConnectSubscribeListener() {
                @Override
                public void onSuccess() {
                    LogUtil.d("订阅成功->" + subscribeRequest.topic);
                }

                @Override
                public void onFailure(AError aError) {
                    LogUtil.d("订阅失败 " + aError);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is logged without detail,
            // and start returns normally.
            LogUtil.d("数据异常");
        }
    }

    /**
     * Created by the field initialiser during construction, so it exists before init or start use
     * it; stop unregisters this same instance.
     */
    private IConnectNotifyListener notifyListener = new IConnectNotifyListener() {

        @Override
        public void onNotify(String connId, String topic, AMessage aMessage) {
            LogUtil.d("收到下行消息 topic=" + topic);

            // The message data must be a byte array; the raw bytes are logged as hex before
            // parsing.
            final byte[] data = (byte[]) aMessage.getData();
            LogUtil.d(CommonUtils.getHexBinString(data));

            String payload = new String(data);

            // The body carries JSON members without outer braces, so wrapping it in braces turns
            // it into one object.
            String json = "{" + payload + "}";

            try {
                JSONObject jsonObject = new JSONObject(json);
                // The result is unused, but a missing productkey still throws JSONException and
                // stops handling.
                jsonObject.getString("productkey");
                String devicename = jsonObject.getString("devicename");
                String payloadHex = jsonObject.getString("payload");

                // The payload field is hex text, converted here into the binary frame.
                byte[] frame = CommonUtils.toBytes(payloadHex);

                //找到本地下发哪台设备
                Device device = getDeviceByDn(devicename);

                // Unknown device names are dropped: no map change, no event, and the final payload
                // log is skipped.
                if (device == null) {
                    return;
                }

                // Frame layout: one header byte, then repeated 3-byte records made of a 1-byte
                // flag and a 2-byte value.
                ReadBuffer reader = new ReadBuffer(frame, 0);
                // skip the leading header byte
                reader.readByte();

                while (true) {

                    if (reader.getOffset() >= frame.length) {
                        break;
                    }
                    // Stops when fewer than 3 bytes remain, so a partial record at the end is
                    // ignored: a 6-byte frame yields one record and drops its last 2 bytes, while
                    // 7 bytes yield two.
                    if (frame.length - reader.getOffset() < 3) {
                        break;
                    }

                    int flag = reader.readByte();
                    // Stored below as signed decimal text, so values range from -32768 to 32767.
                    short value = reader.readShort();

                    // Flags 0x01 to 0x0F each overwrite one named data point; any other flag is
                    // still read and ignored, which keeps later records aligned.
                    switch (flag) {
                        case 0x01:
                            device.getDataPointMap().put("WorkStatus", String.valueOf(value));
                            break;
                        case 0x02:
                            device.getDataPointMap().put("WorkMode", String.valueOf(value));
                            break;
                        case 0x03:
                            device.getDataPointMap().put("CleanDelayTime", String.valueOf(value));
                            break;
                        case 0x04:
                            device.getDataPointMap().put("CatWeight", String.valueOf(value));
                            break;
                        case 0x05:
                            device.getDataPointMap().put("LitterLeftWeight", String.valueOf(value));
                            break;
                        case 0x06:
                            device.getDataPointMap().put("ExcrementWeight", String.valueOf(value));
                            break;
                        case 0x07:
                            device.getDataPointMap().put("ShitTime", String.valueOf(value));
                            break;
                        case 0x08:
                            device.getDataPointMap().put("GarbageWeight", String.valueOf(value));
                            break;
                        case 0x09:
                            device.getDataPointMap().put("GarbageClean", String.valueOf(value));
                            break;
                        case 0x0A:
                            device.getDataPointMap().put("LackLitter", String.valueOf(value));
                            break;
                        case 0x0B:
                            device.getDataPointMap().put("ErrorCode", String.valueOf(value));
                            break;
                        case 0x0C:
                            device.getDataPointMap().put("NotDisturbStartTime", String.valueOf(value));
                            break;
                        case 0x0D:
                            device.getDataPointMap().put("NotDisturbEndTime", String.valueOf(value));
                            break;
                        case 0x0E:
                            device.getDataPointMap().put("LitterMin", String.valueOf(value));
                            break;
                        case 0x0F:
                            device.getDataPointMap().put("LitterMax", String.valueOf(value));
                            break;
                    }
                }

                // Posted once per message after all records, even when the frame held none;
                // subscribers get no details and must reread the device maps.
                EventBus.getDefault().post(new DeviceStateUpdateEvent());

            } catch (JSONException e) {
                // Malformed JSON or a missing field only prints the stack trace, and no event is
                // posted.
                e.printStackTrace();
            }

            // Reached after parsing or after a JSONException, but not after the unknown-device
            // return.
            LogUtil.d("str:" + payload);
        }

        @Override
        public boolean shouldHandle(String connId, String topic) {
            // Accepts every topic on every connection, not only the subscribed one, so every push
            // goes through onNotify.
            return true;
        }

        @Override
        public void onConnectStateChange(String connId, ConnectState connectState) {
            // Only the connection id is logged; a state change triggers no reconnect or
            // resubscribe here.
            LogUtil.d("onConnectStateChange" + connId);
        }
    };

    /**
     * Neither unsubscribes the topic nor clears the device list.
     */
    public void stop() {
        LinkKit.getInstance().unRegisterOnPushListener(notifyListener);
    }

}
