/*
 * Drives the litter box control screen through Robolectric against a backend started anew for each
 * test, signed in as the second user unless a test signs in again. Each test builds the screen
 * with Boxes.control, which returns only after tv_status has text, then clicks views, confirms
 * dialogs and polls the backend's props through Boxes.prop until a command shows up there. Pushed
 * frames go straight to LinkKit.deliver, so those checks exercise only the screen's redraw, not
 * the backend. Teardown destroys the started activities, then stops DevicesManager, then the
 * backend.
 */
package com.fentevel.juchong.dev;

import static com.fentevel.juchong.dev.Boxes.click;
import static com.fentevel.juchong.dev.Boxes.press;
import static com.fentevel.juchong.dev.Boxes.prop;
import static com.fentevel.juchong.dev.Boxes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.constant.Constant;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.modules.dev.CatLitterBasinActivity;
import com.fentevel.juchong.modules.dev.UseRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import server.BackendServer;

/**
 * The litter box control screen against the backend: props, commands and their refusals,
 * warnings, the offline prompt, use records and pushed frames.
 */
@RunWith(RobolectricTestRunner.class)
public class LitterBoxControlTest {

    /**
     * Replaced in every setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Box 105 (another product, with every control, in GMT+9) belongs to the second user.
        TestSupport.signIn("13800000002", "654321");
    }

    @After
    public void tearDown() {
        // Destroys every activity recorded by Boxes.start and empties that static list, so the
        // next test starts with Boxes.started empty.
        Boxes.destroyAll();
        DevicesManager.getInstance().stop();
        backend.stop();
    }

    @Test
    public void showsThePropsAndPetsAndSendsEachWorkMode() {
        // Boxes.control loads the box detail and the pets into the managers, starts the screen
        // with the box as its "device" extra and waits until the status text is filled.
        CatLitterBasinActivity control = Boxes.control("105");
        // The box read back from the intent gives prop() the iotId it queries the backend with.
        CatLitterBasin box = control.getIntent().getSerializableExtra("device", CatLitterBasin.class);
        assertEquals("东京猫砂盆", text(control, R.id.top_title));
        assertEquals("1.8kg", text(control, R.id.tv_weight));
        assertEquals("待机中", text(control, R.id.tv_status));
        assertEquals("猫砂不足，请加猫砂", text(control, R.id.tv_warning));
        assertEquals("关机", text(control, R.id.tv_power));
        View pet = ((ViewPager) control.findViewById(R.id.vp_banner)).getChildAt(0);
        assertEquals("豆豆", ((TextView) pet.findViewById(R.id.tv_pet_nickname)).getText().toString());
        assertEquals("体重5.2kg", ((TextView) pet.findViewById(R.id.tv_pet_height)).getText().toString());

        // Clean, change, add, and add again to leave add mode (restart).
        int[][] steps = {{R.id.ll_clean, 3}, {R.id.ll_change, 2}, {R.id.ll_add, 4}, {R.id.ll_add, 5}};
        // Each step clicks a control, confirms its dialog and then polls until the backend's
        // WorkMode equals the step's second value; for {ll_clean, 3} the wait ends once WorkMode
        // reads "3".
        for (int[] step : steps) {
            click(control, step[0]);
            press(AlertDialog.BUTTON_POSITIVE);
            TestSupport.waitUntil(() -> String.valueOf(step[1]).equals(prop(box, "WorkMode")));
        }
        // The power switch needs no confirmation: the click alone is expected to bring WorkMode to
        // 0 and change the power label.
        click(control, R.id.ll_switch);
        TestSupport.waitUntil(() -> "0".equals(prop(box, "WorkMode")));
        assertEquals("开机", text(control, R.id.tv_power));
    }

    @Test
    public void pushedFramesRedrawAndABusyBoxRefusesCommands() {
        // Only this test starts DevicesManager, and only this test pushes frames; the main looper
        // is drained before the screen is built.
        DevicesManager.getInstance().init();
        Boxes.idle();
        CatLitterBasinActivity control = Boxes.control("105");
        CatLitterBasin box = control.getIntent().getSerializableExtra("device", CatLitterBasin.class);
        // WorkStatus 3 (cleaning) and ErrorCode 3 (door) after the header byte.
        push("00" + "010003" + "0B0003");
        // No polling is needed here because push() drains the main looper after delivering the
        // frame.
        assertEquals("清理中", text(control, R.id.tv_status));
        assertEquals("舱门异常", text(control, R.id.tv_warning));
        // The dialog count taken before the loop lets the check after it prove that no refused
        // command opened a confirmation.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // All four controls, power included, must be refused with the same toast while the box
        // reports cleaning.
        for (int id : new int[]{R.id.ll_switch, R.id.ll_clean, R.id.ll_change, R.id.ll_add}) {
            click(control, id);
            assertEquals("设备正在运行，请稍后再试", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
        // The backend still holds WorkMode 1, so none of the refused clicks sent a command.
        assertEquals("1", prop(box, "WorkMode"));

        // Off: WorkStatus 0, WorkMode 0, no error.
        push("00" + "010000" + "020000" + "0B0000");
        assertEquals("已关机", text(control, R.id.tv_status));
        assertEquals("开机", text(control, R.id.tv_power));
        // Once the box reports off, clean is refused with a toast asking to power on first.
        click(control, R.id.ll_clean);
        assertEquals("请先开机", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the topic from the product key and device name kept in shared preferences, wraps the
     * hex frame in a body naming a fixed product and device, passes it to LinkKit.deliver and then
     * drains the main looper so the screen can handle it before the caller's asserts.
     */
    private void push(String frame) {
        String topic = "/" + SharedPreferencesUtil.queryValue(Constant.PREF_KEY_PRODUCT_KEY) + "/"
                + SharedPreferencesUtil.queryValue(Constant.PREF_KEY_DEVICE_NAME) + "/user/get";
        String body = "\"productkey\":\"a1Kq3FenTv9\",\"devicename\":\"D8BFC0A2F105\",\"payload\":\"" + frame + "\"";
        LinkKit.getInstance().deliver(topic, body.getBytes(StandardCharsets.UTF_8));
        Boxes.idle();
    }

    @Test
    public void anOfflineBoxIsPromptedAndShowsItsWarnings() {
        // Box 102 belongs to the default test account, so this test replaces the sign-in made by
        // setUp.
        TestSupport.signIn(TestSupport.PHONE, TestSupport.PASSWORD);
        CatLitterBasinActivity control = Boxes.control("102");
        // The offline overlay shows up later than the status text Boxes.control waits for, so the
        // test polls for it before reading the latest dialog.
        TestSupport.waitUntil(() -> control.findViewById(R.id.off_view).getVisibility() == View.VISIBLE);
        assertEquals("设备已离线，请检查设备网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("已关机", text(control, R.id.tv_status));
        assertEquals("集便仓已满，请及时清理", text(control, R.id.tv_warning));
        // This product has no weight, change or add controls.
        assertEquals(View.GONE, control.findViewById(R.id.ll_change).getVisibility());
        // With this box off, clean is refused with the same toast as in the pushed-frame test.
        click(control, R.id.ll_clean);
        assertEquals("请先开机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void useRecordsShowInTheBoxTimeZone() {
        CatLitterBasinActivity control = Boxes.control("105");
        click(control, R.id.tv_use_record);
        UseRecordActivity records = Boxes.next(control, UseRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // The list is filled after the backend answers, so the test waits for exactly one row.
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        // Recorded at 07:12:30 Beijing time; the box is in GMT+9.
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        // The expected head is built from the same string resource with the pet name and today's
        // date, so only the formatted time, shifted into the box's zone, is really under test.
        assertEquals(records.getString(R.string.text_record_head, "豆豆", today + " 08:12:30"), ((TextView) list.getChildAt(0).findViewById(R.id.tv_head)).getText().toString());
        // Only the start of the content text is pinned; whatever follows the duration is not
        // checked.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().startsWith("如厕88秒"));
    }
}
