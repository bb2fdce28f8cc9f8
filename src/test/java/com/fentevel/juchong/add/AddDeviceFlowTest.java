/*
 * Robolectric tests of adding a litter box. Screens are clicked in order, and each next screen is
 * built from the intent the previous one started, with Wi-Fi state set through ShadowWifiInfo.
 * Success and failure paths run against the backend, and a LitterBoxSetup on port 18081 receives
 * the Wi-Fi details and answers as the box. The device list from the server confirms the result.
 * Every test runs signed in, with location permission granted unless it denies it.
 */
package com.fentevel.juchong.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepOneActivity;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepThreeActivity;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepTwoActivity;
import com.fentevel.juchong.modules.add.activity.AddDeviceSuccessActivity;
import com.fentevel.juchong.modules.add.activity.BindDeviceActivity;
import com.fentevel.juchong.modules.add.activity.BindDeviceFailActivity;
import com.fentevel.juchong.modules.add.activity.ConnectDeviceFailActivity;
import com.fentevel.juchong.modules.add.activity.HandChangeHotActivity;
import com.fentevel.juchong.modules.add.activity.ScanActivity;
import com.fentevel.juchong.modules.add.activity.SelectDeviceTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import device.LitterBoxSetup;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {

    /**
     * Product key given to the box. NEW_BOX is the MAC that the success screen and the device list
     * must show.
     */
    private static final String PRODUCT_KEY = "a1EOB0rpxyy";
    private static final String NEW_BOX = "D8BFC0A1F004";
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private BackendServer backend;
    private LitterBoxSetup box;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Step two only shows the current SSID with this permission; the validation test denies
        // and then regrants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
        // Only some tests start a box, hence the check.
        if (box != null) box.stop();
    }

    private static void onWifi(String ssid) {
        // The WifiManager reports this info as the current connection, which is how the screens
        // learn which network the phone is on.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets work posted by the click, such as activity starts and toasts, run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the system would, the activity that the last screen started. */
    private static <T extends Activity> T next(Class<T> type) {
        // setup() runs the activity up to resumed, so work it starts on resume has begun when this
        // returns.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The intent of the activity that the last screen started, checking its class. */
    private static Intent started(Class<?> type) {
        // Each call removes one intent from the started queue, so calls must follow the order in
        // which the screens started them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent bindIntent() {
        // Carries the same Wi-Fi name and password that the full flow enters, so
        // BindDeviceActivity can start without the earlier steps.
        return new Intent(RuntimeEnvironment.getApplication(), BindDeviceActivity.class).putExtra("ssid", "HomeWiFi").putExtra("password", "secret88");
    }

    @Test
    public void addsALitterBoxFromTheDeviceTypeChoiceToTheAccount() throws Exception {
        box = LitterBoxSetup.start(18081, PRODUCT_KEY, NEW_BOX);
        SelectDeviceTypeActivity select = Robolectric.setupActivity(SelectDeviceTypeActivity.class);
        // The positioner tile only gets its ScanActivity start checked and removed from the queue;
        // that screen is never built.
        click(select, R.id.ly_positioner);
        started(ScanActivity.class);
        click(select, R.id.ly_cat);
        AddDeviceStepOneActivity one = next(AddDeviceStepOneActivity.class);
        ((CheckBox) one.findViewById(R.id.cb_wifi_light)).setChecked(true);
        click(one, R.id.btn_next);
        // Set before step two is built, because it reads the SSID when it starts.
        onWifi("HomeWiFi");
        AddDeviceStepTwoActivity two = next(AddDeviceStepTwoActivity.class);
        assertEquals("HomeWiFi", ((TextView) two.findViewById(R.id.tv_wifi_ssid)).getText().toString());
        ((EditText) two.findViewById(R.id.et_wifi_pwd)).setText("secret88");
        click(two, R.id.btn_next);
        // Joining the box's hotspot before step three lets it go on to binding. On another network
        // it starts HandChangeHotActivity instead, as the last test shows.
        onWifi(two.getString(R.string.device_hot_ssid));
        next(AddDeviceStepThreeActivity.class);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        // Binding talks to the box and the backend off the main thread; the screen finishing marks
        // that it is done and has started the next one.
        TestSupport.waitUntil(bind::isFinishing);

        AddDeviceSuccessActivity success = next(AddDeviceSuccessActivity.class);
        assertEquals(NEW_BOX, success.getIntent().getStringExtra("mac"));
        // The box received the Wi-Fi name and password typed in step two.
        assertEquals("HomeWiFi", box.ssid);
        assertEquals("secret88", box.password);
        assertTrue(two.isFinishing());
        click(success, R.id.btn_complete);
        assertTrue(one.isFinishing() && select.isFinishing());
        // Asks the backend, not the screen, whether the box is now on the account.
        assertTrue(TestSupport.call(cb -> HttpManage.getInstance().devList(1, 20, cb)).contains(NEW_BOX));
    }

    @Test
    public void anUnreachableBoxOrARefusedBindShowsItsFailureScreen() throws Exception {
        // No box is listening yet, so binding cannot reach it and ends on
        // ConnectDeviceFailActivity.
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, bindIntent()).setup().get();
        TestSupport.waitUntil(bind::isFinishing);
        next(ConnectDeviceFailActivity.class);

        // This MAC is already bound to another account in the backend, so binding is refused and
        // the server's message appears in a toast.
        box = LitterBoxSetup.start(18081, PRODUCT_KEY, "D8BFC0A1F003");
        bind = Robolectric.buildActivity(BindDeviceActivity.class, bindIntent()).setup().get();
        TestSupport.waitUntil(bind::isFinishing);
        BindDeviceFailActivity fail = next(BindDeviceFailActivity.class);
        assertEquals("该设备已被其他账号绑定", ShadowToast.getTextOfLatestToast());

        // Its owner unbinds it; retry binds the same box again, without sending the Wi-Fi anew.
        TestSupport.signIn("13800000002", "654321");
        assertTrue(TestSupport.call(cb -> HttpManage.getInstance().unbindDev("103", cb)).contains("\"code\":200"));
        // Signs back in as the test user, so the retry binds to that account.
        TestSupport.signIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Cleared so the assertion below can tell whether the retry sent the Wi-Fi details again.
        box.ssid = null;
        click(fail, R.id.btn_next);
        bind = next(BindDeviceActivity.class);
        TestSupport.waitUntil(bind::isFinishing);
        next(AddDeviceSuccessActivity.class);
        assertNull(box.ssid);
        assertTrue(TestSupport.call(cb -> HttpManage.getInstance().devList(1, 20, cb)).contains("D8BFC0A1F003"));
    }

    @Test
    public void nextIsRefusedUntilTheLightIsConfirmedAndTheWifiIsGiven() {
        AddDeviceStepOneActivity one = Robolectric.setupActivity(AddDeviceStepOneActivity.class);
        click(one, R.id.btn_next);
        assertEquals(one.getString(R.string.add_confirm_wifi_light), ShadowToast.getTextOfLatestToast());

        AddDeviceStepTwoActivity two = Robolectric.setupActivity(AddDeviceStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.et_wifi_pwd)).setText("secret88");
        click(two, R.id.btn_next);
        // No Wi-Fi connection has been set yet, so the SSID is empty.
        assertEquals(two.getString(R.string.add_wifi_name_empty), ShadowToast.getTextOfLatestToast());

        onWifi("HomeWiFi");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        ActivityController<AddDeviceStepTwoActivity> controller = Robolectric.buildActivity(AddDeviceStepTwoActivity.class).setup();
        TextView ssid = controller.get().findViewById(R.id.tv_wifi_ssid);
        // With location denied, the SSID stays blank even though a network is set.
        assertEquals("", ssid.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Replays the permission answer with the request code the activity used; the SSID then
        // fills in.
        controller.get().onRequestPermissionsResult(shadowOf(controller.get()).getLastRequestedPermission().requestCode,
                new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("HomeWiFi", ssid.getText().toString());
        // Emptied so the final null check only sees starts caused by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(controller.get(), R.id.btn_next);
        // The password field is empty in this new activity, so Next is refused with the hint text
        // and nothing starts.
        assertEquals(two.getString(R.string.add_wifi_pwd_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offTheHotspotTheUserJoinsItByHandAndGoesOn() {
        onWifi("HomeWiFi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceStepThreeActivity.class).putExtra("ssid", "HomeWiFi");
        // On home Wi-Fi rather than the hotspot, step three sends the user to
        // HandChangeHotActivity.
        Robolectric.buildActivity(AddDeviceStepThreeActivity.class, intent).setup();
        ActivityController<HandChangeHotActivity> controller = Robolectric.buildActivity(HandChangeHotActivity.class, started(HandChangeHotActivity.class)).setup();
        HandChangeHotActivity hand = controller.get();
        click(hand, R.id.btn_copy);
        String hot = hand.getString(R.string.device_hot_ssid);
        assertEquals(hot, ((ClipboardManager) hand.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        onWifi(hot);
        // Coming back to the screen after joining the hotspot makes it check the network again and
        // start binding, still carrying the home SSID.
        controller.pause().resume();
        assertEquals("HomeWiFi", started(BindDeviceActivity.class).getStringExtra("ssid"));
    }
}
