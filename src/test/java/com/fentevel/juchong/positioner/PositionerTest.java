/*
 * Exercises the positioner screens under Robolectric against a locally started backend: binding by
 * a scanned code, the main screen, the track by day, the settings and unbinding. setUp signs in,
 * grants the permissions, fixes a GPS location and turns Bluetooth on. It also loads the pet list
 * into PetsManager and the positioners into DevicesManager, as the app does before a screen opens.
 * Tests open screens through open() or start(), press views through click() and confirm(), and
 * check the backend by listing positioners again. Chart points, map lines and BLE writes are read
 * by reflection on private fields.
 */
package com.fentevel.juchong.positioner;

import static com.fentevel.juchong.TestSupport.call;
import static com.fentevel.juchong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.clj.fastble.BleManager;
import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.common.widgets.SwitchView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.add.activity.ScanActivity;
import com.fentevel.juchong.modules.dev.DevShareActivity;
import com.fentevel.juchong.modules.dev.MapTrackActivity;
import com.fentevel.juchong.modules.dev.PositionerActivity;
import com.fentevel.juchong.modules.dev.PositionerDevSettingActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/**
 * The positioner jobs through their screens: adding one by QR, its screen, the track by day and
 * its settings, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionerTest {

    /**
     * The positioner with backend id 201, bound to the pet 橘子; the settings tests check this IMEI
     * against backend entry 201.
     */
    private static final String IMEI = "868120301234561";
    /**
     * The positioner with backend id 202, which starts out bound to no pet.
     */
    private static final String FREE_IMEI = "868120301234579";
    /**
     * The prefix a scanned text must start with; the positioner id is appended after id=.
     */
    private static final String QR = "http://qr.vendor.example/pet?id=";

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PHONE, TestSupport.PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sits 0.001 degrees of latitude from the pet position in the navigation URL. That is
        // about 111 m, in line with the 110m the screen test expects.
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(31.231416);
        me.setLongitude(121.473701);
        me.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(me);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // call returns the raw response body; a TypeToken keeps the generic type, so Gson can fill
        // BaseEntity<List<Pet>>.
        BaseEntity<List<Pet>> pets = new Gson().fromJson(call(cb -> HttpManage.getInstance().petList(cb)),
                new TypeToken<BaseEntity<List<Pet>>>() {
                }.getType());
        // The screens read pets from PetsManager, not from the backend, so the list must be in
        // place before any screen opens.
        PetsManager.getInstance().setPetList(pets.getData());
        loadPositioners();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scanningAVendorCodeBindsThatPositionerThenTheChosenPet() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The scanned text is the prefix plus id 202, so the free positioner is bound to the user
        // and a pet choice follows.
        scan.onDecoded(QR + "202");
        waitUntil(() -> petDialog() != null);
        // Item 1 of the choice is 布丁, which has pet id 2 on the backend.
        assertEquals("布丁", petDialog().getListView().getAdapter().getItem(1));
        shadowOf(petDialog()).clickOnItem(1);
        waitUntil(scan::isFinishing);
        assertEquals(2, backendPositioner("202").get("petId").getAsLong());
        assertEquals(app.getString(R.string.text_bind_pet_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherTextsAreIgnoredAndARefusedBindShowsTheBackendsMessage() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A text without the prefix is ignored. The bare prefix reaches the backend with no id and
        // is refused with its message.
        scan.onDecoded("http://example.com/pet?id=202");
        scan.onDecoded(QR);
        waitUntil(() -> "缺少参数 positionerId".equals(ShadowToast.getTextOfLatestToast()));
        scan.onDecoded(QR + "999");
        // Id 999 does not exist. Each refusal shows the backend's message as a toast, and 202
        // stays unbound.
        waitUntil(() -> "定位器不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backendPositioner("202"));
        assertNull(petDialog());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void screenShowsPetTodaysFiguresChartTrackAndDistanceToMe() {
        PositionerActivity screen = open(IMEI);
        // Both the distance and a five-point map line come from asynchronous loads, so the test
        // waits for both before it reads any text.
        waitUntil(() -> text(screen, R.id.tv_dis_with_me).endsWith("m") && tracks(screen).contains(5));
        assertEquals("110m", text(screen, R.id.tv_dis_with_me));
        assertEquals("橘子", text(screen, R.id.tv_nickname));
        // The day count runs from the pet's date, 2021-04-18, up to the day the test runs, so the
        // expected text is computed instead of fixed.
        long days = ChronoUnit.DAYS.between(LocalDate.of(2021, 4, 18), LocalDate.now());
        assertEquals(app.getString(R.string.text_day, (int) days), text(screen, R.id.tv_day));
        assertEquals("76%", text(screen, R.id.tv_battery));
        assertEquals("2265步", text(screen, R.id.tv_step_num));
        assertEquals("4.55h", text(screen, R.id.tv_sleep_time));
        // 0.56625 km is 2265 steps at 0.25 m each.
        assertEquals("0.56625km", text(screen, R.id.tv_dis));
        assertTrue(text(screen, R.id.tv_kcal).endsWith("大卡"));
        float[] hourly = hourly(screen.findViewById(R.id.chart));
        // Chart index is the hour of the day. The hours 9 and 7 carry steps; hour 8 has no entry
        // and stays 0.
        assertEquals(1210f, hourly[9], 0);
        assertEquals(640f, hourly[7], 0);
        assertEquals(0f, hourly[8], 0);
    }

    @Test
    public void bleConnectsToTheMacAndCommandsNeedThatConnection() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PositionerActivity offline = open(IMEI);
        for (int id : new int[]{R.id.ll_signal, R.id.ll_find, R.id.ll_beep, R.id.ll_urgent}) {
            // The toast is reset before each click, so an earlier toast cannot satisfy the
            // assertion.
            ShadowToast.reset();
            click(offline, id);
            assertEquals(app.getString(R.string.text_please_connect_dev_by_ble), ShadowToast.getTextOfLatestToast());
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // start() is used here instead of open() because the controller is needed later to destroy
        // the screen.
        ActivityController<PositionerActivity> controller = start(IMEI);
        PositionerActivity screen = controller.get();
        // With Bluetooth on, the screen connects on its own; the success toast marks the
        // connection.
        waitUntil(() -> app.getString(R.string.text_ble_connect_success).equals(ShadowToast.getTextOfLatestToast()));
        click(screen, R.id.ll_signal);
        assertEquals(R.mipmap.signal_ic, icon(screen, R.id.iv_signal));
        click(screen, R.id.ll_beep);
        click(screen, R.id.ll_signal);
        assertEquals(R.mipmap.signal_un_ic, icon(screen, R.id.iv_signal));
        waitUntil(() -> written().size() == 3);
        // The three clicks were signal, beep and signal again. They produce three writes in that
        // order: signal on, beep, signal off.
        assertEquals(List.of("1^1", "10^1", "1^0"), written());
        // Reads the MAC of the one connected device from the BleManager singleton's private
        // connected map.
        assertEquals("C4:A1:B2:C3:D4:E5", field(((Map<?, ?>) field(BleManager.getInstance(), "connected"))
                .keySet().iterator().next(), "mac"));
        controller.pause().stop().destroy();
        // Destroying the screen disconnects through the main looper, so it is drained before the
        // map is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Map<?, ?>) field(BleManager.getInstance(), "connected")).isEmpty());
    }

    @Test
    public void theLocationPermissionAnswerReachesThePermissionHelper() {
        // Location is denied and Bluetooth is off, so both screens ask for the permission without
        // connecting.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PositionerActivity screen = open(IMEI);
        click(screen, R.id.ly_step);
        MapTrackActivity track = Robolectric.buildActivity(MapTrackActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        for (android.app.Activity activity : new android.app.Activity[]{screen, track}) {
            ShadowToast.reset();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Each activity receives a denied answer to its own last request, and each must show
            // the same toast.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了", ShadowToast.getTextOfLatestToast());
        }
        // With Bluetooth on, granting what the BLE connection asked for connects it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PositionerActivity again = open(IMEI);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Uses the screen's own request code, so the answer reaches the path that starts the BLE
        // connection.
        again.onRequestPermissionsResult(PositionerActivity.REQUEST_CODE_PERMISSION_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> app.getString(R.string.text_ble_connect_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ropeToggleIsKeptInPreferences() {
        PositionerActivity screen = open(IMEI);
        click(screen, R.id.ll_rope);
        assertTrue(SharedPreferencesUtil.queryBooleanValue("rope"));
        // A freshly opened screen reads the stored flag and shows the selected icon, so the state
        // survives across screens.
        assertEquals(R.mipmap.leash_sel_ic, icon(open(IMEI), R.id.iv_rope));
        click(screen, R.id.ll_rope);
        assertFalse(SharedPreferencesUtil.queryBooleanValue("rope"));
        assertEquals(R.mipmap.leash_ic, icon(screen, R.id.iv_rope));
    }

    @Test
    public void navigationAndNetworkFindOpenThePetsPosition() {
        PositionerActivity screen = open(IMEI);
        waitUntil(() -> text(screen, R.id.tv_dis_with_me).endsWith("m"));
        click(screen, R.id.ly_start_navigation);
        // No map app is installed at first, so navigation only shows a toast.
        assertEquals("请安装地图应用", ShadowToast.getTextOfLatestToast());
        PackageInfo gaoDe = new PackageInfo();
        gaoDe.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(gaoDe);
        click(screen, R.id.ly_start_navigation);
        Intent navigation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        // The pet's position goes into the intent as dlat and dlon.
        assertTrue(navigation.getDataString().contains("dlat=31.230416&dlon=121.473701"));
        click(screen, R.id.ll_network_find);
        // Network find asks for confirmation first, then opens a URL that ends with the IMEI.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        Intent find = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://127.0.0.1/locate/" + IMEI, find.getDataString());
    }

    @Test
    public void aPositionerWithoutPetAsksForOneOrClosesWithoutPets() {
        // Binds positioner 202 to the user with no pet. The reload then puts FREE_IMEI into
        // DevicesManager so that open() can find it.
        call(cb -> HttpManage.getInstance().bindPositioner("202", cb));
        loadPositioners();
        List<Pet> pets = PetsManager.getInstance().getPetList();
        PetsManager.getInstance().setPetList(new ArrayList<>());
        // With no pets to choose from, the screen finishes as soon as it opens.
        assertTrue(open(FREE_IMEI).isFinishing());
        // The pets are restored so that the next screen can offer the choice.
        PetsManager.getInstance().setPetList(pets);
        PositionerActivity screen = open(FREE_IMEI);
        // Item 0 is 橘子, pet id 1. The choice is saved on the backend and in DevicesManager.
        shadowOf(petDialog()).clickOnItem(0);
        waitUntil(() -> "橘子".equals(text(screen, R.id.tv_nickname)));
        assertEquals(1, backendPositioner("202").get("petId").getAsLong());
        assertEquals(1, DevicesManager.getInstance().getPositionerDeviceByImei(FREE_IMEI).getPetId());
    }

    @Test
    public void trackByDayLoadsTheChosenDaysLogs() {
        PositionerActivity screen = open(IMEI);
        click(screen, R.id.ly_step);
        ActivityController<MapTrackActivity> controller = Robolectric.buildActivity(MapTrackActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        MapTrackActivity track = controller.get();
        LinearLayout dates = track.findViewById(R.id.ly_date);
        // The track screen offers 11 days to choose from.
        assertEquals(11, dates.getChildCount());
        // The track screen opens on the first day, which shows the same 2265 steps as the main
        // screen.
        waitUntil(() -> "2265步".equals(text(track, R.id.tv_step_num)));
        dates.getChildAt(1).performClick();
        waitUntil(() -> "2550步".equals(text(track, R.id.tv_step_num)) && tracks(track).contains(3));
        // Only the chosen day gets a background, which marks the selection.
        assertNotNull(dates.getChildAt(1).getBackground());
        assertNull(dates.getChildAt(0).getBackground());
        assertEquals("3.00h", text(track, R.id.tv_sleep_time));
        assertEquals(1530f, hourly(track.findViewById(R.id.chart))[15], 0);
        // Day 5 has no logs, so the steps show 0 and sleep shows the text_no string.
        dates.getChildAt(5).performClick();
        waitUntil(() -> "0步".equals(text(track, R.id.tv_step_num)));
        assertEquals(app.getString(R.string.text_no), text(track, R.id.tv_sleep_time));
        // Destroyed explicitly, unlike the screens in most other tests, which are left running.
        controller.pause().stop().destroy();
    }

    @Test
    public void renameRefusesEmptyAndTooLongNames() {
        PositionerDevSettingActivity settings = openSettings();
        // An empty name is refused with a toast, and no request is sent.
        rename(settings, "");
        assertEquals(app.getString(R.string.text_input_dev_name), ShadowToast.getTextOfLatestToast());
        // Eleven characters are too long. The name on the screen stays unchanged after both
        // refusals.
        rename(settings, "一二三四五六七八九十一");
        assertEquals(app.getString(R.string.text_input_dev_name_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals("橘子的定位器", text(settings, R.id.tv_name));
        rename(settings, "阳台定位器");
        // An accepted name is saved through the backend first; the label updates when the reply
        // arrives.
        waitUntil(() -> "阳台定位器".equals(text(settings, R.id.tv_name)));
        assertEquals("阳台定位器", backendPositioner("201").get("deviceAlias").getAsString());
        // DevicesManager's copy changes too, so other screens see the new alias.
        assertEquals("阳台定位器", DevicesManager.getInstance().getPositionerDeviceByImei(IMEI).getDeviceAlias());
    }

    @Test
    public void settingsShareBindAnotherPetAndReminder() {
        PositionerDevSettingActivity settings = openSettings();
        assertEquals("橘子", text(settings, R.id.tv_bind_pet));
        click(settings, R.id.dev_share);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the positioner as the serializable "device" extra.
        assertEquals(IMEI, ((Positioner) share.getSerializableExtra("device")).getImei());
        click(settings, R.id.ly_bind_pet);
        // Item 1 is 布丁, so the positioner moves from pet id 1 to pet id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> "布丁".equals(text(settings, R.id.tv_bind_pet)));
        assertEquals(2, backendPositioner("201").get("petId").getAsLong());
        assertEquals(2, DevicesManager.getInstance().getPositionerDeviceByImei(IMEI).getPetId());
        SwitchView reminder = settings.findViewById(R.id.switch_view_reminder);
        reminder.performClick();
        // The switch flips at once; the backend write follows asynchronously, so the test waits
        // for it.
        assertTrue(reminder.isOpened());
        waitUntil(() -> backendPositioner("201").has("pushReminder"));
        assertEquals(1, backendPositioner("201").get("pushReminder").getAsInt());
        // A newly opened settings screen also shows the reminder as on.
        assertTrue(((SwitchView) openSettings().findViewById(R.id.switch_view_reminder)).isOpened());
        reminder.performClick();
        assertFalse(reminder.isOpened());
        waitUntil(() -> backendPositioner("201").get("pushReminder").getAsInt() == 0);
    }

    @Test
    public void unbindClosesThePositionerScreens() {
        PositionerActivity screen = open(IMEI);
        click(screen, R.id.ly_step);
        MapTrackActivity track = Robolectric.buildActivity(MapTrackActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        PositionerDevSettingActivity settings = openSettings(screen);
        click(settings, R.id.unbind);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // Unbinding finishes the settings screen, the positioner screen and the track screen.
        waitUntil(() -> settings.isFinishing() && screen.isFinishing() && track.isFinishing());
        assertNull(backendPositioner("201"));
    }

    @Test
    public void aPositionerUnboundElsewhereStillOpensItsScreens() {
        // Unbinding through the API first means later loads for this IMEI get nothing back from
        // the backend.
        call(cb -> HttpManage.getInstance().unbindPositioner(IMEI, cb));
        PositionerActivity screen = open(IMEI);
        // Waits for the loading dialog to close, which shows the first request has been answered.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(screen, R.id.ly_step);
        Robolectric.buildActivity(MapTrackActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        long end = System.currentTimeMillis() + 1000;
        // Waits a fixed second so the track screen's requests also finish.
        waitUntil(() -> System.currentTimeMillis() > end);
        // No position came back, so navigation has none to open.
        PackageInfo gaoDe = new PackageInfo();
        gaoDe.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(gaoDe);
        click(screen, R.id.ly_start_navigation);
        assertEquals("获取不到设备位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedUnbindKeepsTheSettingsOpen() {
        PositionerDevSettingActivity settings = openSettings();
        // Unbinding beforehand makes the settings screen's own unbind fail.
        call(cb -> HttpManage.getInstance().unbindPositioner(IMEI, cb));
        click(settings, R.id.unbind);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused unbind shows the backend's message and leaves the screen open.
        assertFalse(settings.isFinishing());
    }

    /** Puts the user's positioners into DevicesManager as DevFragment.getPositioner() does. */
    private static void loadPositioners() {
        BaseEntity<List<Positioner>> list = new Gson().fromJson(call(cb -> HttpManage.getInstance().getPositionerList(cb)),
                new TypeToken<BaseEntity<List<Positioner>>>() {
                }.getType());
        // Copied into a new ArrayList<Device>, because a List<Positioner> cannot be passed as a
        // list of the supertype.
        DevicesManager.getInstance().setDeviceList(new ArrayList<Device>(list.getData()));
    }

    /** Opens the screen as DevFragment does; the activity gets a copy of the device, as across processes. */
    private PositionerActivity open(String imei) {
        // Returns the activity only; the controller is dropped, so the screen is never destroyed.
        return start(imei).get();
    }

    private ActivityController<PositionerActivity> start(String imei) {
        Gson gson = new Gson();
        Intent intent = new Intent(app, PositionerActivity.class).putExtra("device", gson.fromJson(
                gson.toJson(DevicesManager.getInstance().getPositionerDeviceByImei(imei)), Positioner.class));
        // setup() runs the lifecycle up to resumed before the test continues.
        return Robolectric.buildActivity(PositionerActivity.class, intent).setup();
    }

    private PositionerDevSettingActivity openSettings() {
        // Each call opens a new positioner screen for IMEI as the parent of the settings screen.
        return openSettings(open(IMEI));
    }

    private static PositionerDevSettingActivity openSettings(PositionerActivity screen) {
        // The settings screen is reached through the menu item with id share.
        shadowOf(screen).clickMenuItem(R.id.share);
        return Robolectric.buildActivity(PositionerDevSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private static void rename(PositionerDevSettingActivity settings, String name) {
        click(settings, R.id.tv_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        confirm(dialog);
    }

    /** The pet choice, the latest dialog when it is a showing list. */
    private static AlertDialog petDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when the latest dialog is dismissed or is not a list, so waiting on it
        // cannot match an old dialog.
        return dialog != null && dialog.isShowing() && dialog.getListView() != null ? dialog : null;
    }

    /** The positioner as the backend lists it to the user, or null when it is not listed. */
    private static JsonObject backendPositioner(String id) {
        // Fetches the list again on every call, so the result reflects the backend's current
        // state.
        String body = call(cb -> HttpManage.getInstance().getPositionerList(cb));
        for (JsonElement positioner : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
            // Ids are compared as strings, since the callers pass "201" or "202".
            if (positioner.getAsJsonObject().get("id").getAsString().equals(id)) {
                return positioner.getAsJsonObject();
            }
        }
        return null;
    }

    /** Clicks a view, then lets the click debouncing of the bound views reset. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the dialog's positive button, whose handler runs on the main looper. */
    private static void confirm(AlertDialog dialog) {
        // Clicking the button directly runs the same handler a user's tap would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(android.app.Activity activity, int id) {
        // Identifies the drawable by the resource id it was created from, so tests compare it
        // against R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The stand-ins keep what they were given in private fields. */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion, not as an unchecked reflection
            // error.
            throw new AssertionError(e);
        }
    }

    /** The steps of each hour that the chart shows. */
    private static float[] hourly(LineChart chart) {
        // Filled by hour; hours without a chart entry stay 0.
        float[] steps = new float[24];
        for (Object entry : (List<?>) field(((List<?>) field(chart.getData(), "dataSets")).get(0), "entries")) {
            // x and y come back boxed as Float; x is unboxed to float and then cast to int to give
            // the hour index.
            steps[(int) (float) field(entry, "x")] = (float) field(entry, "y");
        }
        return steps;
    }

    /** The number of points of each line on the map. */
    private static List<Integer> tracks(android.app.Activity activity) {
        List<Integer> sizes = new ArrayList<>();
        for (Object line : (List<?>) field(activity.<MapView>findViewById(R.id.map).getMap(), "polylines")) {
            // Each map line keeps its points in its options; the list holds one count per line, in
            // drawing order.
            sizes.add(((List<?>) field(field(line, "options"), "points")).size());
        }
        return sizes;
    }

    /** What was written to the connected positioner, as text. */
    private static List<String> written() {
        List<String> texts = new ArrayList<>();
        for (Object payloads : ((Map<?, ?>) field(BleManager.getInstance(), "connected")).values()) {
            for (Object payload : (List<?>) payloads) {
                // Each write is kept as raw bytes and decoded with the default charset, giving
                // texts such as 1^1.
                texts.add(new String((byte[]) payload));
            }
        }
        return texts;
    }
}
