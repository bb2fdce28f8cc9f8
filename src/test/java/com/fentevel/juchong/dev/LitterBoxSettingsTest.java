/*
 * Tests the litter box settings screen against a backend started anew for each test.
 * settings(phone, id) signs in as the owner or the second user, opens the control screen, clicks
 * the share menu item and starts the intent the control screen fired as a DevSettingActivity; it
 * also sets control and box, so it has to run before detail() or any prop() call. Each test
 * changes a setting through the views and then checks the backend, through prop() for device props
 * and detail() for fields of the device record, mostly polling with waitUntil until the write
 * shows up. The unbind and share tests also call HttpManage directly to see what each user's lists
 * hold afterwards.
 */
package com.fentevel.juchong.dev;

import static com.fentevel.juchong.dev.Boxes.click;
import static com.fentevel.juchong.dev.Boxes.data;
import static com.fentevel.juchong.dev.Boxes.input;
import static com.fentevel.juchong.dev.Boxes.pick;
import static com.fentevel.juchong.dev.Boxes.press;
import static com.fentevel.juchong.dev.Boxes.prop;
import static com.fentevel.juchong.dev.Boxes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.widgets.SwitchView;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.dev.CatLitterBasinActivity;
import com.fentevel.juchong.modules.dev.DevSettingActivity;
import com.fentevel.juchong.modules.dev.DevShareActivity;
import com.fentevel.juchong.modules.dev.TimeZoneActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * The litter box settings, opened from the control screen's menu, against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LitterBoxSettingsTest {

    /**
     * The default test account, which signs in with TestSupport.PASSWORD.
     */
    private static final String OWNER = TestSupport.PHONE;
    /**
     * Any phone other than OWNER signs in with the second user's password in settings().
     */
    private static final String SECOND = "13800000002";

    private BackendServer backend;
    /**
     * Set by settings(); the unbind tests wait for it to finish.
     */
    private CatLitterBasinActivity control;
    /**
     * Set by settings(); supplies the id, product key and device name used in direct backend
     * calls.
     */
    private CatLitterBasin box;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Boxes.destroyAll();
        backend.stop();
    }

    /**
     * The password is picked only by comparing the phone with OWNER, so a third account would get
     * the second user's password.
     */
    private DevSettingActivity settings(String phone, String id) {
        TestSupport.signIn(phone, phone.equals(OWNER) ? TestSupport.PASSWORD : "654321");
        control = Boxes.control(id);
        box = control.getIntent().getSerializableExtra("device", CatLitterBasin.class);
        // The intent fired by this menu click is the one Boxes.next starts as the settings screen.
        shadowOf(control).clickMenuItem(R.id.share);
        return Boxes.next(control, DevSettingActivity.class);
    }

    /**
     * Reads the device record through devDetail by the box's id; the alias, push switches and time
     * zone are checked here rather than as props.
     */
    private JsonObject detail() {
        return data(cb -> HttpManage.getInstance().devDetail(Long.valueOf(box.getId()), cb)).getAsJsonObject();
    }

    @Test
    public void renameRefusesEmptyAndLongNamesThenRenames() {
        DevSettingActivity settings = settings(OWNER, "101");
        assertEquals("客厅猫砂盆", text(settings, R.id.tv_name));
        click(settings, R.id.tv_name);
        input("");
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.tv_name);
        // Eleven characters, one more than the limit the toast names.
        input("12345678901");
        assertEquals("设备名称不能超过10个字", ShadowToast.getTextOfLatestToast());
        // Both refused names left the backend alias unchanged.
        assertEquals("客厅猫砂盆", detail().get("deviceAlias").getAsString());

        click(settings, R.id.tv_name);
        input("书房猫砂盆");
        TestSupport.waitUntil(() -> "书房猫砂盆".equals(text(settings, R.id.tv_name)));
        assertEquals("书房猫砂盆", detail().get("deviceAlias").getAsString());
        // Boxes.started.get(0) is the control screen, since Boxes.control started it before the
        // settings screen; after a pause and resume its title must show the new alias.
        Boxes.started.get(0).pause().resume();
        assertEquals("书房猫砂盆", text(control, R.id.top_title));
    }

    @Test
    public void doNotDisturbTimesAreSentInBeijingTime() {
        DevSettingActivity settings = settings(SECOND, "105");
        // The title shows the box's own zone, GMT+9 for box 105.
        assertEquals("免打扰 (GMT+9:00)", text(settings, R.id.tv_disturb_title));
        SwitchView disturb = settings.findViewById(R.id.switch_view_donot_disturb);
        assertFalse(disturb.isOpened());
        assertEquals("23:00", text(settings, R.id.tv_start_time));
        // The start time already reads 23:00 while the time rows are hidden because the switch is
        // off.
        assertEquals(View.GONE, settings.findViewById(R.id.ly_start_time).getVisibility());

        // On: 23:00 to 07:00 box time, sent as hour << 8 | minute in GMT+8 (22:00 and 06:00).
        click(disturb);
        // 23:00 box time is 22:00 in GMT+8, sent as 22 << 8 = 5632; the end, 07:00 box time,
        // becomes 6 << 8 = 1536.
        TestSupport.waitUntil(() -> String.valueOf(22 << 8).equals(prop(box, "NotDisturbStartTime")));
        assertEquals(String.valueOf(6 << 8), prop(box, "NotDisturbEndTime"));

        click(settings, R.id.ly_end_time);
        // The time dialog's whole view is the TimePicker, so it can be cast and set directly.
        TimePicker picker = (TimePicker) shadowOf(Boxes.dialog()).getView();
        picker.setHour(8);
        picker.setMinute(30);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("08:30", text(settings, R.id.tv_end_time));
        // 08:30 box time is 07:30 in GMT+8: 7 << 8 | 30 = 1792 + 30 = 1822.
        TestSupport.waitUntil(() -> String.valueOf(7 << 8 | 30).equals(prop(box, "NotDisturbEndTime")));

        click(disturb);
        // Turning the switch off writes 0 to both times, and the switch must read closed again.
        TestSupport.waitUntil(() -> "0".equals(prop(box, "NotDisturbStartTime")) && "0".equals(prop(box, "NotDisturbEndTime")));
        assertFalse(disturb.isOpened());
    }

    @Test
    public void cleanDelayLitterTypeAndCustomWeightsAreSent() {
        DevSettingActivity settings = settings(SECOND, "105");
        assertEquals("1分钟", text(settings, R.id.tv_auto_min));
        click(settings, R.id.lv_auto);
        pick(2);
        assertEquals("5分钟", text(settings, R.id.tv_auto_min));
        // Item 2 of the delay list shows as five minutes and is stored in seconds: 5 × 60 = 300.
        TestSupport.waitUntil(() -> "300".equals(prop(box, "CleanDelayTime")));

        assertEquals("自定义", text(settings, R.id.tv_cat_type));
        assertEquals("4500", text(settings, R.id.tv_full_sand));
        click(settings, R.id.lv_cat_type);
        // Item 1 picks a preset litter type, which hides the custom row and writes that type's own
        // thresholds, 3500 and 2800.
        pick(1);
        assertEquals("豆腐砂", text(settings, R.id.tv_cat_type));
        assertEquals(View.GONE, settings.findViewById(R.id.ly_sand_custom).getVisibility());
        TestSupport.waitUntil(() -> "3500".equals(prop(box, "LitterMax")) && "2800".equals(prop(box, "LitterMin")));

        click(settings, R.id.lv_cat_type);
        // Item 2 goes back to the custom type, whose full-sand row then reads 3000.
        pick(2);
        assertEquals("3000", text(settings, R.id.tv_full_sand));
        click(settings, R.id.ly_full_sand);
        // Item 15 of the full-sand list sets 4500, and the backend then holds 4500 as the maximum
        // with 1500 as the minimum.
        pick(15);
        assertEquals("4500", text(settings, R.id.tv_full_sand));
        TestSupport.waitUntil(() -> "4500".equals(prop(box, "LitterMax")) && "1500".equals(prop(box, "LitterMin")));
    }

    @Test
    public void pushSwitchesFlipTheBackendSettings() {
        DevSettingActivity settings = settings(SECOND, "105");
        // Each click flips one switch; afterwards two push fields end at 0, one at 1, and the
        // lost-warning switch ends open.
        for (int id : new int[]{R.id.switch_view_auto_play, R.id.sv_lost_warn, R.id.sv_come_warn}) click(settings, id);
        TestSupport.waitUntil(() -> detail().get("pushWorkStatus").getAsInt() == 0);
        assertEquals(0, detail().get("pushGarbageClean").getAsInt());
        assertEquals(1, detail().get("pushLackLitter").getAsInt());
        assertTrue(((SwitchView) settings.findViewById(R.id.sv_lost_warn)).isOpened());
    }

    @Test
    public void aTimeZoneIsSentAndRedrawsTheSettings() {
        DevSettingActivity settings = settings(OWNER, "101");
        click(settings, R.id.timezone);
        TimeZoneActivity zones = Boxes.next(settings, TimeZoneActivity.class);
        RecyclerView list = zones.findViewById(R.id.recyclerview);
        // Scrolls row by row and drains the looper so that each position has a bound view holder;
        // the loop stops once tapping the matching row has finished the activity.
        for (int i = 0; !zones.isFinishing(); i++) {
            list.scrollToPosition(i);
            Boxes.idle();
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().endsWith("Asia/Tokyo")) {
                assertEquals("(GMT+09:00) Asia/Tokyo", row.getText().toString());
                click(row);
                TestSupport.waitUntil(zones::isFinishing);
            }
        }
        // The backend stores the zone as the whole-hour offset 9, and the settings title redraws
        // to match.
        assertEquals(9, detail().get("timeZone").getAsInt());
        assertEquals("免打扰 (GMT+9:00)", text(settings, R.id.tv_disturb_title));
    }

    @Test
    public void ownerUnbindClearsTheDataAndClosesTheBoxScreens() {
        DevSettingActivity settings = settings(OWNER, "101");
        click(settings, R.id.unbind);
        press(AlertDialog.BUTTON_POSITIVE);
        // Both the settings screen and the control screen behind it have to close after an owner
        // unbind.
        TestSupport.waitUntil(() -> settings.isFinishing() && control.isFinishing());
        // The user's device list, fetched with page size 100, no longer contains the box's device
        // name.
        assertFalse(data(cb -> HttpManage.getInstance().devList(1, 100, cb)).toString().contains("D8BFC0A1F001"));
        // Bound again, the box has no use records left.
        data(cb -> HttpManage.getInstance().bindDevice(box.getProductKey(), box.getDeviceName(), cb));
        // A fresh bind of the same product key and device name finds no use records.
        assertEquals(0, data(cb -> HttpManage.getInstance().catUseRecord(box.getProductKey(), box.getDeviceName(), cb))
                .getAsJsonObject().getAsJsonArray("records").size());
    }

    @Test
    public void aSharedUserUnbindOnlyDropsTheShare() {
        DevSettingActivity settings = settings(SECOND, "101");
        // A shared user's settings hide the share entry.
        assertEquals(View.GONE, settings.findViewById(R.id.dev_share).getVisibility());
        click(settings, R.id.unbind);
        press(AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> settings.isFinishing() && control.isFinishing());
        assertFalse(data(cb -> HttpManage.getInstance().devList(1, 100, cb)).toString().contains("D8BFC0A1F001"));
        // Signed in as the owner again, all four use records are still there, so the shared user's
        // unbind deleted none.
        TestSupport.signIn(OWNER, TestSupport.PASSWORD);
        assertEquals(4, data(cb -> HttpManage.getInstance().catUseRecord(box.getProductKey(), box.getDeviceName(), cb))
                .getAsJsonObject().getAsJsonArray("records").size());
    }

    @Test
    public void shareListsSharesToAPhoneOrAnEmailAndCancels() {
        DevSettingActivity settings = settings(OWNER, "101");
        click(settings, R.id.dev_share);
        DevShareActivity share = Boxes.next(settings, DevShareActivity.class);
        RecyclerView list = share.findViewById(R.id.recyclerview);
        // The box starts with one share, and cancelling it empties the list.
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("豆豆爸", ((TextView) list.getChildAt(0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("取消分享", ((TextView) list.getChildAt(0).findViewById(R.id.btn_cancel)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.btn_cancel));
        TestSupport.waitUntil(() -> list.getChildCount() == 0);

        click(share, R.id.btn_share);
        // The positive button of the input dialog carries the share confirmation label.
        assertEquals("确定分享", Boxes.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        input("");
        assertEquals("请输入对方的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        click(share, R.id.btn_share);
        // Seven digits are refused as neither a phone number nor an email.
        input("1380000");
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        click(share, R.id.btn_share);
        // The second user's phone is accepted, and the list grows back to one share.
        input(SECOND);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(share, R.id.btn_share);
        // The toast says the box is already shared with that user, so this email leads to a user
        // who already has the share.
        input("doudou@example.com");
        TestSupport.waitUntil(() -> "已分享给该用户".equals(ShadowToast.getTextOfLatestToast()));
    }
}
