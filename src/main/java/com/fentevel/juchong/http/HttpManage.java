/*
 * Gives the app one shared client for the backend's form-post calls. Every public method packs its
 * arguments into RequestParams as alternating name/value pairs and passes them, with its call
 * name, to post. post builds the URL, attaches the stored token and adapts the library's text
 * handler to ResultCallback. The instance is created lazily on first use and the same
 * AsyncHttpClient serves every call, so headers set on it are seen by all later requests. Callers
 * handle the JSON text themselves; nothing here parses it.
 */
package com.fentevel.juchong.http;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.modules.JuChongApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * The backend's calls. Each one posts its form parameters to {base_url}api/{call name} with the
 * session token in the "token" header, and hands the raw JSON answer to the callback on the
 * calling thread's looper.
 */
public class HttpManage {

    /**
     * Lazily created by getInstance; stays null until the first call.
     */
    private static HttpManage instance;

    /**
     * One client for all calls; the token header is set on it, not on a single request.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Synchronized so threads that race on first use still get one instance and one client.
     */
    public static synchronized HttpManage getInstance() {
        if (instance == null) {
            instance = new HttpManage();
        }
        return instance;
    }

    /**
     * Every call in this class uses T = String, the raw answer body, and reports failure through
     * onError with the answer's headers.
     */
    public interface ResultCallback<T> {
        void onSuccess(int statusCode, T response);

        void onError(Header[] headers, Error error);
    }

    /**
     * A failed request: the HTTP status (0 when no answer came) and the reason.
     */
    public static class Error {
        public final int statusCode;
        public final String message;

        public Error(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    /**
     * Shared path of every call. It reads the token from shared preferences on each request, so a
     * token saved after login is used by the next call without rebuilding the client.
     */
    private void post(String name, RequestParams params, final ResultCallback<String> cb) {
        client.addHeader("token", SharedPreferencesUtil.queryValue("token"));
        // The call name is appended right after "api/", so base_url must end with a slash; for
        // login the path ends in "api/login".
        String url = JuChongApp.getInstance().getString(R.string.base_url) + "api/" + name;
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Success passes on the status code and body; the headers are dropped.
                cb.onSuccess(statusCode, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // When the library gives a throwable, its toString becomes the message and any
                // body text the server sent is not passed on; the body is used only when there is
                // no throwable.
                cb.onError(headers, new Error(statusCode, throwable != null ? throwable.toString() : responseString));
            }
        });
    }

    public void login(String phone, String password, ResultCallback<String> cb) {
        // RequestParams takes alternating names and values, so each call must pass an even number
        // of arguments; here phone and password go as form fields.
        post("login", new RequestParams("phone", phone, "password", password), cb);
    }

    public void checkUpdate(ResultCallback<String> cb) {
        post("checkUpdate", new RequestParams(), cb);
    }

    public void getHomeBanner(ResultCallback<String> cb) {
        post("getHomeBanner", new RequestParams(), cb);
    }

    public void getHomeMomentList(int page, ResultCallback<String> cb) {
        // Only the page number is sent, with no size, unlike getComentPageList and devList.
        post("getHomeMomentList", new RequestParams("page", page), cb);
    }

    public void getHomeMomentDetile(String id, ResultCallback<String> cb) {
        post("getHomeMomentDetile", new RequestParams("id", id), cb);
    }

    public void getComentPageList(int page, int size, ResultCallback<String> cb) {
        post("getComentPageList", new RequestParams("page", page, "size", size), cb);
    }

    public void getMyInfo(ResultCallback<String> cb) {
        post("getMyInfo", new RequestParams(), cb);
    }

    public void petList(ResultCallback<String> cb) {
        post("petList", new RequestParams(), cb);
    }

    public void devList(int page, int size, ResultCallback<String> cb) {
        post("devList", new RequestParams("page", page, "size", size), cb);
    }

    public void getPositionerList(ResultCallback<String> cb) {
        post("getPositionerList", new RequestParams(), cb);
    }

    public void queryDevProp(String iotId, ResultCallback<String> cb) {
        post("queryDevProp", new RequestParams("iotId", iotId), cb);
    }

    /**
     * items is a JSON object of the properties to set, e.g. {"WorkMode":1}.
     */
    public void controlDevProp(String iotId, String items, ResultCallback<String> cb) {
        // items travels as one form field holding JSON text, so callers build the JSON string
        // themselves.
        post("controlDevProp", new RequestParams("iotId", iotId, "items", items), cb);
    }

    public void devDetail(Long id, ResultCallback<String> cb) {
        post("devDetail", new RequestParams("id", id), cb);
    }

    public void subscribeDev(Long id, ResultCallback<String> cb) {
        post("subscribeDev", new RequestParams("id", id), cb);
    }

    public void unSubscribeDev(Long id, ResultCallback<String> cb) {
        post("unSubscribeDev", new RequestParams("id", id), cb);
    }

    public void updateDevDetail(Long id, String deviceAlias, ResultCallback<String> cb) {
        post("updateDevDetail", new RequestParams("id", id, "deviceAlias", deviceAlias), cb);
    }

    /**
     * prop is GarbageClean, LackLitter or WorkStatus for a litter box, Reminder for a positioner; value "1" turns that push on, "0" off.
     */
    public void pushSetting(String id, String prop, String value, ResultCallback<String> cb) {
        // value is text, not an int, so callers pass "1" or "0" as strings.
        post("pushSetting", new RequestParams("id", id, "prop", prop, "value", value), cb);
    }

    public void unbindDev(String id, ResultCallback<String> cb) {
        post("unbindDev", new RequestParams("id", id), cb);
    }

    public void clearDevData(String productKey, String deviceName, ResultCallback<String> cb) {
        post("clearDevData", new RequestParams("productKey", productKey, "deviceName", deviceName), cb);
    }

    /**
     * timeZone is the offset in whole hours.
     */
    public void updateTimeZone(String iotId, int timeZone, ResultCallback<String> cb) {
        // timeZone is sent as a plain int; for UTC+8 a caller passes 8.
        post("updateTimeZone", new RequestParams("iotId", iotId, "timeZone", timeZone), cb);
    }

    public void catUseRecord(String productKey, String deviceName, ResultCallback<String> cb) {
        post("catUseRecord", new RequestParams("productKey", productKey, "deviceName", deviceName), cb);
    }

    /**
     * deviceType is LITTER_BOX or LOCATOR.
     */
    public void devShareRecord(String id, String deviceType, ResultCallback<String> cb) {
        post("devShareRecord", new RequestParams("id", id, "deviceType", deviceType), cb);
    }

    /**
     * account is the phone or email of the user to share to.
     */
    public void devShare(String id, String deviceType, String account, String deviceName, ResultCallback<String> cb) {
        // The device is named by both id and deviceName, and deviceType takes the same values as
        // in devShareRecord.
        post("devShare", new RequestParams("id", id, "deviceType", deviceType, "account", account, "deviceName", deviceName), cb);
    }

    /**
     * id is the share's id.
     */
    public void devCancelShare(String id, String userId, String deviceType, ResultCallback<String> cb) {
        post("devCancelShare", new RequestParams("id", id, "userId", userId, "deviceType", deviceType), cb);
    }

    public void bindPositioner(String positionerId, ResultCallback<String> cb) {
        post("bindPositioner", new RequestParams("positionerId", positionerId), cb);
    }

    public void unbindPositioner(String imei, ResultCallback<String> cb) {
        // Unlike bindPositioner, which takes a positionerId, the unbind names the positioner by
        // its IMEI.
        post("unbindPositioner", new RequestParams("imei", imei), cb);
    }

    public void updatePositionerDevDetail(Long id, String deviceAlias, ResultCallback<String> cb) {
        post("updatePositionerDevDetail", new RequestParams("id", id, "deviceAlias", deviceAlias), cb);
    }

    public void bindPet(String deviceId, long petId, ResultCallback<String> cb) {
        // deviceId goes as text and petId as a number, the id of a Pet.
        post("bindPet", new RequestParams("deviceId", deviceId, "petId", petId), cb);
    }

    public void positionerInfo(String imei, ResultCallback<String> cb) {
        post("positionerInfo", new RequestParams("imei", imei), cb);
    }

    public void positionerDetail(String imei, ResultCallback<String> cb) {
        post("positionerDetail", new RequestParams("imei", imei), cb);
    }

    /**
     * Times are "yyyy-MM-dd HH:mm:ss".
     */
    public void positionerLog(String imei, String startTime, String endTime, ResultCallback<String> cb) {
        // Both bounds are sent as given; nothing here checks that startTime comes before endTime.
        post("positionerLog", new RequestParams("imei", imei, "startTime", startTime, "endTime", endTime), cb);
    }

    /**
     * Binds the litter box productKey/deviceName, as the box names itself while it is set up.
     */
    public void bindDevice(String productKey, String deviceName, ResultCallback<String> cb) {
        post("bindDevice", new RequestParams("productKey", productKey, "deviceName", deviceName), cb);
    }

    /**
     * petIds is the picked pets' ids, comma-separated (empty for none).
     */
    public void publishMoment(String moment, String petIds, ResultCallback<String> cb) {
        // An empty petIds still sends the field, with an empty value.
        post("publishMoment", new RequestParams("moment", moment, "petIds", petIds), cb);
    }

    public void getContentDetile(String id, ResultCallback<String> cb) {
        post("getContentDetile", new RequestParams("id", id), cb);
    }

    public void updateNickName(String nickName, ResultCallback<String> cb) {
        post("updateNickName", new RequestParams("nickName", nickName), cb);
    }

    public void getMyNews(ResultCallback<String> cb) {
        post("getMyNews", new RequestParams(), cb);
    }

    /**
     * petType is "猫" or "狗", adoptDate "yyyy-MM-dd", birthControl 1 when neutered.
     */
    public void addPet(String nickName, String petType, String weight, String adoptDate, int birthControl, ResultCallback<String> cb) {
        // weight is sent as text and birthControl as a number; updatePet sends the same fields
        // plus the pet's id.
        post("addPet", new RequestParams("nickName", nickName, "petType", petType, "weight", weight, "adoptDate", adoptDate, "birthControl", birthControl), cb);
    }

    public void updatePet(long id, String nickName, String petType, String weight, String adoptDate, int birthControl, ResultCallback<String> cb) {
        post("updatePet", new RequestParams("id", id, "nickName", nickName, "petType", petType, "weight", weight, "adoptDate", adoptDate, "birthControl", birthControl), cb);
    }

    /**
     * Sends a verification code to the phone by SMS.
     */
    public void sendCode(String phone, ResultCallback<String> cb) {
        // Must come before resetPwd, which needs the code this sends.
        post("sendCode", new RequestParams("phone", phone), cb);
    }

    /**
     * Sets a new password with the code last sent to the phone.
     */
    public void resetPwd(String phone, String code, String password, ResultCallback<String> cb) {
        post("resetPwd", new RequestParams("phone", phone, "code", code, "password", password), cb);
    }
}
